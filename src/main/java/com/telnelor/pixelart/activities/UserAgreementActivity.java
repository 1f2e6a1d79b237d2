/*
 * Shows one of three bundled legal texts, chosen by the integer extra "type" that start() puts on
 * the Intent. onCreate reads that extra, inflates the layout and finds contentView before calling
 * loadAgreement, because the background callback writes into that view. loadAgreement reads the
 * matching asset file off the main thread and renders it as HTML. onCreate picks the action bar
 * title with its own copy of the same type mapping, so both branch chains must change together
 * when a type is added.
 */
package com.telnelor.pixelart.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.FileUtils;

import java.io.IOException;

import threadutil.ThreadUtils;
import com.telnelor.pixelart.R;

public class UserAgreementActivity extends BaseActivity
{
    public TextView contentView;
    public int type; // 1: user privacy, 3: QQ policy, other: user agreement

    public static void start(Context context, int type)
    {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public void loadAgreement(){
        ThreadUtils.executeOnPrimary(new ThreadUtils.BackgroundTask<String>(){

            @Override
            public String doInBackground()
            {
                String fileName;
                if (type == 3) {
                    fileName = "qq_policy.html";
                } else if (type == 1) {
                    fileName = "appuserprivacy.txt";
                } else {
                    fileName = "appuseragreement.txt";
                }
                try{
                    // An IOException from a missing or unreadable asset is only printed; the
                    // method then returns null, which onSuccess logs and treats as nothing to
                    // show.
                    return FileUtils.readText(getAssets().open(fileName));
                }catch (IOException e){
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onSuccess(String s)
            {
                if (s == null) {
                    Log.e("BaseActivity", "onResult: null");
                    return;
                }

                // Html.fromHtml(String, int) exists only from API 24, so older devices fall back
                // to the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentView.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    contentView.setText(Html.fromHtml(s));
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A missing extra defaults to 1, so a launch without the extra shows the privacy text.
        type = getIntent().getIntExtra("type", 1);
        setContentView(R.layout.activity_user_agreement);
        contentView = findViewById(R.id.htmlText);

        loadAgreement();

        int titleRes;
        if(type == 1){
            titleRes = R.string.user_privacy_title;
        } else if (type == 3) {
            titleRes = R.string.qq_policy_title;
        }else{
            titleRes = R.string.user_agreement_title;
        }

        setActionBarTitleRes(titleRes);
    }
}
