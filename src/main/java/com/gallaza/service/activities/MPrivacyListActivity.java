/*
 * Lists the privacy documents and opens the page of a tapped row. Three rows pass a document type
 * to MUserAgreementActivity, and the permission row opens MPrivacySettingActivity instead.
 */
package com.gallaza.service.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.gallaza.service.R;

/*********************************
 *
 *    Privacy documents: each row opens its page
 *
 **********************************/
public class MPrivacyListActivity extends MBaseActivity
{
	/**
	 * The list as shown before the user accepted the agreement; its pages open the same way.
	 */
	public static void openBeforeAgreement(Context context)
	{
		launch(context, MPrivacyListActivity.class);
	}

	/**
	 * The list reached from the user agreement.
	 */
	public static void openSecondaryList(Context context)
	{
		launch(context, MPrivacyListActivity.class);
	}

	public void onRowClick(View view)
	{
		int id = view.getId();
		// Types as MUserAgreementActivity reads them: 1 privacy, 2 agreement, 3 ad SDK policy
		int type = id == R.id.m_privacy_user ? 1 : id == R.id.m_privacy_ad ? 3 : 2;
		MUserAgreementActivity.openDirect(this, type);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_privacy_list);
		setActionBarTitle(R.string.m_privacy_list_title);
		findViewById(R.id.m_privacy_user).setOnClickListener(this::onRowClick);
		findViewById(R.id.m_privacy_agreement).setOnClickListener(this::onRowClick);
		findViewById(R.id.m_privacy_ad).setOnClickListener(this::onRowClick);
		// This row gets its own listener because onRowClick would map its id to type 2.
		findViewById(R.id.m_privacy_permission).setOnClickListener((v) -> launch(this, MPrivacySettingActivity.class));
	}
}
