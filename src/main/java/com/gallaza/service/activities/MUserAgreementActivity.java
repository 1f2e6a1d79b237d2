/*
 * Shows a policy or agreement HTML file from the app's assets as styled text in a TextView. open2
 * sends types 1 and 2 to MPrivacyListActivity screens and starts this screen with a "type" extra
 * for any other type; openDirect always starts this screen. onCreate reads the type (default 1),
 * starts a background task that picks the file by type, reads it and fills in the app-info
 * placeholders, and then sets the title. The result is rendered with Html.fromHtml on success and
 * ignored if null.
 */
package com.gallaza.service.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import agreement.AgreementManager;

import com.gallaza.service.R;

import core.AppContext;

import threadutil.ThreadUtils;

import app.util.FileUtils;

import java.io.IOException;

/**
 * 用户服务协议页面
 */
public class MUserAgreementActivity extends MBaseActivity {

    /**
     * Lets the type-1 file name be supplied from outside through the static agreementProvider.
     */
    public interface AgreementFileProvider {
        String getFileName();
    }

    public static String privacyFile = "app_user_privacy.html";
    public static String agreementFile = "app_user_agreement.html";
    /**
     * Static, so one provider applies to every instance. While it is null, type 1 loads
     * privacyFile.
     */
    public static AgreementFileProvider agreementProvider;
    // 文本内容显示
    public TextView contentView;
    public int agreementType;

    public static void open2(Context context, int agreementType) {
        if (agreementType == 1) {
            // Type 1 opens the privacy list; the openBeforeAgreement variant is used while the
            // agreement is not yet accepted.
            if (AgreementManager.isAccepted()) {
                launch(context, MPrivacyListActivity.class);
            } else {
                MPrivacyListActivity.openBeforeAgreement(context);
            }
            return;
        }

        if (agreementType == 2) {
            MPrivacyListActivity.openSecondaryList(context);
            return;
        }

        // 跳转到协议页面
        Intent intent = new Intent(context, MUserAgreementActivity.class);
        intent.putExtra("type", agreementType);
        context.startActivity(intent);
    }

    /**
     * Skips the routing in open2, so type 1 shows the HTML privacy file on this screen instead of
     * the list screen.
     */
    public static void openDirect(Context context, int agreementType) {
        Intent intent = new Intent(context, MUserAgreementActivity.class);
        intent.putExtra("type", agreementType);
        context.startActivity(intent);
    }

    public String getAgreementFile() {
        if (agreementProvider != null) {
            return agreementProvider.getFileName();
        }

        return privacyFile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 1, the privacy file.
        agreementType = getIntent().getIntExtra("type", 1);

        setContentView(R.layout.m_activity_user_agreement);
        contentView = findViewById(R.id.htmlText);
        loadContent();

        // 设置标题内容
        int titleResId = R.string.m_private_title_user_agreement;
        // Types other than 1 and 3 keep the user-agreement title set just above.
        if (agreementType == 1) {
            titleResId = R.string.m_private_title_user_privacy;
        } else if (agreementType == 3) {
            titleResId = R.string.m_qq_ad_user_private_title;
        }

        setActionBarTitle(titleResId);
    }

    public void loadContent() {
        ThreadUtils.runAsync(new ThreadUtils.BackgroundTask<String>() {
            @Override
            public String doInBackground() {
                String fileName;
                // Type 3 uses its own fixed asset, type 1 uses getAgreementFile, and every other
                // type uses agreementFile.
                if (agreementType == 3) {
                    fileName = "qq_ad_policy.html";
                } else if (agreementType == 1) {
                    fileName = getAgreementFile();
                } else {
                    fileName = agreementFile;
                }

                try {
                    String htmlContent = FileUtils.readString(getAssets().open(fileName));
                    return replaceAppInfo(htmlContent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read failure returns null, which onSuccess ignores, so the text view stays
                    // empty.
                    return null;
                }
            }

            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    return;
                }

                // API 24 and later need the flags overload of Html.fromHtml; older versions use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
                } else {
                    contentView.setText(Html.fromHtml(result));
                }
            }
        });
    }

    public String replaceAppInfo(String content) {
        // A null or empty content is returned unchanged.
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        // Placeholders are replaced only when customAppInfo is set. String.replace substitutes
        // every literal occurrence.
        if (AppContext.customAppInfo) {
            content = content.replace("$app_name", AppContext.appName);
            content = content.replace("$app_studio", AppContext.appStudio);
            content = content.replace("$app_email", AppContext.appEmail);
        }

        return content;
    }
}
