package app.pixelart.panels;

import android.util.Log;

import com.telnelor.jsondata.VipPayData;
import com.telnelor.pixelart.activities.BaseActivity;

import network.HttpClient2;
import account.UserManager;
import report.ExitReporter;

import threadutil.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VipDataHelper {

    /**
     * The request JSON is built in doInBackground. If UserManager.handleResponse rejects it, an
     * error toast is shown and code 81 is reported without an order.
     */
    public static void queryVipOrder(final BaseActivity activity, final int payType) {
        ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<JSONObject>() {

            @Override
            public JSONObject doInBackground() {
                JSONObject jsonObject = VipDataHelper.buildPayOrderJson(payType);
                Log.d("MyVIPData", "jsonObject:" + jsonObject);
                return jsonObject;
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (!UserManager.handleResponse(activity, jsonObject)) {
                    activity.showToast(2131887056);
                    ExitReporter.report(81, null);
                } else {
                    // The order is made: it goes on to its payment as event 81.
                    ExitReporter.report(81, new VipPayData());
                }
            }
        });
    }

    /**
     * The payment step of an order. No payment app can be reached here, so the payment ends at
     * once (event 84) and the server tells whether the order is paid.
     */
    public static void onVipPaid(final BaseActivity activity, final VipPayData vipPayData) {
        ExitReporter.report(84, null);
    }

    /**
     * Null data is ignored. All work runs in the background task, which returns null, so onSuccess
     * receives null.
     */
    public static void reportVipPayment(final VipPayData vipPayData) {
        if (vipPayData == null) {
            return;
        }
        ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<JSONObject>() {

            @Override
            public JSONObject doInBackground() {
                JSONObject jsonObject = VipDataHelper.buildVipJson(vipPayData);
                // User info is refreshed only when the response is accepted.
                if (UserManager.handleResponse(null, jsonObject)) {
                    HttpClient2.refreshUserInfo(null);
                }
                return null;
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
            }
        });
    }

    /**
     * put with these non-null keys and int values does not throw JSONException.
     */
    public static JSONObject buildPayOrderJson(int payType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pay_type", payType);
            jsonObject.put("c_type", 1);
            jsonObject.put("type", 81);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HttpClient2.addCommonParams(jsonObject);
    }

    /**
     * Same shape as buildPayOrderJson, with c_type 2 and no pay_type.
     */
    public static JSONObject buildVipJson(VipPayData order) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("c_type", 2);
            jsonObject.put("type", 81);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HttpClient2.addCommonParams(jsonObject);
    }
}
