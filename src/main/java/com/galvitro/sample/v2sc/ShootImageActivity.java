/*
 * Shows a full-screen live MJPEG preview from the camera and lets the user take a picture with it.
 * onResume starts ShowLiveViewTask, which opens the preview stream through one of two
 * HttpConnector classes chosen by cameraType and gives it to the FullMJpegView; onPause stops
 * playback. Tapping the shoot button runs GetFileTask, which shows the reminder dialog, clears the
 * view's source and calls takePicture with a CaptureListener. When the listener has seen a new
 * file id and then completion, GetThumbnailTask fetches that file's thumbnail and opens
 * PreviewActivity for a result. A non-empty "path" coming back from PreviewActivity is passed to
 * this activity's caller, and this activity finishes.
 */
package com.galvitro.sample.v2sc;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galvitro.sample.v2sc.network.HttpEventListener;
import com.galvitro.sample.v2sc.network.ShootResult;
import com.galvitro.sample.v2sc.network.v.HttpConnector;
import com.galvitro.sample.v2sc.view.FullMJpegView;
import com.galvitro.sample.v2sc.view.MJpegInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class ShootImageActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Pixel sizes read from dimension resources and truncated to int. initData fills the first
     * five; dip50 and dip288 are only set in createReminderDialog, which sizes the reminder dialog
     * with them.
     */
    private int dip10;
    private int dip12;
    private int dip28;
    private int dip40;
    private int dip46;
    private int dip50;
    private int dip288;

    private FullMJpegView jpegView;
    private ImageView backImage;
    private ImageView shootImage;
    private TextView shootText;

    private String title;
    private String localDir;
    /**
     * Chooses which connector every task builds: VERSION_V uses network.v.HttpConnector, any other
     * value uses network.sc.HttpConnector. It falls back to PreviewActivity.VERSION_SC when the
     * intent has no "cameraType" extra.
     */
    private int cameraType;
    /**
     * Comes from a string resource, not from the intent, so every task talks to the same fixed
     * address.
     */
    private String cameraIpAddress;

    /**
     * Built once in onCreate. onClick rebuilds it if it is null, because GetFileTask dereferences
     * it on the UI thread without a null check.
     */
    private AlertDialog reminderDialog;
    private ShowLiveViewTask livePreviewTask = null;

    public static final int SHOOT_START =128;
    /**
     * Request code for launching PreviewActivity; onActivityResult reacts to this code only.
     */
    public static final int SHOOT_PREVIEW =112;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createView, because createView reads title and the dip sizes that are
        // set here.
        initData();

        View view = createView();
        setContentView(view);

        // Created after the content view so the dialog exists before any shoot click can reach
        // GetFileTask.
        createReminderDialog();


    }

    private void initData(){
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip12 = (int) getResources().getDimension(R.dimen.dip_12);
        dip28 = (int) getResources().getDimension(R.dimen.dip_28);
        dip40 = (int) getResources().getDimension(R.dimen.dip_40);
        dip46 = (int) getResources().getDimension(R.dimen.dip_46);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        localDir = intent.getStringExtra("localDir");
        cameraType = intent.getIntExtra("cameraType", PreviewActivity.VERSION_SC);
        cameraIpAddress = getString(R.string.theta_ip_address);
    }

    private View createView(){
        RelativeLayout fullBg = new RelativeLayout(this);
        fullBg.setBackgroundColor(Color.WHITE);
        fullBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        jpegView = new FullMJpegView(this);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullBg.addView(jpegView,videoParams);

        RelativeLayout navigationBar = new RelativeLayout(this);
        // ARGB value: black at about half opacity, so the live image stays visible under the bar.
        navigationBar.setBackgroundColor(0x80000000);
        RelativeLayout.LayoutParams navigationBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip46);
        fullBg.addView(navigationBar, navigationBarParams);

        backImage = new ImageView(this);
        backImage.setPadding(dip10,dip12,dip10,dip12);
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImage.setImageResource(R.drawable.page_xeb_nav_btn_rtn);
        backImage.setOnClickListener(this);
        RelativeLayout.LayoutParams backImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        navigationBar.addView(backImage, backImageParams);

        TextView titleText = new TextView(this);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(18);
        titleText.setText(title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        navigationBar.addView(titleText, titleParams);

        shootImage = new ImageView(this);
        shootImage.setScaleType(ImageView.ScaleType.CENTER);
        // Needs a real id because the shootText rules below align to it by id.
        shootImage.setId(generateViewId());
        shootImage.setImageResource(R.drawable.page_details_pz);
        shootImage.setOnClickListener(this);
        RelativeLayout.LayoutParams shootImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shootImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        shootImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // RelativeLayout ignores margin rules unless the view is anchored, so this margin relies
        // on the ALIGN_PARENT_BOTTOM rule above.
        shootImageParams.bottomMargin = dip40;
        fullBg.addView(shootImage, shootImageParams);

        shootText = new TextView(this);
        shootText.setText("拍摄");
        shootText.setTextSize(14);
        shootText.setTextColor(Color.WHITE);
        shootText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams shootTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        shootTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Aligning both top and bottom to the button, together with centre gravity, places the
        // label over the middle of the button image.
        shootTextParams.addRule(RelativeLayout.ALIGN_TOP, shootImage.getId());
        shootTextParams.addRule(RelativeLayout.ALIGN_BOTTOM, shootImage.getId());
        fullBg.addView(shootText, shootTextParams);

        return fullBg;
    }

    @Override
    protected void onResume() {
        super.onResume();
        jpegView.play();

        // An AsyncTask instance can execute only once, so every resume needs a new one. Any
        // earlier task is cancelled first, so each resume opens a fresh stream, including the
        // return from PreviewActivity.
        if(null == livePreviewTask){
            livePreviewTask = new ShowLiveViewTask();
        }else{
            livePreviewTask.cancel(true);
            livePreviewTask = new ShowLiveViewTask();
        }
        livePreviewTask.execute(new String[] {cameraIpAddress});
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only playback stops here; the stream task is cancelled on the next onResume.
        jpegView.stopPlay();
    }


    @Override
    public void onClick(View v) {
        if(v.equals(backImage)){
            ShootImageActivity.this.finish();
        }else if(v.equals(shootImage)){
            // Guards GetFileTask, which calls reminderDialog.isShowing() without checking for
            // null.
            if(null == reminderDialog){
                createReminderDialog();
            }
            // A new task is built per click because an AsyncTask cannot be executed twice.
            GetFileTask getFileTask = new GetFileTask();
            getFileTask.execute();
        }
    }

    /**
     * Safe to call more than once: the isShowing check skips a dialog that is already gone, and
     * any exception is printed and not rethrown.
     */
    private void dismiss(){
        try{
            if (reminderDialog != null && reminderDialog.isShowing()) {
                reminderDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a SHOOT_PREVIEW result with a non-empty "path" is forwarded with RESULT_OK. Any
        // other return leaves the user on the live view, which onResume restarts.
        if(SHOOT_PREVIEW == requestCode){
            if(null != data && !TextUtils.isEmpty(data.getStringExtra("path"))){
                setResult(RESULT_OK,data);
                ShootImageActivity.this.finish();
            }

        }
    }

    private class ShowLiveViewTask extends AsyncTask<String, String, MJpegInputStream> {

        @Override
        protected MJpegInputStream doInBackground(String... strings) {
            MJpegInputStream jpegStream = null;
            // retry opening the live preview up to 20 times
            for (int i = 0; i < 20; i++) {
                // On IOException or JSONException the loop waits 500 ms and tries again. After 20
                // failures that is about 20 × 0.5 = 10 s of waiting plus connection time. The
                // first stream that opens ends the loop through break.
                try {
                    publishProgress( "start Live view" );
                    InputStream inputStream;
                    if(cameraType == PreviewActivity.VERSION_V){
                        HttpConnector camera = new HttpConnector(strings[0]);
                        inputStream = camera.getLivePreview();
                    }else{
                        com.galvitro.sample.v2sc.network.sc.HttpConnector camera = new com.galvitro.sample.v2sc.network.sc.HttpConnector(strings[0]);
                        inputStream = camera.getLivePreview();
                    }

                    jpegStream = new MJpegInputStream(inputStream);
                    break;
                } catch (IOException e) {
                    try {
                        Thread.sleep( 500 );
                    } catch ( InterruptedException e1 ) {
                        e1.printStackTrace();
                    }
                } catch ( JSONException e ) {
                    try {
                        Thread.sleep( 500 );
                    } catch ( InterruptedException e1 ) {
                        e1.printStackTrace();
                    }
                }
            }

            // Stays null when all 20 attempts fail, which onPostExecute reports with a toast.
            return jpegStream;
        }

        @Override
        protected void onPostExecute( MJpegInputStream result ) {
            if (null != result) {
                // Runs on the UI thread, so the view receives the stream there.
                jpegView.setSource( result );
            }else{
                Toast.makeText(ShootImageActivity.this,"拍摄预览打开失败",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate( String... values ) {
            // Progress strings from doInBackground are only written to the debug log.
            for (String value : values) {
                Log.d( "ShowLiveViewTask", value );
            }
        }

    }

    private class GetFileTask extends AsyncTask<Void, Void, ShootResult> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ShootResult doInBackground(Void... params) {
            try {
                // doInBackground runs on a worker thread, so showing the dialog is posted to the
                // UI thread. The isShowing check prevents a second show on a repeated click.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!reminderDialog.isShowing()){
                            showReminder();
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

            // Clears the live stream from the view before the capture request is sent.
            jpegView.setSource(null);
            CaptureListener listener = new CaptureListener();
            ShootResult result;
            if(cameraType == PreviewActivity.VERSION_V){
                HttpConnector camera = new HttpConnector(cameraIpAddress);
                // takePicture returns a ShootResult. The thumbnail step is not driven by that
                // value: it starts from the listener's onCompleted callback.
                result = camera.takePicture(listener);
            }else{
                com.galvitro.sample.v2sc.network.sc.HttpConnector camera = new com.galvitro.sample.v2sc.network.sc.HttpConnector(cameraIpAddress);
                result = camera.takePicture(listener);
            }
            // A busy device dismisses right away. onPostExecute dismisses again for any
            // non-SUCCESS result, and that second call has no effect once the dialog is gone.
            if(result == ShootResult.FAIL_DEVICE_BUSY){
                dismiss();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ShootResult result) {
            // The three known failure codes each get their own toast; any other non-SUCCESS value
            // only dismisses the dialog.
            if (result == ShootResult.FAIL_CAMERA_DISCONNECTED) {
                Toast.makeText(ShootImageActivity.this,"拍摄失败：相机连接断开",Toast.LENGTH_SHORT).show();
            } else if (result == ShootResult.FAIL_STORE_FULL) {
                Toast.makeText(ShootImageActivity.this,"拍摄失败：相机内存不足",Toast.LENGTH_SHORT).show();
            } else if (result == ShootResult.FAIL_DEVICE_BUSY) {
                Toast.makeText(ShootImageActivity.this,"拍摄失败：设备繁忙，请稍后重试",Toast.LENGTH_SHORT).show();
            }
            // On SUCCESS the dialog stays up, because GetThumbnailTask dismisses it after its
            // thumbnail fetch.
            if (result != ShootResult.SUCCESS) {
                dismiss();
            }
        }

        private class CaptureListener implements HttpEventListener {
            /**
             * Becomes true only when onObjectChanged reports a file id. onCompleted checks it, so
             * a capture that reports no new file never starts GetThumbnailTask.
             */
            private boolean ImageAdd = false;
            private String latestCapturedFileId;

            public CaptureListener() {
                super();
            }

            @Override
            public void onCheckStatus(boolean newStatus) {
                if (newStatus) {
                    Log.d("CaptureListener","拍摄完成");
                } else {
                    Log.d("CaptureListener","拍摄进行中");
                }
            }

            @Override
            public void onObjectChanged(String latestFileId) {
                // When several ids arrive, the last one wins, since each call overwrites
                // latestCapturedFileId.
                ImageAdd = true;
                latestCapturedFileId = latestFileId;
                Log.d("CaptureListener","ImageAdd:FileId 文件id：" + latestCapturedFileId);
            }

            @Override
            public void onCompleted() {
                Log.d("CaptureListener","拍摄完成");
                if (ImageAdd) {
                    // AsyncTask must be executed from the main thread, so GetThumbnailTask is
                    // started through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetThumbnailTask getThumbnailTask = new GetThumbnailTask(latestCapturedFileId);
                            getThumbnailTask.execute();
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Errors are logged with the message the connector supplies.
                Log.d("CaptureListener","CaptureError " + errorMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }
        }
    }

    private class GetThumbnailTask extends AsyncTask<Void, String, Void>{

        /**
         * Id reported by CaptureListener; it is passed to getThumb and forwarded to
         * PreviewActivity as "imageAddress".
         */
        private String fileId;

        public GetThumbnailTask(String fileId){
            this.fileId = fileId;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Bitmap thumbnail;
            if(cameraType == PreviewActivity.VERSION_V){
                HttpConnector camera = new HttpConnector(cameraIpAddress);
                thumbnail = camera.getThumb(fileId);
            }else{
                com.galvitro.sample.v2sc.network.sc.HttpConnector camera = new com.galvitro.sample.v2sc.network.sc.HttpConnector(cameraIpAddress);
                thumbnail = camera.getThumb(fileId);
            }

            if (thumbnail != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Re-encodes the bitmap as JPEG at quality 100 into a byte array, because a Bitmap
                // cannot be put into an intent extra directly.
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                final byte[] thumbnailImage = stream.toByteArray();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The extras repeat this activity's own title, localDir and cameraType so
                        // PreviewActivity works with the same camera and folder.
                        Intent i = new Intent(ShootImageActivity.this, PreviewActivity.class);
                        i.putExtra("previewType",PreviewActivity.PREVIEW_SHOOT);
                        i.putExtra("cameraType", cameraType);
                        i.putExtra("title",title);
                        i.putExtra("localDir",localDir);
                        i.putExtra("imageAddress", fileId);
                        i.putExtra("thumbnailImage",thumbnailImage);
                        // Started for a result so onActivityResult can forward the "path" it
                        // returns. The dialog is dismissed only after the launch.
                        startActivityForResult(i,SHOOT_PREVIEW);
                        dismiss();
                    }
                });

            } else {
                // With no thumbnail, only a progress message is published, and the dialog is
                // dismissed on the UI thread so it does not stay on screen.
                publishProgress("failed to get file data.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Values are iterated but not used, so progress from this task has no visible effect.
            for (String value : values) {
            }
        }

    }

    /**
     * Thin wrapper around View.generateViewId, which returns an id that does not clash with ids
     * from resources.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }

    private void createReminderDialog() {
        // These two sizes are read here and not in initData, so showReminder's width and height
        // depend on this method having run first.
        dip50 = (int) getResources().getDimension(R.dimen.dip_50);
        dip288 = (int) getResources().getDimension(R.dimen.dip_288);

        LinearLayout fullScreenLinearLayout = new LinearLayout(this);
        fullScreenLinearLayout.setOrientation(LinearLayout.VERTICAL);
        // Outer layout sized to the same dip288 × dip50 as the text inside it, with a transparent
        // background so only the rounded text block shows.
        ViewGroup.LayoutParams fullScreenParams = new ViewGroup.LayoutParams(dip288,
                dip50);
        fullScreenLinearLayout.setBackgroundColor(Color.TRANSPARENT);
        fullScreenLinearLayout.setFitsSystemWindows(true);
        fullScreenLinearLayout.setLayoutParams(fullScreenParams);

        TextView reminderText = new TextView(this);
        reminderText.setTextSize(20);
        reminderText.setTextColor(Color.WHITE);
        reminderText.setText("正在合成图片");
        reminderText.getPaint().setFakeBoldText(true);
        reminderText.setGravity(Gravity.CENTER);
        reminderText.setBackgroundResource(R.drawable.back_corner4_solid80000000);
        LinearLayout.LayoutParams reminderTextParams = new LinearLayout.LayoutParams(dip288, dip50);
        fullScreenLinearLayout.addView(reminderText, reminderTextParams);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyles);
        // The dialog is only created here; showReminder shows it.
        reminderDialog = builder.setView(fullScreenLinearLayout).create();
        // A touch outside does not close the dialog; it closes only through dismiss().
        reminderDialog.setCanceledOnTouchOutside(false);

    }

    private void showReminder() {
        reminderDialog.show();
        // Window attributes are changed after show(), so the dialog window is centred and fixed to
        // dip288 × dip50 pixels.
        WindowManager.LayoutParams params = reminderDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dip288;
        params.height = dip50;
        reminderDialog.getWindow().setAttributes(params);
    }

}
