// A small stand-in of the app's content server, for tests and local runs: serves JSON lists and media files from a data folder.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {

    private static final int PAGE_SIZE = 10;

    public static HttpServer start(String host, int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", "error\n".getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/contentserver/data");
        start("127.0.0.1", port, dataDir);
        System.out.println("Content server listening on http://127.0.0.1:" + port + "/ (data: " + dataDir.getAbsolutePath() + ")");
    }

    private static void handle(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod()) && !"HEAD".equals(exchange.getRequestMethod())) {
            notFound(exchange);
            return;
        }
        if (path.startsWith("/files/")) {
            serveFile(exchange, dataDir, path.substring("/files/".length()));
            return;
        }
        String base = "http://" + hostOf(exchange) + "/";
        switch (path) {
            case "/category":
            case "/music":
            case "/frame":
            case "/sticker":
            case "/apps":
                sendJson(exchange, readList(new File(dataDir, path.substring(1) + ".json")), base);
                break;
            case "/video":
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                String category = query.getOrDefault("category", "");
                int page = 1;
                try {
                    page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1").trim()));
                } catch (NumberFormatException e) {
                    page = 1;
                }
                List<Map<String, String>> videos = new ArrayList<>();
                for (Map<String, String> v : readList(new File(dataDir, "video.json"))) {
                    if (category.equals(v.get("category"))) {
                        v.remove("category");
                        videos.add(v);
                    }
                }
                long from = (long) (page - 1) * PAGE_SIZE;
                int start = (int) Math.min(from, videos.size());
                int end = Math.min(start + PAGE_SIZE, videos.size());
                sendJson(exchange, videos.subList(start, end), base);
                break;
            default:
                notFound(exchange);
        }
    }

    private static String hostOf(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            InetSocketAddress local = exchange.getLocalAddress();
            host = local.getHostString() + (local.getPort() == 80 ? "" : ":" + local.getPort());
        }
        return host;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // skip a badly encoded pair
            }
        }
        return map;
    }

    private static void serveFile(HttpExchange exchange, File dataDir, String rel) throws IOException {
        if (rel.isEmpty() || rel.contains("..") || rel.contains("\\")) {
            notFound(exchange);
            return;
        }
        File file = new File(new File(dataDir, "files"), rel);
        if (!file.isFile()) {
            notFound(exchange);
            return;
        }
        send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        } else if (lower.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void sendJson(HttpExchange exchange, List<Map<String, String>> items, String base) throws IOException {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < items.size(); i++) {
            sb.append(i == 0 ? "" : ",").append("{");
            int j = 0;
            for (Map.Entry<String, String> e : items.get(i).entrySet()) {
                String value = e.getValue();
                if (value.startsWith("files/")) {
                    value = base + value;
                }
                sb.append(j++ == 0 ? "" : ",").append(quote(e.getKey())).append(":").append(quote(value));
            }
            sb.append("}");
        }
        sb.append("]");
        send(exchange, 200, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    /** Reads a JSON array of flat objects whose values are all strings. */
    static List<Map<String, String>> readList(File file) throws IOException {
        String s = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        List<Map<String, String>> list = new ArrayList<>();
        int[] pos = {skip(s, 0)};
        expect(s, pos, '[');
        if (peek(s, pos) == ']') {
            return list;
        }
        while (true) {
            expect(s, pos, '{');
            Map<String, String> obj = new LinkedHashMap<>();
            if (peek(s, pos) == '}') {
                pos[0]++;
            } else {
                while (true) {
                    String key = readString(s, pos);
                    expect(s, pos, ':');
                    obj.put(key, readString(s, pos));
                    char c = next(s, pos);
                    if (c == '}') {
                        break;
                    } else if (c != ',') {
                        throw new IOException("bad JSON in " + file + " at " + pos[0]);
                    }
                }
            }
            list.add(obj);
            char c = next(s, pos);
            if (c == ']') {
                return list;
            } else if (c != ',') {
                throw new IOException("bad JSON in " + file + " at " + pos[0]);
            }
        }
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    private static char peek(String s, int[] pos) throws IOException {
        pos[0] = skip(s, pos[0]);
        if (pos[0] >= s.length()) {
            throw new IOException("unexpected end of JSON");
        }
        return s.charAt(pos[0]);
    }

    private static char next(String s, int[] pos) throws IOException {
        char c = peek(s, pos);
        pos[0]++;
        return c;
    }

    private static void expect(String s, int[] pos, char want) throws IOException {
        if (next(s, pos) != want) {
            throw new IOException("expected '" + want + "' at " + (pos[0] - 1));
        }
    }

    private static String readString(String s, int[] pos) throws IOException {
        expect(s, pos, '"');
        StringBuilder sb = new StringBuilder();
        while (pos[0] < s.length()) {
            char c = s.charAt(pos[0]++);
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                char e = s.charAt(pos[0]++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16));
                        pos[0] += 4;
                        break;
                    default: sb.append(e);
                }
            } else {
                sb.append(c);
            }
        }
        throw new IOException("unterminated JSON string");
    }
}
