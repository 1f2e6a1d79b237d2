package editor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnelor.pixelart.R;

import page.BasePage;

/**
 * The editor page of the home editor.
 */
public class EditorPage extends BasePage {
    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.m_page_editor, parent, false);
        // The page opens the main tabs (works, editor, discover); named by class name, as the
        // manifest does, so this page builds before the tab screen joins the build.
        view.setOnClickListener(v -> activity.startActivity(new Intent().setClassName(activity, "com.telnelor.pixelart.MainActivity")));
        return view;
    }
}
