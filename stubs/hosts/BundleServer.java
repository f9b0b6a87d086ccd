// Stand-in for the capture SDK's model-bundle server (it is not here): on loopback, it holds the
// versions of the project CombinedIDs it is given, each with the variants given, and answers
// GetHighestVersion (the highest version, quoted), getProject (a zip with VariantsList.json and the
// project's name and version) and getVariant (a zip with the variant's name and version); anything
// it doesn't hold gets a 404 with {"message": ...}. ServerProjectProvider takes its url() as base URL.
package hosts;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BundleServer {
    private static final String PROJECT = "CombinedIDs";

    private final HttpServer server;
    private final List<String> versions;
    private final List<String> variants;

    /** Port 0 takes a free port; versions in ascending order. */
    public BundleServer(int port, List<String> versions, List<String> variants) throws IOException {
        this.versions = versions;
        this.variants = variants;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String api = exchange.getRequestURI().getPath().substring(1);
        String project = query.get("project");
        String version = query.get("version");
        String variant = query.get("variant");
        if (!PROJECT.equals(project)) {
            send(exchange, 404, error("No project " + project), "application/json");
        } else if (api.equals("GetHighestVersion")) {
            send(exchange, 200, ("\"" + versions.get(versions.size() - 1) + "\"").getBytes(StandardCharsets.UTF_8), "application/json");
        } else if (!versions.contains(version)) {
            send(exchange, 404, error("No version " + version + " of " + project), "application/json");
        } else if (api.equals("getProject")) {
            send(exchange, 200, zip("VariantsList.json", new Gson().toJson(variants), "project.txt", project + " " + version), "application/zip");
        } else if (api.equals("getVariant") && variants.contains(variant)) {
            send(exchange, 200, zip("variant.txt", variant + " " + version), "application/zip");
        } else {
            send(exchange, 404, error("No variant " + variant + " in " + project + " " + version), "application/json");
        }
    }

    /** A zip of (name, text) pairs. */
    private static byte[] zip(String... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] error(String message) {
        return new Gson().toJson(Map.of("message", message)).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
