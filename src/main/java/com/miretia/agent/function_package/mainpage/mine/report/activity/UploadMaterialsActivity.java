/*
 * Manages the pictures attached to one report. The shared pictures list is the single copy of the
 * server's answer: loadPictures replaces its contents, MaterialAdapter draws straight from it and
 * confirm checks it. Every change (a gallery pick and upload, or a delete) goes to the server
 * first and then calls loadPictures, so after each successful change the grid shows the server's
 * list rather than a local edit. reportId and type come from the launching intent and are sent
 * with each request.
 */
package com.miretia.agent.function_package.mainpage.mine.report.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.independent.ShowImg;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The on-site staff's materials of one report ("peportId"; "type" names the uploader, e.g.
 * "resident"): the pictures already uploaded (viewReportPic), each with a delete (delReportPic);
 * "add" picks a picture from the gallery and uploads it (reportPicUpload); "confirm" submits the
 * materials (reportPicConfirm, at least one picture) and tells the report process list to reload.
 */
public class UploadMaterialsActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult tell the gallery result apart from any other.
     */
    private static final int REQUEST_PICK = 70;
    /** Pictures smaller than this on either side are refused, as the report process screen does. */
    private static final int MIN_SIDE = 450;

    private String reportId;
    private String type;
    /**
     * Rows as returned by viewReportPic, each read for its "url" and "id"; the adapter holds no
     * copy of its own.
     */
    private final List<Map<String, Object>> pictures = new ArrayList<>();
    private MaterialAdapter adapter;
    private TextView tvNoMaterials;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_materials);
        setTitleText("上传材料");
        reportId = getIntent().getStringExtra("peportId");
        type = getIntent().getStringExtra("type");
        tvNoMaterials = findViewById(R.id.tv_no_materials);
        RecyclerView rvMaterials = findViewById(R.id.rv_materials);
        adapter = new MaterialAdapter(this);
        rvMaterials.setLayoutManager(new GridLayoutManager(this, 3));
        rvMaterials.setAdapter(adapter);
        findViewById(R.id.tv_add_picture).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        loadPictures();
    }

    /** The URLs of a viewReportPic answer, in order; rows without a URL are skipped. */
    static List<String> pictureUrls(List<Map<String, Object>> content) {
        // Static so ViewMaterialsActivity can reuse it. Example: the rows {url:"a"}, {url:""} and
        // one with no url give ["a"]; a null content gives an empty list.
        List<String> urls = new ArrayList<>();
        if (content != null) {
            for (Map<String, Object> item : content) {
                String url = (String) item.get("url");
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    /**
     * Builds a fresh map on each call, so keys added for one request (type, picId) never leak into
     * another.
     */
    private Map<String, Object> baseParam() {
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", UserHelper.getSessionId(this));
        param.put("reportId", reportId);
        return param;
    }

    private void loadPictures() {
        RequestHelper.httpRequire(this, baseParam(), Urls.URL_JSBAPI_V2_VIEWREPORTPIC, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
                // Cleared and refilled in place rather than replaced, because the adapter reads
                // this same list object; a missing content leaves it empty.
                pictures.clear();
                if (content != null) {
                    pictures.addAll(content);
                }
                adapter.notifyDataSetChanged();
                // An empty answer shows the no-materials label, and the label hides again once a
                // picture exists.
                tvNoMaterials.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
            }

            // On failure the previous list stays on screen unchanged.
            @Override
            public void doFail(int code) {
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no URI, is ignored.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    private void upload(Uri uri) {
        Bitmap bitmap;
        // Try-with-resources closes the stream. Any failure to open or decode ends as a null
        // bitmap and the single "cannot read" message.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            PromptHelper.displayMessage(this, "无法读取所选图片");
            return;
        }
        // Both sides must reach MIN_SIDE: 800×400 is refused because 400 < 450, while 450×450
        // passes.
        if (bitmap.getWidth() < MIN_SIDE || bitmap.getHeight() < MIN_SIDE) {
            PromptHelper.displayMessage(this, "抱歉照片不合要求，请您上传450*450像素以上照片");
            return;
        }
        // The decoded bitmap is written to a file, and that file, not the picked URI, is what gets
        // posted.
        String path = FileManager.saveImageFiles(this, bitmap);
        if (TextUtils.isEmpty(path)) {
            PromptHelper.displayMessage(this, "图片保存失败");
            return;
        }
        Map<String, Object> param = baseParam();
        // type tells the server who uploads; it is the intent's "type" extra.
        param.put("type", type);
        RequestHelper.postJsImage(this, Urls.URL_JSBAPI_V2_REPORTPICUPLOAD, new File(path), param, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // Reloads instead of appending locally, so the new row carries the server's id
                // that delete needs.
                loadPictures();
            }

            @Override
            public void doFail(int code) {
                PromptHelper.displayMessage(UploadMaterialsActivity.this, "上传失败，请重新上传");
            }
        });
    }

    private void delete(String picId) {
        Map<String, Object> param = baseParam();
        // picId is the row's "id" field, taken in onBindViewHolder.
        param.put("picId", picId);
        RequestHelper.httpRequire(this, param, Urls.URL_JSBAPI_V2_DELREPORTPIC, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                loadPictures();
            }

            @Override
            public void doFail(int code) {
            }
        }, true);
    }

    private void confirm() {
        // Checks the list as last loaded, so at least one picture must have reached the server.
        if (pictures.isEmpty()) {
            PromptHelper.displayMessage(this, "请先上传材料");
            return;
        }
        RequestHelper.httpRequire(this, baseParam(), Urls.URL_JSBAPI_V2_REPORTPICCONFIRM, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                PromptHelper.displayMessage(UploadMaterialsActivity.this, "提交成功");
                // Posted before finish so the listening list reloads while this screen closes; on
                // failure the screen stays open.
                EventBus.getDefault().post(new MessageMsg("reporting_processing"));
                finish();
            }

            @Override
            public void doFail(int code) {
            }
        }, true);
    }

    /** The uploaded pictures, each with a delete; a tap opens the picture full size. */
    private class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.Holder> {
        private final Activity context;

        MaterialAdapter(Activity context) {
            this.context = context;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_material_picture, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Listeners are set on every bind because recycled holders move between rows; each one
            // captures the url and picId of the row the holder now shows.
            Map<String, Object> item = pictures.get(position);
            final String url = (String) item.get("url");
            final String picId = (String) item.get("id");
            DownloadPictureHelper.downPic(context, url, holder.picture);
            holder.picture.setOnClickListener(v -> ShowImg.showImgDialog(context, url));
            // Delete sends its request immediately; the row leaves the grid only after the server
            // answers and loadPictures runs.
            holder.delete.setOnClickListener(v -> delete(picId));
        }

        @Override
        public int getItemCount() {
            // Follows the shared list, so notifyDataSetChanged after loadPictures is enough to
            // redraw.
            return pictures.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView picture;
            final TextView delete;

            Holder(View itemView) {
                super(itemView);
                picture = itemView.findViewById(R.id.iv_picture);
                delete = itemView.findViewById(R.id.tv_delete);
            }
        }
    }
}
