/*
 * Shows a single web page whose URL and title arrive as intent extras written by start. onCreate
 * sets the title and closes at once when the URL is missing. Otherwise it configures the
 * BridgeWebView and loads the page, while a loading mask covers the view until the page finishes.
 */
package com.gallaza.service.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.gallaza.service.R;

import web.AppWebViewClient;

import java.io.File;

/*********************************
 *
 *    Web View
 *
 **********************************/
public class MWebviewURLActivity extends MBaseActivity
{
	/**
	 * start and onCreate must agree on the extra keys extra_url and extra_title.
	 */
	public static void start(Context context, String url, String title)
	{
		Intent intent = new Intent(context, MWebviewURLActivity.class);
		intent.putExtra("extra_url", url);
		intent.putExtra("extra_title", title);
		context.startActivity(intent);
	}

	/************************************************************
	 *
	 *    life cycle
	 *
	 *************************************************************/
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Log.d("WebviewURLActivity", "onStop================");
	}

	/************************************************************
	 *
	 *    Create Page
	 *
	 *************************************************************/

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.m_activity_webview_url);

		Intent intent = getIntent();
		setTitleText(intent.getStringExtra("extra_title"));

		String url = intent.getStringExtra("extra_url");
		// TextUtils.isEmpty covers both a missing extra (null) and an empty string, so no page
		// load is attempted in either case.
		if( TextUtils.isEmpty(url) ) {
			finish();
			return ;
		}

		// Must run before loadUrl because it assigns the webView field.
		configureWebView();

		webView.loadUrl(url);
		Log.d("WebviewURLActivity", "====loadUrl======" + url);

	}

	public BridgeWebView webView;

	public void configureWebView()
	{
		webView = findViewById(R.id.web_view);
		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);

		// With LOAD_CACHE_ELSE_NETWORK the WebView uses cached copies even when they have expired,
		// and goes to the network only when nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setDomStorageEnabled(true);

		webView.setWebViewClient(new AppWebViewClient(webView)
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				// Hiding the mask here pairs with the showView call at the end of
				// configureWebView.
				MWebviewURLActivity.this.hideView(R.id.m_loading_mask);
			}
		});

		showView(R.id.m_loading_mask);
	}
}
