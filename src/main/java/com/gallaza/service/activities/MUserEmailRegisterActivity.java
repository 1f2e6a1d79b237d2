/*
 * Runs a two-stage email flow for registration (type 10) or password reset (type 12). In stage 0
 * only the email field shows, and submitting requests a verification code. When that succeeds,
 * codeStage becomes 1, the panel with password, code and resend appears, and a 30-second resend
 * countdown starts. In stage 1, submitting checks the password and code, then posts them to the
 * register or reset endpoint, chosen by activityType. A valid user returned in the response is
 * passed to onLoginSuccess and the screen finishes. The submitting flag and the loading mask keep
 * a second submit from starting while a request is running.
 */
package com.gallaza.service.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnelor.mcourse.activities.CLBaseActivity;
import com.gallaza.service.R;
import com.gallaza.service.jsondata.AccountUserInfo;

import core.HttpClient;

import handler.UiHandler;

import json.JsonParams;
import json.RequestException;

import parser.JsonParser;

import threadutil.ThreadUtils;

import app.util.AppUtils;
import app.util.ViewUtils;

/**
 * 邮箱注册页面
 */
public class MUserEmailRegisterActivity extends NoUserLoginActivity {
    // 页面类型：注册
    public int activityType = 10;
    // 邮箱地址
    public EditText accountInput;
    /**
     * Found inside verifyPanel, so it stays hidden until the code stage.
     */
    public EditText passwordInput;
    // 验证码
    public EditText verifyCodeInput;
    // 验证码区域
    public View verifyPanel;
    // 获取验证码
    public TextView resendButton;
    // 提交注册
    public TextView submitButton;
    /**
     * Set by showSubmitting and cleared by hideSubmitting; onSubmitClick returns at once while it
     * is true.
     */
    public boolean submitting = false;

    public static void start(Activity activity) {
        // Type 10 is registration; startWithType with 12 gives the reset flow.
        startWithType(activity, 10);
    }

    public static void startWithType(Activity activity, int actionType) {
        Intent i = new Intent(activity, MUserEmailRegisterActivity.class);
        i.putExtra("activity_type", actionType);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_user_email_register);
        // Values other than 12 use the registration title and endpoint, but only 10 gets the
        // success toast.
        activityType = getIntent().getIntExtra("activity_type", 10);

        accountInput = findViewById(R.id.m_value_account_name);
        verifyPanel = findViewById(R.id.m_panel_verify_code);
        passwordInput = verifyPanel.findViewById(R.id.m_value_pwd);
        verifyCodeInput = verifyPanel.findViewById(R.id.m_value_verify_code);

        resendButton = verifyPanel.findViewById(R.id.m_resend_code);
        // Resend stays disabled until a code request finishes while the panel is shown, or until
        // the countdown runs out.
        resendButton.setEnabled(false);
        resendButton.setText(R.string.m_resend);
        resendButton.setOnClickListener(this::onResendClick);

        submitButton = findViewById(R.id.modify);
        submitButton.setOnClickListener(this::onSubmitClick);

        accountInput.requestFocus();
        refreshStageUi();

        // The reset flow calls acceptPrivacy instead of setting up the privacy panel that
        // registration shows.
        if (activityType == 12) {
            setActionBarTitle(R.string.m_title_passwd_reset);
            acceptPrivacy();
        } else {
            setActionBarTitle(R.string.m_action_bar_title_register);
            setupPrivacyPanel();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending ticker so it does not run and update resendButton after the screen
        // is destroyed.
        UiHandler.getHandler().removeCallbacks(resendTicker);
        super.onDestroy();
    }

    public String getSubmitButtonText() {
        // Stage 0 always shows the get-code text; stage 1 shows reset or register, depending on
        // activityType.
        return getString(codeStage == 0 ? R.string.m_title_get_verify_code : (activityType == 12) ? R.string.m_title_passwd_reset : R.string.m_title_register);
    }

    private void onResendClick(View v) {
        // Disabling before the request stops repeated taps from sending several code requests.
        if (!resendButton.isEnabled()) {
            return;
        }

        resendButton.setEnabled(false);
        requestCodeIfValid(true);
    }

    public Runnable resendTicker = new Runnable() {
        @Override
        public void run() {
            UiHandler.getHandler().removeCallbacks(resendTicker);

            long now = System.currentTimeMillis();
            // Example: a code sent 12,400 ms ago leaves 17,600 ms, shown as 17 + 1 = "18s". The +1
            // means the button shows "1s", not "0s", during the last partial second.
            long remainingMs = 30000 - (now - lastCodeSentTime);

            if (remainingMs <= 0) {
                resendButton.setEnabled(true);
                resendButton.setText(R.string.m_resend);
                return;
            }

            long remainingSeconds = (remainingMs / 1000) + 1;
            resendButton.setText(remainingSeconds + "s");
            // Re-posting every 200 ms keeps the seconds label close to the real remaining time.
            UiHandler.getHandler().postDelayed(resendTicker, 200);
        }
    };

    public void startResendCountdown() {
        // The send time is recorded before the ticker is posted, so the first tick computes nearly
        // the full 30,000 ms.
        lastCodeSentTime = System.currentTimeMillis();
        resendButton.setEnabled(false);
        UiHandler.getHandler().post(resendTicker);
    }

    /**
     * Returns true when it has dealt with the tap itself (bad email, or a code request sent), so
     * onSubmitClick stops. It returns false only in stage 1, without forceRequest and with a valid
     * email, which means go on to submit. forceRequest is true for resend taps.
     */
    public final boolean requestCodeIfValid(boolean forceRequest) {
        String account = accountInput.getText().toString().trim();

        if (!AppUtils.isValidEmail(account)) {
            showToast(R.string.m_tip_email_verify_error);
            // A resend tap disabled the button; nothing was sent, so it may be tapped again.
            if (forceRequest) {
                resendButton.setEnabled(true);
            }
            return true;
        }

        // Any resend tap, or any submit in stage 0, requests a code.
        if (forceRequest || codeStage == 0) {
            requestVerifyCode(account);
            return true;
        }

        return false;
    }

    public void requestVerifyCode(String account) {
        showView(R.id.m_loading_mask);
        ThreadUtils.runAsyncTask(new ThreadUtils.BackgroundTask<JsonParams>() {
            @Override
            public JsonParams doInBackground() {
                try {
                    JsonParams params = new JsonParams();
                    params.put("_type", activityType);
                    params.put("_phone_email", account);
                    // On RequestException the task returns null, and that null result is passed on
                    // to onSuccess.
                    return HttpClient.post(params, "https://203.0.113.1:9443/app/user/getverifycode");
                } catch (RequestException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onSuccess(JsonParams result) {
                hideView(R.id.m_loading_mask);
                // The submit button is enabled again whatever the result, and so is resend once
                // the code panel shows; a success's countdown disables it again.
                hideSubmitting();
                resendButton.setEnabled(codeStage == 1);

                if (handleResponseError(MUserEmailRegisterActivity.this, result)) {
                    return;
                }

                if (JsonParser.isSuccess(result)) {
                    CLBaseActivity.reportEvent(32);
                    showToast(R.string.m_tip_register_email_get_verify_code_success);
                    // codeStage is set before refreshStageUi so the button text and the panel
                    // switch to stage 1; startResendCountdown then disables resend again.
                    codeStage = 1;
                    refreshStageUi();
                    startResendCountdown();
                } else {
                    showToast(R.string.m_tip_register_get_verify_code);
                }
            }
        });
    }

    public void showSubmitting() {
        submitting = true;
        submitButton.setEnabled(false);
        submitButton.setText(R.string.m_modify_loading);
    }

    public void hideSubmitting() {
        submitting = false;
        submitButton.setEnabled(true);
        submitButton.setText(getSubmitButtonText());
    }

    /**
     * Accepts 1 to 20 characters. Each rejection also resets the submit button through
     * hideSubmitting.
     */
    public final boolean validateConfirmField(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            showToast(R.string.m_tip_input_value_empty);
            hideSubmitting();
            return false;
        }

        if (inputText.length() > 20) {
            showToast(R.string.m_tip_input_value_length_20);
            hideSubmitting();
            return false;
        }

        return true;
    }

    /**
     * Checks run in order: a request in flight, privacy acceptance, the code stage, the password,
     * the code; only if all pass does submission start.
     */
    public void onSubmitClick(View v) {
        if (submitting) {
            return;
        }

        if (!checkPrivacyAccepted()) {
            return;
        }

        // In stage 0 this sends the code request and stops here; an invalid email also stops here
        // in either stage.
        if (requestCodeIfValid(false)) {
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (!AppUtils.isValidPassword(password)) {
            showToast(R.string.m_tip_passwd_verify_error);
            return;
        }

        String confirmValue = verifyCodeInput.getText().toString().trim();
        if (!validateConfirmField(confirmValue)) {
            return;
        }

        String account = accountInput.getText().toString().trim();
        // Disables the button until submitRegistration's onSuccess calls hideSubmitting.
        showSubmitting();
        submitRegistration(account, confirmValue, password);
    }

    public void refreshStageUi() {
        submitButton.setText(getSubmitButtonText());
        ViewUtils.setVisibility(verifyPanel, codeStage == 0 ? View.GONE : View.VISIBLE);
    }

    // 验证码获取的时间
    public long lastCodeSentTime = -1;

    // 验证码的获取状态，0-未获取，1—获取过
    public int codeStage = 0;

    /**
     * The token parameter receives the password, which is sent as "_sdk_token"; the email is sent
     * as "_sdk_openid".
     */
    public void submitRegistration(String account, String code, String token) {
        showView(R.id.m_loading_mask);
        ThreadUtils.runAsyncTask(new ThreadUtils.BackgroundTask<JsonParams>() {
            @Override
            public JsonParams doInBackground() {
                try {
                    JsonParams params = new JsonParams();
                    params.put("_send_code", code);
                    params.put("_sdk_openid", account);
                    params.put("_sdk_token", token);
                    params.put("_type", activityType);
                    return HttpClient.post(params, activityType == 12 ? "https://203.0.113.1:9443/app/user/forgetpasswd" : "https://203.0.113.1:9443/app/user/registerbyemail");
                } catch (RequestException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onSuccess(JsonParams result) {
                hideView(R.id.m_loading_mask);
                // The button is reset before any response check, so every outcome re-enables
                // submit.
                hideSubmitting();

                if (handleResponseError(MUserEmailRegisterActivity.this, result)) {
                    return;
                }

                if (JsonParser.isSuccess(result)) {
                    AccountUserInfo userInfo = JsonParser.parseData(result, AccountUserInfo.class);
                    // Only a response that parses to a valid user logs in and closes the screen;
                    // both failure paths show the same register-fail toast.
                    if (AccountUserInfo.isValidUser(userInfo)) {
                        AppUtils.clearFocus(verifyCodeInput);
                        AppUtils.clearFocus(accountInput);
                        AppUtils.clearFocus(passwordInput);

                        if (activityType == 10) {
                            showToast(R.string.m_register_success);
                        } else if (activityType == 12) {
                            showToast(R.string.m_reset_passwd_success);
                        }

                        onLoginSuccess(userInfo);
                        finish();
                    } else {
                        showToast(R.string.m_register_fail);
                    }
                } else {
                    showToast(R.string.m_register_fail);
                }
            }
        });
    }
}
