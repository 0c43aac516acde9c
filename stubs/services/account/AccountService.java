// Stand-in for the account service that com.evlevel.za calls (network.ApiInterface). A small HTTP
// server on this machine: it keeps players (mobile number, password), sends a password-reset code
// to a known number (here: prints it, and codeFor answers it), changes the password only with
// that code, logs players in and lets a device that logged in use biometric login. Refusals
// arrive as {"Payload":{"responseMessage": ...}} in a 200 answer, as the app expects.
//
//   java stubs/services/account/AccountService.java <port> <mobile number>=<password> ...
package account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountService {

    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public AccountService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/v1/player/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        AccountService service = new AccountService(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] player = args[i].split("=", 2);
            service.addPlayer(player[0], player[1]);
        }
        service.start();
        System.out.println("account service on " + service.baseUrl());
    }

    public void addPlayer(String mobileNumber, String password) {
        passwords.put(mobileNumber, password);
    }

    /** The last reset code sent to this number, as the player would read it. */
    public String codeFor(String mobileNumber) {
        return codes.get(mobileNumber);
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

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/v1/player/".length());
        Map<String, String> body = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String device = exchange.getRequestHeaders().getFirst("Device-Id");
        if (path.startsWith("password/code/")) {
            String number = path.substring("password/code/".length());
            if (!passwords.containsKey(number)) {
                send(exchange, 200, refusal("This mobile number is not registered"));
                return;
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(number, code);
            System.out.println("reset code for " + number + ": " + code);
            send(exchange, 200, "{\"responseMessage\":\"Code sent\"}");
        } else if (path.equals("password/reset")) {
            String number = body.get("username");
            String code = codes.get(String.valueOf(number));
            if (code == null || !code.equals(body.get("code"))) {
                send(exchange, 200, refusal("The code is not valid"));
                return;
            }
            codes.remove(number);
            passwords.put(number, body.get("password"));
            send(exchange, 200, "{\"responseMessage\":\"Password changed\"}");
        } else if (path.equals("login")) {
            String number = body.get("username");
            if (number == null || !String.valueOf(passwords.get(number)).equals(body.get("password"))) {
                send(exchange, 200, refusal("Wrong mobile number or password"));
                return;
            }
            if (device != null) devices.put(device, number);
            send(exchange, 200, "{\"username\":\"" + number + "\",\"token\":\"" + UUID.randomUUID() + "\"}");
        } else if (path.startsWith("biometric")) {
            String number = device == null ? null : devices.get(device);
            if (number == null) {
                send(exchange, 404, "{\"message\":\"Biometric login is not set up on this device\",\"code\":\"404\"}");
                return;
            }
            String token = path.equals("biometric/login") ? ",\"token\":\"" + UUID.randomUUID() + "\"" : "";
            send(exchange, 200, "{\"isBiometricLogin\":true,\"username\":\"" + number + "\"" + token + "}");
        } else {
            send(exchange, 404, "{\"message\":\"No such call\",\"code\":\"404\"}");
        }
    }

    private static String refusal(String message) {
        return "{\"Payload\":{\"responseMessage\":\"" + message + "\"}}";
    }

    /** The string fields of a flat JSON object. */
    private static Map<String, String> fields(String json) {
        Map<String, String> fields = new ConcurrentHashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        while (m.find()) fields.put(m.group(1), m.group(2).replaceAll("\\\\(.)", "$1"));
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
