/*
 * Builds the home with the editor as the first tab, shown at start, and the games page as the
 * second.
 */
package com.gallaza.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telnelor.pixelart.R;

import editor.EditorPage;
import games.GamesPage;
import page.BasePage;

/**
 * Home whose first page is the editor, built through createEditorPage; the games page follows.
 */
public class MHomeEditorActivity extends MHomeActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createEditorPage(EditorPage.class, R.drawable.m_svg_ic_home_pixel_edit, R.string.m_home_tab_editor, false);
        createPage(GamesPage.class, R.drawable.mg_svg_ic_brain, R.string.mg_home_tab_games, false);
    }

    /**
     * Forwards unchanged to createPage, so a subclass that overrides it changes how only the
     * editor page is made.
     */
    public MHomeActivity.PageItem createEditorPage(Class<? extends BasePage> pageClass, int badgeRes, int menuRes, boolean swipe) {
        return createPage(pageClass, badgeRes, menuRes, swipe);
    }
}
