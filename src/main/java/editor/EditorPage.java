/*
 * Inflates the editor page and wires its taps to activities: the whole page opens MainActivity,
 * one button opens PixelArtPreviewActivity and another starts the doodle editor on a new
 * DoodleArtInfo with id 0. Each tap starts the activity from the hosting page's activity.
 */
package editor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallaza.service.jsondata.DoodleArtInfo;
import com.telnelor.pixelart.MainActivity;
import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.PixelArtPreviewActivity;

import page.BasePage;
import pixel.file.DoodleEditorLauncher;

/**
 * The editor page of the home editor: a tap opens the main tabs, its buttons a new doodle and the
 * preview list of the saved works.
 */
public class EditorPage extends BasePage {
    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.m_page_editor, parent, false);
        // Child buttons with their own listeners take their own taps, so only taps elsewhere on
        // the page reach this one.
        view.setOnClickListener(v -> activity.startActivity(new Intent(activity, MainActivity.class)));
        view.findViewById(R.id.m_preview_works).setOnClickListener(v -> activity.startActivity(new Intent(activity, PixelArtPreviewActivity.class)));
        view.findViewById(R.id.m_new_doodle).setOnClickListener(v -> {
            DoodleArtInfo doodle = new DoodleArtInfo();
            doodle._id = 0;
            DoodleEditorLauncher.launchDoodleEditor(activity, doodle);
        });
        return view;
    }
}
