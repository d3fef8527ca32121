/*
 * Launches camera.CameraServer as a child JVM bound to the backend's address on a port the OS
 * picks, learns that port from its "ready port=N" output line and publishes it through the
 * theta.address system property. That property doubles as the started flag, so start() does its
 * work once per JVM. connected() rewrites the property to take the camera off or back onto the
 * network, and reachable keeps the real address meanwhile.
 */
package com.miretia.agent.testsupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the panorama camera's stand-in (stubs/camera, main class camera.CameraServer) as a process of its own, once per
 * JVM, on the backend's loopback address (the one this JVM's hosts file names) and a free port, and points the app at it: the system property
 * "theta.address" (read by BaseHttpConnector) becomes "localhost:PORT", a name the hosts file maps to that address.
 * The pictures it takes land in target/camera; log in target/camera/server.log.
 */
public final class Camera {

    private static final String ADDRESS = "theta.address";
    /**
     * Set once by start(); null in a copy of this class that never ran it.
     */
    private static String reachable;

    private Camera() {
    }

    public static synchronized void start() {
        // The property itself is the started flag, so once connected() has set it, later calls
        // return here as well.
        if (System.getProperty(ADDRESS) != null) {
            return;
        }
        File base = new File(System.getProperty("basedir", System.getProperty("user.dir")));
        File dir = new File(base, "target/camera");
        dir.mkdirs();
        // each run starts with an empty memory card: the camera holds 100 pictures
        File[] old = dir.listFiles((d, n) -> n.endsWith(".JPG"));
        for (File f : old == null ? new File[0] : old) f.delete();
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("camera.CameraServer");
        cmd.add("--bind");
        cmd.add(Backend.address());
        cmd.add("--port");
        // Port 0 lets the OS choose a free port, which the server reports on its ready line.
        cmd.add("0");
        cmd.add("--dir");
        cmd.add(dir.getPath());
        try {
            final Process p = new ProcessBuilder(cmd).directory(base).redirectErrorStream(true).start();
            final CountDownLatch ready = new CountDownLatch(1);
            // Carries the port from the pump thread to this one; the latch makes the value set
            // before countDown visible after await.
            final AtomicInteger port = new AtomicInteger();
            final File log = new File(dir, "server.log");
            Thread pump = new Thread(() -> {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
                     PrintStream out = new PrintStream(new FileOutputStream(log, true), true, "UTF-8")) {
                    String line;
                    while ((line = r.readLine()) != null) {
                        out.println(line);
                        if (line.startsWith("ready port=")) {
                            // "ready port=41234" sets 41234, before the latch is released.
                            port.set(Integer.parseInt(line.substring("ready port=".length()).trim()));
                            ready.countDown();
                        }
                    }
                } catch (IOException ignored) {
                    // the camera is gone
                }
            }, "camera-log");
            pump.setDaemon(true);
            pump.start();
            // Fails after 30 seconds without a ready line, or if the process has died, killing it
            // first.
            if (!ready.await(30, TimeUnit.SECONDS) || !p.isAlive()) {
                p.destroyForcibly();
                throw new IllegalStateException("camera stand-in did not start; see " + log);
            }
            // The hook only asks the camera to end, without a forced kill.
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy, "camera-stop"));
            // localhost reaches the bound address through this JVM's hosts file.
            reachable = "localhost:" + port.get();
            System.setProperty(ADDRESS, reachable);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("camera stand-in did not start", e);
        }
    }

    /** Joins or leaves the camera's Wi-Fi: while left, the camera's address leads nowhere (a port nothing listens on). */
    public static void connected(boolean on) {
        // Calls start() first so reachable is set; on restores the recorded address.
        start();
        System.setProperty(ADDRESS, on ? reachable : "localhost:9");
    }
}
