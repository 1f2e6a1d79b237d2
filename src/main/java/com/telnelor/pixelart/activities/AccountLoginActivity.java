/*
 * Signs a user in with an account and password. onLoginClick locks the button through setLoading
 * and then validates both fields with checkField. A failed check calls resetLoading, which unlocks
 * the button again. Valid input goes to loginWithSdk, which sends the request on a background
 * thread. On success it posts event 32, hides the keyboard and closes the screen.
 */
package com.telnelor.pixelart.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnelor.mcourse.activities.CLBaseActivity;
import com.telnelor.pixelart.R;

import network.HttpClient2;
import threadutil.ThreadUtils;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginActivity extends BaseActivity {

    public EditText userInput;
    public EditText passwordInput;
    public TextView loginButton;
    /**
     * Set by setLoading and cleared by resetLoading; while true, further login taps are ignored.
     */
    public boolean inLogin = false;

    /**
     * Accepts text of 1 to 30 characters. For example, an empty field gets the first tip and a
     * 31-character field gets the second. On failure it shows the toast and unlocks the button,
     * because onLoginClick has already locked it.
     */
    public final boolean checkField(String text) {
        int errMsg = 0;
        if (TextUtils.isEmpty(text)) {
            errMsg = R.string.account_and_password_tip;
        } else if (text.length()>30){
            errMsg = R.string.account_and_password_tip_2;
        } else return true;
        showShortToast(errMsg);
        resetLoading();
        return false;
    }

    /**
     * onLoginClick passes the account as openId and the password as token. They are sent with
     * sdk_type 4. A JSONException yields a null result, which onSuccess treats as a failed login.
     */
    public void loginWithSdk(String openId, String token){
        showLoading();
        ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                try {
                    JSONObject jsonRoot = new JSONObject();
                    jsonRoot.put("sdk_type", 4);
                    jsonRoot.put("sdk_token", token);
                    jsonRoot.put("sdk_openid", openId);
                    return HttpClient2.request(jsonRoot, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                hideLoading();
                // Both a null result and false show the incorrect-account toast and re-enable the
                // button.
                if (isSuccess !=null && isSuccess){
                    CLBaseActivity.postEvent(32);
                    AppUtils.hideKeyboard(userInput);
                    AppUtils.hideKeyboard(passwordInput);
                    finish();// 登录成功后关闭当前 Activity
                } else {
                    showShortToast(R.string.incorrect_account);
                    resetLoading();
                }
            }
        });
    }

    public void setLoading() {
        inLogin = true;
        loginButton.setEnabled(false);
        loginButton.setText(R.string.loading);
    }

    public void onLoginClick(View view) {
        if (inLogin) return;
        // The button is locked before validation. checkField undoes this on bad input, so every
        // exit path leaves the button in a consistent state.
        setLoading();

        String account = userInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (!checkField(account)) return;
        if (!checkField(password)) return;

        loginWithSdk(account, password);
    }

    public void resetLoading() {
        inLogin = false;
        loginButton.setEnabled(true);
        loginButton.setText(R.string.login);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userInput = findViewById(R.id.user_input);
        passwordInput = findViewById(R.id.password_input);
        loginButton = findViewById(R.id.submit_button);
        loginButton.setOnClickListener(this::onLoginClick);

        setActionBarTitleRes(R.string.login_button);
        userInput.requestFocus();
    }
}
