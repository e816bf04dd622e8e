/*
 * StubServer: a stand-in for the app's server, which cannot be had.
 *
 * It answers the actions the app calls (POST index.php?m=Api&c=Haiwai&a=<action>, form-urlencoded or
 * multipart) with {"result":1,"msg":..,"data":..} in the field names of the app's beans, and serves
 * uploaded files back by GET under the relative paths it hands out (/Uploads/<n>.<ext>). All state
 * lives in memory and is built only by requests (register, post, like, ...); the only seed is the
 * reference table of schools in Schools.java. Plain JDK HTTP server plus Gson, nothing else.
 *
 * This file holds the HTTP side (binding, parsing form and multipart bodies, JSON replies, file
 * serving); Actions.java holds the state and the actions.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private final Actions actions = new Actions();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService pool;

    public StubServer() {
    }

    /** Binds 127.0.0.1 on port (0 = any free port) and returns the base URL, e.g. http://127.0.0.1:8080 */
    public synchronized String start(int port) {
        if (server != null) throw new IllegalStateException("already started");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        pool = null;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(new StubServer().start(port));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/index.php")) {
                Req req = new Req();
                parseForm(ex.getRequestURI().getRawQuery(), req);
                String action = req.get("a");
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.toLowerCase().startsWith("multipart/")) {
                    parseMultipart(body, type, req);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), req);
                }
                byte[] json = gson.toJson(actions.call(action, req)).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", json);
            } else {
                Actions.Stored file = actions.file(path);
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.type, file.bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- parsing

    /** Adds the pairs of an application/x-www-form-urlencoded string (UTF-8), keeping order and repeats. */
    static void parseForm(String s, Req req) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]*)\"|[^;\\s]+)");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)");

    /** Splits a multipart/form-data body into text fields and files, in order. */
    static void parseMultipart(byte[] body, String contentType, Req req) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) return;
        String boundary = m.group(2) != null ? m.group(2) : m.group(1);
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) return;
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2;                       // skip the CRLF after the delimiter
            int end = indexOf(body, delim, start);
            if (end < 0) break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd <= end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, Math.max(end, headEnd + blank.length));
                Matcher name = NAME.matcher(head.replace("\r\n", ";"));
                if (name.find()) {
                    Matcher file = FILENAME.matcher(head);
                    if (file.find()) {
                        Matcher pt = PART_TYPE.matcher(head);
                        if (content.length > 0) {
                            req.addFile(name.group(1), new Upload(file.group(1), pt.find() ? pt.group(1).trim() : "", content));
                        }
                    } else {
                        req.add(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = end + delim.length;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- request data

    /** An uploaded file part. */
    static final class Upload {
        final String filename;
        final String type;
        final byte[] bytes;

        Upload(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** The parameters of one request: text fields and files, repeated keys kept in order. */
    static final class Req {
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        final Map<String, List<Upload>> files = new LinkedHashMap<>();

        void add(String k, String v) {
            fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        void addFile(String k, Upload u) {
            files.computeIfAbsent(k, x -> new ArrayList<>()).add(u);
        }

        /** All text values of a key, in order (empty list when absent). */
        List<String> all(String k) {
            return fields.getOrDefault(k, List.of());
        }

        /** All files of a key, in order (empty list when absent). */
        List<Upload> filesOf(String k) {
            return files.getOrDefault(k, List.of());
        }

        /** The last text value of a key, or "" when absent; a later body value overrides the query. */
        String get(String k) {
            List<String> v = all(k);
            return v.isEmpty() ? "" : v.get(v.size() - 1);
        }

        /** Like get, trimmed: ids, tokens and page numbers often arrive as " ". */
        String id(String k) {
            return get(k).trim();
        }
    }
}
