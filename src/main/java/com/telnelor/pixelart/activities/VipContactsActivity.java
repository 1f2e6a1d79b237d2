/*
 * Lets the user send a free-text message with their user id to a remote endpoint and keeps a draft
 * of that text in KeyValueRecord between visits. initViews restores the draft and attaches
 * onSubmit as a click listener. onSubmit validates the input, saves the draft, shows a banner and
 * posts the request on a background thread; onSuccess hides the banner and, on success, hides one
 * view, shows another, wires onBackClicked and clears the draft. onStop saves whatever is in the
 * field, so the draft survives leaving the screen.
 */
package com.telnelor.pixelart.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import database.KeyValueRecord;

import account.UserManager;

import app.remote.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import threadutil.ThreadUtils;

public class VipContactsActivity extends BaseActivity
{
    // The app code the Application gives this screen.
    public static int appCode;

    public EditText input;
    public int type = 10;

    public void onSubmit(View view){
        // Whitespace-only input is rejected with a toast before anything is saved or sent; the
        // trim applies to this check only, not to the text that is sent.
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            showToast(2131886196);
            return;
        }

        String content = getTextOrEmpty(input);

        // Saved before the request so the draft is kept if the request fails.
        KeyValueRecord.put("fb_vip_buy_e_content", content);

        this.setBannerVisible(true);

        ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<Boolean>(){

            @Override
            public Boolean doInBackground()
            {
                JSONObject jsonObject = new JSONObject();

                try
                {
                    jsonObject.put("type", 17);
                    jsonObject.put("user_id", UserManager.currentUser.userId);
                    // c_type comes from the instance field type, 10 unless changed.
                    jsonObject.put("c_type", type);
                    jsonObject.put("content", content);
                    jsonObject.put("contacts", "VIP-BUY");
                }catch (JSONException e){
                    e.printStackTrace();
                }

                return HttpHelper.postForResult(jsonObject, HttpHelper.newRequest()
                        .url("https://203.0.113.1/MathCourse/user/"));
            }

            @Override
            public void onSuccess(Boolean isSuccess)
            {
                // No reply (e.g. no network) is a failed request too.
                if (isSuccess == null) {
                    isSuccess = false;
                }

                VipContactsActivity.this.setBannerVisible(false);
                if(!isSuccess){
                    showToast(2131886197);
                }else{
                    VipContactsActivity.this.setViewVisible(2131296518, false);
                    VipContactsActivity.this.setViewVisible(2131296966, true);
                    findViewById(2131296636).setOnClickListener(VipContactsActivity.this::onBackClicked);

                    // The draft is cleared only on success; onStop later stores the emptied field
                    // again.
                    KeyValueRecord.put("fb_vip_buy_e_content", null);
                    input.setText(null);
                }
            }
        });
    }

    public void onBackClicked(View view){
        onBackPressed();
    }

    public void initViews(){
        input = (EditText) findViewById(2131296611);
        findViewById(2131296510).setOnClickListener(this::onSubmit);
        String content = KeyValueRecord.getValueByKey("fb_vip_buy_e_content");
        input.setText(content);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(2131492907);
        setActionBarTitleRes(2131886328);
        initViews();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        KeyValueRecord.put("fb_vip_buy_e_content", getTextOrEmpty(input));
    }
}
