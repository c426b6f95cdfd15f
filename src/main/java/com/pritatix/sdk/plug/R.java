package com.pritatix.sdk.plug;

public final class R {
    private R() {
    }

    public static final class string {

        public static int app_name = 0x7f090005;

        private string() {
        }
    }

    public static final class xml {

        public static int lt_network_security_config = 0x7f0c0001;

        private xml() {
        }
    }
}
