/*
 * Builds a ShareWeb payload (title, description, link, image) from page data and opens a
 * ShareForParty board limited to the WEIXIN, WEIXIN_CIRCLE and QQ share types. The entry points
 * differ mainly in how they normalise text and images. The isNeeded variants shorten the title,
 * and the content variants fall back to the title or a fixed default. createShareWindow also looks
 * for an image in the launching intent or in a source string via getPic.
 */
package com.miretia.agent.utils.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.share_party.ShareBoardListener;
import com.example.baselibrary.share_party.ShareResultListener;
import com.example.baselibrary.share_party.ShareType;
import com.example.baselibrary.share_party.ShareWeb;

public class ShareFunctionUtil {
    /**
     * Normalises the payload through executeShareWeb, and is the only entry point that passes
     * shareType, miniprogramType, cornerMarkState and the board listener to withOtherShareType
     * before opening.
     */
    public static void showShareWithOther(Activity activity, boolean isNeeded
            , boolean isShare, String title, String url, String pic, int picRes, String desp, String shareType, int miniprogramType, int cornerMarkState, ShareBoardListener shareBoardListener) {
        ShareWeb shareWeb = executeShareWeb(isNeeded
                , isShare, title, url, pic, picRes, desp);
        com.example.baselibrary.share_party.ShareForParty share = new com.example.baselibrary.share_party.ShareForParty(activity);
        share
                .setShareInfo(shareWeb)
                .setShareType(com.example.baselibrary.share_party.ShareType.WEIXIN,
                        com.example.baselibrary.share_party.ShareType.WEIXIN_CIRCLE,
                        com.example.baselibrary.share_party.ShareType.QQ)
                .setResultListener(new ShareListener(activity))
                .withOtherShareType(shareType, miniprogramType, cornerMarkState, shareBoardListener).shareOpen();

    }


    /**
     * Result listener with empty callbacks, so success, error and cancel produce no user feedback.
     */
    static class ShareListener implements ShareResultListener {
        private Context mContext;

        public ShareListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onResult(ShareType shareType) {
        }

        @Override
        public void onError(ShareType shareType) {
        }

        @Override
        public void onCancel(ShareType shareType) {
        }
    }


    public static void share(Context context, String link, String title, String content
            , String pic, String m_picSource) {
        // Passes -1 as picRes; createShareWindow sets imageid only when picRes > 0, so this
        // overload never sets a resource image.
        share(context, link, title, content, pic, m_picSource, -1);
    }

    public static void share(Context context, String link, String title, String content
            , String pic, String m_picSource, int picRes) {
        // With no callback, createShareWindow falls back to ShareWebResultListener; the builder it
        // returns is opened here.
        com.example.baselibrary.share_party.ShareForParty share = createShareWindow(context, link, title, content, pic, m_picSource, picRes, null);
        share
                .shareOpen();
    }


    public static void showShare(Activity activity, boolean isNeeded, String f, boolean isShare, String title, String url, String theme, String pic, String desp) {
        showShare(activity, isNeeded, f, isShare, title, url, theme, pic, 0, desp);
    }


    /**
     * 分享
     */
    public static void showShare(Activity activity, boolean isNeeded, String f, boolean isShare,
                                 String title, String url, String theme, String pic, int picRes, String desp) {
        String msg;
        // With isNeeded, the full title is kept in msg as the description when desp is null, and
        // the shown title is cut to 30 chars plus "...": a 45-char title becomes 33 chars. title
        // must be non-null here.
        if (isNeeded) {
            msg = title;
            title = title.length() > 30 ? title.substring(0, 30) + "..." : title;
            if (desp == null) desp = msg;
        } else {
            // Without isNeeded, any passed desp is discarded and the title doubles as description.
            desp = title;
        }
        // .gif paths are replaced by an empty string, not null.
        if (pic != null && pic.contains(".gif")) pic = "";
        ShareWeb shareWeb = new ShareWeb();
        shareWeb.webTitle = title;
        shareWeb.webDesc = desp;
        shareWeb.webLinks = url;
        shareWeb.imagePath = pic;
        if (picRes != 0) {
            shareWeb.imageid = picRes;
        }
        new com.example.baselibrary.share_party.ShareForParty(activity)
                .setShareInfo(shareWeb)
                .setShareType(com.example.baselibrary.share_party.ShareType.WEIXIN,
                        com.example.baselibrary.share_party.ShareType.WEIXIN_CIRCLE,
                        com.example.baselibrary.share_party.ShareType.QQ)
                .setResultListener(new ShareWebResultListener(activity))
                .shareOpen();
    }


    public static void showShare(Activity activity, String title, String link, String theme,
                                 String pic, int picRes, String content) {
        // Description falls back to the title when content is null or empty; the title is not
        // shortened on this path.
        String desp = TextUtils.isEmpty(content) ? title : content;
        if (pic != null && pic.contains(".gif")) pic = "";

        ShareWeb shareWeb = new ShareWeb();
        shareWeb.webTitle = title;
        shareWeb.webDesc = desp;
        shareWeb.webLinks = link;
        shareWeb.imagePath = pic;
        if (picRes != 0) {
            shareWeb.imageid = picRes;
        }
        new com.example.baselibrary.share_party.ShareForParty(activity)
                .setShareInfo(shareWeb)
                .setShareType(com.example.baselibrary.share_party.ShareType.WEIXIN,
                        com.example.baselibrary.share_party.ShareType.WEIXIN_CIRCLE,
                        com.example.baselibrary.share_party.ShareType.QQ)
                .setResultListener(new ShareWebResultListener(activity))
                .shareOpen();

    }

    public static com.example.baselibrary.share_party.ShareForParty createShareWindow(Context context, String link, String title,
                                                                                      String content, String pic, String m_picSource
            , int picRes, Object callback
    ) {

        String desp = content;

        // isEmpty is checked first, so toLowerCase never runs on null; "undefined" in any case,
        // e.g. "Undefined", counts as missing.
        if (TextUtils.isEmpty(desp) || "undefined".equals(desp.toLowerCase()))
            desp = "示例家园-让买房卖房更简单";

        // Image lookup order is the pic argument, then the intent's "image" extra, then getPic on
        // m_picSource; context must be an Activity here or the cast throws ClassCastException.
        if (TextUtils.isEmpty(pic)) {
            pic = ((Activity) context).getIntent().getStringExtra("image");
            if (TextUtils.isEmpty(pic))
                pic = getPic(m_picSource);
        }

        ShareWeb shareWeb = new ShareWeb();
        shareWeb.webTitle = title;
        shareWeb.webDesc = desp;
        shareWeb.webLinks = link;
        shareWeb.imagePath = pic;
        // Only positive ids are used, so the -1 from the six-argument share overload leaves
        // imageid unset.
        if (picRes > 0) {
            shareWeb.imageid = picRes;
        }

        // callback must be null or a ShareResultListener; any other object fails this cast.
        ShareResultListener listener = (ShareResultListener) callback;
        if (listener == null) {
            listener = new ShareWebResultListener(context);
        }
        // Returns the configured builder without calling shareOpen, so the caller decides when to
        // show it.
        return new com.example.baselibrary.share_party.ShareForParty(context)
                .setShareInfo(shareWeb)
                .setShareType(com.example.baselibrary.share_party.ShareType.WEIXIN,
                        com.example.baselibrary.share_party.ShareType.WEIXIN_CIRCLE,
                        com.example.baselibrary.share_party.ShareType.QQ)
                .setResultListener(listener);
    }

    /**
     * Returns null for empty input, and an empty string when either marker is missing.
     */
    public static String getPic(String content) {
        Log.e("TAG", "content" + content);
        if (TextUtils.isEmpty(content)) return null;
        int imgStart = content.indexOf("http://images.");
        int imgEnd = imgStart == -1 ? -1 : content.indexOf(".jpg", imgStart);
        if (imgStart != -1 && imgEnd != -1) {
            return content.substring(imgStart, imgEnd + 4);
        }
        return "";
    }

    //分享回调的接口
    public static class ShareWebResultListener implements com.example.baselibrary.share_party.ShareResultListener {
        private Context mContext;

        public ShareWebResultListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onResult(ShareType shareType) {
            // Only a QQ success shows a message; errors and cancels below are shown for every
            // type.
            if (shareType == ShareType.QQ) {
                PromptHelperB.displayMessage(mContext, "分享成功了");
            }
        }

        @Override
        public void onError(ShareType shareType) {
            PromptHelperB.displayMessage(mContext, "分享失败");
        }

        @Override
        public void onCancel(ShareType shareType) {
            PromptHelperB.displayMessage(mContext, "分享取消了");
        }
    }

    /**
     * Applies the same title and description rules as the ten-argument showShare, but returns the
     * ShareWeb instead of opening a board.
     */
    public static ShareWeb executeShareWeb(boolean isNeeded, boolean isShare, String title, String url, String pic, int picRes, String desp) {
        String msg;
        if (isNeeded) {
            msg = title;
            title = title.length() > 30 ? title.substring(0, 30) + "..." : title;
            if (desp == null) desp = msg;
        } else {
            desp = title;
        }
        if (pic != null && pic.contains(".gif")) pic = "";

        ShareWeb shareWeb = new ShareWeb();
        shareWeb.webTitle = title;
        shareWeb.webDesc = desp;
        shareWeb.webLinks = url;
        shareWeb.imagePath = pic;
        if (picRes != 0) {
            shareWeb.imageid = picRes;
        }
        return shareWeb;
    }
}
