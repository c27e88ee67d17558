// Stand-in for the app's own servers (the *.example hosts) and for the cloud speech and translation APIs:
// one small HTTP server (the JDK's com.sun.net.httpserver) that a run or a test starts on 127.0.0.1.
// start() sets the system property "magicland.server", which data/ServerAddress reads, so the addresses the
// app builds, https://<host>/<path>, arrive here as /<host>/<path>. It answers from the folder
// stubs/server-data (or the folder named by the property "magicland.server.data"):
//  - files under files/<host>/<path>, else the file aliases.txt names for that address (audio, images);
//  - app-server.example/wonderland/youtube/youtube.php?locale=L: the list for L in videos.json;
//  - stats.example/app_stats/k.php: key.txt;
//  - server.example/.../update_stats.php and .../send_email.php: "ok" (what they send is recorded);
//  - texttospeech.googleapis.com/v1beta1/text:synthesize: {"audioContent": base64 MP3}, one
//    speech-word.mp3 per word of input.text;
//  - translation.googleapis.com/language/translate/v2: {"data":{"translations":[{"translatedText": q}]}}.
// The two APIs want the X-Goog-Api-Key header to be key.txt's line reversed, as the app reads it.
// Every request is recorded; a test reads them with requests().
package org.torrolia.www.magiclandru.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.torrolia.www.magiclandru.data.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request goes through handle, which splits the decoded path into host and path, adds it to
 * the shared requests list before routing, and answers any exception with a 500 carrying the
 * exception text. route compares host plus path exactly, so the query never changes the branch,
 * and any address it does not name is served as a file, with a ".." anywhere giving 404. start
 * binds the port used last time when it can, otherwise a free one, and sets the property again
 * even while already running. stop clears the property, so ServerAddress no longer sees this
 * server.
 */
public class LocalServer {

    public static final String PROPERTY = "magicland.server";
    public static final String DATA_PROPERTY = "magicland.server.data";

    private static HttpServer server;
    private static ExecutorService executor;
    private static int port;
    private static final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());

    /** One request as the server received it. */
    public static class RecordedRequest {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final String body;

        RecordedRequest(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The query parameters, URL-decoded where they are encoded. */
        public Map<String, String> params() {
            Map<String, String> map = new LinkedHashMap<>();
            if (query == null || query.isEmpty()) return map;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(decode(key), decode(value));
            }
            return map;
        }

        @Override
        public String toString() {
            return method + " /" + host + path + (query != null ? "?" + query : "");
        }
    }

    /** Starts the server (again on the port it had before, when free) and returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            try {
                server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            } catch (BindException e) {
                server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            }
            server.createContext("/", LocalServer::handle);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "LocalServer");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
            port = server.getAddress().getPort();
        }
        System.setProperty(PROPERTY, "http://127.0.0.1:" + port);
        return port;
    }

    /** Stops the server; the app's addresses go back to the ones it writes. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        System.clearProperty(PROPERTY);
    }

    /** The port of the running server (the last one used when stopped). */
    public static synchronized int port() {
        return port;
    }

    /** The requests received so far, oldest first. */
    public static List<RecordedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void clearRequests() {
        requests.clear();
    }

    private static File dataDir() {
        return new File(System.getProperty(DATA_PROPERTY, "stubs/server-data"));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            String full = decode(rawPath).replaceFirst("^/+", "");
            int slash = full.indexOf('/');
            String host = slash < 0 ? full : full.substring(0, slash);
            String path = slash < 0 ? "/" : full.substring(slash);
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            RecordedRequest request = new RecordedRequest(exchange.getRequestMethod(), host,
                    path, exchange.getRequestURI().getRawQuery(), body);
            requests.add(request);
            route(exchange, request);
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void route(HttpExchange exchange, RecordedRequest request) throws IOException {
        String where = request.host + request.path;
        switch (where) {
            case "app-server.example/wonderland/youtube/youtube.php":
                sendText(exchange, 200, "application/json; charset=utf-8", videos(request.params().get("locale")));
                return;
            case "stats.example/app_stats/k.php":
                sendText(exchange, 200, "text/plain; charset=utf-8", keyLine() + "\n");
                return;
            case "server.example/wonderland/app_stats/update_stats.php":
            case "server.example/wonderland/mail/send_email.php":
                sendText(exchange, request.params().containsKey("uid") ? 200 : 400, "text/plain", "ok");
                return;
            case "texttospeech.googleapis.com/v1beta1/text:synthesize":
                if (keyAccepted(exchange)) speech(exchange, request);
                return;
            case "translation.googleapis.com/language/translate/v2":
                if (keyAccepted(exchange)) translation(exchange, request);
                return;
            default:
                file(exchange, where);
        }
    }

    private static String videos(String locale) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir(), "videos.json").toPath()), StandardCharsets.UTF_8);
        JsonObject all = JsonParser.parseString(text).getAsJsonObject();
        JsonArray list = locale != null && all.has(locale) ? all.getAsJsonArray(locale) : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement element : list) {
            JsonObject video = element.getAsJsonObject().deepCopy();
            // screenshots on a server host come from this server too
            video.addProperty("screenshot", ServerAddress.of(video.get("screenshot").getAsString()));
            out.add(video);
        }
        return out.toString();
    }

    private static String keyLine() throws IOException {
        List<String> lines = Files.readAllLines(new File(dataDir(), "key.txt").toPath(), StandardCharsets.UTF_8);
        return lines.isEmpty() ? "" : lines.get(0).trim();
    }

    private static boolean keyAccepted(HttpExchange exchange) throws IOException {
        String given = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
        String expected = new StringBuilder(keyLine()).reverse().toString();
        if (!"POST".equals(exchange.getRequestMethod()) || !expected.equals(given)) {
            sendText(exchange, 403, "application/json; charset=utf-8",
                    "{\"error\":{\"code\":403,\"message\":\"The request is missing a valid API key.\"}}");
            return false;
        }
        return true;
    }

    /**
     * Unlike Cloud Text-to-Speech, which synthesizes the given text in the requested voice and
     * audioConfig, this stub ignores both and answers with speech-word.mp3 repeated once per word.
     * Input given as input.ssml instead of input.text, which the real API accepts, finds no text
     * here and fails with a 500.
     */
    private static void speech(HttpExchange exchange, RecordedRequest request) throws IOException {
        JsonObject json = JsonParser.parseString(request.body).getAsJsonObject();
        String text = json.getAsJsonObject("input").get("text").getAsString().trim();
        int words = text.isEmpty() ? 0 : text.split("\\s+").length;
        byte[] word = Files.readAllBytes(new File(dataDir(), "speech-word.mp3").toPath());
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        // For example, "  Hello big world " trims and splits into three words, so three copies are
        // joined; empty text still gets one copy.
        for (int i = 0; i < Math.max(1, words); i++) audio.write(word);
        JsonObject out = new JsonObject();
        out.addProperty("audioContent", Base64.getEncoder().encodeToString(audio.toByteArray()));
        sendText(exchange, 200, "application/json; charset=utf-8", out.toString());
    }

    /**
     * Unlike Cloud Translation, which returns q rendered in the target language, this stub returns
     * q unchanged as translatedText and ignores target, source and format.
     */
    private static void translation(HttpExchange exchange, RecordedRequest request) throws IOException {
        JsonObject json = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject translation = new JsonObject();
        translation.addProperty("translatedText", json.get("q").getAsString());
        JsonArray translations = new JsonArray();
        translations.add(translation);
        JsonObject data = new JsonObject();
        data.add("translations", translations);
        JsonObject out = new JsonObject();
        out.add("data", data);
        sendText(exchange, 200, "application/json; charset=utf-8", out.toString());
    }

    private static void file(HttpExchange exchange, String where) throws IOException {
        File files = new File(dataDir(), "files");
        File file = new File(files, where);
        if (!file.isFile()) {
            String alias = alias(where);
            file = alias != null ? new File(files, alias) : null;
        }
        if (where.contains("..") || file == null || !file.isFile()) {
            sendText(exchange, 404, "text/plain", "not found: " + where);
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".webp") ? "image/webp"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static String alias(String where) throws IOException {
        File aliases = new File(dataDir(), "aliases.txt");
        if (!aliases.isFile()) return null;
        for (String line : Files.readAllLines(aliases.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || !line.contains("\t")) continue;
            String[] parts = line.split("\t");
            StringBuilder regex = new StringBuilder();
            for (String piece : parts[0].split("\\*", -1)) {
                if (regex.length() > 0) regex.append("(.*?)");
                regex.append(Pattern.quote(piece));
            }
            Matcher m = Pattern.compile(regex.toString()).matcher(where);
            if (m.matches()) return m.replaceFirst(parts[1].trim());
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void sendText(HttpExchange exchange, int code, String type, String text) throws IOException {
        send(exchange, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
