package com.gallaza.service.activities;

/**
 * The personalisation settings page that the privacy settings name (no row of theirs opens it).
 */
public class MIndividuationSettingActivity extends MBaseActivity {
}
