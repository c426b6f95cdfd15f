/*
 * Drives the TapLogin tool plug end to end against a local LoginServer, started once for the class
 * on its default port. Each sign-in passes replies::add as the callback and reads one JSON reply,
 * whose data field holds the user as a second JSON string. The tests cover a successful sign-in,
 * token reuse until close, and the error and cancel replies from TapTap sign-in and from the
 * server.
 */
package com.pritatix.sdk.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.pritatix.sdk.util.JsonUtil;
import com.sun.net.httpserver.HttpServer;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.TapLoginHelper;

import gameserver.LoginServer;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TapLoginTest extends SdkTestBase {
    private static HttpServer loginServer;

    @BeforeClass
    public static void startLoginServer() throws Exception {
        loginServer = LoginServer.start(LoginServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopLoginServer() {
        loginServer.stop(0);
    }

    private Map<String, Object> signIn(Activity activity) throws InterruptedException {
        // The start params are an empty string; the answer arrives through replies.
        plugManager.getToolPlug("TapLogin", activity).start(activity, replies::add, "");
        return nextJsonReply();
    }

    private static Map<String, Object> user(Map<String, Object> reply) {
        // data is itself a JSON string, so it is parsed a second time.
        return JsonUtil.fromJson((String) reply.get("data"));
    }

    @Test
    public void signsInThroughTapTapAndTheLoginServer() throws Exception {
        Map<String, Object> reply = signIn(startGame());

        AccessToken token = TapLoginHelper.getCurrentAccessToken();
        assertEquals(token.kid, reply.get("kid"));
        assertEquals(token.access_token, reply.get("access_token"));
        assertEquals(token.mac_key, reply.get("mac_key"));
        assertEquals("demo-tap-client", reply.get("client_id"));
        Map<String, Object> user = user(reply);
        assertEquals(TapLoginHelper.getCurrentProfile().getName(), user.get("username"));
        assertEquals("1", user.get("status"));
        assertEquals(String.class, user.get("userId").getClass());
    }

    @Test
    public void reusesTheTokenUntilClosed() throws Exception {
        Activity activity = startGame();
        Map<String, Object> first = signIn(activity);
        Map<String, Object> again = signIn(activity);
        // The server keeps one userId per kid, so the same token maps to the same user.
        assertEquals(first.get("kid"), again.get("kid"));
        assertEquals(user(first).get("userId"), user(again).get("userId"));

        plugManager.getToolPlug("TapLogin", activity).close();
        Map<String, Object> anew = signIn(activity);
        // After close the next sign-in gets a new random kid, which the server maps to the next
        // unused id, one above the last id it handed out.
        assertNotEquals(first.get("kid"), anew.get("kid"));
        assertNotEquals(user(first).get("userId"), user(anew).get("userId"));
    }

    @Test
    public void answersErrors() throws Exception {
        plugManager.initOnApplication(app);
        // Only the application step ran, so TapLogin answers with its configuration error.
        assertEquals("TapLogin配置错误", signIn(newActivity()).get("error"));

        Activity activity = startGame();
        activity.finish();
        // TapLoginHelper reports a finishing Activity as a cancel, which arrives under the cancel
        // key.
        assertEquals("取消TapTap登录", signIn(activity).get("cancel"));
    }

    @Test
    public void answersServerErrors() throws Exception {
        Activity activity = startGame();
        setting("game", "");
        // The server checks kid, access_token, mac_key, client_id and game in that order, and
        // names the first empty one.
        assertEquals("missing game", signIn(activity).get("error"));

        setting("loginUrl", "http://127.0.0.1:1");
        // The request to port 1 fails to connect, which the plug reports as a network error.
        assertEquals("您当前网络不佳，请稍后再试", signIn(activity).get("error"));

        setting("taplogin", "{\"clientId\":\"demo-tap-client\",\"loginApi\":\"/no-such-api\"}");
        setting("loginUrl", "http://127.0.0.1:" + LoginServer.DEFAULT_PORT);
        // initOnActivity runs again after the taplogin change. The server has no context for
        // /no-such-api, so HttpServer answers 404 with no JSON body, and the reply is a data
        // format error.
        plugManager.initOnActivity(activity);
        assertEquals("数据格式错误，请稍后再试", signIn(activity).get("error"));
    }
}
