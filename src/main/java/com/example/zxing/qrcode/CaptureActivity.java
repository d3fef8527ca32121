/*
 * Scans either camera preview frames, decoded one at a time on worker threads, or a gallery
 * picture, decoded on the main thread. Both paths share one MultiFormatReader behind a lock and
 * end in handleResult. The camera opens when the surface is created, or on resume while the
 * surface is still valid. It closes on pause, on surface loss and on the first result. The handled
 * flag lets only the first result through, until a failed write-off clears it and reopens the
 * camera.
 */
package com.example.zxing.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.Urls;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.utils.event.EventConstants;
import com.miretia.agent.utils.event.MessageMsg;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Scans a QR code with the camera (or from a picture in the gallery). In write-off mode (extra
 * "writeOff" "1") the code is a coupon: it is sent with the user's session id for write-off, and
 * the write-off list is told to refresh. Otherwise a web address opens in the app's web screen and
 * any other text is shown.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_PICTURE = 1;

    /**
     * Shared by the preview workers and the gallery path, so every use goes through the
     * synchronized decode.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceHolder holder;
    private TextView hint;
    /**
     * Set on the thread that delivers preview frames and cleared by the decode worker; while it is
     * true new frames are dropped, so at most one preview decode runs at a time.
     */
    private volatile boolean decoding;
    /**
     * Set by handleResult; it blocks further results, preview decodes and reopening the camera.
     */
    private boolean handled;
    private String sessionId;
    private boolean writeOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("sessionId");
        // Any value other than "1", or a missing extra, means normal scanning.
        writeOff = "1".equals(getIntent().getStringExtra("writeOff"));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time per image for better accuracy; UTF-8 is the charset assumed
        // for the code's text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        hint = new TextView(this);
        hint.setTextColor(0xFFFFFFFF);
        hint.setText(writeOff ? "将优惠券二维码放入框内，即可自动核销" : "将二维码放入框内，即可自动扫描");
        root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        LinearLayout buttons = new LinearLayout(this);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttons.addView(back);
        Button album = new Button(this);
        album.setText("相册");
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICTURE);
            }
        });
        buttons.addView(album);
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        setContentView(root);
        // The camera can attach only once the surface exists, so opening waits for surfaceCreated.
        holder = preview.getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        closeCamera();
    }

    private void openCamera() {
        // Returns early when the camera is already open or a result is being handled, so onResume
        // and surfaceCreated can both call it.
        if (camera != null || handled) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                hint.setText("无法打开相机，可从相册选择二维码图片");
                return;
            }
            // Rotates only the on-screen preview for portrait; the bytes handed to onPreviewFrame
            // keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Releases a camera that opened but failed to start, so a later openCamera can try
            // again.
            closeCamera();
            hint.setText("无法打开相机，可从相册选择二维码图片");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Clearing the callback first stops frames arriving for a camera that is about to be
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames that arrive during a decode or after a result are dropped, not queued.
        if (decoding || handled || data == null) {
            return;
        }
        Camera.Size size;
        try {
            // getParameters can throw once the camera has been released, and then the frame is
            // skipped.
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        decoding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The default preview format is NV21, whose first width×height bytes are the
                // luminance plane that PlanarYUVLuminanceSource reads; the whole frame is scanned.
                String text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
                // Cleared before the result is posted so the next frame can start a decode;
                // handleResult's handled check stops a second result.
                decoding = false;
                if (text != null) {
                    final String found = text;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleResult(found);
                        }
                    });
                }
            }
        }).start();
    }

    /** The text of the QR code in the picture, or null when there is none. */
    private synchronized String decode(LuminanceSource source) {
        try {
            // decodeWithState reuses the hints set in onCreate.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // The reset runs whatever the outcome, clearing the reader's state before the next
            // decode.
            reader.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick and a result without a content URI.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = readPicture(data.getData());
        String text = null;
        if (bitmap != null) {
            // Converts the picture to ARGB ints for RGBLuminanceSource; this decode runs on the
            // main thread.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            text = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        }
        if (text == null) {
            PromptHelperB.displayMessage(this, "未发现二维码");
        } else {
            handleResult(text);
        }
    }

    /** The picture, halved while its longer side stays at least 1024 pixels, so a large photo fits in memory. */
    private Bitmap readPicture(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // For example, 4000×3000: 4000/2 = 2000 ≥ 1024 makes the sample size 2, then 4000/4 = 1000
        // < 1024 stops the loop, giving about 2000×1500. A 1500-pixel picture keeps size 1, and
        // unread bounds (−1) skip the loop.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1024) {
            options.inSampleSize *= 2;
        }
        // The stream is opened again because the first pass has consumed it.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    private void handleResult(String text) {
        // Guards against a second result posted by a decode worker that finished after the first.
        if (handled) {
            return;
        }
        handled = true;
        // Stops the preview before any navigation or request, so no further frames arrive.
        closeCamera();
        if (writeOff) {
            writeOffCoupon(text);
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            // Opened by action string and limited to this app's package, with the scanned address
            // under "url".
            Intent intent = new Intent("com.miretia.agent.activity.HtmlShowActivity");
            intent.setPackage(getPackageName());
            intent.putExtra("url", text);
            startActivity(intent);
            finish();
        } else {
            // The activity finishes when the dialog is dismissed, whether by the button or
            // otherwise.
            new AlertDialog.Builder(this)
                    .setTitle("扫描结果")
                    .setMessage(text)
                    .setPositiveButton("确定", null)
                    .setOnDismissListener(d -> finish())
                    .show();
        }
    }

    /** Sends the coupon code for write-off; on failure scanning goes on. */
    private void writeOffCoupon(String code) {
        Map<String, Object> params = new HashMap<>();
        // A missing session id is sent as an empty string.
        params.put("sessionId", sessionId == null ? "" : sessionId);
        params.put("couponCode", code);
        RequestHelper.httpRequire(this, params, Urls.URL_JSBAPI_V3_CHECK_COUPON_DETAIL, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> resultMap) {
                String msg = resultMap == null ? null : (String) resultMap.get("msg");
                PromptHelperB.displayMessage(CaptureActivity.this, TextUtils.isEmpty(msg) ? "核销成功" : msg);
                // Tells the write-off list to reload before this screen closes.
                EventBus.getDefault().post(new MessageMsg(EventConstants.WRITE_OFF_LIST_REFRESH));
                finish();
            }

            @Override
            public void doFail(int code) {
                // handled must be cleared first, because openCamera returns early while it is
                // true.
                handled = false;
                openCamera();
            }
        }, true);
    }

    @Override
    protected void onPause() {
        // Releases the camera whenever the activity leaves the foreground.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the surface can still be valid with no new surfaceCreated call, so the
        // camera is reopened here; otherwise surfaceCreated does it.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            openCamera();
        }
    }
}
