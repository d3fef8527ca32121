/*
 * Pages a list of prepared PagerKeeper views in a ViewPager, loading each page's picture when it
 * is instantiated. A tap on a page branches on its type tag. Video pages open a player, either
 * directly or after fetching the video path by id. Panorama pages open an HTML viewer, either
 * directly or after fetching panorama details. Any other page opens a full-screen zoomable dialog.
 * A long press saves the loaded bitmap. One dialog is kept and reused across taps.
 */
package com.miretia.agent.function_package.house;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.gestureimageview.GestureImageView;
import com.example.zxing.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.bean.PagerKeeper;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.tool.AudioPlayer;
import com.miretia.agent.function_package.tool.SavePicTool;
import com.miretia.agent.shake.VideoPlayerActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageTaskPagerAdapter extends PagerAdapter {

    /**
     * Each PagerKeeper holds its page's already-inflated layout, so pages are never inflated here;
     * they are only attached and detached.
     */
    private List<PagerKeeper> mViews;
    private Activity context;
    private String photosType;
    private String panUrl;
    private Dialog imgDialog = null;
    /**
     * Panorama share data. When present and non-empty, it overrides the page's own title and URL
     * for panorama taps.
     */
    private Map<String, Object> housePan;

    public ImageTaskPagerAdapter(Activity context, List<PagerKeeper> mViews, Map<String, Object> housePan) {
        this.mViews = mViews;
        this.context = context;
        this.housePan = housePan;
    }


    public ImageTaskPagerAdapter(Activity context, List<PagerKeeper> mViews) {
        this.mViews = mViews;
        this.context = context;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches only the view; the PagerKeeper keeps it, so the same layout is reattached when
        // the page returns.
        container.removeView(mViews.get(position).layout);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PagerKeeper pk = mViews.get(position);
        container.addView(pk.layout);
        // The picture is requested again every time a page is re-instantiated.
        DownloadPictureHelper.getInstance().downZoomablePic(context, pk.url, pk.image);
        pk.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read at tap time into a shared field; only the most recent tap's
                // value is kept.
                photosType = mViews.get(position).type;
                if ("spkf".equals(photosType)) {//视频看房
                    // A direct video URL wins; the media id is used only when no URL is present,
                    // and with neither, the tap does nothing.
                    if (!TextUtils.isEmpty(mViews.get(position).otherUrl)) {//视频链接地址不为空
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("url", mViews.get(position).otherUrl);
                        context.startActivity(intent);
                    } else if (!TextUtils.isEmpty(mViews.get(position).otherId)) {//视频Id不为空
                        getSPKF(mViews.get(position).otherId);
                    }

                } else if ("swqj".equals(photosType)) {//全景看房
                    if (!TextUtils.isEmpty(mViews.get(position).otherUrl)) {//全景网址不为空
                        Intent intent = new Intent(context, HtmlShowActivity.class);
                        // Only with a non-empty housePan are the share extras added; that data is
                        // the same for every panorama page.
                        if (housePan != null && housePan.size() > 0) {
                            String panName = (String) housePan.get("title");
                            // This local panUrl shadows the field of the same name; the field is
                            // written only in getPhotoType.
                            String panUrl = (String) housePan.get("panUrl");
                            String panImageUrl = (String) housePan.get("panImageUrl");
                            String shareTitle = (String) housePan.get("shareTitle");
                            intent.putExtra("title", panName);
                            intent.putExtra("url", panUrl);
                            intent.putExtra("shareLocal", true);
                            intent.putExtra("localTitle", shareTitle);
                            intent.putExtra("localDescription", "720°全方位看房，好房尽收眼底");
                            intent.putExtra("pic", panImageUrl);
                        } else {
                            intent.putExtra("title", mViews.get(position).title);//标题
                            intent.putExtra("url", mViews.get(position).otherUrl);
                            intent.putExtra("panUrl", mViews.get(position).otherUrl);
                        }
                        context.startActivity(intent);

                    } else if (!TextUtils.isEmpty(mViews.get(position).otherId)) {//panId不为空
                        // The page's own picture URL goes along so the viewer can use it as the
                        // share image.
                        getPhotoType(mViews.get(position).otherId, mViews.get(position).url);
                    }
                } else {
                    // Every page without a video or panorama tag opens the picture in the enlarged
                    // dialog.
                    showImgDialog(context, pk.url);
                }
            }
        });
        pk.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press saves only a loaded BitmapDrawable; before the picture arrives it
                // does nothing.
                if (!(pk.image.getDrawable() instanceof BitmapDrawable)) {
                    // Returning true in every branch consumes the long press, so no click fires
                    // after it.
                    return true;
                }
                BitmapDrawable bitmapDrawable = (BitmapDrawable) pk.image.getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap == null) {
                    return true;
                }
                SavePicTool.savePic(context, bitmap);
                return true;
            }
        });
        // Returning the layout itself is what lets isViewFromObject match it by identity.
        return pk.layout;
    }

    @Override
    public int getCount() {

        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    //单张图片
    private void showImgDialog(Activity context, String url) {
        // A second tap while the dialog is up is ignored, so only one enlarged view exists at a
        // time.
        if (imgDialog != null && imgDialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.house_photo_item, null);
        GestureImageView tuichu = (GestureImageView) view.findViewById(R.id.pic);
        DownloadPictureHelper.downPic(context, url, tuichu);//图片下载路径
        if (!tuichu.isClickable()) {
            tuichu.setClickable(true);
        }
        if (imgDialog == null) {
            // The dialog is created once and reused; each call gives it a fresh content view for
            // the new URL.
            imgDialog = new Dialog(context, R.style.popwin_img_anim_style);
        }
        tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the enlarged picture closes the dialog.
                imgDialog.dismiss();
            }
        });
        imgDialog.setContentView(view);
        imgDialog.show();
    }


    private void getPhotoType(String panId, final String pic) {
        Map<String, Object> map = new HashMap<>();
        map.put("panId", panId);
        RequestHelper.httpRequire(context, map, "https://api.house-agent.example/apiv1/house/viewPanDetail", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> data) {
                Map<String, Object> map = (Map<String, Object>) data.get("content");
                // The fetched URL is kept in the field and sent both as "url" and "panUrl".
                panUrl = (String) map.get("NewPanUrl");
                String name = (String) map.get("ProjectName");
                String shareTitle;
                String description;
                // Share text falls back when wxTitle is empty: a project "Garden" of 89 with
                // layout "L" gives the description "Garden|89㎡|L" and the title prefixed with the
                // panorama tag.
                if (!TextUtils.isEmpty((String) map.get("wxTitle"))) {
                    shareTitle = (String) map.get("wxTitle");
                    description = (String) map.get("wxSubTitle");
                } else {
                    description = (String) map.get("ProjectName") + "|" + (String) map.get("BuildArea") + "㎡|" + (String) map.get("LayName");
                    shareTitle = "【全景看房】" + (String) map.get("ProjectName");
                }
                Intent intent = new Intent(context, HtmlShowActivity.class);
                intent.putExtra("shareLocal", true);
                intent.putExtra("title", name);
                intent.putExtra("url", panUrl);
                intent.putExtra("panUrl", panUrl);
                intent.putExtra("localTitle", shareTitle);
                intent.putExtra("localDescription", description);
                intent.putExtra("pic", pic);
                context.startActivity(intent);
            }

            // A failed request is ignored here, and no viewer opens.
            @Override
            public void doFail(int error) {

            }
        },true);
    }


    //视频看房
    private void getSPKF(String mediaId) {
        // Audio is paused before the request, so sound stops even if the video never opens.
        AudioPlayer.pauseAll();//停止音频播放
        Map<String, Object> map = new HashMap<>();
        map.put("mediaId", mediaId);
        RequestHelper.httpRequire(context, map, "https://api.house-agent.example/apiv1/house/getVideoPath", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> data) {
                Map<String, Object> mapContent = (Map<String, Object>) data.get("content");
                List videoPath = (List) mapContent.get("videoPath");
                // Only the first entry of the returned videoPath list is played.
                String des = String.valueOf(videoPath.get(0));
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(des);
                // The path is handed to any app that registers for video/mp4 through ACTION_VIEW,
                // not to the in-app player.
                install.setDataAndType(uri, "video/mp4");
                context.startActivity(install);
            }

            @Override
            public void doFail(int error) {

            }
        },true);
    }

    /**
     * Builds a content Uri through FileProvider. It needs a provider declared with the authority
     * "<package>.fileprovider", or FileProvider throws IllegalArgumentException.
     */
    public static Uri getUriForFile(Context context, String file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(file));
    }


}
