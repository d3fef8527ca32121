/*
 * Drives the app's own request helpers against a backend started and reset for each test, using a
 * bare Robolectric Activity as the host Context. Every asynchronous callback writes its outcome
 * into a one-element array, and flow.await reads that slot back through a supplier, so one
 * assertion covers both the success value and the failure value. Uploads are checked by fetching
 * the returned URL and comparing the bytes, and record tests go through paging, add, delete and
 * update round-trips. The session id from flow.signIn is passed as sessionId to every call that
 * needs it.
 */
package com.miretia.agent.backend;

import static com.miretia.agent.backend.Steps.call;
import static com.miretia.agent.backend.Steps.form;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.baselibrary.independent.Urls;
import com.miretia.agent.api.request.LoginRequest;
import com.miretia.agent.function_package.bean.HousePriceBean;
import com.miretia.agent.function_package.connect.OKHttpHelper;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.requestnet.callback.RequestCallback;
import com.miretia.agent.requestnet.exception.ApiException;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * The app's own request code (loopj RequestHelper, OKHttpHelper, the Apache multipart uploads, the Retrofit service)
 * reaching the backend stand-in by the app's host names, through the test JVM's host setting, on http and https.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestClientsTest {

    /**
     * JUnit builds a new test instance for each test method, so this AppFlow is never shared
     * between tests.
     */
    private final AppFlow flow = new AppFlow(null);
    /**
     * Recreated before each test; the helpers take it as their Context, and write() puts files in
     * its cache dir.
     */
    private Activity host;

    @Before
    public void freshServer() {
        Steps.freshStart();
        // setup() drives the Activity through its lifecycle before the helpers are given it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void everyClientReachesTheServerByTheAppsHostNames() {
        // loopj form posts, https and http: the splash's version check
        for (String url : new String[]{"https://api.agent-portal.example/apiv1/other/version",
                "http://ltapi.agency.example/apiv1/other/version"}) {
            // Both the https and the http host must answer with the same version content, so the
            // loop checks each scheme.
            Map<?, ?> version = (Map<?, ?>) call(flow, host, url, form("type", "22")).get("content");
            assertEquals("1.0", version.get("version"));
        }
        // OkHttp JSON post: the price trend of a district
        Object[] bean = new Object[1];
        OKHttpHelper.callConnect(host, "http://api-staging.housing.example/sy/salehouse/v1/trending/weekly2",
                form("region", "和平区"), null, "POST", new OKHttpHelper.OKCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The parsed HousePriceBean is stored here; onFail stores the message
                        // string instead.
                        bean[0] = data;
                    }

                    @Override
                    public void onFail(String msg) {
                        bean[0] = msg;
                    }
                }, HousePriceBean.class, false);
        // A failure leaves a String in the slot, so this cast throws ClassCastException and the
        // test errors out at once.
        HousePriceBean.ContentBean trend = ((HousePriceBean) flow.await(() -> bean[0], "trend")).getContent();
        assertEquals("13500", trend.getAveragePrice());
        assertEquals(3, trend.getResult().size());
        // Retrofit (requestnet) form post: a customer's appraisal, kept by the server
        Object[] code = new Object[1];
        LoginRequest.getAppraise(form("agentPhone", AppFlow.PHONE, "content", "带看很专业", "satisfaction", "5"),
                new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Response<Void> r) {
                        // The HTTP status is boxed as an Integer; on error the ApiException itself
                        // is stored, which can never equal 200.
                        code[0] = r.code();
                    }

                    @Override
                    public void onError(ApiException e) {
                        code[0] = e;
                    }
                });
        assertEquals(200, flow.await(() -> code[0], "appraisal"));
        // Checks that the server kept the appraisal text, not just that it answered 200.
        assertTrue(Backend.records("appraisals").contains("带看很专业"));
    }

    @Test
    public void uploadsAreKeptAndServedBack() throws IOException {
        String sid = flow.signIn();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        byte[] pdf = "%PDF-1.4 test".getBytes();
        File pic = write("room.png", png);
        // postImages: the default upload path, the URL of the kept file
        String url = upload(cb -> RequestHelper.postImages(host, new File[]{pic}, "qt", sid, cb));
        // The actual URL is the assertion message, so a wrong prefix shows what came back.
        assertTrue(url, url.startsWith("https://api.upload-service.example/qt/"));
        // Reading the URL back and matching every byte proves the file was stored unchanged.
        assertArrayEquals(png, get(url));
        // postPDF: a contract
        File contract = write("contract.pdf", pdf);
        url = upload(cb -> RequestHelper.postPDF(host, "https://api.upload-service.example/apiv1/base/upload", null,
                contract, form("sessionId", sid, "picType", "pdf"), cb));
        assertTrue(url, url.endsWith(".pdf"));
        assertArrayEquals(pdf, get(url));
        // postJsImage: a report picture (a path that needs the session)
        url = upload(cb -> RequestHelper.postJsImage(host, Urls.URL_JSBAPI_V2_REPORTPICUPLOAD, pic,
                form("sessionId", sid, "type", "visit"), cb));
        assertArrayEquals(png, get(url));
        // a server that refuses the upload (400: a folder's path) is heard of as doFail(0)
        String refusing = "https://images-example-com.oss-cn-qingdao.aliyuncs.com/";
        // Here answer() returns the Integer that doFail got, so 0 means the refusal reached the
        // failure callback.
        assertEquals(0, answer(cb -> RequestHelper.postImages(host, refusing, new File[]{pic}, null, form("sessionId", sid), cb)));
        assertEquals(0, answer(cb -> RequestHelper.postPDF(host, refusing, null, contract, form("sessionId", sid), cb)));
    }

    @Test
    public void recordsAreListedFilteredPagedAndChanged() {
        String sid = flow.signIn();
        String list = "https://api.listings.example/apiv1/house/viewHouses";
        // the agent's own houses (agencyId), one a page: two pages of one
        List<?> first = (List<?>) call(flow, host, list, form("agencyId", "1001", "page", "1", "pageSize", "1")).get("content");
        List<?> second = (List<?>) call(flow, host, list, form("agencyId", "1001", "page", "2", "pageSize", "1")).get("content");
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertTrue(!first.equals(second));
        // add: listed among them; delete: gone again
        Object id = call(flow, host, "https://api.house-publish.example/apiv1/house/addSaleHouse", form("sessionId", sid,
                "subid", "502", "subname", "滨河小区", "saleprice", "120", "buildarea", "90", "room", "2", "hall", "1",
                "toilet", "1", "title", "测试两室")).get("content");
        // pageSize 10 leaves room for the new house; the whole answer's toString is searched for
        // the title.
        assertTrue(call(flow, host, list, form("agencyId", "1001", "pageSize", "10")).toString().contains("测试两室"));
        // The id from addSaleHouse's content goes back as houseId, so the delete targets exactly
        // the record just added.
        call(flow, host, "https://api.listings.example/apiv1/house/batchDeleteHouse", form("sessionId", sid, "houseId", id));
        assertTrue(!call(flow, host, list, form("agencyId", "1001", "pageSize", "10")).toString().contains("测试两室"));
        // update: the member's own record
        call(flow, host, "https://api.agentapp.example/apiv1/base/updateMember", form("sessionId", sid, "username", "张伟伟"));
        // The update is confirmed by reading the member through the session check, not from the
        // update's own answer.
        assertEquals("张伟伟", ((Map<?, ?>) call(flow, host, Urls.URL_CHECK_SESSION, form("sessionId", sid)).get("content")).get("username"));
    }

    private File write(String name, byte[] data) throws IOException {
        // Same name, same file: a second write with that name overwrites it.
        File f = new File(host.getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    /**
     * Lets each test pass a lambda that calls whichever RequestHelper overload it needs, given the
     * shared callback.
     */
    private interface Upload {
        void start(RequestHelper.RequestCallback cb);
    }

    /** Runs an upload; the URL(s) the server answered. */
    private String upload(Upload u) {
        // Success leaves the content, which here is expected to be a URL String; failure leaves an
        // Integer, which fails this check.
        Object url = answer(u);
        assertTrue("upload failed: " + url, url instanceof String);
        return (String) url;
    }

    /** Runs an upload; its content on success, else the code doFail got. */
    private Object answer(Upload u) {
        // One slot written by whichever callback fires; flow.await reads it back through the
        // supplier under the label "upload".
        Object[] got = new Object[1];
        u.start(new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> answer) {
                got[0] = answer.get("content");
            }

            @Override
            public void doFail(int code) {
                got[0] = code;
            }
        });
        return flow.await(() -> got[0], "upload");
    }

    private static byte[] get(String url) throws IOException {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
