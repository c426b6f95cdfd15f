// Stand-in for the TapTap login SDK's sign-in service (the SDK is not served here). It signs in
// at once with a fresh random token and a profile named from it; no TapTap server is contacted.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class TapLoginHelper {
    private static String sClientId;
    private static TapLoginResultCallback sCallback;
    private static AccessToken sAccessToken;
    private static Profile sProfile;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError accountError);
    }

    public static void init(Context context, String clientId) {
        sClientId = clientId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sAccessToken;
    }

    public static Profile getCurrentProfile() {
        return sProfile;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        sCallback = callback;
    }

    /**
     * Not initialised: onLoginError; a finishing Activity: onLoginCancel; else a new sign-in that
     * becomes the current token and profile: onLoginSuccess.
     */
    public static void startTapLogin(Activity activity, String... permissions) {
        if (sClientId == null) {
            sCallback.onLoginError(new AccountGlobalError("TapLoginHelper is not initialised"));
            return;
        }
        if (activity.isFinishing()) {
            sCallback.onLoginCancel();
            return;
        }
        AccessToken token = new AccessToken();
        token.kid = UUID.randomUUID().toString();
        token.access_token = UUID.randomUUID().toString();
        token.mac_key = UUID.randomUUID().toString();
        token.token_type = "mac";
        sAccessToken = token;
        sProfile = new Profile("tap_" + token.kid.substring(0, 8));
        sCallback.onLoginSuccess(token);
    }

    public static void logout() {
        sAccessToken = null;
        sProfile = null;
    }
}
