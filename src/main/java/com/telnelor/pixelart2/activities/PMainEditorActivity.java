/*
 * Editor host activity whose page factory always builds an EditorPage, whatever page class is
 * asked for, and passes the badge, menu and swipe settings on to createPage. Its other overrides
 * only call the parent.
 */
package com.telnelor.pixelart2.activities;

import android.os.Bundle;

import editor.EditorPage;

import com.gallaza.home.MHomeActivity;
import com.gallaza.home.MHomeEditorActivity;

import page.BasePage;

public class PMainEditorActivity extends MHomeEditorActivity {
	@Override
	public MHomeActivity.PageItem createEditorPage(Class<? extends BasePage> pageClass, int badgeRes, int menuRes, boolean swipe) {
		return super.createPage(EditorPage.class, badgeRes, menuRes, swipe);
	}

	@Override
	public void onEvent(int tag, Object object) {
		super.onEvent(tag, object);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
