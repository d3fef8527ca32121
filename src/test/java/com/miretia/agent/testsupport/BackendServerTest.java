package com.miretia.agent.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The backend stand-in as the app's request code meets it (plain JVM, no Robolectric): the app's host names through
 * the host setting, http and https, form posts, the envelope, sessions, sms codes, uploads, add/list/delete.
 */
public class BackendServerTest {

    private static final String MD5_123456 = "E10ADC3949BA59ABBE56E057F20F883E";

    @BeforeClass
    public static void startServer() {
        // The app's host names reach 127.0.0.1 only through the test JVM's host setting (pom argLine).
        assumeTrue("run with -Djdk.net.hosts.file=target/backend/hosts", System.getProperty("jdk.net.hosts.file") != null);
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.reset();
    }

    @Test
    public void versionCheckAnswersOnHttpAndHttps() throws IOException {
        for (String scheme : new String[]{"http", "https"}) {
            String json = post(scheme + "://api.agent-portal.example/apiv1/other/version", "type=22");
            assertTrue(json, json.contains("\"status\":1"));
            assertTrue(json, json.contains("\"version\":\"1.0\""));
        }
    }

    @Test
    public void passwordLoginGivesASessionThatPathsAccept() throws IOException {
        String json = post("https://api.agent-house.example/apiv1/base/login",
                "telNumber=13800000001&pwd=" + MD5_123456 + "&loginWay=3");
        assertTrue(json, json.contains("\"status\":1"));
        String sid = field(json, "sessionId");
        assertNotNull(json, sid);
        assertEquals(sid, Backend.session("13800000001"));

        String tab = post("https://api.housing.example/apiv1/news/viewAnnounceTab", "sessionId=" + sid);
        assertTrue(tab, tab.contains("\"status\":1") && tab.contains("\"total\""));
        // no session: status -1, which the app answers with its "请重新登录" dialog and the login screen
        String refused = post("https://api.housing.example/apiv1/news/viewAnnounceTab", "sessionId=nope");
        assertTrue(refused, refused.contains("\"status\":-1"));
        // a second login ends the first session
        post("https://api.agent-house.example/apiv1/base/login", "telNumber=13800000001&pwd=" + MD5_123456);
        String old = post("https://api.housing.example/apiv1/news/viewAnnounceTab", "sessionId=" + sid);
        assertTrue(old, old.contains("\"status\":-1"));
    }

    @Test
    public void wrongPasswordIsRefused() throws IOException {
        String json = post("https://api.agent-house.example/apiv1/base/login", "telNumber=13800000001&pwd=00");
        assertTrue(json, json.contains("\"status\":0") && json.contains("验证码错误"));
    }

    @Test
    public void smsCodeSignsInOnce() throws IOException {
        post("https://ltapi.agent-app.example/apiv1/other/sendCode", "mobile=13800000002&client=5");
        String code = Backend.smsCode("13800000002");
        assertNotNull(code);
        String ok = post("https://api.agent-house.example/apiv1/base/login", "telNumber=13800000002&pwd=" + code);
        assertTrue(ok, ok.contains("\"status\":1"));
        String again = post("https://api.agent-house.example/apiv1/base/login", "telNumber=13800000002&pwd=" + code);
        assertTrue(again, again.contains("\"status\":0"));
    }

    @Test
    public void uploadIsServedBack() throws IOException {
        String sid = login();
        String boundary = "----b0undary";
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"sessionId\"\r\n\r\n" + sid + "\r\n")
                .getBytes(StandardCharsets.UTF_8));
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"picType\"\r\n\r\nqt\r\n")
                .getBytes(StandardCharsets.UTF_8));
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"filename1\"; filename=\"a.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(png);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        String json = new String(send("https://api.upload-service.example/apiv1/base/upload",
                "multipart/form-data; boundary=" + boundary, body.toByteArray()), StandardCharsets.UTF_8);
        String url = field(json, "content");
        assertNotNull(json, url);
        assertTrue(url, url.startsWith("https://api.upload-service.example/qt/"));
        byte[] back = get(url);
        assertEquals(png.length, back.length);
    }

    @Test
    public void addedHouseIsListedAndDeleted() throws IOException {
        String sid = login();
        String added = post("https://api.house-publish.example/apiv1/house/addSaleHouse", "sessionId=" + sid
                + "&subid=502&subname=" + enc("滨河小区") + "&saleprice=120&buildarea=90&room=2&hall=1&toilet=1&title="
                + enc("测试两室") + "&ownerphone=13911112222");
        String id = field(added, "content");
        assertNotNull(added, id);
        String detail = post("https://api.housing.example/apiv1/house/viewHouseDetail", "houseId=" + id);
        assertTrue(detail, detail.contains("测试两室") && detail.contains("\"price\":120"));
        // the owner's phone goes out as the app's Encryption reads it (Base64)
        assertTrue(detail, detail.contains("\"keeperTel2\":\"MTM5MTExMTIyMjI=\""));
        String list = post("https://api.listings.example/apiv1/house/viewHouses", "agencyId=1001&page=1&pageSize=10");
        assertTrue(list, list.contains("测试两室"));
        String del = post("https://api.listings.example/apiv1/house/batchDeleteHouse", "sessionId=" + sid + "&houseId=" + id);
        assertTrue(del, del.contains("\"status\":1"));
        String gone = post("https://api.housing.example/apiv1/house/viewHouseDetail", "houseId=" + id);
        assertTrue(gone, gone.contains("\"status\":0"));
    }

    private static String login() throws IOException {
        String json = post("https://api.agent-house.example/apiv1/base/login", "telNumber=13800000001&pwd=" + MD5_123456);
        return field(json, "sessionId");
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String post(String url, String form) throws IOException {
        return new String(send(url, "application/x-www-form-urlencoded; charset=UTF-8", form.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
    }

    private static byte[] send(String url, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
