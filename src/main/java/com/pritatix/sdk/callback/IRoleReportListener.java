package com.pritatix.sdk.callback;

/**
 * Receives the role reports that PlugManager relays.
 */
public interface IRoleReportListener {
    void onRoleLoginReport(String data);

    void onRoleCreateReport(String data);

    void onRoleLevelUpReport(String data);
}
