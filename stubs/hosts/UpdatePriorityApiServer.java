// Stand-in for the app's update-priority API (its server is not here): on loopback, it answers every
// POST with {"Advies": advice}, "NietNodig" until set otherwise. The app finds it through the system
// property cylator.updateApiUrl (di.DependencyInjectionContainer), set to url().
package hosts;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UpdatePriorityApiServer {
    private final HttpServer server;
    private volatile String advice = "NietNodig";
    private volatile String lastRequestBody;

    /** Port 0 takes a free port. */
    public UpdatePriorityApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            lastRequestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean post = "POST".equals(exchange.getRequestMethod());
            byte[] body = (post ? "{\"Advies\":\"" + advice + "\"}" : "").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(post ? 200 : 405, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** "NietNodig", "Optioneel" or "Verplicht". */
    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String lastRequestBody() {
        return lastRequestBody;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the stand-in on the port given (default 8089) until the process ends. */
    public static void main(String[] args) throws IOException {
        UpdatePriorityApiServer server = new UpdatePriorityApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("update-priority API stand-in at " + server.url());
    }
}
