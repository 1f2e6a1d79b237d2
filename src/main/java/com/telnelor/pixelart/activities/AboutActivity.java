/*
 * Builds the about screen: it shows the installed version, renders the HTML description and
 * footer, and offers an update check. Links inside the HTML are swapped for AgreementLinkSpan, so
 * that tapping them opens an in-app agreement page instead of following the URL. onCreate creates
 * pageHelper around the check-update view, and both onTitleChanged and onCheckUpdateClick depend
 * on that field existing. In review mode the update entry and the thanks view are hidden.
 */
package com.telnelor.pixelart.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnelor.pixelart.R;

import app.common.LoadingText;
import core.AppContext;
import app.update.UpdateChecker;
import app.util.ViewUtils;

public class AboutActivity extends BaseActivity {

    /**
     * Created as the last step of onCreate, wrapping the check-update view; onTitleChanged and
     * onCheckUpdateClick both dereference it.
     */
    public LoadingText pageHelper;
    public UpdateChecker updateChecker;
    public TextView descriptionView;
    public TextView footerView;

    @Override
    public void onTitleChanged(int titleId) {
        super.onTitleChanged(titleId);
        pageHelper.showMessage(R.string.thanks_tips);
    }

    public void onCheckUpdateClick(View view) {
        // A false result from startLoading ends the click here, so no update check is started.
        if (!pageHelper.startLoading()) return;

        // The checker is created on the first accepted click and reused for every later one.
        if (updateChecker == null) updateChecker = new UpdateChecker(this);
        updateChecker.checkForUpdate();
    }

    /**
     * Maps a link's URL to an agreement page by substring: "appuseragreement" opens page 2,
     * "appuserprivacy" page 1 and "ylh_sdk_privacy_statement" page 3, tested in that order; any
     * other URL does nothing when tapped.
     */
    public class AgreementLinkSpan extends ClickableSpan{

        public URLSpan urlSpan;

        public AgreementLinkSpan(URLSpan urlSpan) {
            this.urlSpan = urlSpan;
        }

        @Override
        public void onClick(View widget) {
            if (urlSpan.getURL().contains("appuseragreement")) {
                UserAgreementActivity.start(AboutActivity.this, 2);
            } else if (urlSpan.getURL().contains("appuserprivacy")) {
                UserAgreementActivity.start(AboutActivity.this, 1);
            }else if(urlSpan.getURL().contains("ylh_sdk_privacy_statement")){
                UserAgreementActivity.start(AboutActivity.this, 3);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            super.updateDrawState(ds);
        }
    }

    /**
     * Rebuilds the view's text so that each URLSpan's range is covered by an AgreementLinkSpan
     * instead. When the text is not Spannable it is left unchanged, but the link movement method
     * is still installed.
     */
    public void makeLinksClickable(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style=new SpannableStringBuilder(text);
            // Clearing removes the copied URLSpans so they do not sit beside the new spans on the
            // same range. It also drops every other span the HTML produced, such as bold or colour
            // styling.
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urls) {
                AgreementLinkSpan clickableSpan = new AgreementLinkSpan(urlSpan);
                style.setSpan(clickableSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        String versionText = getString(R.string.version_text);
        String versionName;
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // version_text is a format string filled with versionName. If the package lookup
            // fails, the version view keeps whatever text the layout gave it.
            versionText = String.format(versionText, versionName);
            TextView versionTextView = findViewById(R.id.version_text);
            versionTextView.setText(versionText);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setActionBarTitleRes(R.string.activity_about_title);
        descriptionView = findViewById(R.id.description_text);
        footerView = findViewById(R.id.footer_text);
        // The footer is hidden here, yet it is still filled with HTML and given clickable links
        // below.
        footerView.setVisibility(View.GONE);

        footerView.setText(Html.fromHtml(getString(R.string.about_footer)));

        String descriptionString=getString(R.string.about_description);
        // On API 24 and above the flags overload with compact mode is used; older versions only
        // have the single-argument fromHtml.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            descriptionView.setText(Html.fromHtml(descriptionString, Html.FROM_HTML_MODE_COMPACT));
        }else {
            descriptionView.setText(Html.fromHtml(descriptionString));
        }
        makeLinksClickable(descriptionView);
        makeLinksClickable(footerView);

        TextView checkUpdateView = findViewById(R.id.check_update);
        checkUpdateView.setOnClickListener(this::onCheckUpdateClick);

        // In review mode the update entry and the thanks view are hidden. pageHelper still wraps
        // the hidden checkUpdateView.
        if (AppContext.isReviewMode){
            ViewUtils.setVisibility(checkUpdateView, View.GONE);
            ViewUtils.setVisibility(findViewById(R.id.thanks_view), View.GONE);
        }

        pageHelper = new LoadingText(checkUpdateView);
    }

}
