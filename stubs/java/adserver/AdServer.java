package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

/**
 * Stand-in for the ad SDKs' config server, not that server: on 127.0.0.1, the port the manifest's
 * meta-data name, it serves each app's stored config from stubs/adserver/, and 404 for an unknown
 * app. GET /valretix/config?appkey=K serves valretix/K.json, GET /adunion/positions?appid=A
 * serves adunion/A.json.
 */
public class AdServer {
    public static final int PORT = 18086;
    private static HttpServer server;

    /**
     * Starts the server once per process.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/valretix/config", new StoredFile("valretix", "appkey"));
        server.createContext("/adunion/positions", new StoredFile("adunion", "appid"));
        server.start();
    }

    /**
     * Answers with the stored file named by one query parameter.
     */
    private static class StoredFile implements HttpHandler {
        private final String folder;
        private final String parameter;

        StoredFile(String folder, String parameter) {
            this.folder = folder;
            this.parameter = parameter;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String name = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith(parameter + "=")) {
                    name = URLDecoder.decode(pair.substring(parameter.length() + 1), "UTF-8");
                }
            }
            File file = new File("stubs/adserver/" + folder, name + ".json");
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "unknown app".getBytes("UTF-8");
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
