/*
 * Builds and shows a bottom popup share card for one project, with project text, agent name, phone
 * and company, a QR code and a chosen background picture. Shares it as a link or as an image of
 * the card. showShareCard fills the static views and registers allReplyAbstract with AgentInfo.
 * When reply gets agent data, it draws the QR code and requests the project albums, and getPicData
 * then loads the background and shows the popup. Every field is static, so one card's state exists
 * at a time and a new showShareCard call replaces it. The chosen background for each
 * showId+showType is kept as JSON in SharedPreferences and restored on the next showing.
 */
package com.miretia.agent.function_package.mainpage.homepage.quickshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.baselibrary.share_party.ShareForParty;
import com.example.baselibrary.share_party.ShareImage;
import com.example.baselibrary.share_party.ShareResultListener;
import com.example.baselibrary.share_party.ShareType;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.tool.QRCodeUtil;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helper that drives the share card popup and its background picker dialog. Callers use
 * showShareCard and setLocalPic; the views and data they touch live in the static fields below.
 */
public class ShareCardDialog {

    /**
     * Context of the latest showShareCard call; used for resources, preferences, requests and
     * dimming the Activity window.
     */
    private static Context context;
    private static LinearLayout dialogRootLayout, shareLayout;
    private static View view;
    private static ImageView projectImage, qrcodeImage, closeImage;
    private static TextView projectName, projectAddress, projectTypeText, projectStatus, agentName,
            agentPhone, agentStore;
    /**
     * agentId arrives through reply. defPic holds the current background as a URL, a local file
     * path or the imgUrl the caller passed.
     */
    private static String agentId, showId, showType, projectNameStr, url, defPic, companyName;

    private static int shareChoose;
    // 微信
    public static final int SHARE_WEIXIN = 48;
    // 朋友圈
    public static final int SHARE_CIRCLE = 64;
    /**
     * dialog is the card popup; it is dismissed after either share action and by clicks on the
     * card's root view.
     */
    private static PopupWindow window, dialog;
    private static LinearLayout projectTypeLayout, shareLinkLayout, sharePicLayout;
    private static boolean isAgent;
    public static final int SELECT_PIC = 80;//选择图片
    /**
     * Background picker dialog, built in selectPic and reused while picContext still equals
     * context.
     */
    private static AlertDialog picDialog;
    private static RecyclerView picRL;
    private static PicSelectorAdapter selectorAdapter;
    /**
     * Context that picDialog and selectorAdapter were built with; a different context makes
     * selectPic rebuild both.
     */
    private static Context picContext;
    /**
     * Filtered album pictures, each a map whose "url" entry is loaded. getPicData replaces the
     * list with each album response.
     */
    private static List<Map<String, Object>> picList;

    /**
     * Callback given to AgentInfo.reStoreInfo; its reply finishes the card once agent data arrives
     * as a Map and ignores any other argument.
     */
    static AllReplyAbstract allReplyAbstract = new AllReplyAbstract() {
        @Override
        public void reply(Object param) {
            if (param instanceof Map) {
                Map map = (Map) param;
                // The company shown is "ReportIntermediaryName" only when reportPort is "1" and
                // the user is not an agent; otherwise it is "intermediaryName".
                if (!"1".equals((String) map.get("reportPort")) || isAgent) {
                    companyName = (String) map.get("intermediaryName");
                } else {
                    companyName = (String) map.get("ReportIntermediaryName");
                }
                agentId = (String) map.get("agentId");

                // The QR code encodes the same share page URL that the link share sends, built
                // from showId and agentId, with a logo drawn over it at the dip_50 dimension size.
                int sizeDp = (int) context.getResources().getDimension(R.dimen.dip_50);
                Bitmap qrcode = QRCodeUtil.createQRCodeWithLogo("https://m.house-portal.example/shareHouse/" + showId + "_" + agentId + ".htm", sizeDp, BitmapFactory.decodeResource(context.getResources(), com.miretia.agency_im.R.drawable.page_hxt_ewm_new_logo));
                qrcodeImage.setImageBitmap(qrcode);

                // An empty company name hides the store line rather than showing a blank row.
                if (!TextUtils.isEmpty(companyName)) {
                    agentStore.setVisibility(View.VISIBLE);
                    agentStore.setText(companyName);
                } else {
                    agentStore.setVisibility(View.GONE);
                }

                // projectId comes from getParam(); showShareCard calls setParam(showId) before
                // registering this callback. A successful album response goes on to getPicData,
                // which is what shows the popup.
                Map<String, Object> params = new HashMap<>();
                params.put("projectId", getParam());
                params.put("forMobile", 1);
                httpData("https://ltapi.house-portal.example/apiv1/house/viewProjectAlbums", params, UrlType.VIEW_PROJECT_ALBUMS);
            }
        }
    };

    /**
     * 显示分享卡片
     *
     * @param context
     * @param showId
     * @param showType
     * @param imgUrl
     * @param title
     * @param address
     * @param typeText
     * @param status
     */
    public static void showShareCard(Context context, String showId, String showType,
                                     String imgUrl, String title, String address, String typeText,
                                     String status, boolean isAgent) {
        // context must be set before getDefPic, which reads SharedPreferences through it. defPic
        // starts as the caller's imgUrl, so a stored choice for this showId+showType overrides it,
        // and with none stored the imgUrl stays.
        ShareCardDialog.context = context;
        defPic = imgUrl;
        ShareCardDialog.isAgent = isAgent;
        getDefPic(showId + showType);
        ShareCardDialog.context = context;
        ShareCardDialog.showId = showId;
        ShareCardDialog.showType = showType;
        // The layout is inflated on every call, so findView rebinds all view fields to the new
        // card.
        view = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.dialog_card_share, null);
        findView();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        // The popup spans the full display width and the display height minus the bar height from
        // ToolHelper.
        int height = manager.getDefaultDisplay().getHeight() - ToolHelper.getBarHeight(ShareCardDialog.context);

        dialog = new PopupWindow(view, width, height);
        dialog.setFocusable(true);
        // A background drawable is set together with focusable, which lets the popup be dismissed
        // from outside touches and the back key.
        dialog.setBackgroundDrawable(new BitmapDrawable());
        dialog.setAnimationStyle(com.miretia.agency_im.R.style.popup_anim_like_dialog);
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the window dim is undone and the callback is removed, so later agent
                // info updates no longer write into this card's views.
                backgroundAlpha(1);
                AgentInfo.getAgentInfo(ShareCardDialog.context).removeClickListener(allReplyAbstract);
            }
        });
        ShareCardDialog.projectNameStr = title;
        projectName.setText(title);
        projectAddress.setText(address);
        projectTypeText.setText(typeText);
        projectStatus.setText(status);

        String realName = UserHelper.getRealName(ShareCardDialog.context);
        String mobile = UserHelper.getMobile(ShareCardDialog.context);
        agentName.setText(realName);
        agentPhone.setText(mobile);

        AgentInfo agentInfo = AgentInfo.getAgentInfo(context);
        allReplyAbstract.setParam(showId);
        // The popup is not shown here; getPicData calls showAtLocation after the album request
        // succeeds.
        agentInfo.reStoreInfo(allReplyAbstract);
    }

    /**
     * Sets the alpha of the whole host window: 0.5f dims it while the card is open and 1 restores
     * it. It does nothing when context is not an Activity.
     */
    public static void backgroundAlpha(float v) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = v;//0.0-1.0
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    /**
     * Restores the saved background for key fPicKey, which is showId + showType. It returns
     * without changes when nothing is stored or the key is absent. A stored value beginning with
     * "http" is used as a URL. Any other value is used only if that file still exists, and it also
     * becomes the single entry in ImageItemKeeper's work list 7.
     */
    private static void getDefPic(String fPicKey) {
        SharedPreferences picData = context.getSharedPreferences("ShareCardPic", Context.MODE_PRIVATE);
        String picSP = picData.getString("picData", "");
        if (!TextUtils.isEmpty(picSP)) {
            Gson gson = new Gson();
            Map<String, Object> map = gson.fromJson(picSP, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (map == null || !map.containsKey(fPicKey)) return;
            String str = (String) map.get(fPicKey);
            if (!TextUtils.isEmpty(str)) {
                if (str.startsWith("http")) {
                    ShareCardDialog.defPic = str;
                } else {
                    File file = new File(str);
                    if (file.exists()) {
                        defPic = str;
                        ImageItemKeeper.getInstance().switchWorkList(7);
                        List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkList(7);
                        workList.clear();
                        ImageItem item = new ImageItem();
                        item.imagePath = str;
                        workList.add(item);
                    }
                }
            }
        }
    }

    /**
     * Writes the current defPic under fPicKey. It merges into the existing JSON map so other
     * projects' choices stay, and starts a new map when nothing is stored or the JSON parses to
     * null. commit() writes synchronously.
     */
    private static void setDefPic(String fPicKey) {
        SharedPreferences picData = context.getSharedPreferences("ShareCardPic", Context.MODE_PRIVATE);
        String picSP = picData.getString("picData", "");
        Map<String, Object> map;
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(picSP)) {
            map = gson.fromJson(picSP, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (map == null) {
                map = new HashMap<>();
            }
        } else {
            map = new HashMap<>();
        }
        map.put(fPicKey, defPic);
        picData.edit().putString("picData", gson.toJson(map)).commit();
    }

    /**
     * 设置背景图片
     *
     * @param path
     */
    public static void setLocalPic(String path) {
        if (!TextUtils.isEmpty(showId) && !TextUtils.isEmpty(showType)) {
            defPic = path;
            setDefPic(showId + showType);
            if (dialog != null && dialog.isShowing() && projectImage != null) {
                DownloadPictureHelper.downPic(picContext, new File(defPic), projectImage);
            }
        }
        if (picDialog != null && picDialog.isShowing()) {
            picDialog.dismiss();
        }
    }

    /**
     * Width is always w. Height becomes h, the card's measured height, only when there are more
     * than 10 pictures. Otherwise it is -2 (WRAP_CONTENT), so a short list gives a shorter dialog.
     */
    private static void showWH(AlertDialog b, int w, int h) {
        WindowManager.LayoutParams attributes = b.getWindow().getAttributes();
        attributes.width = w;
        if (picList != null && 10 < picList.size()) {
            attributes.height = h;
        }else{
            attributes.height = -2;
        }
        b.getWindow().setAttributes(attributes);
    }

    /**
     * Binds the card's view fields from the freshly inflated view and attaches the four click
     * actions: share link, share picture, dismiss, and pick a background.
     */
    private static void findView() {
        dialogRootLayout = (LinearLayout) view.findViewById(com.miretia.agency_im.R.id.dialog_root_layout);
        shareLayout = (LinearLayout) view.findViewById(com.miretia.agency_im.R.id.share_layout);
        projectImage = (ImageView) view.findViewById(com.miretia.agency_im.R.id.project_image);
        projectName = (TextView) view.findViewById(com.miretia.agency_im.R.id.project_name);
        projectAddress = (TextView) view.findViewById(com.miretia.agency_im.R.id.project_address);
        qrcodeImage = (ImageView) view.findViewById(com.miretia.agency_im.R.id.project_qrcode_image);
        projectTypeLayout = (LinearLayout) view.findViewById(com.miretia.agency_im.R.id.project_type_layout);
        projectTypeText = (TextView) view.findViewById(com.miretia.agency_im.R.id.project_type);
        projectStatus = (TextView) view.findViewById(com.miretia.agency_im.R.id.project_status);
        agentName = (TextView) view.findViewById(com.miretia.agency_im.R.id.agent_name);
        agentPhone = (TextView) view.findViewById(com.miretia.agency_im.R.id.agent_phone);
        agentStore = (TextView) view.findViewById(com.miretia.agency_im.R.id.agent_store);
        shareLinkLayout = (LinearLayout) view.findViewById(com.miretia.agency_im.R.id.share_link);
        sharePicLayout = (LinearLayout) view.findViewById(com.miretia.agency_im.R.id.share_pic);

        shareLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same URL format as the QR code, so the shared link and the scanned code open the
                // same page.
                String url = "https://m.house-portal.example/shareHouse/" + showId + "_" + agentId + ".htm";
                // Falls back to the first album picture when no background is chosen, if the
                // filtered list has one.
                String imgUrl = !TextUtils.isEmpty(defPic) ? defPic : picList.isEmpty() ? "" : (String) picList.get(0).get("url");
                shareLink(projectNameStr, "点击查看更多项目信息!", url, imgUrl);
            }
        });
        sharePicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePic();
            }
        });
        // Clicks on the inflated root that no child consumes close the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        // Tapping the project image opens the background picker.
        projectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
            }
        });
    }

    /**
     * Hands the link, title, description and icon to ShareFunctionUtil, then closes the card
     * whether or not sharing completes.
     */
    private static void shareLink(String title, String desc, String link, String iconUrl) {
        ShareFunctionUtil.share(context, link, title, desc, iconUrl, "");
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * The card is switched to a plain white background before capture, so the saved bitmap has a
     * solid white backdrop. The rounded drawable is restored right after the file is saved and
     * before the share panel opens.
     */
    private static void sharePic() {
        shareLayout.setBackgroundColor(Color.WHITE);
        Bitmap bitmap = convertViewToBitmap(shareLayout);
        final String filePath = FileManager.saveImageFiles(context, bitmap);
        ShareImage shareImage = new ShareImage();
        shareImage.imagePath = filePath;
        shareLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner10_solidffffff);
        new ShareForParty(context)   // 创建实例
                .setShareInfo(shareImage)  // 传递分享内容
                .setShareType(ShareType.WEIXIN
                        , ShareType.WEIXIN_CIRCLE
                        , ShareType.WEIXIN_CIRCLE)// 传递分享的类型
                .setResultListener(new ShareResultListener() {
                    // Each of the three outcomes (result, error and cancel) passes the saved image
                    // path to delImage.
                    @Override
                    public void onResult(ShareType shareType) {
                        delImage(filePath);
                    }

                    @Override
                    public void onError(ShareType shareType) {
                        delImage(filePath);
                    }

                    @Override
                    public void onCancel(ShareType shareType) {
                        delImage(filePath);
                    }
                }) // 设置结果监听
                .shareOpen();
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Skips empty paths and missing files; File.deleteOnExit only marks the file for deletion when
     * the VM terminates.
     */
    private static void delImage(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.deleteOnExit();
            }
        }
    }

    /**
     * 将视图变成Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Both specs are UNSPECIFIED with size 0, so the view measures at its natural size. It is
        // laid out at the origin with that size before the drawing cache is built. The returned
        // bitmap is the view's drawing cache.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    private static void selectPic() {
        // The picker is built in code on first use and again whenever the card's context changes,
        // so the dialog always belongs to the current Activity.
        if (context != picContext || picDialog == null) {
            picContext = context;
            int s5 = (int) picContext.getResources().getDimension(R.dimen.dip_5);
            int s7 = (int) picContext.getResources().getDimension(R.dimen.dip_7);
            int s10 = (int) picContext.getResources().getDimension(R.dimen.dip_10);
            int s12 = (int) picContext.getResources().getDimension(R.dimen.dip_12);
            int s16 = (int) picContext.getResources().getDimension(R.dimen.dip_16);
            int s17 = (int) picContext.getResources().getDimension(R.dimen.dip_17);
            int s23 = (int) picContext.getResources().getDimension(R.dimen.dip_23);
            RelativeLayout rootView = new RelativeLayout(picContext);
            // The outer container takes the card root's measured height, so the picker matches the
            // card's height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogRootLayout.getMeasuredHeight());
            rootView.setLayoutParams(layoutParams);
            LinearLayout dialogContent = new LinearLayout(picContext);
            dialogContent.setOrientation(LinearLayout.VERTICAL);
            dialogContent.setPadding(s16, s10, s16, s17);
            dialogContent.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner10_solidffffff);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which turns the centering rule on so the white panel sits
            // in the middle.
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            rootView.addView(dialogContent, contentParams);

            TextView hint = new TextView(picContext);
            hint.setText("选择一个名片背景");
            hint.setTextColor(Color.BLACK);
            hint.setTextSize(15);
            hint.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hintParams.leftMargin = s7;
            dialogContent.addView(hint, hintParams);

            picRL = new RecyclerView(picContext);
            LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.topMargin = s5;
            dialogContent.addView(picRL, rlParams);
            // Two columns; the cell size comes from PicSelectorAdapter.initAdapter.
            picRL.setLayoutManager(new GridLayoutManager(picContext, 2));
            selectorAdapter = new PicSelectorAdapter();
            picRL.setAdapter(selectorAdapter);

            AlertDialog.Builder builder = new AlertDialog.Builder(picContext, R.style.MyDialogStyles);
            builder.setView(rootView);
            picDialog = builder.create();
        }
        // Sizing is applied after show(). Exceptions from showing are printed and swallowed, and
        // the list is refreshed either way.
        try {
            picDialog.show();
            showWH(picDialog, (int) picContext.getResources().getDimension(R.dimen.dip_330), dialogRootLayout.getMeasuredHeight());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        showPicList();
    }

    /**
     * Rebinds from the current picList and scrolls to the top on each opening, since picList may
     * have been replaced since the last one.
     */
    private static void showPicList() {
        selectorAdapter.notifyDataSetChanged();
        picRL.smoothScrollToPosition(0);
    }

    /**
     * Grid adapter over picList. Each cell loads one picture URL, and tapping a cell makes that
     * picture the saved card background.
     */
    static class PicSelectorAdapter extends RecyclerView.Adapter<PicSelectorAdapter.SelectorViewHolder> {

        private int width, height, dip7;

        public PicSelectorAdapter() {
            initAdapter();
        }

        /**
         * Cell width is half of (dip_330 minus dip_32), and height keeps an 83:138 ratio. Example:
         * with 330px and 32px, width = 298/2 = 149 and height = (int)(83*149/138) = (int)89.6 =
         * 89.
         */
        private void initAdapter() {
            dip7 = (int) picContext.getResources().getDimension(R.dimen.dip_7);
            int s32 = (int) picContext.getResources().getDimension(R.dimen.dip_32);
            width = (int) (((int) picContext.getResources().getDimension(R.dimen.dip_330) - s32) * 1.0f / 2);
            height = (int) (83 * width * 1.0f / 138);
        }

        @Override
        public SelectorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SelectorViewHolder(createItemView());
        }

        @Override
        public void onBindViewHolder(SelectorViewHolder selectorViewHolder, final int i) {
            // A position inside picList shows its picture; when picList is null or the position
            // equals its size, the add icon shows instead.
            if (picList != null && i != picList.size()) {
                selectorViewHolder.itemImage.setVisibility(View.VISIBLE);
                selectorViewHolder.addImage.setVisibility(View.GONE);
                DownloadPictureHelper.downPic(picContext, (String) picList.get(i).get("url"), selectorViewHolder.itemImage);
            } else {
                selectorViewHolder.itemImage.setVisibility(View.GONE);
                selectorViewHolder.addImage.setVisibility(View.VISIBLE);
            }
            selectorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the tapped URL under showId+showType, loads it into the card image and
                    // closes the picker.
                    defPic = (String) picList.get(i).get("url");
                    setDefPic(showId + showType);
                    DownloadPictureHelper.downPic(picContext, defPic, projectImage);
                    picDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return picList == null ? 0 : picList.size();
        }

        /**
         * Builds each cell in code. The child order matters: index 0 is the picture and index 1 is
         * the add icon, and SelectorViewHolder looks them up by those indexes.
         */
        private View createItemView() {
            RelativeLayout rootView = new RelativeLayout(picContext);
            rootView.setPadding(dip7, dip7, dip7, dip7);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            rootView.setLayoutParams(layoutParams);

            ImageView imageView = new ImageView(picContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(imageView, rlParams);//0

            ImageView addIcon = new ImageView(picContext);
            addIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            addIcon.setImageResource(com.miretia.agency_im.R.drawable.page_list_tj);
            addIcon.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solidffffff_stroke999999_dash4);
            rootView.addView(addIcon, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//1

            return rootView;
        }

        public class SelectorViewHolder extends RecyclerView.ViewHolder {

            private final ImageView itemImage, addImage;

            public SelectorViewHolder(@NonNull View itemView) {
                super(itemView);
                RelativeLayout v = (RelativeLayout) itemView;
                itemImage = (ImageView) v.getChildAt(0);
                addImage = (ImageView) v.getChildAt(1);
            }
        }
    }

    /**
     * Collects the "pic" lists from only those album categories whose id is xgt, yqsjt, ybj or
     * slct, in response order. Categories without a pic list are skipped. It then loads the card
     * background and shows the popup.
     */
    private static void getPicData(Map<String, Object> data) {
        List<Map<String, Object>> content = (List<Map<String, Object>>) data.get("content");
        picList = new ArrayList<>();
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                List<Map<String, Object>> pic = (List<Map<String, Object>>) content.get(i).get("pic");
                String type_id = (String) content.get(i).get("id");
                if (pic != null) {
                    if ("xgt".equals(type_id) || "yqsjt".equals(type_id) || "ybj".equals(type_id) || "slct".equals(type_id)) {
                        picList.addAll(pic);
                    }
                }
            }
        }
        // defPic decides the source: a value starting with "http" loads as a URL, otherwise it
        // loads as a local file. When it is empty the first album picture is used, if the filtered
        // list has one.
        if (!TextUtils.isEmpty(defPic)) {
            if (defPic.startsWith("http")) {
                DownloadPictureHelper.downPic(context,defPic, projectImage);
            } else {
                DownloadPictureHelper.downPic(context,new File(defPic), projectImage);
            }
        } else if (!picList.isEmpty()) {
            DownloadPictureHelper.downPic(context,(String) picList.get(0).get("url"), projectImage);
        }
        // Shown above the bottom edge, offset by the virtual bar height. The host window is dimmed
        // to half only if showing did not throw.
        if (null != dialog) {
            try {
                dialog.showAtLocation(view, Gravity.BOTTOM, 0, ToolHelperB.getVirtualBarHeight(context));
                backgroundAlpha(0.5f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网络请求数据
     */
    private static void httpData(String url, Map<String, Object> params, final int postKey) {
        RequestHelper.httpRequire(context, params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> data) {
                switch (postKey) {
                    case UrlType.VIEW_PROJECT_ALBUMS://显示图片筛选
                        getPicData(data);
                        break;
                }
            }

            @Override
            public void doFail(int state) {
            }
        }, true);
    }

    /**
     * Source-only annotation that limits annotated ints to SHARE_WEIXIN or SHARE_CIRCLE.
     */
    @IntDef({SHARE_WEIXIN, SHARE_CIRCLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareChoose {
    }
}
