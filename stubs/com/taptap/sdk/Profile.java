// Stand-in for the TapTap login SDK's user profile (the SDK is not served here).
package com.taptap.sdk;

public class Profile {
    private final String name;

    Profile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
