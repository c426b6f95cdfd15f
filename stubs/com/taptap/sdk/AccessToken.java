// Stand-in for the TapTap login SDK's access token (the SDK is not served here).
package com.taptap.sdk;

public class AccessToken {
    public String kid;
    public String access_token;
    public String mac_key;
    public String token_type;
}
