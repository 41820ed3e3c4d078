package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (not the real service): one small HTTP server on this machine with
 * real state (accounts, SMS codes, sessions, courses, orders, ...) seeded from the files in stubs/data.
 * Every answer is the envelope {"status":0,"msg":..,"data":..}; each request's TOKEN header is checked
 * the way the app signs it (http.RequestSigner). Tests start it in-process; the README's start command
 * runs it too. The paths are registered by the *Api classes beside this one, one per area.
 */
public final class ApiServer {

    /** status of an answer that needs a login the request does not have */
    public static final int LOGIN_REQUIRED = 40002;
    static final int BAD_SIGNATURE = 40001;
    static final int FAILED = 50000;
    static final String DEFAULT_CID = "YOUR_DEFAULT_CID";
    static final String DEFAULT_SECRET = "YOUR_SECRET_ID";

    interface Route {
        JsonElement handle(Call call) throws Failure;
    }

    /** An answer with a status other than 0. */
    static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    /** paths that a payment provider calls (its notices): they carry no signature of the app */
    private final Set<String> providerPaths = new HashSet<>();
    /** cid -> secret, handed out by /app/v1.0.0/active */
    final Map<String, String> secrets = new ConcurrentHashMap<>();
    final JsonObject seed;
    public final AccountApi accounts;
    public final AppApi app;
    public final CourseApi courses;
    public final OrderApi orders;
    public final FeedbackApi feedback;
    private HttpServer http;

    private ApiServer(JsonObject seed) {
        this.seed = seed;
        secrets.put(DEFAULT_CID, DEFAULT_SECRET);
        accounts = new AccountApi(this);
        app = new AppApi(this);
        feedback = new FeedbackApi(this);
        courses = new CourseApi(this);
        orders = new OrderApi(this);
        new LessonApi(this);
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes any free port.
     */
    public static ApiServer start(int port) throws IOException {
        // Each file in the data folder holds the top-level keys of one area.
        File[] files = new File(System.getProperty("hq.stub.data", "stubs/data")).listFiles();
        JsonObject seed = new JsonObject();
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    seed.add(entry.getKey(), entry.getValue());
                }
            }
        }
        ApiServer server = new ApiServer(seed);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    /** The host the app is pointed at (HQApplication reads it from the system property hq.host). */
    public String getHost() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    void providerRoute(String path, Route route) {
        routes.put(path, route);
        providerPaths.add(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        byte[] answer;
        int code = 200;
        if (path.startsWith(AppApi.IMAGES)) {
            // An image host: public (no token), the bytes themselves (no envelope).
            answer = AppApi.placeholderImage();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (route == null) {
            code = 404;
            answer = ("no such path " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject envelope;
            try {
                Call call = new Call(this, exchange);
                if (!providerPaths.contains(path)) {
                    checkToken(call, path);
                }
                JsonElement data = route.handle(call);
                envelope = new JsonObject();
                envelope.addProperty("status", 0);
                envelope.addProperty("msg", "成功");
                envelope.addProperty("time", System.currentTimeMillis() / 1000);
                if (data != null && data.isJsonObject() && data.getAsJsonObject().has("status")
                        && data.getAsJsonObject().get("status").getAsJsonPrimitive().isNumber()) {
                    // A route that builds its own envelope (top-level fields, a numeric status)
                    // hands it back whole; a data object may have a "status" of its own (version).
                    envelope = data.getAsJsonObject();
                } else {
                    envelope.add("data", data);
                }
            } catch (Failure failure) {
                envelope = new JsonObject();
                envelope.addProperty("status", failure.status);
                envelope.addProperty("msg", failure.getMessage());
            }
            answer = envelope.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** TOKEN = md5(lower(sha1(lower("android-" + secret + "-" + TIME + "-" + path)) + "-" + CID)). */
    private void checkToken(Call call, String path) throws Failure {
        String cid = call.header("CID");
        String secret = secrets.get(cid);
        if (secret == null) {
            throw new Failure(BAD_SIGNATURE, "未知的设备");
        }
        String time = call.header("TIME");
        String sign = hex("SHA1", ("android-" + secret + "-" + time + "-" + path).toLowerCase());
        String token = hex("MD5", (sign + "-" + cid).toLowerCase());
        if (!token.equalsIgnoreCase(call.header("TOKEN"))) {
            throw new Failure(BAD_SIGNATURE, "签名错误");
        }
    }

    /** The page [start, start + count) of the rows (count 20 when not sent) as {total, key: rows}. */
    static JsonObject page(Call call, List<JsonObject> rows, String key) {
        int start = Math.max(0, parse(call.param("start"), 0));
        int count = Math.max(0, parse(call.param("count"), 20));
        JsonArray page = new JsonArray();
        for (int i = start; i < rows.size() && i < start + count; i++) {
            page.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(rows.size()));
        data.add(key, page);
        return data;
    }

    private static int parse(String number, int fallback) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: its headers, its parameters (query, form or multipart) and the session's account. */
    static final class Call {
        private final ApiServer server;
        private final Headers headers;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Call(ApiServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.headers = exchange.getRequestHeaders();
            parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = headers.getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value;
        }

        String param(String name) {
            return params.get(name);
        }

        /** The JSON object sent in the form field "body". */
        JsonObject body() throws Failure {
            String body = params.get("body");
            if (body == null) {
                throw new Failure(FAILED, "缺少参数");
            }
            return JsonParser.parseString(body).getAsJsonObject();
        }

        /** The account of the session in the UID/SID headers; 40002 without one. */
        AccountApi.Account account() throws Failure {
            AccountApi.Account account = server.accounts.bySession(header("UID"), header("SID"));
            if (account == null) {
                throw new Failure(LOGIN_REQUIRED, "请先登录");
            }
            return account;
        }

        private void parseQuery(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                int nameAt = head.indexOf("name=\"");
                if (nameAt < 0) {
                    continue;
                }
                String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                if (head.contains("filename=")) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server at " + server.getHost());
    }
}
