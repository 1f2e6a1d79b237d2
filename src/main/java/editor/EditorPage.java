package editor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallaza.service.jsondata.DoodleArtInfo;
import com.telnelor.pixelart.R;

import page.BasePage;
import pixel.file.DoodleEditorLauncher;

/**
 * The editor page of the home editor: a tap opens the main tabs, its button a new doodle.
 */
public class EditorPage extends BasePage {
    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.m_page_editor, parent, false);
        // The page opens the main tabs (works, editor, discover); named by class name, as the
        // manifest does, so this page builds before the tab screen joins the build.
        view.setOnClickListener(v -> activity.startActivity(new Intent().setClassName(activity, "com.telnelor.pixelart.MainActivity")));
        view.findViewById(R.id.m_new_doodle).setOnClickListener(v -> {
            DoodleArtInfo doodle = new DoodleArtInfo();
            doodle._id = 0;
            DoodleEditorLauncher.launchDoodleEditor(activity, doodle);
        });
        return view;
    }
}
