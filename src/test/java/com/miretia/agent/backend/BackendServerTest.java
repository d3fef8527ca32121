/*
 * Checks a rule of the Backend server straight over HTTP, without Android: an SMS code can be used
 * for only one login. Each test gets a started and reset server. post is shared with SignInTest
 * for sending raw form posts.
 */
package com.miretia.agent.backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The server's own rules that the app-level tests do not reach (plain JVM, through the host setting). */
public class BackendServerTest {

    private static final String LOGIN = "https://api.agent-house.example/apiv1/base/login";

    @Before
    public void freshServer() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void anSmsCodeSignsInOnlyOnce() throws IOException {
        // Sends a code, reads it back from Backend, and logs in twice with it. The first answer
        // has status 1; the second has status 0 and the server's error message.
        post("https://ltapi.agent-app.example/apiv1/other/sendCode", "mobile=13800000002&client=5");
        String code = Backend.smsCode("13800000002");
        assertNotNull(code);
        String ok = post(LOGIN, "telNumber=13800000002&pwd=" + code);
        assertTrue(ok, ok.contains("\"status\":1"));
        String again = post(LOGIN, "telNumber=13800000002&pwd=" + code);
        assertTrue(again, again.contains("\"status\":0") && again.contains("验证码错误"));
    }

    /**
     * Posts the form body as UTF-8 and returns the whole reply. getInputStream throws IOException
     * on an error status, so only successful replies are returned.
     */
    static String post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
