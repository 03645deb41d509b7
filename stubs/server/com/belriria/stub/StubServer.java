// Stand-in for the app's server: the API proxy, the upload endpoint and the hosts of icons, pictures and files.
package com.belriria.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's protocol from stub-data.json. The app reaches
 * it through the JVM's HTTP proxy settings, so its URLs keep their own hosts. Requests are served one
 * at a time under the lock of {@link #data}; a test that changes the data while requests run locks it too.
 */
public class StubServer {

    private static StubServer instance;

    /** The loaded stub-data.json ("files" entries with "repeat" already expanded); requests read and change it. */
    public final JSONObject data;

    /** Bytes served by GET under their path; uploads are stored here under "/down?id=N", tests may add their own. */
    public final Map<String, byte[]> blobs = new ConcurrentHashMap<>();

    /** The port on 127.0.0.1. */
    public final int port;

    private final StubProtocol protocol;

    /** The data as loaded, for {@link #reset()}. */
    private final String loaded;

    /**
     * Starts the server once per class loader and (every call) points http.proxyHost/http.proxyPort at it.
     * The data file is stubs/server/stub-data.json, or the path in the system property stub.data.
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(load(System.getProperty("stub.data", "stubs/server/stub-data.json")));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("server stand-in did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port));
        return instance;
    }

    private StubServer(JSONObject data) throws IOException {
        this.data = data;
        this.loaded = data.toString();
        this.protocol = new StubProtocol(this);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        port = server.getAddress().getPort();
    }

    /** Puts every list of the data back as loaded and drops the stored bytes (uploads and those tests added). */
    public void reset() {
        synchronized (data) {
            try {
                JSONObject fresh = new JSONObject(loaded);
                for (Iterator<String> keys = fresh.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, fresh.get(key));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            blobs.clear();
        }
    }

    /** The full URL of a path on the data's host, e.g. url("/icon/1001.png"). */
    public String url(String path) {
        return data.optString("host") + path;
    }

    /** The first object in the data list {@code list} whose {@code key} reads as {@code value}, or null. */
    public JSONObject find(String list, String key, Object value) {
        JSONArray array = data.optJSONArray(list);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && o.optString(key).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject load(String path) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        JSONArray files = data.getJSONArray("files");
        JSONArray all = new JSONArray();
        for (int i = 0; i < files.length(); i++) {
            JSONObject f = files.getJSONObject(i);
            int repeat = f.optInt("repeat", 0);
            if (repeat == 0) {
                all.put(f);
            }
            // a series: ids id..id+repeat-1, names suffixed 1..repeat
            for (int k = 1; k <= repeat; k++) {
                JSONObject copy = new JSONObject(f.toString());
                copy.remove("repeat");
                copy.put("id", f.getInt("id") + k - 1);
                copy.put("name", f.getString("name") + " " + k);
                all.put(copy);
            }
        }
        data.put("files", all);
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host != null && !host.equals(data.optString("api"))
                    && !host.equals(URI.create(data.optString("host")).getHost())) {
                body = null;
            } else if ("POST".equals(exchange.getRequestMethod())) {
                byte[] in = readAll(exchange.getRequestBody());
                String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                synchronized (data) {
                    body = (contentType.startsWith("multipart/")
                            ? protocol.upload(multipart(in, contentType))
                            : protocol.answer(form(in).get("json_msg"))).getBytes(StandardCharsets.UTF_8);
                }
            } else {
                String path = uri.getPath();
                synchronized (data) {
                    body = protocol.get(path, uri.getQuery());
                }
                type = path.startsWith("/page") ? "text/html; charset=utf-8"
                        : path.matches(".*\\.(png|jpg)") ? "image/png" : "application/octet-stream";
            }
            if (body == null) {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Fields of an application/x-www-form-urlencoded body. */
    static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.US_ASCII).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** Parts of a multipart/form-data body: text parts as String, a file part as byte[] plus "name.filename". */
    static Map<String, Object> multipart(byte[] body, String contentType) {
        Map<String, Object> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int at = s.indexOf(boundary);
        while (at >= 0 && !s.startsWith("--", at + boundary.length())) {
            int headEnd = s.indexOf("\r\n\r\n", at);
            int next = headEnd < 0 ? -1 : s.indexOf("\r\n" + boundary, headEnd);
            if (next < 0) {
                break;
            }
            String head = new String(s.substring(at, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            if (file != null) {
                parts.put(name, value);
                parts.put(name + ".filename", file);
            } else {
                parts.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A w x h PNG of one colour ("#rrggbb"), stored uncompressed so even small pictures pass size checks. */
    static byte[] png(int w, int h, String colour) throws IOException {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(Deflater.NO_COMPRESSION))) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(content);
        out.write(ByteBuffer.allocate(4).putInt(content.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(content);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
