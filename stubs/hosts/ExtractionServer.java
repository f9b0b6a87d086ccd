// Stand-in for the capture SDK's extraction servers, RTTI and KTA (their servers are not here): on
// loopback, /rtti takes a multipart form of JPEG parts and string parts, /kta a JSON body with a
// session and Base64 JPEGs. The answer is read from the request: the number of images, each one's
// size and mean brightness, and the string parts; a request without a readable image, or KTA's
// without a session, gets each server's error answer. The SDK finds them through the system
// properties cyvaren.rtti.url and cyvaren.kta.url (RttiExtractor/KtaExtractor.URL_PROPERTY).
package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ExtractionServer {
    private final HttpServer server;

    /** Port 0 takes a free port. */
    public ExtractionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rtti", exchange -> {
            List<byte[]> images = new ArrayList<>();
            Map<String, String> parts = new LinkedHashMap<>();
            readForm(exchange, images, parts);
            answer(exchange, images, parts, "fields", "name", "text", "message");
        });
        server.createContext("/kta", exchange -> {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!body.has("SessionId") || body.get("SessionId").getAsString().isEmpty()) {
                send(exchange, 401, error("Message", "The session is not valid"));
                return;
            }
            List<byte[]> images = new ArrayList<>();
            for (JsonElement image : body.getAsJsonArray("Images")) {
                images.add(Base64.getDecoder().decode(image.getAsString()));
            }
            answer(exchange, images, new LinkedHashMap<>(), "Fields", "Name", "Value", "Message");
        });
        server.start();
    }

    public String rttiUrl() {
        return base() + "rtti";
    }

    public String ktaUrl() {
        return base() + "kta";
    }

    private String base() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, List<byte[]> images, Map<String, String> parts,
                               String list, String name, String value, String message) throws IOException {
        if (images.isEmpty()) {
            send(exchange, 400, error(message, "No image in the request"));
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("ImageCount", String.valueOf(images.size()));
        for (int i = 0; i < images.size(); i++) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(images.get(i)));
            if (image == null) {
                send(exchange, 400, error(message, "Image " + (i + 1) + " is not a JPEG image"));
                return;
            }
            fields.put("Image" + (i + 1) + "Size", image.getWidth() + "x" + image.getHeight());
            fields.put("Image" + (i + 1) + "Brightness", String.valueOf(brightness(image)));
        }
        fields.putAll(parts);
        JsonArray array = new JsonArray();
        fields.forEach((key, text) -> {
            JsonObject field = new JsonObject();
            field.addProperty(name, key);
            field.addProperty(value, text);
            array.add(field);
        });
        JsonObject body = new JsonObject();
        body.add(list, array);
        send(exchange, 200, body.toString());
    }

    /** The mean of (r + g + b) / 3 over the image's pixels, 0 to 255. */
    private static long brightness(BufferedImage image) {
        long sum = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                sum += ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3;
            }
        }
        return Math.round((double) sum / ((long) image.getWidth() * image.getHeight()));
    }

    /** The parts of a multipart form: those with a file name are images, the others strings. */
    private static void readForm(HttpExchange exchange, List<byte[]> images, Map<String, String> parts) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type == null || !type.contains("boundary=")) {
            return;
        }
        // ISO-8859-1 keeps one char per byte, so the image bytes come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4, part.length() - 2);
            int nameAt = headers.indexOf("name=\"") + 6;
            String partName = headers.substring(nameAt, headers.indexOf('"', nameAt));
            if (headers.contains("filename=")) {
                images.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                parts.put(partName, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String error(String message, String text) {
        JsonObject error = new JsonObject();
        error.addProperty(message, text);
        return error.toString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
