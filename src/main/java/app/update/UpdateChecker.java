/*
 * Checks for a newer app release and offers it in a bottom dialog that leads to an installed app
 * market. checkForUpdate fetches the update list at most once a day and falls back to a cached
 * copy. On a background thread it keeps only newer entries whose market app is installed. In
 * onSuccess it picks one into selectedUpdate and calls showUpdateDialog. The two DailyFlag fields
 * separately throttle the request and the non-forced dialog.
 */
package app.update;

import android.os.Process;
import android.text.TextUtils;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.BaseActivity;

import app.common.DailyFlag;
import app.util.ToastUtils;

import core.AppContext;

import database.KeyValueRecord;

import helper.ChannelConfig;
import json.JsonUtils;

import network.HttpClient2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.ExitReporter;

import threadutil.ThreadUtils;

import java.util.ArrayList;

public class UpdateChecker {

    public DailyFlag dailyUpdateFlag = new DailyFlag("app_daily_update_today");
    public DailyFlag dailyUpdateOnceFlag = new DailyFlag("app_daily_update_today_once");
    public BaseActivity activity;
    /**
     * When true, an empty result shows a no-new-version toast; the one-argument constructor sets
     * it to true.
     */
    public boolean showErrorToast;
    /**
     * Holds the entry chosen by the last successful check; showUpdateDialog and the positive
     * button read it and do nothing while it is null.
     */
    public UpdateInfo selectedUpdate;
    public boolean skipped;

    public UpdateChecker(BaseActivity activity) {
        this(activity, true);
    }

    public UpdateChecker(BaseActivity activity, boolean showErrorToast) {
        new DailyFlag("app_daily_login_log_today");
        this.activity = activity;
        this.showErrorToast = showErrorToast;
    }

    public void checkForUpdate() {
        // Cleared first so a dialog cannot show a result left over from an earlier check.
        selectedUpdate = null;
        threadutil.ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<ArrayList<UpdateInfo>>() {
            @Override
            public ArrayList<UpdateInfo> doInBackground() {
                try {
                    JSONObject updateJson = null;

                    // The request goes out at most once per day as DailyFlag tracks it. The day is
                    // marked after the call whatever it returned, so later checks that day go
                    // straight to the cache.
                    if (!dailyUpdateFlag.isToday()) {    // 今天还没有更新过
                        JSONObject reqJson = new JSONObject();
                        reqJson.put("pkgname", activity.getPackageName());
                        reqJson.put("channel", ChannelConfig.channel);
                        reqJson.put("vcode", AppContext.versionCode);

                        boolean ignoreError = false;
                        String url = "https://203.0.113.10/MathCourse/update/";
                        updateJson = HttpClient2.postJson(reqJson, url, ignoreError);
                        dailyUpdateFlag.saveToday();
                    }
                    // A response that passes JsonUtils.isValid replaces the cached copy.
                    // Otherwise, including when no request was made, the last cached response is
                    // used; with no cache, updateJson stays null and the list ends up empty.
                    if (!JsonUtils.isValid(updateJson)) {
                        String buff = KeyValueRecord.load("app_daily_update").getValue();
                        if (!TextUtils.isEmpty(buff)) {
                            updateJson = new JSONObject(buff);
                        }
                    } else {
                        KeyValueRecord.put("app_daily_update", updateJson.toString());
                    }
                    ArrayList<UpdateInfo> updateList = new ArrayList<>();
                    if (updateJson != null) {
                        JSONArray array = updateJson.optJSONArray("update_list");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                UpdateInfo updateInfo = new UpdateInfo();
                                updateInfo.channel = obj.optString("channel");
                                // Missing fields read as an empty string or 0; a min_vcode of 0
                                // later means the update is never forced.
                                updateInfo.updateType = obj.optInt("utype");
                                updateInfo.versionCode = obj.optInt("vcode");
                                updateInfo.minVersionCode = obj.optInt("min_vcode");
                                updateList.add(updateInfo);
                            }
                        }
                    }

                    // Walks backwards so that removing index i does not shift the entries still to
                    // be visited.
                    for (int i = updateList.size() - 1; i >= 0; i--) {
                        UpdateInfo info = updateList.get(i);
                        boolean removed = false;
                        // Drops entries that are not newer than the running build: running
                        // versionCode 12 drops vcode 12 and keeps 13. Each kept entry needs a
                        // mapped market that is installed, and it stores that package for the
                        // dialog.
                        if (AppContext.versionCode >= info.versionCode) {
                            removed = true;
                        } else {
                            String marketPackage = AppMarket.getMarketPackage(updateList.get(i).channel);
                            info.marketPackage = marketPackage;

                            // 没有已安装的相关应用市场，去掉
                           if (marketPackage == null || !AppMarket.isPackageInstalled(activity, marketPackage)) {
                                removed = true;
                            }
                        }
                        if (removed) {
                            updateList.remove(i);
                        }

                    }
                    return updateList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(ArrayList<UpdateInfo> updateList) {
                super.onSuccess(updateList);

                activity.onTitleChanged(0);

                // A null list (from a JSON error) and an empty list are handled the same way.
                if (updateList == null || updateList.size() == 0) {

                    if (showErrorToast) {
                        ToastUtils.show(activity, R.string.m_update_checked_no_new);
                    }

                    return;
                }

                // Prefers the entry for this build's own channel; if there is none, the first
                // remaining entry is used.
                UpdateInfo current = null;
                if (ChannelConfig.channel != null) {
                    for (UpdateInfo updateInfo : updateList) {
                        if (ChannelConfig.channel.equals(updateInfo.channel)) {
                            current = updateInfo;
                            break;
                        }
                    }
                }

                if (current == null) {
                    current = updateList.get(0);
                }

                selectedUpdate = current;
                showUpdateDialog();
            }
        });

    }

    public void showUpdateDialog() {
        if (selectedUpdate == null) {
            return;
        }
        // Running versionCode 10 with min_vcode 11 is forced; min_vcode 0 or 10 is not.
        boolean forced = selectedUpdate.isForceUpdate();

        // Forced and dialog-only updates show every time; any other update shows at most once a
        // day.
        if (!forced && !selectedUpdate.isDialogOnly()) {
            if (dailyUpdateOnceFlag.isToday()) {
                return;
            }
        }


        // In forced mode the dialog cannot be cancelled and the negative button exits the app;
        // otherwise the dialog is cancelable and the negative button triggers no exit.
        BottomDialog.Builder dialogBuilder = new BottomDialog.Builder(activity)
                .setTitle(activity.getString(R.string.m_update_title))
                .setContent(activity.getString(forced ? R.string.m_update_message_force : R.string.m_update_message_common))       //设置正文
                    .setNegativeText(activity.getString(forced ? R.string.m_update_skip : R.string.m_update_later))
                    .setNegativeTextColorResource(R.color.gray_dark)
                    .setNegativeBackgroundColorResource(R.color.gray_light)
                    .onNegative(dialog -> exitAppIfForced(forced, dialog))
                    .setCancelable(!forced)
                    .setPositiveText(R.string.m_update_now)
                    .setPositiveBackgroundColorResource(R.color.orange_dark)
                    .onPositive(new BottomDialog.ButtonCallback() {
                        @Override
                        public void onClick(BottomDialog dialog) {
                            skipped = false;
                            if (selectedUpdate == null) {
                                return;
                            }
                            AppMarket.openMarketDetail(activity, activity.getPackageName(), selectedUpdate.marketPackage);
                        }
                    })
                ;

        dialogBuilder.show();
        // Marked only after a dialog actually shows, so a suppressed check does not use up the
        // day.
        dailyUpdateOnceFlag.saveToday();
    }

    /**
     * Acts only when forced: finishes the activity, reports the exit through ExitReporter, then
     * kills this process so the outdated build stops running.
     */
    private void exitAppIfForced(boolean forced, BottomDialog dialog) {
        if (forced) {
            activity.finish();
            ExitReporter.onExit(0x41);
            Process.killProcess(Process.myPid());
        }
    }


    /**
     * One update_list entry as parsed in checkForUpdate, plus the market package resolved from its
     * channel.
     */
    public static class UpdateInfo {
        public String channel;
        public int minVersionCode;
        public int versionCode;
        public int updateType;


        public String marketPackage;

        public boolean isForceUpdate() {
            return minVersionCode > 0 && AppContext.versionCode < minVersionCode;
        }

        public boolean isDialogOnly() {
            return updateType == 2;
        }

    }

}
