/*
 * Password login screen that also offers the social login handlers and the lost-password or
 * register links. onLoginClick validates the two fields, switches the button into its loading
 * state and hands the values to loginWithPassword. loginWithPassword posts them from a background
 * task, and its onSuccess clears the loading UI, then either saves the returned user and closes or
 * shows a failure toast. The loading flag set by showLoadingState and cleared by hideLoadingState
 * keeps a second tap from starting another request while one is running.
 */
package com.gallaza.service.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.ViewUtils;

import json.JsonParams;

import com.gallaza.service.R;
import com.gallaza.service.jsondata.AccountUserInfo;

import login.LoginNavigator;

import parser.JsonParser;

import core.HttpClient;
import account.UserManager;

import core.AppContext;

import social.SocialConfig;

import threadutil.ThreadUtils;

/*********************************
 *
 *    Login Activity Page
 *
 **********************************/
public class MUserLoginActivity extends NoUserLoginActivity
{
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

	public void loginWithQq(View v)
	{
        if(! checkPrivacyAccepted() ) {
            return ;
        }

		LoginNavigator.launch(this, 1);
	}

	private void onWechatClick(View v)
	{
		this.loginWithWechat(v);
	}

	private void onWeiboClick(View v) { this.loginWithWeibo(v); }

	private void onQqClick(View v) { this.loginWithQq(v); }

	/***********************************************
	 *
	 *    login with password
	 *
	 ************************************************/
	public void loginWithPassword(final String openId, final String token)
	{
		final String accountURL = "https://203.0.113.10:9443/app/user/login";

		// The mask is shown before the background task starts and hidden first thing in onSuccess,
		// together with hideLoadingState, so the button is usable again on every outcome handled
		// there.
		showView(R.id.m_loading_mask);
		ThreadUtils.execute(new ThreadUtils.BackgroundTask<JsonParams>()
		{
			@Override
			public JsonParams doInBackground()
			{
				try {
					JsonParams params = new JsonParams();
					params.put("_sdk_openid", openId);
					params.put("_sdk_token",  token);

					return HttpClient.post(params, accountURL);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while building or sending the request yields null instead of
					// throwing out of the background task.
					return null;
				}
			}

			@Override
			public void onSuccess(JsonParams result)
			{
				MUserLoginActivity.this.hideView(R.id.m_loading_mask);
				MUserLoginActivity.this.hideLoadingState();

				// When handleResponseError returns true, the response is not parsed any further.
				if( MUserLoginActivity.this.handleResponseError(result) ) {
					return ;
				}

				AccountUserInfo accountUserInfo = JsonParser.parse(result, AccountUserInfo.class);
				// Only a user that passes isValidUser is saved, and saveUserInfo runs before
				// finish so the user is stored before the screen closes.
				if ( AccountUserInfo.isValidUser(accountUserInfo) ) {
					MUserLoginActivity.this.saveUserInfo(accountUserInfo);

					MUserLoginActivity.this.showToast(R.string.m_login_success);
					MUserLoginActivity.this.finish();
				}
				else {
					int code = JsonParser.getCode(result);
					// A response code of 402 gets its own toast; every other code falls back to
					// the generic failure message.
					if( code == 402 ) {
						MUserLoginActivity.this.showToast(R.string.m_login_fail_no_found_user_info);
					} else {
						MUserLoginActivity.this.showToast(R.string.m_register_fail);
					}
				}

			}
		});
	}


	/***********************************************
	 *
	 *    Variable
	 *
	 ************************************************/
	public TextView loginButton;
	/**
	 * True only between showLoadingState and hideLoadingState; onLoginClick returns early while it
	 * is set.
	 */
	public boolean  loading = false;
	public void showLoadingState()
	{
		loading = true;
		loginButton.setEnabled(false);
		loginButton.setText(R.string.m_modify_loading);
	}
	public void hideLoadingState()
	{
		loading = false;
		loginButton.setEnabled(true);
		loginButton.setText(R.string.m_title_login);
	}

	public EditText accountNameInput;
	public EditText passwordInput;

	public ImageView wechatIcon;
	public ImageView weiboIcon;
	public ImageView qqIcon;
	public TextView lostPasswdTip;

	public void onLoginClick(View v)
	{
		if( loading ) {
			return ;
		}

        if(! checkPrivacyAccepted() ) {
            return ;
        }

		// Both values are trimmed, so input made only of spaces counts as empty, and a password
		// with leading or trailing spaces is sent without them.
		String accountName = accountNameInput.getText().toString().trim();
		String password    = passwordInput.getText().toString().trim();

		if( TextUtils.isEmpty(accountName) ) {
			showToast(R.string.m_tip_input_value_empty);
			return ;
		}
		if( TextUtils.isEmpty(password) ) {
			showToast(R.string.m_tip_input_value_empty);
			return ;
		}

		// Loading state is set before the request is sent, so repeated taps hit the loading guard
		// above.
		showLoadingState();
		loginWithPassword(accountName, password);
	}

	public void setupLostPasswdTip()
	{
		lostPasswdTip = findViewById(R.id.m_lost_passwd_or_register);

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

		if( tag.contains("lostpasswd") ) {
			this.openLostPasswd();
		} else if( tag.contains("register") ) {
			this.openRegister();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m_activity_user_login);
		accountNameInput = findViewById(R.id.m_value_account_name);
		passwordInput = findViewById(R.id.m_value_pwd);

		wechatIcon = findViewById(R.id.m_btn_wechat);
		wechatIcon.setOnClickListener(this::onWechatClick);

		weiboIcon = findViewById(R.id.m_btn_weibo);
		weiboIcon.setOnClickListener(this::onWeiboClick);
		
		qqIcon = findViewById(R.id.m_btn_qq);
		qqIcon.setOnClickListener(this::onQqClick);

		if( !SocialConfig.qqEnabled ) {
			ViewUtils.setVisible(qqIcon, false);
		}

		setupLostPasswdTip();

		// loginButton must be bound before any tap reaches onLoginClick, since showLoadingState
		// and hideLoadingState use it without a null check.
		loginButton = findViewById(R.id.m_modify);
		loginButton.setOnClickListener(this::onLoginClick);

		accountNameInput.requestFocus();

		setActionBarTitle(R.string.m_action_bar_title_login);
		setupPrivacyPanel();
	}

	@Override
	public void onRestart()
	{
		super.onRestart();

		if( UserManager.instance.isLoggedIn() ){
			finish();
		}
	}

	public void openLostPasswd()
	{
		Log.d("UserLoginActivity", "====clickLostPasswd========");
		MUserEmailRegisterActivity.startWithType(this, 12);
	}

	public void openRegister()
	{
		Log.d("UserLoginActivity", "====clickUserRegister========");
		MUserEmailRegisterActivity.start(this);
	}

}
