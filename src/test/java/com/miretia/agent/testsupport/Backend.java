package com.miretia.agent.testsupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the backend stand-in (stubs/backend, main class backend.BackendServer) as a process of its own, once per
 * JVM, and stops it when the JVM exits. A server started inside the Robolectric sandbox resets its connections, so it
 * runs apart; the app's code reaches it through the host setting of the test JVM (-Djdk.net.hosts.file and
 * -Djavax.net.ssl.trustStore, see target/backend/ made by build/backend-setup.sh).
 * <p>
 * Ports: 80 and 443 unless -Dbackend.http / -Dbackend.https say otherwise (the app's URLs carry no port, so only the
 * default ports reach it through the hosts file). If a server already answers on the http port, it is used as it is.
 */
public final class Backend {

    /** Password of target/backend/keystore.p12 and truststore.p12. */
    public static final String STORE_PASSWORD = "backend";
    /** Set once a server is up; a JVM-wide flag, since each Robolectric sandbox has its own copy of this class. */
    private static final String STARTED = "backend.standin.started";

    private static Process process;

    private Backend() {
    }

    public static int httpPort() {
        return Integer.parseInt(System.getProperty("backend.http", "80"));
    }

    public static int httpsPort() {
        return Integer.parseInt(System.getProperty("backend.https", "443"));
    }

    /** The address that this JVM's hosts file gives the app's host names (one a test fork: build/backend-setup.sh). */
    static String address() {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            try {
                for (String line : java.nio.file.Files.readAllLines(new File(hosts).toPath())) {
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) return line.split("\\s+")[0];
                }
            } catch (IOException ignored) {
            }
        }
        return System.getenv().getOrDefault("BACKEND_ADDR", "127.0.0.1");
    }

    /** Starts the server unless it runs already; returns when it listens. */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null || ping()) {
            System.setProperty(STARTED, "1");
            return;
        }
        File base = new File(System.getProperty("basedir", System.getProperty("user.dir")));
        File keystore = new File(base, "target/backend/keystore.p12");
        try {
            if (!keystore.isFile()) {
                run(base, "bash", "build/backend-setup.sh");
            }
            List<String> cmd = new ArrayList<>();
            cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
            cmd.add("-cp");
            cmd.add(System.getProperty("java.class.path"));
            cmd.add("backend.BackendServer");
            cmd.add("--data");
            cmd.add(new File(base, "stubs/backend/data.json").getPath());
            cmd.add("--keystore");
            cmd.add(keystore.getPath());
            cmd.add("--storepass");
            cmd.add(STORE_PASSWORD);
            cmd.add("--uploads");
            cmd.add(new File(base, "target/backend/uploads/" + address()).getPath());
            cmd.add("--http");
            cmd.add(String.valueOf(httpPort()));
            cmd.add("--https");
            cmd.add(String.valueOf(httpsPort()));
            ProcessBuilder pb = new ProcessBuilder(cmd).directory(base).redirectErrorStream(true);
            pb.environment().put("BACKEND_ADDR", address());
            final Process p = pb.start();
            final CountDownLatch ready = new CountDownLatch(1);
            final File log = logFile();
            log.getParentFile().mkdirs();
            Thread pump = new Thread(() -> pump(p.getInputStream(), log, ready), "backend-log");
            pump.setDaemon(true);
            pump.start();
            if (!ready.await(60, TimeUnit.SECONDS) || !p.isAlive()) {
                p.destroyForcibly();
                throw new IllegalStateException("backend did not start; see " + log);
            }
            process = p;
            Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop, "backend-stop"));
            System.setProperty(STARTED, "1");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    private static void stop() {
        Process p = process;
        if (p != null && p.isAlive()) {
            p.destroy();
            try {
                if (!p.waitFor(5, TimeUnit.SECONDS)) p.destroyForcibly();
            } catch (InterruptedException e) {
                p.destroyForcibly();
            }
        }
    }

    private static void pump(InputStream in, File log, CountDownLatch ready) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
             PrintStream out = new PrintStream(new FileOutputStream(log, true), true, "UTF-8")) {
            String line;
            while ((line = r.readLine()) != null) {
                out.println(line);
                if (line.startsWith("ready ")) ready.countDown();
            }
        } catch (IOException ignored) {
            // the server is gone
        }
    }

    private static void run(File dir, String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).directory(dir).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + " failed");
    }

    /** Reloads data.json: seed records back, sessions and sms codes gone. */
    public static void reset() {
        control("/__backend/reset", null);
    }

    /** The last sms code the server "sent" to a phone, or null. */
    public static String smsCode(String mobile) {
        return content(control("/__backend/sms", "mobile=" + enc(mobile)));
    }

    /** The live session id of the member with that phone, or null. */
    public static String session(String mobile) {
        return content(control("/__backend/session", "mobile=" + enc(mobile)));
    }

    /** The records of a kind, as the server's JSON answer. */
    public static String records(String kind) {
        return control("/__backend/records", "kind=" + enc(kind));
    }

    /**
     * The requests the server has answered, one a line as its log has them ({@code POST https://host/path -> 200 ...}),
     * oldest first; the log outlives a run, so a test looks at what follows the length it saw before.
     */
    public static String requests() {
        try {
            return new String(java.nio.file.Files.readAllBytes(logFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The server's output, written by the JVM that started it. */
    private static File logFile() {
        File base = new File(System.getProperty("basedir", System.getProperty("user.dir")));
        return new File(base, "target/backend/server-" + address() + ".log");
    }

    /**
     * Opens ports that an agent buys (the seed gives none): each of {@code ports} (housePort, reportPort, PDI, MSP,
     * ZMT) of the member with that phone, with {@code days} left. Call before the app signs in.
     */
    public static void openPorts(String mobile, int days, String... ports) {
        control("/__backend/ports", "mobile=" + enc(mobile) + "&ports=" + enc(String.join(",", ports)) + "&days=" + days);
    }

    private static boolean ping() {
        try {
            return control("/__backend/ping", null).contains("backend");
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** content of a {"status":1,"content":"..."} answer when it is a string, else null. */
    private static String content(String json) {
        Matcher m = Pattern.compile("\"content\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String control(String path, String form) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL("http://" + address() + ":" + httpPort() + path).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(10000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write((form == null ? "" : form).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend not reachable: " + e, e);
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
