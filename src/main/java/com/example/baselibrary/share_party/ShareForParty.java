/*
 * Keeps one piece of content (a web page or an image) and a list of targets, both set through
 * chained setters. shareOpen turns the targets into board items and routes each tap to share. For
 * WeChat targets, the thumbnail is loaded and shrunk and the message is built on a worker thread,
 * and the outcome is posted back to the main thread. QQ sends go out at once through a system send
 * intent. Every outcome ends in answer. The board's items are fixed when shareOpen runs, while the
 * content is read only when a target is tapped.
 */
package com.example.baselibrary.share_party;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.example.baselibrary.independent.PromptHelperB;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shares a web page (ShareWeb) or a picture (ShareImage) to WeChat friends, the WeChat moments or
 * QQ. Making one registers the app with WeChat. shareOpen shows a share board with the chosen
 * targets (and the extra "other" item, when given); tapping a target sends the content there and
 * answers the result listener: onResult when the content was handed to the app, onError when it
 * could not be (the app isn't installed, or building the message failed).
 */
public class ShareForParty {

    /** The app's id on the WeChat open platform. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Package name that isInstalled probes for; it is also set on the send intent so that only
     * that app receives it.
     */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** WeChat refuses thumbnails above 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /**
     * Longest side, in pixels, that thumbBytes scales a thumbnail down to.
     */
    private static final int THUMB_SIDE = 150;

    private final Context context;
    private final IWXAPI wxApi;
    /**
     * Carries share results back to the main thread, because WeChat messages are built on a worker
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * At most one of shareWeb and shareImage is non-null, because each setShareInfo clears the
     * other; with both null a WeChat tap builds nothing and reports onError.
     */
    private ShareWeb shareWeb;
    private ShareImage shareImage;
    /**
     * An insertion-ordered set, so board items follow the setShareType order and duplicates are
     * dropped.
     */
    private final Set<ShareType> shareTypes = new LinkedHashSet<>();
    private ShareResultListener resultListener;

    /**
     * Set by withOtherShareType; shareOpen adds the extra item when otherListener is set or
     * otherName is non-empty.
     */
    private String otherName;
    private int otherImage;
    private int otherCornerMarkState;
    private ShareBoardListener otherListener;

    public ShareForParty(Context context) {
        this.context = context;
        // Passing true asks the SDK to check the app signature; registerApp runs here so that
        // every later send goes out under the registered id.
        this.wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public ShareForParty setShareInfo(ShareWeb web) {
        this.shareWeb = web;
        this.shareImage = null;
        return this;
    }

    public ShareForParty setShareInfo(ShareImage image) {
        this.shareImage = image;
        this.shareWeb = null;
        return this;
    }

    /** The targets shown on the board, in this order; repeats count once. */
    public ShareForParty setShareType(ShareType... types) {
        // Replaces any earlier targets. A null array or null elements leave fewer targets, or
        // none, in which case the board has no target items.
        shareTypes.clear();
        if (types != null) {
            for (ShareType type : types) {
                if (type != null) {
                    shareTypes.add(type);
                }
            }
        }
        return this;
    }

    public ShareForParty setResultListener(ShareResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    /**
     * Adds one more board item after the targets: its name and icon, with a corner-mark state;
     * tapping it only tells the listener (with ShareType.OTHER).
     */
    public ShareForParty withOtherShareType(String name, int imageRes, int cornerMarkState, ShareBoardListener listener) {
        this.otherName = name;
        this.otherImage = imageRes;
        this.otherCornerMarkState = cornerMarkState;
        this.otherListener = listener;
        return this;
    }

    /** Shows the share board over the screen. */
    public void shareOpen() {
        List<BoardItem> items = new ArrayList<>();
        for (ShareType type : shareTypes) {
            BoardItem item = new BoardItem();
            item.shareType = type;
            item.itemImage = android.R.drawable.ic_menu_share;
            switch (type) {
                case WEIXIN:
                    item.itemName = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    item.itemName = "朋友圈";
                    break;
                case QQ:
                    item.itemName = "QQ";
                    break;
                default:
                    item.itemName = "其他";
                    break;
            }
            items.add(item);
        }
        // The extra item appears when either the listener or a name is given; for example, a
        // listener with a null name shows an item titled "" with the default share icon.
        if (otherListener != null || !TextUtils.isEmpty(otherName)) {
            BoardItem item = new BoardItem();
            item.shareType = ShareType.OTHER;
            item.itemName = otherName == null ? "" : otherName;
            item.itemImage = otherImage != 0 ? otherImage : android.R.drawable.ic_menu_share;
            items.add(item);
        }
        ShareBoard board = new ShareBoard(context, items);
        board.setOutTouch(true);
        board.setBoardListener(new ShareBoardListener() {
            @Override
            public void shareBoardClick(ShareType type) {
                // A tap on OTHER reaches only otherListener, even when OTHER came in through
                // setShareType; every other type goes to share.
                if (type == ShareType.OTHER) {
                    if (otherListener != null) {
                        otherListener.shareBoardClick(type);
                    }
                } else {
                    share(type);
                }
            }
        });
        // The board is anchored to the Activity's decor view; with any other context there is no
        // anchor, and shareOpen shows nothing.
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : null;
        if (anchor != null) {
            board.showPopup(anchor);
        }
    }

    private void share(final ShareType type) {
        if (type == ShareType.QQ) {
            shareToQQ();
            return;
        }
        // The prompt and onError happen at once on the calling thread, before any worker is
        // started.
        if (!wxApi.isWXAppInstalled()) {
            PromptHelperB.displayMessage(context, "您未安装微信，请先安装微信客户端");
            answer(type, false);
            return;
        }
        // WEIXIN_CIRCLE posts to the timeline; WEIXIN and any other non-QQ type go to a chat
        // session.
        final int scene = type == ShareType.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Copying to finals fixes the content for this send, so a setShareInfo call while the
        // worker runs does not change it.
        final ShareWeb web = shareWeb;
        final ShareImage image = shareImage;
        // The thumbnail may have to be fetched, so the message is built off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean handed = false;
                try {
                    if (web != null) {
                        // Null when neither the path nor the resource yields a picture; thumbBytes
                        // then gives null thumbData.
                        final Bitmap thumb = loadBitmap(web.imagePath, web.imageid);
                        WXWebpageObject page = new WXWebpageObject();
                        page.webpageUrl = web.webLinks;
                        // The anonymous subclass supplies the message fields through addParam;
                        // handed turns true only once this constructor returns without throwing.
                        new ShareWeChatBase(page, wxApi, scene) {
                            @Override
                            public void addParam(WXMediaMessage msg, SendMessageToWX.Req req) {
                                msg.title = web.webTitle;
                                msg.description = web.webDesc;
                                msg.thumbData = thumbBytes(thumb);
                                // The time suffix gives each request its own transaction string.
                                req.transaction = "webpage" + System.currentTimeMillis();
                            }
                        };
                        handed = true;
                    } else if (image != null) {
                        // A bitmap set on ShareImage wins over its path and resource id; when none
                        // of them gives a picture, an empty image object is sent.
                        final Bitmap bitmap = image.bitmap != null ? image.bitmap : loadBitmap(image.imagePath, image.imageid);
                        WXImageObject object = bitmap != null ? new WXImageObject(bitmap) : new WXImageObject();
                        new ShareWeChatBase(object, wxApi, scene) {
                            @Override
                            public void addParam(WXMediaMessage msg, SendMessageToWX.Req req) {
                                msg.thumbData = thumbBytes(bitmap);
                                req.transaction = "img" + System.currentTimeMillis();
                            }
                        };
                        handed = true;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final boolean ok = handed;
                // The listener is called on the main thread whichever way the worker ended.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(type, ok);
                    }
                });
            }
        }, "ShareForParty").start();
    }

    /** QQ has no SDK here: the content goes to QQ through the system share. */
    private void shareToQQ() {
        if (!isInstalled(QQ_PACKAGE)) {
            PromptHelperB.displayMessage(context, "您未安装QQ，请先安装QQ客户端");
            answer(ShareType.QQ, false);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        // Only an existing local file goes as an image stream; an image given as a bitmap,
        // resource or URL falls to the text branch.
        if (shareImage != null && !TextUtils.isEmpty(shareImage.imagePath) && new File(shareImage.imagePath).exists()) {
            intent.setType("image/*");
            // getUriForFile needs a FileProvider declared with the authority packageName +
            // ".fileprovider" that covers the file's folder; the read grant lets the receiving app
            // open the content URI.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", new File(shareImage.imagePath)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            // Title, description and link each go on their own line when non-empty; without
            // shareWeb the text is empty.
            StringBuilder text = new StringBuilder();
            if (shareWeb != null) {
                if (!TextUtils.isEmpty(shareWeb.webTitle)) {
                    text.append(shareWeb.webTitle).append('\n');
                }
                if (!TextUtils.isEmpty(shareWeb.webDesc)) {
                    text.append(shareWeb.webDesc).append('\n');
                }
                if (!TextUtils.isEmpty(shareWeb.webLinks)) {
                    text.append(shareWeb.webLinks);
                }
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // onResult here means only that the intent was started, not that the user finished the
            // share.
            answer(ShareType.QQ, true);
        } catch (RuntimeException e) {
            answer(ShareType.QQ, false);
        }
    }

    /**
     * Both the WeChat and the QQ paths end here; without a listener the result is dropped.
     */
    private void answer(ShareType type, boolean ok) {
        if (resultListener == null) {
            return;
        }
        if (ok) {
            resultListener.onResult(type);
        } else {
            resultListener.onError(type);
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The picture at the path (local file or http URL), else the resource picture. */
    private Bitmap loadBitmap(String path, int resId) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            // startsWith("http") also matches https; both timeouts are 5000 ms, and any failure
            // simply leaves bitmap null.
            if (path.startsWith("http")) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(path).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    InputStream in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } else if (new File(path).exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        }
        // The resource is the fallback when the path is empty, missing or does not decode; resId 0
        // means there is no fallback.
        if (bitmap == null && resId != 0) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (RuntimeException ignored) {
            }
        }
        return bitmap;
    }

    /** A JPEG thumbnail under WeChat's 32 KB limit; null without a picture. */
    private static byte[] thumbBytes(Bitmap source) {
        if (source == null) {
            return null;
        }
        // For example, 600×400 gives a scale of 150/600 = 0.25 and a 150×100 thumbnail, while a
        // 100×80 picture keeps a scale of 1.
        int longest = Math.max(source.getWidth(), source.getHeight());
        float scale = longest > THUMB_SIDE ? THUMB_SIDE / (float) longest : 1f;
        // Math.max(1, ...) keeps each side at least one pixel: 3000×4 scales by 0.05, and the
        // height of 0.2 would otherwise round to 0.
        Bitmap thumb = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        int quality = 90;
        byte[] bytes;
        // Tries qualities 90, 80 and so on down to 20, stopping at the first result within 32 KB;
        // after the try at 20 the loop ends, and those bytes are returned whatever their size.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > THUMB_MAX_BYTES && quality > 10);
        // createScaledBitmap returns the source itself when the size is unchanged, and the
        // caller's bitmap must not be recycled.
        if (thumb != source) {
            thumb.recycle();
        }
        return bytes;
    }
}
