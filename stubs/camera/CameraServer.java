// Stand-in for the 360° camera the panorama screens drive over Wi-Fi (a device): a small HTTP server on this machine that
// answers the Open Spherical Camera calls com.galvitro.sample.v2sc.network.* make; a shot renders a new picture file.
package camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The camera's HTTP interface:
 * <ul>
 * <li>GET /osc/info: model, firmware, storage;</li>
 * <li>POST /osc/commands/execute {"name": ...}: camera.takePicture starts a shot (state "inProgress" with a command id; the
 * picture is rendered and stored while the shot runs), camera.getLivePreview answers a motion-JPEG stream of frames;
 * another command is an error ("unknownCommand"), a shot while one runs is refused ("disabledCommand");</li>
 * <li>POST /osc/commands/status {"id": ...}: the command's state; a finished shot gives results.fileUrl on this server;</li>
 * <li>GET /files/...: a stored picture (equirectangular JPEG with the camera's pose in its XMP block); ?type=thumb a small copy.</li>
 * </ul>
 * Options: --bind ADDRESS (default 127.0.0.1), --port N (0: any free port), --dir DIR (where pictures are stored),
 * --shot-ms N (how long a shot takes, default 800), --capacity N (pictures the storage holds, default 100). Prints
 * "ready port=N" when it listens, and one line per request.
 */
public final class CameraServer {
    private static final String MODEL = "THETA SC";
    private static final String BOUNDARY = "---osclivepreview---";

    private final File dir;
    private final long shotMs;
    private final int capacity;
    private final AtomicInteger commandIds = new AtomicInteger();
    private final AtomicInteger fileNumbers = new AtomicInteger();
    private final Map<String, Shot> shots = new ConcurrentHashMap<>();
    private volatile Shot running;

    private static final class Shot {
        final String id;
        final long start = System.currentTimeMillis();
        volatile String fileName;
        volatile String error;

        Shot(String id) {
            this.id = id;
        }
    }

    private CameraServer(File dir, long shotMs, int capacity) {
        this.dir = dir;
        this.shotMs = shotMs;
        this.capacity = capacity;
        // The file counter goes on from the pictures already stored, as a camera's does.
        String[] names = dir.list((d, n) -> n.matches("R\\d{7}\\.JPG"));
        for (String n : names == null ? new String[0] : names) {
            fileNumbers.set(Math.max(fileNumbers.get(), Integer.parseInt(n.substring(1, 8))));
        }
    }

    public static void main(String[] args) throws IOException {
        String bind = "127.0.0.1";
        int port = 0;
        File dir = new File("target/camera");
        long shotMs = 800;
        int capacity = 100;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--bind": bind = args[i + 1]; break;
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--dir": dir = new File(args[i + 1]); break;
                case "--shot-ms": shotMs = Long.parseLong(args[i + 1]); break;
                case "--capacity": capacity = Integer.parseInt(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        dir.mkdirs();
        System.setProperty("java.awt.headless", "true");
        CameraServer camera = new CameraServer(dir, shotMs, capacity);
        HttpServer server = HttpServer.create(new InetSocketAddress(bind, port), 16);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", camera::handle);
        server.start();
        System.out.println("ready port=" + server.getAddress().getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        System.out.println(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        try {
            if (path.equals("/osc/info")) {
                json(ex, 200, "{\"manufacturer\":\"stand-in\",\"model\":\"" + MODEL + "\",\"serialNumber\":\"00000001\","
                        + "\"firmwareVersion\":\"1.00\",\"api\":[\"/osc/info\",\"/osc/commands/execute\",\"/osc/commands/status\"],"
                        + "\"apiLevel\":[2],\"storage\":{\"free\":" + (capacity - stored()) + "}}");
            } else if (path.equals("/osc/commands/execute") && "POST".equals(ex.getRequestMethod())) {
                execute(ex, body(ex));
            } else if (path.equals("/osc/commands/status") && "POST".equals(ex.getRequestMethod())) {
                status(ex, field(body(ex), "id"));
            } else if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                file(ex, path.substring(path.lastIndexOf('/') + 1), query != null && query.contains("type=thumb"));
            } else {
                // Other paths defined by the Open Spherical Camera API, such as /osc/state and
                // /osc/checkForUpdates, get this 404 here, though a camera following that API
                // answers them.
                json(ex, 404, "{\"state\":\"error\",\"error\":{\"code\":\"invalidParameterValue\",\"message\":\"no such path\"}}");
            }
        } catch (IOException e) {
            // the app closed the connection (a live preview it stopped reading)
        } finally {
            ex.close();
        }
    }

    private void execute(HttpExchange ex, String body) throws IOException {
        String name = field(body, "name");
        if ("camera.takePicture".equals(name)) {
            Shot busy = running;
            if (busy != null && busy.fileName == null && busy.error == null) {
                json(ex, 400, error(name, "disabledCommand", "a shot is in progress"));
                return;
            }
            if (stored() >= capacity) {
                json(ex, 400, error(name, "storageFull", "no space left on the camera"));
                return;
            }
            final Shot shot = new Shot(String.valueOf(commandIds.incrementAndGet()));
            shots.put(shot.id, shot);
            running = shot;
            new Thread(() -> takePicture(shot), "shot-" + shot.id).start();
            json(ex, 200, "{\"name\":\"camera.takePicture\",\"state\":\"inProgress\",\"id\":\"" + shot.id
                    + "\",\"progress\":{\"completion\":0}}");
        } else if ("camera.getLivePreview".equals(name)) {
            livePreview(ex);
        } else {
            // Commands that the Open Spherical Camera API defines, such as camera.getOptions,
            // camera.setOptions, camera.listFiles and camera.delete, are refused here as
            // unknownCommand, though a camera following that API runs them.
            json(ex, 400, error(name, "unknownCommand", "command not supported"));
        }
    }

    private void status(HttpExchange ex, String id) throws IOException {
        Shot shot = id == null ? null : shots.get(id);
        if (shot == null) {
            json(ex, 400, error("camera.takePicture", "invalidParameterValue", "no command with id " + id));
        } else if (shot.error != null) {
            json(ex, 200, "{\"name\":\"camera.takePicture\",\"state\":\"error\",\"id\":\"" + id
                    + "\",\"error\":{\"code\":\"unexpected\",\"message\":\"" + shot.error.replace("\"", "'") + "\"}}");
        } else if (shot.fileName == null || System.currentTimeMillis() - shot.start < shotMs) {
            json(ex, 200, "{\"name\":\"camera.takePicture\",\"state\":\"inProgress\",\"id\":\"" + id + "\"}");
        } else {
            String host = ex.getRequestHeaders().getFirst("Host");
            json(ex, 200, "{\"name\":\"camera.takePicture\",\"state\":\"done\",\"id\":\"" + id + "\",\"results\":{\"fileUrl\":\"http://"
                    + host + "/files/100STAND/" + shot.fileName + "\"}}");
        }
    }

    private void takePicture(Shot shot) {
        try {
            int number = fileNumbers.incrementAndGet();
            double heading = (number * 37) % 360;
            BufferedImage image = scene(2048, 1024, number, heading);
            byte[] jpeg = withPose(jpeg(image), heading, 0, 0);
            String name = String.format(Locale.ROOT, "R%07d.JPG", number);
            Files.write(new File(dir, name).toPath(), jpeg);
            shot.fileName = name;
        } catch (IOException | RuntimeException e) {
            shot.error = String.valueOf(e.getMessage());
        }
    }

    private void file(HttpExchange ex, String name, boolean thumb) throws IOException {
        File f = new File(dir, name);
        if (!name.matches("[A-Za-z0-9_.-]+") || !f.isFile()) {
            json(ex, 404, "{\"state\":\"error\",\"error\":{\"code\":\"invalidParameterValue\",\"message\":\"no such file\"}}");
            return;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        if (thumb) {
            BufferedImage full = ImageIO.read(f);
            BufferedImage small = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(full, 0, 0, 320, 160, null);
            g.dispose();
            data = jpeg(small);
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Frames until the app stops reading (or 10 minutes pass). */
    private void livePreview(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=\"" + BOUNDARY + "\"");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        long end = System.currentTimeMillis() + 600_000;
        for (int frame = 0; System.currentTimeMillis() < end; frame++) {
            byte[] jpeg = jpeg(scene(640, 320, frame, (frame * 6) % 360));
            out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.write(jpeg);
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** An equirectangular room: sky and floor, walls as meridian bands turned by the heading, one marker band per number. */
    private static BufferedImage scene(int w, int h, int number, double heading) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(0x9CC8F0), 0, h / 2f, new Color(0xF2F2EE)));
        g.fillRect(0, 0, w, h / 2);
        g.setPaint(new GradientPaint(0, h / 2f, new Color(0xB89A78), 0, h, new Color(0x6E5438)));
        g.fillRect(0, h / 2, w, h - h / 2);
        int shift = (int) Math.round(heading / 360 * w);
        g.setColor(new Color(0xD8D2C4));
        for (int i = 0; i < 4; i++) {
            int x = Math.floorMod(shift + i * w / 4, w);
            g.fillRect(x, h / 4, w / 40, h / 2);
        }
        g.setColor(new Color(0xFF5200));
        for (int i = 0; i < Math.min(number, 20); i++) {
            g.fillRect(w / 20 + i * w / 40, h - h / 12, w / 80, h / 24);
        }
        g.dispose();
        return image;
    }

    private static byte[] jpeg(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(image, "jpg", out)) {
            throw new IOException("no JPEG writer");
        }
        return out.toByteArray();
    }

    /** Puts an XMP block with the camera's pose (GPano) after the JPEG's first segment. */
    private static byte[] withPose(byte[] jpeg, double heading, double pitch, double roll) {
        String xmp = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                + "<rdf:Description xmlns:GPano=\"http://ns.google.com/photos/1.0/panorama/\" GPano:ProjectionType=\"equirectangular\""
                + " GPano:PoseHeadingDegrees=\"" + heading + "\" GPano:PosePitchDegrees=\"" + pitch + "\" GPano:PoseRollDegrees=\""
                + roll + "\"/></rdf:RDF></x:xmpmeta>";
        byte[] payload = ("http://ns.adobe.com/xap/1.0/\0" + xmp).getBytes(StandardCharsets.UTF_8);
        int at = 2;
        if ((jpeg[2] & 0xFF) == 0xFF && (jpeg[3] & 0xFF) == 0xE0) {
            at = 4 + (((jpeg[4] & 0xFF) << 8) | (jpeg[5] & 0xFF));
        }
        int length = payload.length + 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(jpeg.length + length + 2);
        out.write(jpeg, 0, at);
        out.write(0xFF);
        out.write(0xE1);
        out.write(length >> 8);
        out.write(length & 0xFF);
        out.write(payload, 0, payload.length);
        out.write(jpeg, at, jpeg.length - at);
        return out.toByteArray();
    }

    private int stored() {
        String[] names = dir.list((d, n) -> n.endsWith(".JPG"));
        return names == null ? 0 : names.length;
    }

    private static String error(String name, String code, String message) {
        return "{\"name\":\"" + name + "\",\"state\":\"error\",\"error\":{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}}";
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void json(HttpExchange ex, int code, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
