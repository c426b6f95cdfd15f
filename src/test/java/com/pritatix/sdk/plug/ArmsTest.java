/*
 * Tests the Arms plug through PlugManager by reading two log tags. AlibabaCloudRum holds one line
 * per monitoring call, and ShushuLogHelper holds the sdkReport lines. The tests cover starting
 * from the settings and the device id, failed starts and their reasons, login setting the user
 * name, and custom reports reaching monitoring with a success or failure report. setting,
 * startGame, newActivity and log are inherited from SdkTestBase.
 */
package com.pritatix.sdk.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.pritatix.sdk.SdkConfigManager;

import java.util.List;

import org.junit.Test;

public class ArmsTest extends SdkTestBase {

    private static List<String> rum() {
        return log("AlibabaCloudRum");
    }

    private static List<String> reports() {
        return log("ShushuLogHelper");
    }

    /**
     * reportData is spliced in as raw text, so it must already be JSON.
     */
    private void report(Activity activity, String methodName, String reportData) {
        plugManager.getToolPlug("Arms", activity).start(activity,
                "{\"methodName\":\"" + methodName + "\",\"reportData\":" + reportData + "}");
    }

    @Test
    public void startsMonitoringWithSettingsAndDeviceId() {
        plugManager.initOnApplication(app);
        String deviceId = SdkConfigManager.getInstanse().getLtDeviceUUID(app);
        // The second call returns the same id, which shows the id is stored after the first call.
        assertEquals(deviceId, SdkConfigManager.getInstanse().getLtDeviceUUID(app));
        // After application init there is exactly one start line, and it carries the stored device
        // id.
        assertEquals(List.of("[demo-arms-app] start channel=1 configAddress=http://127.0.0.1:8765/rum deviceId="
                + deviceId), rum());

        plugManager.initOnActivity(newActivity());
        // After the Activity init, the single report is the armssdk_init success report.
        assertEquals(1, reports().size());
        assertTrue(reports().get(0), reports().get(0).startsWith("sdkReport armssdk_init {\"element_name\":\"sdk_init_success\""));
    }

    @Test
    public void reportsInitFailuresAndStartsNothing() {
        // The first init has the switch at "0"; the second has no armsConfigAddress. Both init
        // calls log a failure and start nothing.
        setting("arms", "{\"armsSwitch\":\"0\",\"armsAppId\":\"a\",\"armsConfigAddress\":\"b\"}");
        plugManager.initOnApplication(app);
        setting("arms", "{\"armsSwitch\":\"1\",\"armsAppId\":\"a\"}");
        plugManager.initOnApplication(app);
        assertTrue(rum().isEmpty());
        // The two failures are reported in call order, each with its own fail_reason.
        assertTrue(reports().get(0).contains("\"element_name\":\"sdk_init_failed\",\"fail_reason\":\"SDK配置已关闭\""));
        assertTrue(reports().get(1).contains("\"element_name\":\"sdk_init_failed\",\"fail_reason\":\"初始化参数为空\""));

        // The manifest's meta-data fills in what the settings leave blank.
        Bundle metaData = new Bundle();
        metaData.putString("lt_arms_address", "http://127.0.0.1:8765/manifest-rum");
        // Replaces the Robolectric package's meta-data so that lt_arms_address is present for the
        // next init.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        plugManager.initOnApplication(app);
        // appId "a" comes from the settings, and the config address comes from the meta-data.
        assertTrue(rum().get(0), rum().get(0).startsWith("[a] start channel=1 configAddress=http://127.0.0.1:8765/manifest-rum "));
    }

    @Test
    public void loginSetsTheUserName() {
        startGame();
        // Malformed JSON and a blank userId add no line; only "u42" does, which leaves two lines:
        // the start and one setUserName.
        plugManager.login("{not json");
        plugManager.login("{\"userId\":\"\"}");
        plugManager.login("{\"userId\":\"u42\"}");
        assertEquals("[demo-arms-app] setUserName u42", rum().get(rum().size() - 1));
        assertEquals(2, rum().size());
    }

    @Test
    public void customReportsReachMonitoring() {
        Activity activity = startGame();
        // Counts the lines that exist before the reports, so only the new ones are compared.
        int starts = rum().size();
        report(activity, "setUserExtraInfo", "{\"vip\":\"3\"}");
        report(activity, "setCustomException", "{\"type\":\"crash\",\"causeBy\":\"npe\",\"errorDump\":\"trace\"}");
        report(activity, "setCustomEvent", "{\"eventName\":\"boss\",\"group\":\"fight\",\"properties\":{\"hp\":\"9\"}}");
        report(activity, "setCustomLog", "{\"content\":\"hello\",\"name\":\"greeting\"}");
        // The unknown method "dance" adds neither a monitoring line nor a report, which is why
        // there are four of each.
        report(activity, "dance", "{}");
        assertEquals(List.of("[demo-arms-app] setUserExtraInfo {vip=3}",
                "[demo-arms-app] setCustomException type=crash causeBy=npe errorDump=trace",
                "[demo-arms-app] setCustomEvent name=boss group=fight properties={hp=9}",
                "[demo-arms-app] setCustomLog content=hello name=greeting"), rum().subList(starts, rum().size()));
        // Skips index 0, the init success report.
        List<String> reports = reports().subList(1, reports().size());
        assertEquals(4, reports.size());
        for (String report : reports) {
            assertTrue(report, report.startsWith("sdkReport arms_ltsdk ") && report.contains("\"result_msg\":\"success\""));
        }
    }

    @Test
    public void incompleteCustomReportsReportFailure() {
        Activity activity = startGame();
        int calls = rum().size();
        // Each request leaves out a field the method requires: no monitoring call happens, and
        // each report carries a fail_reason instead of a result_msg.
        report(activity, "setUserExtraInfo", "{}");
        report(activity, "setCustomException", "{\"causeBy\":\"npe\"}");
        report(activity, "setCustomEvent", "{\"group\":\"fight\"}");
        report(activity, "setCustomLog", "{\"name\":\"greeting\"}");
        assertEquals(calls, rum().size());
        List<String> reports = reports().subList(1, reports().size());
        assertEquals(4, reports.size());
        for (String report : reports) {
            assertTrue(report, report.contains("\"fail_reason\":") && !report.contains("result_msg"));
        }
    }

    @Test
    public void reportsWhenCreatedWithTheApplicationContext() {
        // The plug is reached with the Application context rather than an Activity.
        setting("plugs", "TapLogin");
        plugManager.initOnApplication(app);
        plugManager.getToolPlug("Arms", app).start(app,
                "{\"methodName\":\"setCustomLog\",\"reportData\":{\"content\":\"hello\"}}");
        // The missing name field is logged as empty text after "name=".
        assertEquals("[demo-arms-app] setCustomLog content=hello name=", rum().get(rum().size() - 1));
        assertTrue(reports().get(0).contains("sdk_init_success"));
        assertTrue(reports().get(1).contains("\"result_msg\":\"success\""));
    }
}
