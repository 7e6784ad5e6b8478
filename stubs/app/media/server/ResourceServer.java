package app.media.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stands in for the app's resource server (ServerConfig.getBaseUrl()), which can't be reached:
 * serves the package lists and package files from a folder on this machine (stubs/server-data).
 * GET /api/&lt;kind&gt; returns &lt;folder&gt;/&lt;kind&gt;.json, GET /list/&lt;dir&gt; the JSON array
 * of file names in &lt;folder&gt;/file/&lt;dir&gt;, GET /file/&lt;path&gt; that file.
 * Start: java -cp &lt;classes&gt; app.media.server.ResourceServer [port] [folder], then point
 * the app at it with -Dphotocollage.server=http://localhost:&lt;port&gt;.
 */
public class ResourceServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File root = new File(args.length > 1 ? args[1] : "stubs/server-data");
        HttpServer server = start(port, root);
        System.out.println("Resource server on http://localhost:" + server.getAddress().getPort() + " serving " + root.getAbsolutePath());
    }

    /**
     * Starts serving root on the port (0 picks a free one).
     */
    public static HttpServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> handle(exchange, root));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (!path.contains("..")) {
            if (path.startsWith("/api/")) {
                File file = new File(root, path.substring(5) + ".json");
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            } else if (path.startsWith("/list/")) {
                String[] names = new File(root, "file/" + path.substring(6)).list();
                if (names != null) {
                    Arrays.sort(names);
                    StringBuilder json = new StringBuilder("[");
                    for (String name : names) {
                        json.append(json.length() > 1 ? "," : "").append('"').append(name).append('"');
                    }
                    body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.startsWith("/file/")) {
                File file = new File(root, path.substring(1));
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
