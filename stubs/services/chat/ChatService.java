// Stand-in for the live-chat service that com.ralnerel.chat calls (network.ApiInterface). A small
// HTTP server on this machine: it issues chat keys, serves the survey questions of a data file,
// opens chats, keeps each chat's transcript (indexes, nextPosition), answers each refresh with the
// whole transcript and who is typing, stores uploaded files and survey answers. An agent side, driven by a run, joins chats,
// types, sends messages and files, and leaves.
//
//   java stubs/services/chat/ChatService.java <port> stubs/services/chat/surveys.txt
//
// Agent side over HTTP: GET /agent/chats, GET /agent/transcript?chat=<id>,
// POST /agent/{join,type,send,leave}?chat=<id>&name=<agent>&text=<text>
package chat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatService {

    /** Only these files may be uploaded, at most this many per chat. */
    static final Set<String> FILE_TYPES = Set.of("jpg", "jpeg", "png", "gif", "bmp", "pdf");
    static final int FILES_PER_CHAT = 3;

    private final HttpServer server;
    private final Set<String> keys = ConcurrentHashMap.newKeySet();
    private final List<String[]> preSurvey = new ArrayList<>();
    private final List<String[]> postSurvey = new ArrayList<>();
    private final Map<String, Chat> chats = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> surveyAnswers = new ArrayList<>();

    /** One chat: its participants and its transcript, as the JSON of each message. */
    static class Chat {
        final String chatId = UUID.randomUUID().toString();
        final String userId = UUID.randomUUID().toString();
        final String secureKey = UUID.randomUUID().toString();
        final String alias = "117";
        final String nickname;
        final String subject;
        final List<String> transcript = new ArrayList<>();
        int files;
        boolean ended;
        boolean clientTyping;
        boolean agentTyping;
        String agent;

        Chat(String nickname, String subject) {
            this.nickname = nickname;
            this.subject = subject;
        }
    }

    public ChatService(int port, Path surveys) throws IOException {
        for (String line : Files.readAllLines(surveys)) {
            if (line.startsWith("pre|")) preSurvey.add(line.split("\\|"));
            if (line.startsWith("post|")) postSurvey.add(line.split("\\|"));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, error("500", String.valueOf(e.getMessage())));
            }
        });
    }

    public static void main(String[] args) throws IOException {
        ChatService service = new ChatService(Integer.parseInt(args[0]), Path.of(args[1]));
        service.start();
        System.out.println("chat service on " + service.baseUrl());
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

    // The agent side

    /** The ids of the chats that have not ended, oldest first. */
    public synchronized List<String> openChats() {
        List<String> open = new ArrayList<>();
        for (Chat chat : chats.values()) if (!chat.ended) open.add(chat.chatId);
        return open;
    }

    public synchronized List<String> transcript(String chatId) {
        return new ArrayList<>(chat(chatId).transcript);
    }

    public synchronized boolean clientTyping(String chatId) {
        return chat(chatId).clientTyping;
    }

    public synchronized List<String> surveyAnswers() {
        return new ArrayList<>(surveyAnswers);
    }

    public synchronized void agentJoin(String chatId, String name) {
        Chat chat = chat(chatId);
        chat.agent = name;
        add(chat, "Agent", name, "ParticipantJoined", null, null);
    }

    /** The agent types until the next message or leaving; refreshes show it meanwhile. */
    public synchronized void agentTyping(String chatId) {
        chat(chatId).agentTyping = true;
    }

    public synchronized void agentSend(String chatId, String text) {
        Chat chat = chat(chatId);
        chat.agentTyping = false;
        add(chat, "Agent", chat.agent, "Message", text, null);
    }

    public synchronized void agentSendFile(String chatId, String fileName, byte[] content) {
        Chat chat = chat(chatId);
        add(chat, "Agent", chat.agent, "FileUploaded", fileName, storeFile(fileName, content));
    }

    /** A hint for the client's message field, sent by the service rather than by the agent. */
    public synchronized void notice(String chatId, String text) {
        add(chat(chatId), "External", "chat.notification", "Message", text, null);
    }

    public synchronized void agentLeave(String chatId) {
        Chat chat = chat(chatId);
        chat.agentTyping = false;
        add(chat, "Agent", chat.agent, "ParticipantLeft", null, null);
        chat.ended = true;
    }

    private Chat chat(String chatId) {
        Chat chat = chats.get(chatId);
        if (chat == null) throw new IllegalArgumentException("no chat " + chatId);
        return chat;
    }

    // The client side

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/agent/")) {
            agent(exchange, path.substring("/agent/".length()), body);
            return;
        }
        if (path.equals("/api/v1/auth/key")) {
            String key = UUID.randomUUID().toString();
            keys.add(key);
            send(exchange, 200, quote(key));
            return;
        }
        if (!keys.contains(String.valueOf(exchange.getRequestHeaders().getFirst("API-Key")))) {
            send(exchange, 401, error("401", "Unknown chat key"));
            return;
        }
        if (path.startsWith("/api/v1/survey/pre/")) {
            List<String> questions = new ArrayList<>();
            for (String[] q : preSurvey) {
                questions.add("{\"question\":" + quote(q[1]) + ",\"questionValue\":" + quote(q[2]) + "}");
            }
            send(exchange, 200, "[" + String.join(",", questions) + "]");
        } else if (path.startsWith("/api/v2/survey/post/")) {
            List<String> questions = new ArrayList<>();
            for (String[] q : postSurvey) {
                List<String> selections = new ArrayList<>();
                for (String selection : q[5].split(",")) {
                    String[] pair = selection.split("=");
                    selections.add("{\"selection\":" + quote(pair[0]) + ",\"value\":" + quote(pair[1]) + "}");
                }
                questions.add("{\"question\":" + quote(q[1]) + ",\"questionValue\":" + quote(q[2])
                        + ",\"canComment\":" + q[4] + ",\"rating\":" + quote(q[3])
                        + ",\"selections\":[" + String.join(",", selections) + "]}");
            }
            send(exchange, 200, "[" + String.join(",", questions) + "]");
        } else if (path.equals("/api/v1/survey/submit")) {
            surveyAnswers.add(new String(body, StandardCharsets.UTF_8));
            send(exchange, 200, "{\"ralnerelChatSurveyId\":" + surveyAnswers.size() + "}");
        } else if (path.equals("/api/v1/Chat/Request")) {
            Map<String, String> request = fields(body);
            Chat chat = new Chat(request.get("nickname"), request.get("subject"));
            chats.put(chat.chatId, chat);
            send(exchange, 200, state(chat, 0, "[]"));
        } else if (path.startsWith("/api/v1/Chat/File/")) {
            file(exchange, path, body);
        } else {
            chatCall(exchange, path, fields(body));
        }
    }

    private void chatCall(HttpExchange exchange, String path, Map<String, String> request) throws IOException {
        Chat chat = chats.get(String.valueOf(request.get("chatId")));
        if (chat == null || !chat.secureKey.equals(request.get("secureKey"))) {
            // statusCode 2: the chat is not known, so the client ends it.
            send(exchange, 200, "{\"messages\":[],\"chatEnded\":true,\"statusCode\":2,\"alias\":\"\","
                    + "\"secureKey\":\"\",\"userId\":\"\",\"chatId\":\"\",\"nextPosition\":0}");
            return;
        }
        switch (path) {
            case "/api/v1/Chat/Refresh": {
                List<String> messages = new ArrayList<>(chat.transcript);
                if (chat.clientTyping && !chat.ended) {
                    add(chat, "Client", chat.nickname, "TypingStarted", null, null);
                    messages.add(chat.transcript.remove(chat.transcript.size() - 1));
                }
                if (chat.agentTyping) {
                    add(chat, "Agent", chat.agent, "TypingStarted", null, null);
                    messages.add(chat.transcript.remove(chat.transcript.size() - 1));
                }
                // statusCode 1: the client ended this chat earlier.
                boolean endedByClient = chat.ended && messages.get(messages.size() - 1).contains("\"Client\"");
                send(exchange, 200, state(chat, endedByClient ? 1 : 0, "[" + String.join(",", messages) + "]"));
                break;
            }
            case "/api/v1/Chat/SendMessage":
                chat.clientTyping = false;
                add(chat, "Client", chat.nickname, "Message", request.get("message"), null);
                send(exchange, 200, state(chat, 0, "[]"));
                break;
            case "/api/v1/Chat/StartTyping":
                chat.clientTyping = true;
                send(exchange, 200, "{}");
                break;
            case "/api/v1/Chat/End":
                if (!chat.ended) add(chat, "Client", chat.nickname, "ParticipantLeft", null, null);
                chat.ended = true;
                send(exchange, 200, state(chat, 0, "[]"));
                break;
            default:
                send(exchange, 404, error("404", "No such call"));
        }
    }

    private void file(HttpExchange exchange, String path, byte[] body) throws IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        byte[] content = multipart(contentType, body, form);
        Chat chat = chats.get(String.valueOf(form.get("chatId")));
        if (chat == null || !chat.secureKey.equals(form.get("secureKey"))) {
            send(exchange, 403, error("403", "Unknown chat"));
        } else if (path.endsWith("/Download")) {
            byte[] file = files.get(String.valueOf(form.get("fileId")));
            if (file == null) send(exchange, 404, error("404", "No such file"));
            else send(exchange, 200, file);
        } else {
            String name = String.valueOf(form.get("fileName"));
            String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            if (content == null || !FILE_TYPES.contains(type)) {
                send(exchange, 415, error("415", "Only images and PDF files can be sent"));
            } else if (chat.files >= FILES_PER_CHAT) {
                send(exchange, 400, error("400", "Only " + FILES_PER_CHAT + " files per chat"));
            } else {
                chat.files++;
                add(chat, "Client", chat.nickname, "FileUploaded", name, storeFile(name, content));
                send(exchange, 200, new byte[0]);
            }
        }
    }

    private void agent(HttpExchange exchange, String action, byte[] body) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length == 2 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String chatId = query.get("chat");
        switch (action) {
            case "chats": send(exchange, 200, "[" + String.join(",", openChats().stream().map(ChatService::quote).toList()) + "]"); return;
            case "transcript": send(exchange, 200, "[" + String.join(",", transcript(chatId)) + "]"); return;
            case "join": agentJoin(chatId, query.get("name")); break;
            case "type": agentTyping(chatId); break;
            case "send": agentSend(chatId, query.get("text")); break;
            case "leave": agentLeave(chatId); break;
            default: send(exchange, 404, error("404", "No such action")); return;
        }
        send(exchange, 200, "{}");
    }

    private String storeFile(String name, byte[] content) {
        String fileId = UUID.randomUUID().toString();
        files.put(fileId, content);
        return fileId;
    }

    /** Adds a message at the next index of the transcript. */
    private static void add(Chat chat, String type, String nickname, String messageType, String text, String fileId) {
        int index = chat.transcript.size();
        String userData = fileId == null ? "{}" : "{\"file-id\":" + quote(fileId) + ",\"file-name\":" + quote(text) + "}";
        chat.transcript.add("{\"from\":{\"nickname\":" + quote(nickname) + ",\"participantId\":"
                + (type.equals("Agent") ? 2 : 1) + ",\"type\":\"" + type + "\"},\"index\":" + index
                + ",\"type\":\"" + messageType + "\",\"utcTime\":" + System.currentTimeMillis()
                + (text == null ? "" : ",\"text\":" + quote(text)) + ",\"userData\":" + userData + "}");
    }

    private static String state(Chat chat, int statusCode, String messages) {
        return "{\"messages\":" + messages + ",\"chatEnded\":" + chat.ended + ",\"statusCode\":" + statusCode
                + ",\"alias\":" + quote(chat.alias) + ",\"secureKey\":" + quote(chat.secureKey)
                + ",\"userId\":" + quote(chat.userId) + ",\"chatId\":" + quote(chat.chatId)
                + ",\"nextPosition\":" + chat.transcript.size() + "}";
    }

    /** The string and number fields of a flat JSON object. */
    static Map<String, String> fields(byte[] json) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-\\w.]+))")
                .matcher(new String(json, StandardCharsets.UTF_8));
        while (m.find()) {
            fields.put(m.group(1), m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3));
        }
        return fields;
    }

    /** Reads the text fields of a multipart form into form; answers the bytes of its file part. */
    static byte[] multipart(String contentType, byte[] body, Map<String, String> form) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 keeps each byte as one char, so the file part comes back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) continue;
            String value = part.substring(split + 4, part.lastIndexOf("\r\n"));
            if (part.substring(0, split).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    static String quote(String text) {
        if (text == null) return "null";
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    private static String error(String code, String message) {
        return "{\"message\":" + quote(message) + ",\"code\":" + quote(code) + "}";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
