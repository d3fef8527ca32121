package com.galvitro.sample.v2sc.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Talks to a 360° camera over its Wi-Fi HTTP interface (the Open Spherical Camera API): the
 * camera's info, live preview, taking a picture and fetching its files. Every call blocks, so it
 * runs off the main thread.
 */
public class BaseHttpConnector {
    /**
     * Ten seconds to connect, and thirty to wait on each read.
     */
    private static final int CONNECT_TIMEOUT = 10_000;
    private static final int READ_TIMEOUT = 30_000;
    /**
     * One check per second, up to 120 checks, gives a shot about two minutes plus request time
     * before it counts as busy.
     */
    private static final long STATUS_CHECK_INTERVAL = 1000;
    private static final int STATUS_CHECK_LIMIT = 120;

    protected final String ipAddress;

    public BaseHttpConnector() {
        this(null);
    }

    /** The system property "theta.address" (host[:port]), when set, names the camera instead of the given address. */
    public BaseHttpConnector(String cameraIpAddress) {
        this.ipAddress = System.getProperty("theta.address", cameraIpAddress);
    }

    /** Reads a picture from any address; null when it can't be had. */
    public Bitmap requestBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url, "GET");
            // Any status other than 200 gives null, and BitmapFactory also gives null for bytes
            // that are not a picture.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            // The disconnect in finally runs on every path, whether the result is a picture, null
            // or an error.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The camera's model and firmware version; empty texts when the camera does not answer. */
    public DeviceInfo getDeviceInfo() {
        try {
            JSONObject info = new JSONObject(get("/osc/info"));
            // optString gives an empty text for a missing field, so an answer without model or
            // firmwareVersion still gives a DeviceInfo.
            return new DeviceInfo(info.optString("model"), info.optString("firmwareVersion"));
        } catch (IOException | JSONException e) {
            return new DeviceInfo("", "");
        }
    }

    /** The camera's live preview, a stream of JPEG frames. */
    public InputStream getLivePreview() throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("name", "camera.getLivePreview");
        HttpURLConnection connection = open(base() + "/osc/commands/execute", "POST");
        // No read timeout, because the preview stream has no end and a pause between frames must
        // not abort it.
        connection.setReadTimeout(0);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("live preview refused: HTTP " + connection.getResponseCode());
        }
        // The connection stays open: the caller reads frames from this stream and must close it to
        // end the preview.
        return connection.getInputStream();
    }

    /**
     * Takes a picture and waits until the camera has stored it; the listener hears each status
     * check, the new file's address (its id) and the end.
     */
    public ShootResult takePicture(HttpEventListener listener) {
        try {
            JSONObject command = new JSONObject();
            command.put("name", "camera.takePicture");
            JSONObject answer = new JSONObject(post("/osc/commands/execute", command));
            // An error in the first answer means the camera refused the shot; the listener gets
            // the code and message.
            ShootResult refused = resultOfError(answer);
            if (refused != null) {
                listener.onError(errorText(answer));
                return refused;
            }
            for (int i = 0; i < STATUS_CHECK_LIMIT; i++) {
                // Each pass checks the latest answer: the first comes from execute, later ones
                // from status. For example, answers inProgress, inProgress, done give
                // onCheckStatus(false) twice, then onCheckStatus(true), onObjectChanged and
                // onCompleted.
                String state = answer.optString("state");
                if ("done".equals(state)) {
                    listener.onCheckStatus(true);
                    JSONObject results = answer.optJSONObject("results");
                    // When fileUrl is missing, onObjectChanged is skipped but the shot still
                    // counts as a success.
                    String fileUrl = results == null ? null : results.optString("fileUrl", null);
                    if (fileUrl != null) {
                        listener.onObjectChanged(fileUrl);
                    }
                    listener.onCompleted();
                    return ShootResult.SUCCESS;
                }
                if ("error".equals(state)) {
                    listener.onError(errorText(answer));
                    ShootResult failed = resultOfError(answer);
                    // An error state without an error object falls back to a disconnected result.
                    return failed != null ? failed : ShootResult.FAIL_CAMERA_DISCONNECTED;
                }
                listener.onCheckStatus(false);
                Thread.sleep(STATUS_CHECK_INTERVAL);
                JSONObject status = new JSONObject();
                // The id comes from whichever answer arrived last.
                status.put("id", answer.optString("id"));
                answer = new JSONObject(post("/osc/commands/status", status));
            }
            // Reached after 120 checks without done or error.
            listener.onError("the camera did not finish the shot in time");
            return ShootResult.FAIL_DEVICE_BUSY;
        } catch (IOException | JSONException e) {
            // A null exception message reaches the listener as the text "null".
            listener.onError(String.valueOf(e.getMessage()));
            return ShootResult.FAIL_CAMERA_DISCONNECTED;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the calling thread can still see it.
            Thread.currentThread().interrupt();
            listener.onError("interrupted");
            return ShootResult.FAIL_CAMERA_DISCONNECTED;
        }
    }

    /** The small picture of a file the camera stored; null when it can't be had. */
    public Bitmap getThumb(String fileId) {
        if (fileId == null) {
            return null;
        }
        // Adds type=thumb with ? or &, depending on whether the address already has a query; for
        // example a.jpg becomes a.jpg?type=thumb, and a.jpg?x=1 becomes a.jpg?x=1&type=thumb.
        return requestBitmap(fileId + (fileId.contains("?") ? "&" : "?") + "type=thumb");
    }

    /** Downloads a file the camera stored, with the camera's attitude read from the picture. */
    public ImageData getImage(String fileId, HttpDownloadListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = open(fileId, "GET");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A failed status or an IO error gives an ImageData with no bytes and no attitude,
                // never null.
                return new ImageData(null, null, null, null);
            }
            // The total is reported only when the server sends a Content-Length; otherwise the
            // length is -1 and the listener is not called.
            long total = connection.getContentLengthLong();
            if (total > 0 && listener != null) {
                listener.onTotalSize(total);
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                // Each chunk's size is passed on, so a listener that adds them up can show
                // progress against the total from onTotalSize.
                while ((n = in.read(buffer)) > 0) {
                    data.write(buffer, 0, n);
                    if (listener != null) {
                        listener.onDataReceived(n);
                    }
                }
            }
            byte[] bytes = data.toByteArray();
            // Only the first 256 KiB are searched, since a JPEG's XMP sits near the start.
            // ISO-8859-1 maps each byte to one char, so no byte sequence can fail to decode.
            String xmp = new String(bytes, 0, Math.min(bytes.length, 256 * 1024), StandardCharsets.ISO_8859_1);
            // The heading value is used as the yaw.
            return new ImageData(bytes, attitude(xmp, "PoseHeadingDegrees"), attitude(xmp, "PosePitchDegrees"),
                    attitude(xmp, "PoseRollDegrees"));
        } catch (IOException e) {
            return new ImageData(null, null, null, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** A GPano attitude value of the picture's XMP block, or null. */
    private static Double attitude(String xmp, String name) {
        // Matches both XMP forms, the attribute GPano:Name="12.5" and the element GPano:Name>12.5,
        // and captures a decimal that may be negative.
        Matcher m = Pattern.compile("GPano:" + name + "(?:=\"|>)(-?[0-9.]+)").matcher(xmp);
        if (m.find()) {
            try {
                // The pattern also accepts texts such as "1.2.3" or "."; Double.valueOf rejects
                // those, so they give null.
                return Double.valueOf(m.group(1));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static ShootResult resultOfError(JSONObject answer) {
        JSONObject error = answer.optJSONObject("error");
        if (error == null) {
            return null;
        }
        String code = error.optString("code");
        // Storage or disk codes are checked before busy ones, so a code containing both "Storage"
        // and "Busy" counts as full storage.
        if (code.contains("Storage") || code.contains("storage") || code.contains("disk") || code.contains("Disk")) {
            return ShootResult.FAIL_STORE_FULL;
        }
        if ("cameraInExclusiveUse".equals(code) || "disabledCommand".equals(code) || code.contains("Busy") || code.contains("busy")) {
            return ShootResult.FAIL_DEVICE_BUSY;
        }
        // Any other error code is reported as a disconnected camera.
        return ShootResult.FAIL_CAMERA_DISCONNECTED;
    }

    private static String errorText(JSONObject answer) {
        JSONObject error = answer.optJSONObject("error");
        // Code and message joined by a space; empty when the answer has no error object.
        return error == null ? "" : error.optString("code") + " " + error.optString("message");
    }

    private String base() {
        return "http://" + ipAddress;
    }

    private String get(String path) throws IOException {
        HttpURLConnection connection = open(base() + path, "GET");
        // Both get and post go through read, so the JSON body of an error status still comes back
        // to the caller.
        connection.setRequestProperty("Accept", "application/json");
        try {
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }

    private String post(String path, JSONObject body) throws IOException {
        HttpURLConnection connection = open(base() + path, "POST");
        try {
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** The answer's text; an error answer's text too, since the camera explains errors in JSON. */
    private static String read(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // For status 400 and above the body comes from the error stream. That stream can be null,
        // for example when there is no body, and then an IOException carrying the status is
        // thrown.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + code);
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the answer declares.
            return out.toString("UTF-8");
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        // The address must use http or https, or the cast to HttpURLConnection fails.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        return connection;
    }
}
