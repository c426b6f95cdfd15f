/*
 * Sends form-encoded POST requests on a new thread. asyncPost starts a thread that calls post, and
 * post builds the form body, writes it, and reads the reply text. The callback always receives
 * text: either the server's body or NETWORK_ERROR_MSG.
 */
package com.pritatix.sdk.util;

import com.pritatix.sdk.callback.Callable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {
    /**
     * This text reaches the callback in place of a body, so the callback cannot tell it apart from
     * a server reply with the same text.
     */
    private static final String NETWORK_ERROR_MSG = "您当前网络不佳，请稍后再试";

    /**
     * Posts params form-encoded on a new thread. The callback gets the reply body, or
     * NETWORK_ERROR_MSG when the request fails on the network.
     */
    public static void asyncPost(final String url, final Map<String, Object> params, final Callable<String> callback) {
        // The callback runs on this new thread, not on the caller's thread.
        new Thread(() -> {
            String body;
            try {
                // Server error statuses still return a body here; only an IOException is replaced
                // by NETWORK_ERROR_MSG.
                body = post(url, params);
            } catch (IOException e) {
                BaseUtil.w(ConstantUtil.TAG, "asyncPost " + url + "：" + e);
                body = NETWORK_ERROR_MSG;
            }
            callback.call(body);
        }).start();
    }

    private static String post(String url, Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // params must not be null. The order of pairs follows the map's own iteration order.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as an empty string, so for example {a=null, b=1} becomes
            // "a=&b=1".
            Object value = entry.getValue();
            // URLEncoder encodes a space as '+' and non-ASCII characters as UTF-8 percent escapes.
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For status 400 and above the body comes from the error stream, which can be null;
            // the check below handles that case.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(reply);
                }
            }
            // When there is no stream or no content, the result is an empty string.
            return reply.toString(StandardCharsets.UTF_8);
        } finally {
            // Runs whether or not the write or the read fails.
            connection.disconnect();
        }
    }
}
