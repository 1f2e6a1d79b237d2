/*
 * Base for the login screens that keeps the privacy-acceptance flag every login action checks and
 * wires the privacy checkbox and agreement link through setupPrivacyPanel. It also closes the
 * screen when a message of type 32 arrives while a user is logged in.
 */
package com.gallaza.service.activities;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ViewUtils;

import account.UserManager;

import com.gallaza.service.R;

/**
 * User Login Activity
 *  */
public class NoUserLoginActivity extends MBaseActivity
{
	/**
	 * Starts false on every new instance; only a checkbox click, which toggles it, or
	 * acceptPrivacy changes it.
	 */
	public boolean  privacyChecked = false;

	/**********************************
	 *
	 *     登录成功处理
	 *
	 ***********************************/
	@Override
	public void onMessage(int type, Object data)
	{
		super.onMessage(type, data);

		if( type == 32
		&&  UserManager.instance.isLoggedIn() )
		{
			finish();
		}
	}

	/**********************************
	 *
	 *    check privacy
	 *
	 ***********************************/
	private void onPrivacyCheckClick(ImageView readImage, View v)
	{
		privacyChecked = !privacyChecked;
		readImage.setSelected(privacyChecked);
	}
	public boolean checkPrivacyAccepted()
	{
		if( privacyChecked ) {
			return true;
		}

		ImageView readImage = findViewById(R.id.m_user_privacy_check);
		if( readImage != null ) {
			// The check image moves along X from 0 towards 8 pixels, and CycleInterpolator(4)
			// turns this into four sine cycles over 300 ms, swinging between -8 and 8 and ending
			// at 0, so the image shakes in place.
			ObjectAnimator mAnimatorTranslateX = ObjectAnimator.ofFloat(readImage, View.TRANSLATION_X.getName(),
					0, 8);
			mAnimatorTranslateX.setDuration(300);
			mAnimatorTranslateX.setInterpolator(new CycleInterpolator(4));
			mAnimatorTranslateX.start();
		}

		showToast(R.string.m_tip_user_check_privacy);

		return false;
	}

	public void acceptPrivacy()
	{
		privacyChecked = true;
		ViewUtils.setVisible(findViewById(R.id.m_user_privacy_check_panel), false);
	}

	public void setupPrivacyPanel()
	{
		ImageView readImage = findViewById(R.id.m_user_privacy_check);
		if( readImage != null ) {
			readImage.setSelected(privacyChecked);
			readImage.setOnClickListener((v) -> this.onPrivacyCheckClick(readImage, v));
		}

		TextView linkView = findViewById(R.id.m_text_user_agreement);
		MAboutActivity.setupAgreementLink(this, linkView, getString(R.string.m_login_tag_user_private));
	}
}
