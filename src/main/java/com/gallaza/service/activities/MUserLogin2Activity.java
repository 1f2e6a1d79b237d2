/*
 * Shows a login chooser screen with four buttons: three social login handlers that each check
 * privacy acceptance before calling LoginNavigator.launch with a fixed code, and an account button
 * that opens MUserLoginActivity for password login. onCreate binds and styles the buttons, then
 * builds the lost-password tip link and the privacy panel inherited from NoUserLoginActivity. The
 * screen closes itself on restart once UserManager reports a logged-in user.
 */
package com.gallaza.service.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.ViewUtils;

import com.gallaza.service.R;
import com.gallaza.widget.RoundTextView;

import login.LoginNavigator;

import account.UserManager;

import core.AppContext;

import social.SocialConfig;

/*********************************
 *
 *    login version 2
 *
 **********************************/
public class MUserLogin2Activity extends NoUserLoginActivity
{
	/***********************************************
	 *
	 *    login functions
	 *
	 ************************************************/
	public void loginWithQq(View v)
	{
        // Every social login path stops here until the privacy box is ticked; checkPrivacyAccepted
        // already shakes the box and shows a toast, so the caller only has to return.
        if(! checkPrivacyAccepted() ) {
            return ;
        }

		LoginNavigator.launch(this, 1);
	}

	public void openRegister()
	{
		Log.d("UserLoginActivity", "====clickUserRegister========");
		MUserEmailRegisterActivity.start(this);
	}

	public void loginWithWechat(View v)
	{
        if(! checkPrivacyAccepted() ) {
            return ;
        }

		LoginNavigator.launch(this, 2);
	}

	public void loginWithWeibo(View v)
	{
        if(! checkPrivacyAccepted() ) {
            return ;
        }

		LoginNavigator.launch(this, 3);
	}

	/***********************************************
	 *
	 *    onCreate
	 *    
	 ************************************************/
	public RoundTextView wechatButton;
	public RoundTextView weiboButton;
	public RoundTextView qqButton;
	public RoundTextView accountButton;
	public TextView lostPasswdTip;

	public void setupLostPasswdTip()
	{
		lostPasswdTip = findViewById(R.id.m_lost_passwd_or_register);

		// Defaults to the tip without a register link; AppContext.registerEnabled swaps in the
		// variant whose text also offers registration.
		int tipId = R.string.m_label_tip_lost_passwd;
		if( AppContext.registerEnabled ) {
			tipId = R.string.m_label_tip_lost_passwd_or_register;
		}

		ViewUtils.setLinkHtml(lostPasswdTip, getString(tipId), this::handleTipLink,
				"lostpasswd", "register");
	}

	private void handleTipLink(String tag)
	{
		if( tag == null ) {
			return ;
		}

		// Tags are matched by substring with lostpasswd tested first, so a tag holding both words
		// opens the lost-password flow.
		if( tag.contains("lostpasswd") ) {
			this.openLostPasswd();
		} else if( tag.contains("register") ) {
			this.openRegister();
		}
	}

	private void onWechatClick(View v)
	{
		this.loginWithWechat(v);
	}

	private void onWeiboClick(View v)
	{
		this.loginWithWeibo(v);
	}

	private void onQqClick(View v)
	{
		this.loginWithQq(v);
	}

	private void onAccountClick(View v)
	{
		this.openAccountLogin(v);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m_activity_user_login2);

		wechatButton = findViewById(R.id.m_btn_wechat);
		wechatButton.setOnClickListener(this::onWechatClick);

		weiboButton = findViewById(R.id.m_btn_weibo);
		weiboButton.setOnClickListener(this::onWeiboClick);

		qqButton = findViewById(R.id.m_btn_qq);
		qqButton.setOnClickListener(this::onQqClick);

		accountButton = findViewById(R.id.m_btn_account);
		accountButton.setOnClickListener(this::onAccountClick);

		// qqButton keeps the listener bound above but is hidden when SocialConfig.qqEnabled is
		// false, so it cannot be tapped.
		if( !SocialConfig.qqEnabled ) {
			ViewUtils.setVisible(qqButton, false);
		}

		ViewUtils.setIconResource(wechatButton, R.drawable.mg_svg_ic_wechat, 40);
		ViewUtils.setIconResource(weiboButton, R.drawable.mg_svg_ic_weibo, 40);
		ViewUtils.setIconResource(qqButton, R.drawable.mg_svg_ic_qq, 40);
		ViewUtils.setIconResource(accountButton, R.drawable.mg_svg_ic_account, 40);

		// One radius is computed once and applied to all four buttons so their corners match.
		int dpRadius = ViewUtils.dpToPxInt(6.0F);
		wechatButton.setRoundXY(dpRadius);
		weiboButton.setRoundXY(dpRadius);
		qqButton.setRoundXY(dpRadius);
		accountButton.setRoundXY(dpRadius);

		setupLostPasswdTip();
		
		setActionBarTitle(R.string.m_action_bar_title_login);
		// Runs after setContentView because it looks up the privacy views in this layout.
		setupPrivacyPanel();
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		
		// onRestart runs when the user comes back after this screen was stopped, such as returning
		// from a social or account login screen; if that login succeeded, this chooser is no
		// longer needed.
		if( UserManager.instance.isLoggedIn() ){
			finish();
		}
	}

	public void openAccountLogin(View v)
	{
		openActivity(this, MUserLoginActivity.class);
	}

	public void openLostPasswd()
	{
		Log.d("UserLoginActivity", "====clickLostPasswd========");
		MUserEmailRegisterActivity.startWithType(this, 12);
	}

}
