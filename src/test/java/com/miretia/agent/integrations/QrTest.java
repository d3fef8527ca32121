/*
 * Generates QR bitmaps with QRCodeUtil, writes them to temporary PNG files and feeds them to the
 * zxing CaptureActivity through its album button. The cases are a write-off that succeeds, a blank
 * picture, an already used coupon and a plain web code. Native graphics mode is on, so encoding,
 * compression and decoding work on real pixels. The backend is started and reset only once, so
 * both tests share one coupon store.
 */
package com.miretia.agent.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.example.zxing.qrcode.CaptureActivity;
import com.miretia.agent.function_package.tool.QRCodeUtil;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** QR codes: made by the app (QRCodeUtil), read by its scanner from a picture; a coupon's code writes the coupon off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
        Backend.reset();
    }

    /** A PNG of the picture, as the gallery would hand it over. */
    private static Uri picture(Bitmap bitmap) throws IOException {
        File f = File.createTempFile("qrcode", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Taps the scanner's album button and hands back that picture. */
    private static void scanPicture(AppFlow flow, CaptureActivity scanner, Uri picture) {
        // performClick is called directly rather than through the flow, so the started intent can
        // be read right after it.
        Steps.button(scanner, "相册").performClick();
        // The album button must start a GET_CONTENT request for a result; the assertion fails on
        // any other action.
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // receiveResult delivers the picture's URI as if the gallery had returned it. The 400 ms
        // of settling then lets the decode and any server call run.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        flow.settle(400);
    }

    @Test
    public void scanningACouponsCodeWritesItOff() throws IOException {
        AppFlow flow = new AppFlow(null);
        Steps.signIn(flow);
        Bitmap logo = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                com.miretia.agency_im.R.drawable.page_hxt_ewm_new_logo);
        // The code encodes the coupon number at a side of 400, with the logo decoded from the
        // app's drawable passed in.
        Uri coupon = picture(QRCodeUtil.createQRCodeWithLogo("C202403050002", 400, logo));

        // The coupon screen's scan button opens the scanner in write-off mode with the agent's session.
        CaptureActivity scanner = flow.launch(CaptureActivity.class, new Intent().putExtra("writeOff", "1")
                .putExtra("sessionId", UserHelper.getSessionId(RuntimeEnvironment.getApplication())));
        scanPicture(flow, scanner, coupon);
        Steps.toast(flow, "核销成功");
        // A successful write-off finishes the scanner.
        assertTrue(scanner.isFinishing());
        String coupons = Backend.records("coupons");
        // Both the coupon's order id and the checker's name must appear in the coupons record.
        assertTrue(coupons, coupons.contains("\"orderId\":\"C202403050002\"") && coupons.contains("\"checkName\":\"张伟\""));
    }

    @Test
    public void picturesWithoutACodeOrWithAUsedCouponAreRefusedAndWebCodesOpen() throws IOException {
        AppFlow flow = new AppFlow(null);
        Steps.signIn(flow);
        CaptureActivity scanner = flow.launch(CaptureActivity.class, new Intent().putExtra("writeOff", "1")
                .putExtra("sessionId", UserHelper.getSessionId(RuntimeEnvironment.getApplication())));

        // An all-white 200x200 picture carries no code.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        scanPicture(flow, scanner, picture(blank));
        Steps.toast(flow, "未发现二维码");

        // A coupon that was written off already: the server refuses, the scanner stays open for the next code.
        scanPicture(flow, scanner, picture(QRCodeUtil.createQRCodeWithLogo("C202403010001", 400, null)));
        Steps.toast(flow, "优惠券不存在或已核销");
        assertFalse(scanner.isFinishing());

        // Outside write-off, a web address opens in the app's web screen.
        CaptureActivity plain = flow.launch(CaptureActivity.class, null);
        Steps.button(plain, "相册").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(plain).getNextStartedActivityForResult();
        shadowOf(plain).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(picture(QRCodeUtil.createQRCodeWithLogo("https://m.estate-platform.example/p/1.htm", 400, null))));
        // Outside write-off, the decoded address starts a new activity instead of calling the
        // server. That activity is named by its action string, not by its class.
        Intent web = shadowOf(plain).getNextStartedActivity();
        assertNotNull(web);
        assertEquals("com.miretia.agent.activity.HtmlShowActivity", web.getAction());
        assertEquals("https://m.estate-platform.example/p/1.htm", web.getStringExtra("url"));
    }
}
