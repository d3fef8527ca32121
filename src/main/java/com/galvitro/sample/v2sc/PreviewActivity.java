/*
 * Shows a panoramic photo in a full-screen GL view under a translucent title bar. Bottom buttons
 * depend on how the caller opened it: retake and save, delete, or none. onCreate reads the intent
 * extras before building views, because createView needs the dimensions, title, thumbnail and
 * preview type. initData2 then loads the full image: a local file is decoded directly, an http
 * address opens in the WebView, and a freshly shot image is downloaded on a background task while
 * a dialog shows the percentage. The downloaded bitmap is kept so the save button can write it as
 * a JPEG and return its path to the caller.
 */
package com.galvitro.sample.v2sc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galvitro.sample.v2sc.glview.GLPhotoView;
import com.galvitro.sample.v2sc.model.Photo;
import com.galvitro.sample.v2sc.network.BaseHttpConnector;
import com.galvitro.sample.v2sc.network.HttpDownloadListener;
import com.galvitro.sample.v2sc.network.ImageData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One click handler serves all buttons; buttons that this preview type does not create stay null,
 * and v.equals(null) is false, so they never match.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int PREVIEW_SHOOT = 0X30;//从拍摄列表跳转预览
    public static final int PREVIEW_PICTURE = 0X50;//从图库列表跳转预览
    public static final int PREVIEW_DRAFT_PICTURE = 0X60;//从草稿列表跳转预览

    public static final int VERSION_V = 0X55;//v版本
    public static final int VERSION_SC = 0X65;//sc版本

    private GLPhotoView photoView;
    private ImageView backImage;
    private TextView reShoot;
    private TextView save;
    private TextView delete;
    /**
     * Defaults apply only until initData replaces them with intent extras that use the same
     * defaults.
     */
    private int previewType = PREVIEW_SHOOT;
    private int cameraType = VERSION_SC;
    /**
     * Set only when the camera download finishes; save writes a file only if this is non-null, so
     * saving before the download completes returns no path.
     */
    private Bitmap bitmap;
    private String title;
    private String localDir;//外部传入的全景保存的文件根目录
    /**
     * Used in three ways depending on previewType: as a URL, as a local file path, or as the file
     * id passed to the camera connector.
     */
    private String imageAddress;//拍摄的原图的地址
    private int dip_12;
    private int dip_10;
    private int dip_46;
    private int dip_50;
    /**
     * dip_50 and dip_288 are filled only in createReminderDialog, not in initData.
     */
    private int dip_288;
    private AlertDialog reminderDialog;
    private TextView reminderText;
    private Photo thumbnail;
    private String cameraIpAddress;
    private WebView qjShow;
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createView, which reads title, previewType, thumbnail and the dip values
        // set here.
        initData();
        View view = createView();
        setContentView(view);

        // Runs after setContentView, because it toggles and fills views that createView has
        // already built.
        initData2();

    }


    private void initData() {
        // getDimension returns pixels as a float, and the casts truncate them.
        dip_10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip_12 = (int) getResources().getDimension(R.dimen.dip_12);
        dip_46 = (int) getResources().getDimension(R.dimen.dip_46);
        Intent intent = getIntent();
        previewType = intent.getIntExtra("previewType", PREVIEW_SHOOT);
        cameraType = intent.getIntExtra("cameraType", VERSION_SC);
        title = intent.getStringExtra("title");
        localDir = intent.getStringExtra("localDir");
        imageAddress = intent.getStringExtra("imageAddress");
        byte[] bitmapByte = intent.getByteArrayExtra("thumbnailImage");
        // The thumbnail is decoded only when non-empty bytes arrive; otherwise the GL view starts
        // without a texture until initData2 or the download supplies one.
        if (bitmapByte != null && bitmapByte.length > 0) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bitmapByte);
            Drawable drawable = BitmapDrawable.createFromStream(byteStream, null);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            thumbnail = new Photo(bitmap);
        }

        // The camera address comes from a string resource, not from the intent.
        cameraIpAddress = getString(R.string.theta_ip_address);
    }

    private View createView() {
        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        photoView = new GLPhotoView(this);
        if (thumbnail != null) {
            try {
                photoView.setTexture(thumbnail);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout
            .LayoutParams.MATCH_PARENT);
        // Added first so that later children, which RelativeLayout draws over earlier ones, sit on
        // top of the panorama.
        mainLayout.addView(photoView, params);

        // Stacked over the GL view but GONE until initData2 finds an http address.
        qjShow = new WebView(this);
        qjShow.getSettings().setJavaScriptEnabled(true);
        qjShow.setVisibility(View.GONE);
        RelativeLayout.LayoutParams qjShowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        mainLayout.addView(qjShow, qjShowParams);

        RelativeLayout shadePanel = new RelativeLayout(this);
        // ARGB 0x80000000 is half-transparent black, so the image shows through the bar.
        shadePanel.setBackgroundColor(0x80000000);
        // With no position rule, the bar sits at the top of the parent, dip_46 high.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip_46);
        mainLayout.addView(shadePanel, params1);

        backImage = new ImageView(this);
        backImage.setPadding(dip_10, dip_12, dip_10, dip_12);
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImage.setImageResource(R.drawable.page_xeb_nav_btn_rtn);
        backImage.setOnClickListener(this);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
            .LayoutParams.MATCH_PARENT);
        shadePanel.addView(backImage, params2);

        TextView titleTxT = new TextView(this);
        titleTxT.setTextColor(Color.WHITE);
        titleTxT.setTextSize(18);
        titleTxT.setText(title);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout.TRUE is -1, the same value as MATCH_PARENT, so this centers the title in
        // the bar.
        params3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        shadePanel.addView(titleTxT, params3);

        // Retake and save each get width 0 and weight 1, so they split the row equally on either
        // side of the 1-pixel white divider.
        if (previewType == PREVIEW_SHOOT) {//拍摄预览
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundColor(0x80000000);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip_46);
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
            mainLayout.addView(linearLayout, linearParams);

            reShoot = new TextView(this);
            reShoot.setTextSize(14);
            reShoot.setTextColor(Color.WHITE);
            reShoot.setText("重拍");
            reShoot.setGravity(Gravity.CENTER);
            reShoot.setOnClickListener(this);
            LinearLayout.LayoutParams linearShootParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            linearShootParams.weight = 1;
            linearLayout.addView(reShoot, linearShootParams);

            View line = new View(this);
            line.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.addView(line, lineParams);

            save = new TextView(this);
            save.setTextSize(14);
            save.setTextColor(Color.WHITE);
            save.setText("保存");
            save.setGravity(Gravity.CENTER);
            save.setOnClickListener(this);
            LinearLayout.LayoutParams linearShootParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            linearShootParams2.weight = 1;
            linearLayout.addView(save, linearShootParams2);
        } else if (previewType == PREVIEW_PICTURE) {// 图库
            delete = new TextView(this);
            delete.setBackgroundColor(0x80000000);
            delete.setTextSize(14);
            delete.setTextColor(Color.WHITE);
            delete.setText("删除");
            delete.setGravity(Gravity.CENTER);
            delete.setOnClickListener(this);
            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip_46);
            params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
            mainLayout.addView(delete, params4);
        }

        return mainLayout;
    }


    private void initData2() {
        // With no address nothing further loads, and the view keeps only the thumbnail, if any.
        if (!TextUtils.isEmpty(imageAddress)) {
            if (previewType == PREVIEW_PICTURE || previewType == PREVIEW_DRAFT_PICTURE) {
                boolean isNet = imageAddress.toLowerCase().startsWith("http");
                if (isNet) {
                    photoView.setVisibility(View.GONE);
                    qjShow.setVisibility(View.VISIBLE);
                    qjShow.loadUrl(imageAddress);
                } else {
                    // Local files are decoded on the UI thread; the bitmap field stays null, so
                    // this path never feeds save.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageAddress);
                    Photo photo = new Photo(bitmap);
                    try {
                        photoView.setTexture(photo);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (previewType == PREVIEW_SHOOT) {
                // The dialog is built once; showReminder depends on it, since createReminderDialog
                // sets reminderText, dip_50 and dip_288.
                if (reminderDialog == null) {
                    createReminderDialog();
                }
                // Resets the text to 0% in case the dialog already exists with an old percentage.
                reminderText.setText("正在下载图片0%");
                showReminder();
                //开始去ip 中去拉图片
                new LoadPhotoTask(cameraIpAddress, imageAddress).execute();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back and retake finish without setResult, so the caller receives the default
        // RESULT_CANCELED.
        if (v.equals(backImage) || v.equals(reShoot)) {
            finish();
        } else if (v.equals(save)) {
            Intent intent = new Intent();
            if (bitmap != null) {
                String path = savePhoto2Local();
                if (!TextUtils.isEmpty(path)) {
                    intent.putExtra("path", path);
                }
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.equals(delete)) {
            // Delete returns only a boolean flag; removing the file is left to the caller.
            Intent intent = new Intent();
            intent.putExtra("delete", true);
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    /**
     * Takes the URL as its first parameter, fetches the bitmap off the UI thread and applies it as
     * the GL texture in onPostExecute.
     */
    private class LoadNetPhoto extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            BaseHttpConnector baseHttpConnector = new BaseHttpConnector();
            Bitmap bitmap = baseHttpConnector.requestBitmap(url);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Photo photo = new Photo(bitmap);
            try {
                photoView.setTexture(photo);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the downloaded bitmap as a JPEG and returns its path, or null when the file cannot be
     * created or written. For example, localDir "/sdcard/pano" at time T yields
     * "/sdcard/pano/全景T.jpg". The millisecond timestamp keeps repeated saves from reusing a name.
     */
    private String savePhoto2Local() {
        String path = null;
        if (TextUtils.isEmpty(localDir)) {
            // An empty directory is treated as a caller error and raised, not reported as a null
            // path.
            throw new RuntimeException("保存图片的目录不能为空");
        }

        File file = new File(localDir);
        if (!file.exists()) {
            // Creates any missing parent directories, so a nested localDir works on first use.
            file.mkdirs();
        }
        path = localDir + File.separator + "全景" + System.currentTimeMillis() + ".jpg";

        File file1 = new File(path, "");
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // Returning null here means onClick leaves the "path" extra out.
                return null;
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file1);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file1.getPath()))));
            path = file1.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a write failure the path is cleared, so the caller never receives the name of a
            // partial file.
            path = null;
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        } finally {
            // The stream is closed on every path, including failures after it opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }


    /**
     * Downloads the shot from the camera and shows it. fileSize and receivedDataSize live on the
     * task, so they count one download, and an AsyncTask can execute only once.
     */
    private class LoadPhotoTask extends AsyncTask<Void, Object, ImageData> {
        private String cameraIpAddress;
        private String fileId;
        private long fileSize;
        private long receivedDataSize = 0;

        public LoadPhotoTask(String cameraIpAddress, String fileId) {
            this.cameraIpAddress = cameraIpAddress;
            this.fileId = fileId;
        }

        /**
         * The connector's getImage calls this while the download runs: the total size first, then
         * each chunk.
         */
        HttpDownloadListener listener = new HttpDownloadListener() {
            @Override
            public void onTotalSize(long totalSize) {
                fileSize = totalSize;
            }

            @Override
            public void onDataReceived(int dataSize) {
                // Accumulates across chunks, giving the numerator of the percentage below.
                receivedDataSize += dataSize;

                if (0 != fileSize) {
                    // Percent of the total size reported by onTotalSize, e.g. 3,000,000 of
                    // 6,000,000 bytes gives 50. The product is taken in long arithmetic before
                    // dividing, so it does not overflow int for large files, and the zero check
                    // keeps it from dividing before a total has arrived. This runs on the download
                    // thread, so the text is set on the UI thread.
                    int progress = (int) (receivedDataSize * 100 / fileSize);
                    runOnUiThread(() -> reminderText.setText("正在下载图片" + progress + "%"));
                }
            }
        };

        /**
         * Picks the connector by cameraType. Any value other than VERSION_V or VERSION_SC leaves
         * imageData null, which onPostExecute reports as a failure.
         */
        @Override
        protected ImageData doInBackground(Void... params) {
            //1.从ip请求数据
            ImageData imageData = null;
            try {
                publishProgress("start to download image" + fileId);
                if (cameraType == VERSION_V) {
                    com.galvitro.sample.v2sc.network.v.HttpConnector camera = new com.galvitro.sample.v2sc.network.v.HttpConnector(cameraIpAddress);
                    imageData = camera.getImage(fileId, listener);
                } else if (cameraType == VERSION_SC) {
                    com.galvitro.sample.v2sc.network.sc.HttpConnector camera= new com.galvitro.sample.v2sc.network.sc.HttpConnector(cameraIpAddress);
                    imageData = camera.getImage(fileId, listener);
                }
                publishProgress("finish to download");
            } catch (Throwable throwable) {
                // the toast and dialog dismissal happen in onPostExecute on the UI thread
                publishProgress(Log.getStackTraceString(throwable));
                imageData = null;
            }
            return imageData;
        }

        /**
         * Runs on the UI thread with three outcomes: a null result, a result without bytes, or a
         * bitmap that becomes the texture.
         */
        @Override
        protected void onPostExecute(ImageData imageData) {
            if (imageData != null) {
                byte[] bytes = imageData.getRawData();
                if (bytes == null) {
                    Log.d("LoadPhotoTask", "图片下载失败");
                    Toast.makeText(PreviewActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show();
                    if (reminderDialog != null && reminderDialog.isShowing()) {
                        reminderDialog.dismiss();
                    }
                } else {
                    // Kept in the field, not a local, so the save button can write it later.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    Double yaw = imageData.getYaw();
                    Double pitch = imageData.getPitch();
                    Double roll = imageData.getRoll();
                    // The orientation angles from the download travel with the bitmap into the
                    // Photo used for the texture.
                    Photo photo = new Photo(bitmap, yaw, pitch, roll);
                    if (photoView != null) {
                        try {
                            photoView.setTexture(photo);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Toast.makeText(PreviewActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show();
                Log.d("LoadPhotoTask", "图片下载失败");

            }
            // Closes the dialog after every outcome. In the missing-bytes branch it was already
            // dismissed, so this check finds it no longer showing.
            if (reminderDialog != null && reminderDialog.isShowing()) {
                reminderDialog.dismiss();
            }
        }


    }

    /**
     * Builds the progress dialog and sets the sizes that showReminder applies to its window.
     */
    private void createReminderDialog() {
        dip_50 = (int) getResources().getDimension(R.dimen.dip_50);
        dip_288 = (int) getResources().getDimension(R.dimen.dip_288);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dip_288, dip_50);
        // The container is fully transparent, so only the rounded background of the text is
        // visible.
        layout.setBackgroundColor(0x00000000);
        layout.setFitsSystemWindows(true);
        layout.setLayoutParams(layoutParams);

        reminderText = new TextView(this);
        reminderText.setTextSize(20);
        reminderText.setTextColor(Color.WHITE);
        reminderText.setText("正在下载图片0%");
        reminderText.getPaint().setFakeBoldText(true);
        reminderText.setGravity(Gravity.CENTER);
        reminderText.setBackgroundResource(R.drawable.back_corner4_solid80000000);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip_288, dip_50);
        layout.addView(reminderText, params);

        reminderDialog = new AlertDialog.Builder(this, R.style.MyDialogStyles)
            .setView(layout).create();
        // Touching outside does not close the dialog, though it stays cancelable with the back
        // key, the AlertDialog default.
        reminderDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Window attributes are changed after show(), so the centered dip_288 by dip_50 size set here
     * is the last one applied.
     */
    private void showReminder() {
        reminderDialog.show();
        WindowManager.LayoutParams layoutParams = reminderDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = dip_288;
        layoutParams.height = dip_50;
        reminderDialog.getWindow().setAttributes(layoutParams);
    }

}
