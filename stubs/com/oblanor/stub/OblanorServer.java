// Stands in for the feedback SDK's servers (deployment rules, forms, the web form page, feedback data, metrics,
// screenshot upload, notify-user and business-email validation): a JDK HttpServer on 127.0.0.1. start() sets the
// setting AuthorizationHelper.SERVER_PROPERTY, which sends the SDK's calls here; the hosts in the code stay as written.
package com.oblanor.stub;

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OblanorServer {
    public static final String PROPERTY = AuthorizationHelper.SERVER_PROPERTY;
    /** The deployment key and the form key that the sample data answers to. */
    public static final String DEPLOYMENT_KEY = "sample-deployment";
    public static final String FORM_KEY = "sample-form";
    /** Paths whose posts are kept; a GET on one answers the kept bodies as a JSON array of strings. */
    private static final List<String> KEPT = Arrays.asList("/api/1/data", "/datapoints", "/screen/mobile",
            "/survey/public/notify-user", "/survey/public/validate-business-email");
    private static final List<String> FREE_MAIL = Arrays.asList("gmail.com", "hotmail.com", "outlook.com", "live.com",
            "yahoo.com", "icloud.com");
    private static final Map<String, List<String>> kept = new ConcurrentHashMap<>();
    /** While set, posted feedback (/api/1/data) is kept but answered 500, as a server that is down. */
    public static volatile boolean failFeedback;
    /** While set, notification e-mails (/survey/public/notify-user) are answered 500 the same way. */
    public static volatile boolean failNotify;

    private OblanorServer() {}

    /** Starts the server once per JVM and returns its base URL (the running one's on a later call). */
    public static synchronized String start() throws IOException {
        String running = System.getProperty(PROPERTY);
        if (running != null) return running;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", OblanorServer::handle);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, url);
        return url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (post && KEPT.contains(path)) kept.computeIfAbsent(path, p -> new ArrayList<>()).add(body);
        if (post && (failFeedback && path.equals("/api/1/data") || failNotify && path.equals("/survey/public/notify-user"))) {
            answer(exchange, 500, "text/plain", "down");
        } else if (!post && KEPT.contains(path)) {
            StringBuilder out = new StringBuilder("[");
            for (String b : kept.getOrDefault(path, new ArrayList<>())) {
                out.append(out.length() > 1 ? "," : "").append('"').append(b.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"');
            }
            answer(exchange, 200, "application/json", out.append(']').toString());
        } else if (path.startsWith("/config/mobile/")) {
            answer(exchange, 200, "application/json", path.endsWith("/" + DEPLOYMENT_KEY) ? data("deployment.json")
                    : "{\"code\":404,\"server_side\":false,\"deployment\":[]}");
        } else if (path.equals("/survey/public/json-stream")) {
            answer(exchange, 200, "application/json", FORM_KEY.equals(query.get("key")) ? data("form.json")
                    : "{\"code\":\"404\",\"message\":\"survey not found\"}");
        } else if (path.equals("/survey/public/webview")) {
            // Send posts the answers as the web form does, then tells the SDK through the event its injected listener waits for.
            answer(exchange, 200, "text/html", "<!DOCTYPE html><html><body><h1>Sample form</h1>"
                    + "<form id=\"form\" data-key=\"" + query.get("key") + "\">"
                    + "<label>Rating <input name=\"Rating\" data-type=\"rating\" value=\"\"></label>"
                    + "<label>Comment <input name=\"Comment\" data-type=\"textarea\" value=\"\"></label></form>"
                    + "<button onclick=\"send()\">Send</button><script>function send() {"
                    + " var form = document.getElementById('form'), feedback = [];"
                    + " form.querySelectorAll('input').forEach(function (i) { feedback.push({label: i.name, type: i.dataset.type, value: i.value}); });"
                    + " var detail = {key: form.dataset.key, feedback: feedback}, post = new XMLHttpRequest();"
                    + " post.open('POST', '/api/1/data');"
                    + " post.onload = function () { document.dispatchEvent(new CustomEvent('oblanor_feedback_sent', {detail: detail})); };"
                    + " post.send(JSON.stringify(detail)); }"
                    + " if (window.OblanorSDK) OblanorSDK.formLoadedListener('{}');</script></body></html>");
        } else if (path.equals("/screen/mobile")) {
            answer(exchange, 200, "application/json", "{\"token\":\"" + sha256(body).substring(0, 16) + "\"}");
        } else if (path.equals("/survey/public/validate-business-email")) {
            String email = form(body).getOrDefault("email", "");
            String domain = email.substring(email.indexOf('@') + 1).toLowerCase();
            boolean allow = email.contains("@") && domain.contains(".") && !FREE_MAIL.contains(domain);
            answer(exchange, 200, "application/json", "{\"allowMail\":" + allow + "}");
        } else if (post && KEPT.contains(path)) {
            answer(exchange, 200, "application/json", "{}");
        } else {
            answer(exchange, 404, "text/plain", "not found");
        }
    }

    private static String data(String name) throws IOException {
        try (InputStream in = OblanorServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new ConcurrentHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
