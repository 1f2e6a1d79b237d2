/*
 * Implements ELogin for QQ through one static Tencent SDK instance, created lazily by getTencent.
 * onLogin either reuses a valid session or opens the SDK login UI, whose results reach
 * TencentListener by way of onActivityResult. When the login completes, the token and openid are
 * stored on the SDK. loadUserData then fetches the QQ profile on a background thread and passes
 * the nickname, token, openid and portrait URL to SdkLogin.login. The outcome reaches the
 * LoginListener as status 1 for success, 2 for failure or 3 for cancel. Listener and activity are
 * both held weakly, so once either is collected, callbacks and toasts lose their target.
 */
package com.telnelor.tencentopen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.net.NetworkUtils;
import app.util.AppUtils;

import json.JsonParams;
import json.JsonUtils;
import json.RequestException;

import com.gallaza.service.R;
import com.telnelor.login.ELogin;
import com.telnelor.mcourse.activities.CLBaseActivity;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import loginstate.LoginListener;
import loginstate.LoginStatus;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import account.SdkLogin;
import api.QQApi;
import core.AppContext;
import database.KeyValueRecord;
import config.QQConfig;

import threadutil.ThreadUtils;

public class LoginQQ implements ELogin {
	public static final String KEY_NICKNAME = "qq_nickname";
	public static final String KEY_PORTRAIT = "qq_portrait";
	/**
	 * Login type stored in every LoginStatus built here.
	 */
	public static final int TYPE = 1;
	public static final boolean DEBUG = false;
	public static final String TAG = "LoginQQ";

	/**
	 * A single instance receives login results from the SDK's login call, from onActivityResult
	 * and from the forwarder installed in onLogin.
	 */
	private TencentListener uiListener = new TencentListener();
	private WeakReference<LoginListener> listenerRef;
	/**
	 * Shared by every instance; initOpenidAndToken and dumpInfo use it directly, so getTencent
	 * must have run first.
	 */
	public static Tencent sTencent;

	public WeakReference<Activity> mActivityRef;

	/**
	 * The body is empty, so every log(...) message is dropped; only the android.util.Log calls
	 * produce output.
	 */
	public static void log(String value) {
	}

	/**
	 * A missing "ret" key counts as -1. For example {"ret":0} gives true and {"ret":100030} gives
	 * false.
	 */
	public static boolean isResultOk(JsonParams response) {
		if (response == null) {
			return false;
		}

		int ret = response.optInt("ret", -1);
		return ret == 0;
	}

	public static LoginStatus createLoginStatus(int error) {
		return new LoginStatus(TYPE, error);
	}

	public static void dumpInfo() {
		log("isSessionValid:" + sTencent.isSessionValid());
		log("getAccessToken:" + sTencent.getAccessToken());
		log("getOpenId:" + sTencent.getOpenId());
		log("getAppId:" + sTencent.getAppId());
		log("getQQToken:" + sTencent.getQQToken());

		QQToken token = sTencent.getQQToken();
		if (token != null) {
			log("getExpireTimeInSecond:" + token.getExpireTimeInSecond());
		}
	}

	/**
	 * Returns null before onLogin has run or after the activity has been collected.
	 */
	private Activity getActivity() {
		return mActivityRef == null ? null : mActivityRef.get();
	}

	private LoginListener getListener() {
		return listenerRef == null ? null : listenerRef.get();
	}

	public void init() {
	}

	/**
	 * Static, so the session restore in onInit happens at most once per process across all
	 * instances.
	 */
	public static boolean sInit;

	@Override
	public void onInit(Activity activity) {
		// Runs once per process: sInit is static and set before any work, so a failure below is
		// not retried. initSessionCache() is only called when loadSession() returned non-null.
		if (sInit) {
			return;
		}
		sInit = true;
		Tencent tencent = getTencent(activity);
		JSONObject object = tencent.loadSession(QQConfig.getAppId());

		Log.i(TAG, "====jsonObject===" + (object != null));

		if (object != null) {
			tencent.initSessionCache(object);
		}
	}

	/**
	 * A null listener leaves any earlier listener in place rather than clearing it.
	 */
	private void setListener(LoginListener listener) {
		if (listener == null) {
			return;
		}

		listenerRef = new WeakReference<>(listener);
	}

	private void handleLoginStatus(LoginStatus status) {
		LoginListener listener = getListener();
		if (listener != null) {
			listener.onLoginStatus(status);
		}
	}

	/**
	 * The status is dropped when no listener is set or the listener has been collected.
	 */
	public void callback(LoginStatus status) {
		LoginListener listener = getListener();
		if (listener != null) {
			listener.onLoginStatus(status);
		}
	}

	/**
	 * Built with the application context, so the shared instance does not hold the calling
	 * activity. The file provider authority is the package name plus ".qq.fileprovider", and the
	 * permission flag is set only when the instance is created.
	 */
	public static Tencent getTencent(Context context) {
		if (sTencent == null) { // 初始化SDK
			String authority = context.getPackageName() + ".qq.fileprovider";

			sTencent = Tencent.createInstance(QQConfig.getAppId(), context.getApplicationContext(), authority);
			Tencent.setIsPermissionGranted(true);
		}
		return sTencent;
	}


	private void loginQQ(final Activity activity) {
		Tencent tencent = getTencent(activity);
		// An exception from logout() is swallowed so the login() call below still runs.
		try {
			tencent.logout(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tencent.login(activity, "all", uiListener);
	}

	/**
	 * Inner class so that its results go through the enclosing instance's callback and listener.
	 */
	public class TencentListener implements IUiListener {
		//获取qq信息结束回调
		@Override
		public void onComplete(Object response) {
			log("IUiListener-onComplete:" + response);
			// A null or empty JSON response reports status 2 with the empty-data tip.
			if (response == null || ((JSONObject)response).length() == 0) {
				callback(createLoginStatus(2).setMessage(AppContext.get().getString(R.string.tencent_s_tip_empty)));
				return;
			}
			JsonParams json = JsonUtils.parse(response.toString());
			log("onComplete-loadUserData");
			// Stores the token and openid on the SDK before the profile load that follows.
			initOpenidAndToken(json);
			try {
				String token = json.getString("access_token");
				String openid = json.getString("openid");
				loadUserData(token, openid);
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}

		//qq登录失败回调
		@Override
		public void onError(UiError e) {
			log("IUiListener-onError:" + e.errorMessage);
			callback(createLoginStatus(2).setMessage(e.errorMessage));
		}

		//qq登录取消回调
		@Override
		public void onCancel() {
			log("IUiListener-onCancel");
			// Cancel is the only path that reports status 3.
			callback(createLoginStatus(3).setMessage("取消"));
		}
	}

	/**
	 * Only these two request codes are handled. A resultCode of 0 (Activity.RESULT_CANCELED) is
	 * reported as a cancel without reaching Tencent.onActivityResultData.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// QQ login / app bar request codes
		if (requestCode == 11101 ||
				requestCode == 10102) {
			if(resultCode != 0){
				Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);

			}else {
				uiListener.onCancel();
			}
		}
	}

	@Override
	public void onLogin(final Activity activity, LoginListener listener) {
		setListener(listener);
		// mActivityRef is set only here, so a later onLoginStatusUpdate reuses this activity, or
		// null if onLogin never ran.
		mActivityRef = new WeakReference<>(activity);
		Tencent tencent = getTencent(activity);
		// When isSessionValid() is true no login UI is opened; getAccessToken() and getOpenId() are
		// passed on as token and openid.
		if (tencent.isSessionValid()) {
			Log.d(TAG, "======isSessionValid=========");
			loadUserData(tencent.getAccessToken(), tencent.getOpenId());
		} else {
			Log.d(TAG, "======isSessionValid=FALSE========");
            loginQQ(activity);
            // For CLBaseActivity this replaces its result listener and forwards every result to
            // Tencent.onActivityResultData, with no request-code filter or cancel check.
            if(activity instanceof CLBaseActivity){
                ((CLBaseActivity) activity).activityResultListener = new CLBaseActivity.OnActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                        Log.d(TAG, "=====onActivityResult=======requestCode:"+requestCode+", resultCode:"+resultCode+", data:"+data);
                        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
                    }
                };
            }

		}
	}

	@Override
	public void onLoginOut(Activity activity) {
		// Builds the SDK instance first if it does not exist yet.
		getTencent(activity).logout(activity);
	}

	/**
	 * Refreshes status without opening a login UI. When isSessionValid() is false, status 2 goes straight to
	 * the passed listener.
	 */
	@Override
	public void onLoginStatusUpdate(Activity activity, LoginListener listener) {
		setListener(listener);
		Tencent tencent = getTencent(activity);
		if (tencent.isSessionValid()) {
			loadUserData(tencent.getAccessToken(), tencent.getOpenId());
		} else {
			LoginStatus status = createLoginStatus(2);
			if (listener != null) {
				listener.onLoginStatus(status);
			}
		}
	}

	/**
	 * File name is name plus "_qq_2" in the app cache directory; createLocalDate passes the token
	 * as name, so "abc" maps to <cache>/abc_qq_2.
	 */
	public String getQQPortraitPath(String name) {
		return new File(AppContext.get().getCacheDir(), name + "_qq_2").getAbsolutePath();
	}

    /**
     * The SDK is updated only when access_token, expires_in and openid are all non-empty. A
     * missing key throws inside the try, and the SDK is left unchanged. expires_in is passed on as
     * the string received.
     */
    public void initOpenidAndToken(JsonParams response) {
        try {
            String token = response.getString("access_token");
            String expires = response.getString("expires_in");
            String openId = response.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                sTencent.setAccessToken(token, expires);
                sTencent.setOpenId(openId);

                log("initOpenidAndToken-OK");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Profile loading and the server login run in doInBackground. onSuccess turns a null or false
	 * result into status 2 with the empty-data tip, and true into status 1, each with a toast.
	 */
	public void loadUserData(final String token, final String openid) {
		ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<Boolean>() {
			@Override
			public Boolean doInBackground() {
				boolean success = asyncLoadUserData(getActivity(), token, openid);
				return Boolean.valueOf(success);
			}

			@Override
			public void onSuccess(Boolean result) {
				super.onSuccess(result);
				if (result != null && result.booleanValue()) {
					AppUtils.showToast(getActivity(), R.string.mt_tencent_auth_success);
					callback(createLoginStatus(1));
				} else {
					AppUtils.showToast(getActivity(), R.string.mt_tencent_auth_error);
					callback(createLoginStatus(2).setMessage(AppContext.get().getString(R.string.tencent_s_tip_empty)));
				}
			}
		});
	}

    /**
     * Returns null when no nickname is stored. A failed portrait decode, including an Error,
     * leaves the portrait null but still returns status 1.
     */
    private LoginStatus createLocalDate(String token, String openid) {
        String nickname = KeyValueRecord.getString(KEY_NICKNAME);
        if (nickname == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            String path = getQQPortraitPath(token);
            bitmap = BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return createLoginStatus(1).setPortrait(bitmap).setNickname(nickname);
    }

    /**
     * Returns false without any network call when the token or openid is empty. It also returns
     * false when the body does not parse or ret is not 0, and when any Exception or Error is
     * thrown. The finally block closes the response on every path.
     */
    private boolean asyncLoadUserData(Activity activity, String token, String openid) {
        Response response = null;
        try {
            log("asyncLoadUserData==token:" + token);
            log("asyncLoadUserData==openid:" + openid);
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openid)) {
                return false;
            }

            String path = QQApi.getUserInfoUrl(token, openid);
            Request request = new Request.Builder()
                    .url(path)
                    .get()
                    .build();
			Log.i(TAG, "server-request");

            OkHttpClient client = NetworkUtils.client;
            response = client.newCall(request).execute();

            String string = response.body().string();
            Log.i(TAG, "server-response:" + string);

            JsonParams resp = JsonUtils.parse(string); // 解析
            if (resp == null) {
                return false;
            }

            if (!isResultOk(resp)) {
                return false;
            }

            log("==============isResultOk=============");
            // The body has already been read into string, so the response can be released before
            // SdkLogin.login runs.
            response.close();

            // Prefers figureurl_qq and falls back to figureurl_qq_2 when the first is empty.
            String portraitUrl = resp.getString("figureurl_qq");
            if (TextUtils.isEmpty(portraitUrl)) {
                portraitUrl = resp.getString("figureurl_qq_2");
            }

            JsonParams params = new JsonParams();
            params.put("_sdk_nickname", resp.get("nickname"));
            params.put("_sdk_token", token);
            params.put("_sdk_openid", openid);
            params.put("_sdk_logourl", portraitUrl);
            // The server-side type "2" is separate from the TYPE constant used in LoginStatus.
            params.put("_type", String.valueOf(2));

            // Its return value becomes the task result that onSuccess turns into status 1 or 2.
            return SdkLogin.login(activity, params);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return false;
    }

	@Override
	public boolean isInstalled(Context context) {
		// Creates the shared SDK instance if needed before checking.
		return getTencent(context).isQQInstalled(context);
	}

}
