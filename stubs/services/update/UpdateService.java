// Stand-in for the update service that the update library (ApiRoute.GetLatestVersion) and the
// older version (Setup.verURL) call. A small HTTP server on this machine: it answers the latest
// version of each app id it was given and serves that version's APK file.
//
//   java stubs/services/update/UpdateService.java <port> <appId>=<version>:<apk file> ...
//
// GET /api/app/GetAppUpdateByAppId?appid=<id> -> {"latestVersion","apkURL","apkName"}, or 404
// GET /apk/<apk name>                         -> the APK's bytes
package update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateService {

    private final HttpServer server;
    private final Map<String, String> versions = new ConcurrentHashMap<>();
    private final Map<String, File> apks = new ConcurrentHashMap<>();

    public UpdateService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/app/GetAppUpdateByAppId", this::latestVersion);
        server.createContext("/apk/", this::apk);
    }

    public static void main(String[] args) throws IOException {
        UpdateService service = new UpdateService(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] entry = args[i].split("[=:]", 3);
            service.publish(entry[0], entry[1], new File(entry[2]));
        }
        service.start();
        System.out.println("update service on " + service.baseUrl());
    }

    /** Makes version the latest one of appId, served from apk. */
    public void publish(String appId, String version, File apk) {
        versions.put(appId, version);
        apks.put(appId, apk);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void latestVersion(HttpExchange exchange) throws IOException {
        String appId = query(exchange, "appid");
        String version = appId == null ? null : versions.get(appId);
        if (version == null) {
            send(exchange, 404, "{\"message\":\"Unknown app id\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String apkName = apks.get(appId).getName();
        String json = "{\"latestVersion\":\"" + version + "\",\"apkURL\":\"" + baseUrl() + "apk/" + apkName
                + "\",\"apkName\":\"" + apkName + "\"}";
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void apk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/apk/".length());
        for (File apk : apks.values()) {
            if (apk.getName().equals(name) && apk.isFile()) {
                send(exchange, 200, Files.readAllBytes(apk.toPath()));
                return;
            }
        }
        send(exchange, 404, new byte[0]);
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
