package games;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnelor.pixelart.activities.RecyclerViewActivity;

import page.BasePage;

/**
 * The games page of the home: the training screen (recent plays and game categories) in a list.
 */
public class GamesPage extends BasePage {
    public GameTrainingScreen screen = new GameTrainingScreen();

    @Override
    public View onCreateView(ViewGroup parent) {
        RecyclerView list = new RecyclerView(activity);
        RecyclerViewActivity.setupLayoutManager(list);
        screen.attach(list);
        return list;
    }

    @Override
    public void onResume() {
        screen.onResume();
    }

    @Override
    public void onMessage(int what, Object data) {
        screen.onMessage(what, data);
    }
}
