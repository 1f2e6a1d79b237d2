package editor;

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
        return LayoutInflater.from(activity).inflate(R.layout.m_page_editor, parent, false);
    }
}
