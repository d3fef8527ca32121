// Stand-in for the app's backend (not reachable): one parsed request (query, form, multipart or JSON body).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** What the server reads from one request: the fields of every body kind the app sends, merged. */
final class Req {

    /** One file part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    String method = "GET";
    String scheme = "http";
    String host = "";
    String path = "/";
    final Map<String, String> headers = new LinkedHashMap<>();
    /** Query, form, multipart text and JSON top-level fields; later sources win. */
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    JsonElement json;
    byte[] body = new byte[0];

    /** scheme://host of this request, the base of the URLs the server hands out. */
    String base() {
        return scheme + "://" + host;
    }

    String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    static Req parse(HttpExchange ex, String scheme) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.scheme = scheme;
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                r.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
            }
        }
        String host = r.header("host");
        if (host == null || host.isEmpty()) host = "localhost";
        // The port stays out only when it is the scheme's own one, so the URLs handed back work.
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(']') < colon) {
            String port = host.substring(colon + 1);
            if (("http".equals(scheme) && "80".equals(port)) || ("https".equals(scheme) && "443".equals(port))) {
                host = host.substring(0, colon);
            }
        }
        r.host = host;
        String rawPath = ex.getRequestURI().getRawPath();
        r.path = normalizePath(decode(rawPath == null ? "/" : rawPath, StandardCharsets.UTF_8));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, StandardCharsets.UTF_8, r.params);
        r.body = readAll(ex.getRequestBody());
        String type = r.header("content-type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        Charset cs = charset(type);
        if (lower.startsWith("multipart/")) {
            String boundary = param(type, "boundary");
            if (boundary != null) parseMultipart(r, boundary);
        } else if (lower.contains("json") || looksLikeJson(r.body)) {
            parseJson(r, new String(r.body, cs));
        } else if (r.body.length > 0 && (lower.isEmpty() || lower.contains("x-www-form-urlencoded") || lower.startsWith("text/"))) {
            parseForm(new String(r.body, cs), cs, r.params);
        }
        return r;
    }

    static String normalizePath(String p) {
        String s = p.replaceAll("/{2,}", "/");
        if (s.length() > 1 && s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s.isEmpty() ? "/" : s;
    }

    private static boolean looksLikeJson(byte[] body) {
        for (byte b : body) {
            if (b == ' ' || b == '\r' || b == '\n' || b == '\t') continue;
            return b == '{';
        }
        return false;
    }

    private static void parseJson(Req r, String text) {
        if (text.trim().isEmpty()) return;
        try {
            r.json = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return;
        }
        if (r.json != null && r.json.isJsonObject()) {
            JsonObject o = r.json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v == null || v.isJsonNull()) continue;
                r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    static void parseForm(String text, Charset cs, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), cs);
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1), cs);
            into.put(k, v);
        }
    }

    private static String decode(String s, Charset cs) {
        try {
            return URLDecoder.decode(s, cs);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static Charset charset(String contentType) {
        String cs = contentType == null ? null : param(contentType, "charset");
        try {
            return cs == null ? StandardCharsets.UTF_8 : Charset.forName(cs);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    /** A name=value attribute of a header value (quotes dropped), or null. */
    static String param(String header, String name) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            int eq = t.indexOf('=');
            if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = t.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static void parseMultipart(Req r, String boundary) {
        byte[] b = r.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break; // closing delimiter
            // skip the line end after the delimiter
            if (start < b.length && b[start] == '\r') start++;
            if (start < b.length && b[start] == '\n') start++;
            int headerEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String head = new String(b, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int next = indexOf(b, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), dataStart);
            if (next < 0) break;
            byte[] data = new byte[next - dataStart];
            System.arraycopy(b, dataStart, data, 0, data.length);
            String disposition = null;
            String partType = null;
            for (String line : head.split("\r\n")) {
                int c = line.indexOf(':');
                if (c < 0) continue;
                String k = line.substring(0, c).trim().toLowerCase(Locale.ROOT);
                if (k.equals("content-disposition")) disposition = line.substring(c + 1).trim();
                if (k.equals("content-type")) partType = line.substring(c + 1).trim();
            }
            if (disposition != null) {
                String name = param(disposition, "name");
                String fileName = param(disposition, "filename");
                if (name != null) {
                    if (fileName != null) {
                        r.files.add(new Part(name, fileName, partType, data));
                    } else {
                        r.params.put(name, new String(data, charset(partType)));
                    }
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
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
}
