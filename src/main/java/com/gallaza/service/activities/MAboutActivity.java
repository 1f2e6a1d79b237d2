/*
 * Shows the app's version and a text of links: agreement links open the agreement screen, and
 * other links open in the in-app web view. setupAgreementLink is static and takes any activity and
 * view.
 */
package com.gallaza.service.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gallaza.service.R;

import app.util.CommonUtils;
import app.util.ViewUtils;

/*********************************
 *
 *    About: icon, name, version and the links to the agreement pages
 *
 **********************************/
public class MAboutActivity extends MBaseActivity
{
	public ImageView iconView;
	public TextView nameView;
	public TextView versionView;

	/**
	 * Shows html in the view with its links made tappable: "agreement://N" opens agreement page
	 * N (MUserAgreementActivity.open2), any other link opens in the in-app web view.
	 */
	public static void setupAgreementLink(Activity activity, TextView textView, String html)
	{
		// A missing view is ignored.
		if( textView == null ) {
			return ;
		}
		ViewUtils.setLinkHtml(textView, html, (url) -> {
			if( url.startsWith("agreement://") ) {
				MUserAgreementActivity.open2(activity, CommonUtils.parseInt(url.substring(12)));
			} else {
				MWebviewURLActivity.start(activity, url, null);
			}
		});
	}

	public void initViews()
	{
		iconView = findViewById(R.id.m_about_icon);
		nameView = findViewById(R.id.m_about_name);
		versionView = findViewById(R.id.m_about_version);
		try {
			// If the package info is not found, the trace is printed and the version text stays as
			// the layout has it.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionView.setText(String.format(getString(R.string.m_about_version), versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		setupAgreementLink(this, (TextView)findViewById(R.id.m_about_links), getString(R.string.m_about_links));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is set before initViews, whose lookups need it.
		setContentView(R.layout.m_activity_about);
		setActionBarTitle(R.string.m_about_title);
		initViews();
	}
}
