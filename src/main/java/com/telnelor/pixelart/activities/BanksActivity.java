/*
 * Form for submitting or updating bank details: name, bank name, account and extra info.
 * onSubmitClick checks that each field is filled and locks the button. It then posts the fields
 * together with bankId on a background thread. A successful reply stores the returned id, so later
 * submits send that id and the button reads as an update. A shared focus listener remembers the
 * last focused field so that onStop can hide its keyboard.
 */
package com.telnelor.pixelart.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnelor.pixelart.R;

import json.JsonUtils;

import network.HttpClient2;

import threadutil.ThreadUtils;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BanksActivity extends BaseActivity {

    public EditText nameInput;
    public EditText bankNameInput;
    public EditText accountInput;
    public EditText infoInput;
    public TextView submitButton;
    public boolean inSubmit = false;
    /**
     * Stays 0 until a successful reply supplies an id. After that it is sent with every submit and
     * switches the button label to update.
     */
    public int bankId = 0;
    /**
     * Attached to all four inputs; it records only gained focus, so focusedView holds the most
     * recently focused field.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusedView = v;
            }
        }
    };
    public View focusedView;

    /**
     * The text is not trimmed, so a field holding only spaces counts as filled.
     */
    public boolean isFieldEmpty(EditText view) {
        String text = view.getText().toString();
        if (TextUtils.isEmpty(text)) return true;
        return false;
    }

    public void showSubmitting() {
        inSubmit = true;
        submitButton.setEnabled(false);
        submitButton.setText(R.string.loading);
    }

    public void onSubmitClick(View view) {
        // Fields are checked in the order name, bank name, account, info. The first empty one
        // shows its tip and stops the submit, and the button is never locked on this path.
        if (inSubmit) return;
        if (isFieldEmpty(nameInput)) {
            showShortToast(R.string.input_bank_name_tip);
            return;
        } else if (isFieldEmpty(bankNameInput)){
            showShortToast(R.string.input_bank_tip);
            return;
        } else if (isFieldEmpty(accountInput)){
            showShortToast(R.string.input_bank_account_tip);
            return;
        } else if (isFieldEmpty(infoInput)){
            showShortToast(R.string.input_bank_info_tip);
            return;
        }
        showSubmitting();
        ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                JSONObject json = new JSONObject();
                try {
                    json.put("type", 52);
                    json.put("c_type", 9);
                    json.put("name", nameInput.getText().toString());
                    json.put("bank_name", bankNameInput.getText().toString());
                    json.put("account", accountInput.getText().toString());
                    json.put("info", infoInput.getText().toString());
                    json.put("id", bankId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return HttpClient2.post(json);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The button is reset before the result is inspected, so both the success and the
                // error paths re-enable it.
                resetSubmitButton();
                if (HttpClient2.isSuccess(response)) {
                    // optInt gives 0 when the reply has no id, which leaves the button on the
                    // submit label.
                    bankId = response.optInt("id");
                    showShortToast(R.string.sbumit_bank_info_success);
                    resetSubmitButton();
                } else{
                    // Error code 8 means the details already exist. Codes 9 and 10 both show the
                    // forbidden tip, and any other code shows the generic failure tip.
                    int errorCode = JsonUtils.getErrorCode(response);
                    if (errorCode == 8){
                        showShortToast(R.string.bank_info_exist_tip);
                    }else if (errorCode == 9){
                        showShortToast(R.string.bank_info_forbbiden_tip);
                    }else if (errorCode == 10){
                        showShortToast(R.string.bank_info_forbbiden_tip);
                    }else showShortToast(R.string.bank_info_submit_failed);
                }

            }
        });
    }

    public void resetSubmitButton() {
        inSubmit = false;
        submitButton.setEnabled(true);
        submitButton.setText(bankId > 0 ? R.string.update_button : R.string.submit_button);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_input);

        nameInput = findViewById(R.id.name_input);
        bankNameInput = findViewById(R.id.bank_input);
        accountInput = findViewById(R.id.account_input);
        infoInput = findViewById(R.id.info_input);
        bankNameInput.setOnFocusChangeListener(focusListener);
        nameInput.setOnFocusChangeListener(focusListener);
        accountInput.setOnFocusChangeListener(focusListener);
        infoInput.setOnFocusChangeListener(focusListener);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this::onSubmitClick);
        setActionBarTitleRes(R.string.bank_title);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard for whichever field last had focus when the screen stops.
        AppUtils.hideKeyboard(focusedView);
    }
}
