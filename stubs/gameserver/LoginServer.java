// Stand-in for the game's login server, which is not part of this SDK. It answers a form-encoded
// POST to /login/taptap with the NewBaseBean JSON that TapLogin reads: status 1 and a message when
// a required field is missing, else status 0 with a userId that stays the same for the same kid.
// Run it alone, from the project root, with: java stubs/gameserver/LoginServer.java [port]
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LoginServer {
    public static final int DEFAULT_PORT = 8765;
    private static final String LOGIN_API = "/login/taptap";
    private static final String[] REQUIRED = {"kid", "access_token", "mac_key", "client_id", "game"};

    private final Map<String, String> userIdsByKid = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("login server on http://127.0.0.1:" + port + LOGIN_API);
    }

    public static HttpServer start(int port) throws IOException {
        LoginServer login = new LoginServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(LOGIN_API, login::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String reply = null;
        for (String key : REQUIRED) {
            if (form.getOrDefault(key, "").isEmpty()) {
                reply = "{\"status\":1,\"message\":\"missing " + key + "\"}";
                break;
            }
        }
        if (reply == null) {
            String userId = userIdsByKid.computeIfAbsent(form.get("kid"),
                    kid -> String.valueOf(100001 + userIdsByKid.size()));
            reply = "{\"status\":0,\"message\":\"ok\",\"data\":{\"userId\":\"" + userId
                    + "\",\"username\":\"user" + userId + "\",\"status\":\"0\"}}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
