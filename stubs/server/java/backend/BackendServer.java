// Stand-in for the app's backend, in memory: one HTTP server on a loopback port for every path
// the app calls (see API.md), JDK com.sun.net.httpserver + Gson. State lives in a Store for the
// life of the server; card billing goes through a Billing that answers unpaid unless a test
// hands it a paid one.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** A reply with no body (2xx), for the calls the app reads as Call<Void>. */
    static final Object EMPTY = new Object();

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    final Store store = new Store();
    volatile Billing billing = Billing.UNPAID;

    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(iso(d)))
            .create();

    public BackendServer(int port) {
        this.requestedPort = port;
        AccountRoutes.register(this);
        ParentRoutes.register(this);
        SitterRoutes.register(this);
        SittingRoutes.register(this);
    }

    public BackendServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend server could not bind", e);
        }
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        store.baseUrl = getUrl();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Replaces the card billing (tokenizer, card payins, subscription). Null restores unpaid. */
    public void setBilling(Billing billing) {
        this.billing = billing == null ? Billing.UNPAID : billing;
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req req);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
        }
    }

    /** Pattern segments: literal, or "{id}" (a number, read with Req.id()). */
    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private static String[] split(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            String[] path = split(ex.getRequestURI().getRawPath());
            Route match = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                if (r.parts.length != path.length) continue;
                Long id = null;
                boolean ok = true;
                for (int i = 0; i < path.length && ok; i++) {
                    if (r.parts[i].equals("{id}")) {
                        try {
                            id = Long.parseLong(path[i]);
                        } catch (NumberFormatException e) {
                            ok = false;
                        }
                    } else {
                        ok = r.parts[i].equals(decode(path[i], false));
                    }
                }
                if (!ok) continue;
                pathKnown = true;
                if (r.method.equals(ex.getRequestMethod())) {
                    match = r;
                    req.id = id;
                    break;
                }
            }
            if (match == null) throw new ApiError(pathKnown ? 405 : 404);
            Object result;
            synchronized (store) {
                result = match.handler.handle(req);
            }
            if (result == EMPTY) {
                ex.sendResponseHeaders(204, -1);
            } else if (result instanceof Raw) {
                Raw raw = (Raw) result;
                send(ex, 200, raw.contentType, raw.bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("message", reason(e.code));
            body.put("status_code", String.valueOf(e.code));
            body.put("message_key", e.key);
            send(ex, e.code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    ("{\"message\":\"Internal Server Error\",\"status_code\":\"500\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String reason(int code) {
        switch (code) {
            case 400: return "Bad Request";
            case 402: return "Payment Required";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            default: return "Error";
        }
    }

    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String decode(String s, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- requests and replies

    /** An HTTP error with its standard reason phrase; key goes out as message_key. */
    static final class ApiError extends RuntimeException {
        final int code;
        final String key;

        ApiError(int code) {
            this(code, null);
        }

        ApiError(int code, String key) {
            super(code + (key == null ? "" : " " + key));
            this.code = code;
            this.key = key;
        }
    }

    /** A reply that is not JSON (pictures, the tokenizer's text). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** One request: the {id} of its path, query and form parameters together, multipart parts. */
    static final class Req {
        Long id;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            String query = ex.getRequestURI().getRawQuery();
            parseUrlEncoded(query, true); // okhttp sends '+' as %2B, so '+' is a space
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && body.length > 0) {
                String lower = type.toLowerCase(Locale.ROOT);
                if (lower.startsWith("application/x-www-form-urlencoded")) {
                    parseUrlEncoded(new String(body, StandardCharsets.UTF_8), true);
                } else if (lower.startsWith("multipart/")) {
                    int b = lower.indexOf("boundary=");
                    if (b >= 0) parseMultipart(body, type.substring(b + 9).replace("\"", "").split(";")[0].trim());
                }
            }
        }

        private void parseUrlEncoded(String s, boolean plusIsSpace) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace);
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace);
                params.putIfAbsent(k, v);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int end = next - 2; // CRLF before the delimiter
                byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                String name = attr(headers, "name");
                String fileName = attr(headers, "filename");
                if (name != null) {
                    if (fileName == null) {
                        params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
                    } else {
                        Part p = new Part();
                        p.fileName = fileName;
                        p.bytes = content;
                        for (String line : headers.split("\r\n")) {
                            if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                                p.contentType = line.substring(13).trim();
                            }
                        }
                        parts.put(name, p);
                    }
                }
                pos = next;
            }
        }

        private static String attr(String headers, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }

        long id() {
            if (id == null) throw new ApiError(404);
            return id;
        }

        boolean has(String name) {
            return params.containsKey(name);
        }

        /** The parameter, or null when absent. */
        String str(String name) {
            return params.get(name);
        }

        /** The parameter, or 400 Bad Request when absent or blank. */
        String required(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(400, "missing_" + name);
            return v;
        }

        long num(String name) {
            try {
                return Math.round(Double.parseDouble(required(name).trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "invalid_" + name);
            }
        }

        long num(String name, long fallback) {
            return has(name) && !params.get(name).trim().isEmpty() ? num(name) : fallback;
        }

        double dbl(String name) {
            try {
                return Double.parseDouble(required(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "invalid_" + name);
            }
        }

        boolean bool(String name) {
            String v = params.get(name);
            return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
        }

        /** A comma list of numbers ("" gives none). */
        List<Long> ids(String name) {
            List<Long> out = new ArrayList<>();
            String v = params.get(name);
            if (v == null) return out;
            for (String s : v.split("[,\\s]+")) {
                if (s.isEmpty()) continue;
                try {
                    out.add(Long.parseLong(s));
                } catch (NumberFormatException e) {
                    throw new ApiError(400, "invalid_" + name);
                }
            }
            return out;
        }
    }
}
