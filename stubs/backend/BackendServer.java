// Stand-in for the app's backend servers (the many .example hosts, not reachable): one process answering them all on 127.0.0.1, http and https.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * {@code java -cp <classes:gson> backend.BackendServer [--data stubs/backend/data.json] [--http 80] [--https 443]
 * [--keystore target/backend/keystore.p12] [--storepass backend] [--uploads target/backend/uploads]
 * [--bind $BACKEND_ADDR or 127.0.0.1]}
 * <p>
 * The same options may be given as system properties ({@code -Dbackend.http=8080}) or environment variables
 * ({@code BACKEND_HTTP=8080}). Prints one line {@code ready http=PORT https=PORT} once it listens (port 0 picks a
 * free one). The app's host names reach it through a hosts file (build/backend-setup.sh writes
 * target/backend/hosts for {@code -Djdk.net.hosts.file}); https uses the keystore that script makes.
 * <p>
 * Besides the routes of data.json it answers: GET of an uploaded file at its path; GET of any other picture path with
 * a generated placeholder PNG; and {@code /__backend/ping}, {@code /__backend/reset} (reload data.json),
 * {@code /__backend/sms?mobile=} (the last code "sent" to a phone), {@code /__backend/session?mobile=},
 * {@code /__backend/records?kind=}, {@code /__backend/ports?mobile=&ports=&days=} (opens bought ports) for tests.
 */
public final class BackendServer {

    private BackendServer() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new LinkedHashMap<>();
        opt.put("data", "stubs/backend/data.json");
        opt.put("http", "80");
        opt.put("https", "443");
        opt.put("keystore", "target/backend/keystore.p12");
        opt.put("storepass", "backend");
        opt.put("uploads", "target/backend/uploads");
        // the address build/backend-setup.sh wrote into the hosts file (BACKEND_ADDR, default 127.0.0.1)
        String addr = System.getenv("BACKEND_ADDR");
        opt.put("bind", addr == null || addr.isEmpty() ? "127.0.0.1" : addr);
        for (String k : opt.keySet().toArray(new String[0])) {
            String env = System.getenv("BACKEND_" + k.toUpperCase(Locale.ROOT));
            if (env != null && !env.isEmpty()) opt.put(k, env);
            String prop = System.getProperty("backend." + k);
            if (prop != null && !prop.isEmpty()) opt.put(k, prop);
        }
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (!args[i].startsWith("--")) throw new IllegalArgumentException("option expected: " + args[i]);
            opt.put(args[i].substring(2), args[i + 1]);
        }

        Path uploads = Paths.get(opt.get("uploads")).toAbsolutePath();
        Files.createDirectories(uploads);
        Engine engine = new Engine(Paths.get(opt.get("data")), uploads);
        String bind = opt.get("bind");

        HttpServer http = HttpServer.create(new InetSocketAddress(bind, Integer.parseInt(opt.get("http"))), 128);
        http.createContext("/", ex -> serve(engine, ex, "http"));
        http.setExecutor(Executors.newFixedThreadPool(16));
        http.start();

        String httpsPort = "off";
        Path ks = Paths.get(opt.get("keystore"));
        if (Files.isRegularFile(ks) && !"off".equals(opt.get("https"))) {
            char[] pass = opt.get("storepass").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(ks)) {
                store.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, Integer.parseInt(opt.get("https"))), 128);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", ex -> serve(engine, ex, "https"));
            https.setExecutor(Executors.newFixedThreadPool(16));
            https.start();
            httpsPort = String.valueOf(https.getAddress().getPort());
        } else {
            System.out.println("no keystore at " + ks + ": https off (run build/backend-setup.sh)");
        }
        System.out.println("ready http=" + http.getAddress().getPort() + " https=" + httpsPort
                + " routes=" + engine.routeCount());
        System.out.flush();
    }

    private static void serve(Engine engine, HttpExchange ex, String scheme) {
        try {
            Req req = Req.parse(ex, scheme);
            Engine.Reply reply = answer(engine, req);
            System.out.println(req.method + " " + scheme + "://" + req.host + req.path + " -> " + reply.code
                    + (reply.type.startsWith("application/json") && reply.body.length < 160
                    ? " " + new String(reply.body, StandardCharsets.UTF_8) : ""));
            ex.getResponseHeaders().set("Content-Type", reply.type);
            for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
            boolean head = "HEAD".equals(req.method);
            ex.sendResponseHeaders(reply.code, head || reply.body.length == 0 ? -1 : reply.body.length);
            if (!head && reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace(System.out);
            try {
                byte[] b = ("{\"status\":0,\"msg\":\"服务器错误\"}").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static Engine.Reply answer(Engine engine, Req req) throws IOException {
        if (req.path.startsWith("/__backend/")) return control(engine, req);
        Engine.Reply r = engine.handle(req);
        if (r != null) return r;
        if ("GET".equals(req.method) || "HEAD".equals(req.method)) {
            Path file = engine.uploaded(req.path);
            if (file != null) return new Engine.Reply(200, contentType(req.path), Files.readAllBytes(file));
            if (isPicture(req.path)) return new Engine.Reply(200, "image/png", placeholder(req.host + req.path));
            return new Engine.Reply(404, "text/plain;charset=UTF-8", ("no such page: " + req.path).getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("status", 0);
        env.put("msg", "接口未提供: " + req.path);
        env.put("content", null);
        return Engine.Reply.json(env);
    }

    private static Engine.Reply control(Engine engine, Req req) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("status", 1);
        switch (req.path) {
            case "/__backend/ping":
                env.put("content", "backend");
                break;
            case "/__backend/reset":
                engine.load();
                env.put("content", "reset");
                break;
            case "/__backend/sms":
                env.put("content", engine.lastCode(String.valueOf(req.params.get("mobile"))));
                break;
            case "/__backend/session":
                env.put("content", engine.sessionOf(String.valueOf(req.params.get("mobile"))));
                break;
            case "/__backend/records":
                env.put("content", engine.dump(String.valueOf(req.params.get("kind"))));
                break;
            case "/__backend/ports":
                env.put("content", engine.openPorts(String.valueOf(req.params.get("mobile")),
                        String.valueOf(req.params.get("ports")), String.valueOf(req.params.get("days"))));
                break;
            default:
                return new Engine.Reply(404, "text/plain", new byte[0]);
        }
        return Engine.Reply.json(env);
    }

    private static boolean isPicture(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.endsWith(".bmp");
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** A 96x64 PNG of one colour taken from the path, so each picture URL shows something of its own. */
    static byte[] placeholder(String key) throws IOException {
        int w = 96;
        int h = 64;
        int hash = key.hashCode();
        int r = 96 + ((hash >> 16) & 0x7f);
        int g = 96 + ((hash >> 8) & 0x7f);
        int b = 96 + (hash & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
