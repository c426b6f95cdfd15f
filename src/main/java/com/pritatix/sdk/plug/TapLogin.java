/*
 * Runs a TapTap sign-in and trades the resulting token for a game account on the SDK's login
 * server. init reads the "taplogin" plugin config, keeps the client id and login path, and sets up
 * the TapTap helper, so it must run before start. start reuses a cached TapTap token if there is
 * one; otherwise it registers a result callback and opens the TapTap login screen. In both cases
 * the token reaches loginNotify, which posts it with game and device fields and gives the caller
 * one JSON string holding an error, a cancel notice or the account data.
 */
package com.pritatix.sdk.plug;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.bean.NewBaseBean;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.plug.base.ToolPlug;
import com.pritatix.sdk.util.ApkUtil;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.ConstantUtil;
import com.pritatix.sdk.util.HttpUtils;
import com.pritatix.sdk.util.JsonUtil;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.PreCheck;
import com.pritatix.sdk.util.ResUtil;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import java.util.HashMap;
import java.util.Map;

public class TapLogin extends ToolPlug {
    /**
     * Path appended to the SDK login URL in loginNotify. init sets it from the "loginApi" config
     * entry, or to "/login/taptap" when that entry is blank.
     */
    private String mTapLoginApi = "";

    /**
     * Profile name read just before each server notify and copied into the returned user. If no
     * profile is available, the value from an earlier login on this instance, or the empty string,
     * is kept.
     */
    private String mUserName = "";
    private String mClientId = "";
    /**
     * Context given to init. It is reused for launching the login screen and for device data and
     * string resources in loginNotify.
     */
    private Context mCtx;

    /**
     * Stops at the first missing piece of configuration and only logs the reason. start then
     * reports the failure to its caller, because mClientId stays empty or blank.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        // Stored before the null check, so start still sees whatever was passed even when init
        // returns early.
        mCtx = context;

        if (mCtx == null || mCtx.getApplicationContext() == null) {
            BaseUtil.logErrorMsg(ConstantUtil.TAG, "Tap init 上下文为空");
            return;
        }

        try {
            Map<String, Object> tpCfg = SdkConfigManager.getInstanse().getPlugConfig("taplogin");
            // A missing or empty "taplogin" section leaves mClientId at its initial empty value,
            // which makes every later start return the configuration error.
            if (tpCfg == null || tpCfg.size() <= 0) {
                BaseUtil.logErrorMsg(ConstantUtil.TAG, "TapLogin init失败：TapLogin配置缺失");
                return;
            }

            mClientId = String.valueOf(tpCfg.get("clientId"));
            if (PreCheck.isAnyBlankOrNull(mClientId)) {
                BaseUtil.logErrorMsg(ConstantUtil.TAG, "TapLogin init失败：clientId配置缺失");
                return;
            }

            // Unlike clientId, a blank login path does not stop init: it falls back to the default
            // route.
            mTapLoginApi = String.valueOf(tpCfg.get("loginApi"));
            if (PreCheck.isAnyBlankOrNull(mTapLoginApi)) {
                mTapLoginApi = "/login/taptap";
            }
            // Reached only after a non-blank client id has been read. The TapTap helper calls in
            // start depend on this setup.
            TapLoginHelper.init(mCtx, mClientId);

            BaseUtil.logDebugMsg(ConstantUtil.TAG, "Tap login 初始化完成");
        } catch (Exception e) {
            e.printStackTrace();
            BaseUtil.logErrorMsg(ConstantUtil.TAG, "Tap login 初始化异常");
        }
    }

    /**
     * 开始登陆
     */
    @Override
    public void start(Context act, Callable<Object> callable, String taskValue) {
        // The login screen is launched from the context kept by init, not from act, so init must
        // have received an Activity. Otherwise the cast further down throws, and the catch at the
        // end reports it as an error.
        super.start(act, callable, taskValue);
        // Shared by every outcome below, including the asynchronous callbacks. Each path adds
        // exactly one key, "error" or "cancel", and sends the map to callable as JSON, e.g.
        // {"cancel":"取消TapTap登录"}.
        Map<String, String> result = new HashMap<>();

        // A token cached by the TapTap helper lets a returning user skip the login screen.
        AccessToken currentAccessToken = TapLoginHelper.getCurrentAccessToken();
        try {
            // 检查必要参数
            if (PreCheck.isAnyBlankOrNull(mClientId)) {
                result.put("error", "TapLogin配置错误");
                callable.call(JsonUtil.getInstance().toJson(result));
                BaseUtil.logDebugMsg(ConstantUtil.TAG, "TapLogin clientId为空");
                return;
            }

            BaseUtil.logDebugMsg(ConstantUtil.TAG, "TapTap ClientId: " + mClientId);

            // Cached-token path: no UI is shown. The token goes straight to the server with the
            // current profile name, and start returns before any callback is registered.
            if (currentAccessToken != null) {
                Profile profile = TapLoginHelper.getCurrentProfile();
                if (profile != null) {
                    mUserName = profile.getName();
                }

                loginNotify(currentAccessToken.kid, currentAccessToken.access_token, currentAccessToken.mac_key, mClientId, callable);
                return;
            }

            // The callback is registered before the login screen is started so that the outcome
            // has somewhere to go. Its methods run later, after start has returned, and report
            // through the captured result and callable.
            TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                @Override
                public void onLoginSuccess(AccessToken accessToken) {
                    try {
                        String message = "succeed to login with TapTap"
                                + ", kid: " + accessToken.kid
                                + ", token_type: " + accessToken.token_type;

                        BaseUtil.logDebugMsg(ConstantUtil.TAG, message);

                        Profile profile = TapLoginHelper.getCurrentProfile();
                        if (profile != null) {
                            mUserName = profile.getName();
                            // 用户名
                        }

                        // Same server step as the cached-token path, so both routes produce the
                        // same kind of payload.
                        loginNotify(accessToken.kid, accessToken.access_token, accessToken.mac_key, mClientId, callable);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.put("error", "TapTap返回登录参数异常");
                        callable.call(JsonUtil.getInstance().toJson(result));
                        BaseUtil.logDebugMsg(ConstantUtil.TAG, "TapTap返回登录参数异常");
                    }
                }

                /**
                 * 取消登录时的回调
                 */
                @Override
                public void onLoginCancel() {
                    // A separate "cancel" key lets the caller tell a user dismissal apart from an
                    // "error".
                    result.put("cancel", "取消TapTap登录");
                    callable.call(JsonUtil.getInstance().toJson(result));
                    BaseUtil.logDebugMsg(ConstantUtil.TAG, "TapTap login cancelled");
                }

                @Override
                public void onLoginError(AccountGlobalError accountError) {
                    result.put("error", "TapTap登陆失败：" + accountError.getMessage());
                    callable.call(JsonUtil.getInstance().toJson(result));
                    BaseUtil.logErrorMsg(ConstantUtil.TAG, "TapTap authorization failed. cause: " + accountError.getMessage());
                }
            });

            // Requests the "public_profile" scope. The result arrives in the callback registered
            // above.
            TapLoginHelper.startTapLogin((Activity) mCtx, "public_profile");
        } catch (Exception e) {
            e.printStackTrace();
            result.put("error", "TapTap登陆失败：" + e.getMessage());
            callable.call(JsonUtil.getInstance().toJson(result));
            BaseUtil.logErrorMsg(ConstantUtil.TAG, "TapLogin start error!" + e.getMessage());
        }
    }

    /**
     * Logs out of TapTap so that a later start does not reuse the previous session's token. Any
     * exception from the helper is swallowed.
     */
    @Override
    public void close() {
        super.close();
        try {
            TapLoginHelper.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆过程中-通知服务器
     */
    private void loginNotify(String kid, String accessToken, String macKey, String clientId, Callable<Object> callable) {
        // This map becomes every payload sent from here. The four token fields added first stay in
        // it, so error payloads also carry kid, access_token, mac_key and client_id.
        Map<String, String> result = new HashMap<>();

        try {
            result.put("kid", kid);
            result.put("access_token", accessToken);
            result.put("mac_key", macKey);
            result.put("client_id", clientId);

            // The request body is the token fields plus game, channel, device serial, app version
            // code and a fixed os value of "1".
            Map<String, Object> params = new HashMap<>();
            params.putAll(result);
            params.put("game", SdkConfigManager.getInstanse().getGame());
            params.put("channelNo", SdkConfigManager.getInstanse().getChannelNo());
            params.put("os", "1");
            params.put("serial", PhoneUtil.getSerialno(mCtx));
            params.put("versionCode", ApkUtil.getVersionCode(mCtx));

            // The endpoint is the configured login URL with mTapLoginApi appended, e.g. the
            // default "/login/taptap". The response is handled in the callback, not in this
            // method.
            HttpUtils.asyncPost(SdkConfigManager.getInstanse().getLoginUrl() + mTapLoginApi, params, new Callable<String>() {
                @Override
                public void call(String jData) {
                    try {
                        // 解析返回参数
                        if (jData.contains("您当前网络不佳，请稍后再试")) {
                            result.put("error", "您当前网络不佳，请稍后再试");
                            callable.call(JsonUtil.getInstance().toJson(result));
                            return;
                        }

                        NewBaseBean<UserBean> baseBean = (NewBaseBean<UserBean>) JsonUtil.getInstance().fromJson(jData, new TypeToken<NewBaseBean<UserBean>>() {
                        }.getType());
                        // Unparseable text yields a data-format error from the app's string
                        // resources.
                        if (baseBean == null) {
                            result.put("error", ResUtil.getString(mCtx, "lt_data_format_msg"));
                            callable.call(JsonUtil.getInstance().toJson(result));
                            return;
                        }

                        // Only status 0 counts as success. Any other status uses the server's
                        // message, or the "lt_login_fail_msg" resource when that message is blank.
                        if (0 != baseBean.getStatus()) {
                            result.put("error", PreCheck.isAnyBlankOrNull(baseBean.getMessage()) ? ResUtil.getString(mCtx, "lt_login_fail_msg") : baseBean.getMessage());
                            callable.call(JsonUtil.getInstance().toJson(result));
                            return;
                        }

                        UserBean userBean = baseBean.getData();
                        if (userBean == null) {
                            result.put("error", "TapTap登陆失败");
                            callable.call(JsonUtil.getInstance().toJson(result));
                            return;
                        }

                        // The account returned by the server is stamped with the TapTap profile
                        // name and a status of "1" before it is sent back.
                        userBean.setUsername(mUserName);
                        userBean.setStatus("1");
                        // "data" holds the user as a nested JSON string, so the caller gets JSON
                        // like {"kid":..,"data":"{..}"} and must parse "data" a second time.
                        result.put("data", JsonUtil.getInstance().toJson(userBean));
                        callable.call(JsonUtil.getInstance().toJson(result));
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.put("error", ResUtil.getString(mCtx, "lt_data_format_msg"));
                        callable.call(JsonUtil.getInstance().toJson(result));
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building the request, such as reading device data, and
            // reports them with the same data-format message.
            e.printStackTrace();
            result.put("error", ResUtil.getString(mCtx, "lt_data_format_msg"));
            callable.call(JsonUtil.getInstance().toJson(result));
        }
    }
}
