// Stand-in for the TapTap login SDK's sign-in error (the SDK is not served here).
package com.taptap.sdk;

public class AccountGlobalError {
    private final String message;

    AccountGlobalError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
