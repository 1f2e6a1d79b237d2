/*
 * Lets a logged-in user change their nickname. start() passes a type id in the intent, and
 * onCreate reads it back; only for type 1 does onCreate prefill the input from UserManager.
 * onSubmitClick validates the trimmed text and calls submitNickname. submitNickname sends the
 * request through ThreadUtils and handles the JSON reply in onSuccess. The submitting flag, set by
 * lockSubmit and cleared by unlockSubmit, blocks a second tap from sending a duplicate request.
 * Any other type id just closes the screen on submit.
 */
package com.telnelor.pixelart.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnelor.mcourse.activities.CLBaseActivity;

import threadutil.ThreadUtils;

import json.JsonUtils;

import network.HttpClient2;
import account.UserManager;

import org.json.JSONException;
import org.json.JSONObject;
import com.telnelor.pixelart.R;

public class ModifyInfoActivity extends BaseActivity {
    public String titleText;
    public String nickname;
    /**
     * Read from the "id" extra with default 0. Only 1 has behaviour here; any other value makes
     * submit simply finish.
     */
    public int infoType;
    public TextView titleView;
    public EditText nicknameInput;
    /**
     * True from lockSubmit until unlockSubmit. While it is set, onSubmitClick ignores taps.
     */
    public boolean submitting = false;
    public TextView submitButton;

    public ModifyInfoActivity() {
    }

    public static void start(Activity activity, int id) {
        Intent intent = new Intent(activity, ModifyInfoActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public void submitNickname() {
        ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                // Non-nickname types skip the network call. onSuccess only inspects the response
                // when infoType is 1, so this null is never read.
                if (infoType != 1) {
                    return null;
                } else {
                    JSONObject request = new JSONObject();

                    try {
                        // The body carries the validated nickname from onSubmitClick plus the
                        // fixed type and c_type values.
                        request.put("sdk_nickname", nickname);
                        request.put("type", 52);
                        request.put("c_type", 1);
                    } catch (JSONException e) {
                        // A JSONException only prints the trace. The request is still sent with
                        // whatever fields were put before the failure.
                        e.printStackTrace();
                    }

                    return HttpClient2.request(request);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (infoType == 1) {
                    if (JsonUtils.isSuccess(response)) {
                        // The nickname echoed in the response, not the local input, is what gets
                        // stored. An empty value, or a logged-out user, leaves the stored nickname
                        // and shows no toast.
                        String newNickname = response.optString("sdk_nickname");
                        if (UserManager.instance.isLoggedIn() && !TextUtils.isEmpty(newNickname)) {
                            UserManager.instance.updateNickname(newNickname).save();
                            showToast(R.string.user_nickname_changed);
                        }

                        // Event 32 is broadcast on every success, even when the local update was
                        // skipped. MyVipActivity.onEvent reacts to it by rebinding its list.
                        CLBaseActivity.broadcastEvent(32);
                        finish();
                    } else {
                        showToast(R.string.user_nickname_failed);
                        // Only the failure path re-enables the button; on success the activity
                        // finishes with it still locked.
                        unlockSubmit();
                    }
                }

            }
        });
    }

    public void lockSubmit() {
        this.submitting = true;
        submitButton.setEnabled(false);
        submitButton.setText(R.string.user_submitting);
    }

    public void onSubmitClick(View view) {
        if (!submitting) {
            // Locking comes first, so each branch below must either unlock or finish.
            lockSubmit();
            if (infoType == 1) {
                // The trimmed text is kept in the field so that submitNickname sends exactly the
                // value checked here.
                nickname = nicknameInput.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    showToast(R.string.user_nickname_empty);
                    unlockSubmit();
                } else if (nickname.length() > 20) {
                    showToast(R.string.user_nickname_too_long);
                    unlockSubmit();
                } else {
                    // An unchanged nickname closes the screen without a request.
                    if (nickname.equals(UserManager.instance.nickname)) {
                        finish();
                    } else {
                        submitNickname();
                    }
                }
            } else {
                finish();
            }
        }

    }

    public void unlockSubmit() {
        this.submitting = false;
        this.submitButton.setEnabled(true);
        this.submitButton.setText(R.string.user_ok);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        infoType = getIntent().getIntExtra("id", 0);
        titleView = this.findViewById(R.id.label);
        nicknameInput = this.findViewById(R.id.value);
        submitButton = this.findViewById(R.id.modify);
        submitButton.setOnClickListener(this::onSubmitClick);
        if (this.infoType == 1) {
            // A logged-out user is sent away before any view is filled in.
            if (!UserManager.instance.isLoggedIn()) {
                this.finish();
                return;
            }

            titleText = this.getString(R.string.user_nickname_label);
            nickname = UserManager.instance.nickname;
            this.setActionBarTitleRes(R.string.user_nickname_title);
        }

        titleView.setText(titleText);
        nicknameInput.setText(nickname);
        nicknameInput.requestFocus();
    }
}
