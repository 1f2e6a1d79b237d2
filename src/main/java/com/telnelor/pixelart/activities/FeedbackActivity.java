/*
 * Feedback form that keeps drafts of the content, contact and type in KeyValueRecord so they
 * survive leaving the screen. submitFeedback rejects blank content, saves the draft, then posts it
 * on a background thread with the current user's id. On success it swaps the content panel for the
 * result panel and clears the stored content draft. initViews restores the drafts when the screen
 * opens, and onStop saves the contact and type.
 */
package com.telnelor.pixelart.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import database.KeyValueRecord;

import app.remote.HttpHelper;

import account.UserManager;

import threadutil.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.telnelor.pixelart.R;

public class FeedbackActivity extends BaseActivity {

    // The app code the Application gives this screen.
    public static int appCode;

    /**
     * Stays 1 in this class. It is sent as "c_type" and stored as "fb_e_type".
     */
    public int feedbackType = 1;
    public EditText contentInput;
    public EditText contactInput;

    /**
     * Content that is only whitespace is rejected. Content and type are saved before the request,
     * so the draft is still there if sending fails.
     */
    public void submitFeedback(View view) {
        if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
            showToast(R.string.feedback_empty);
            return;
        }
        String content = getTextOrEmpty(contentInput);
        String contacts = getTextOrEmpty(contactInput);
        KeyValueRecord.putInt("fb_e_type", feedbackType);
        KeyValueRecord.put("fb_e_content", content);
        // The banner stays up while the request runs and is hidden in onSuccess, whatever the
        // result.
        setBannerVisible(true);
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                JSONObject input = new JSONObject();
                try {
                    input.put("type", 0x11); // 17
                    // Reads UserManager.currentUser directly when the request is built.
                    input.put("user_id", UserManager.currentUser.userId);
                    input.put("c_type", FeedbackActivity.this.feedbackType);
                    input.put("content", content);
                    input.put("contacts", contacts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // postForResult returns the result, and onSuccess treats null as a failed send.
                return HttpHelper.postForResult(input,
                        HttpHelper.newRequestBuilder().url("https://203.0.113.10/MathCourse/user/"));
            }

            @Override
            public void onSuccess(Boolean data) {
                // No reply (e.g. no network) is a failed send too.
                if (data == null) {
                    data = false;
                }
                setBannerVisible(false);
                if (!data) {
                    showToast(R.string.feedback_failed);
                    return;
                }
                // The back button on the result panel is wired only here, once the panel becomes
                // visible.
                setViewVisible(R.id.content_panel, false);
                setViewVisible(R.id.result_panel, true);
                findViewById(R.id.go_back).setOnClickListener(FeedbackActivity.this::onBackClick);
                // The content draft is cleared only after a successful send, so a failed send
                // keeps the text for the next try.
                KeyValueRecord.put("fb_e_content", null);
                FeedbackActivity.this.contentInput.setText(null);
            }
        });
    }

    public void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Restores the saved contact and content into the inputs and wires the submit button. A
     * missing key leaves the field with whatever getValueByKey returns.
     */
    public void initViews() {
        contentInput = findViewById(R.id.fbk_content_edit);
        contactInput = findViewById(R.id.fbk_contacts_edit);
        contactInput.setText(KeyValueRecord.getValueByKey("fb_e_contacts"));
        findViewById(R.id.commit).setOnClickListener(FeedbackActivity.this::submitFeedback);
        String contacts = KeyValueRecord.getValueByKey("fb_e_contacts");
        String content = KeyValueRecord.getValueByKey("fb_e_content");
        contentInput.setText(content);
        contactInput.setText(contacts);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setActionBarTitleRes(R.string.title_feedback);
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyValueRecord.put("fb_e_contacts", getTextOrEmpty(contactInput));
        KeyValueRecord.putInt("fb_e_type", feedbackType);
        KeyValueRecord.put("fb_e_contacts", getTextOrEmpty(contactInput));
    }

}
