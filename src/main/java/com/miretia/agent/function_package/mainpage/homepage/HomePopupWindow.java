/*
 * Builds and runs a full-screen popup business card for the signed-in agent. The same card layout
 * is inflated twice: one copy is shown on screen, and a detached twin is rendered to a bitmap when
 * the card is saved to the gallery. The constructor runs initData, initView, getData and
 * createPopup in that order, so the dimensions, Gson and the view fields exist before the
 * asynchronous agent-info reply fills both copies with the same text, avatar and QR code. The
 * chosen background is stored per mobile number as a JSON map in shared preferences, and it is
 * reapplied to both card images when the popup is built and again through setImage.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.CustomSquareImageView;
import com.miretia.agent.function_package.custom.RoundAngleSquareImageView;
import com.miretia.agent.function_package.mainpage.mine.independent.ManifestoPopupWindow;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.miretia.agent.function_package.tool.blur.JavaBlurProcess;
import com.miretia.agent.function_package.tool.mixed_text.QuoteTextView;
import com.miretia.agent.helper.UserHelper;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**首页顶部弹出窗口工具**/
public class HomePopupWindow implements View.OnClickListener {
    public static final int SCREEN_SHOT = 99;
    /**
     * Preference key in the "TEL_NUM" file whose value is a JSON object mapping each mobile number
     * to the background name chosen for it, for example {"13800000000":"home_select_back_two"}.
     */
    public static final String SELECT_BACK_PIC = "selectBackPic";//存储背景图的key
    private PopupWindow window;//主页弹窗
    private ImageView qrCode,headImage,headImageSave,qrCodeSave;//用户二维码;头像
    private TextView agentName,agentMediation,address,plotInfo,agentNameSave,agentMediationSave,plotInfoSave,addressSave,saveBottomText;//姓名;门店;地址;楼盘信息;姓名、门店、楼盘信息、地址（截图用）;截图底部文字
    private ImageView cardImage,cardImageSave,closeImage;//名片背景图；关闭按钮
    private QuoteTextView quoteTextView,quoteTextViewSave;//引用理念文本
    private TextView saveImage;//保存图片
    private RelativeLayout scrollRoot,selectBackRoot,shareLayout,shareLayoutSave;//滚动的视图；选择背景的跟视图；截图控件
    /**
     * Pixel sizes read from dimension resources in initData; createPopup's layout listener uses
     * them to place the save button.
     */
    private int dip20,dip7,dip9;//默认要增加的高度;要增加的高度
    private Activity mContext;
    private View bottomLine;//分割线
    private String mobile,agentId;//手机号;用户Id
    /**
     * defaultString is used whenever the server value is empty, "null" or "无", and whenever the
     * editor returns empty text. onClick compares against it so the editor opens blank rather than
     * on the placeholder. declaration holds the text with line breaks already turned into <br>.
     */
    private String declaration,defaultString = "以诚感人者 人亦诚而应\n愿以我全力以赴 换来您乐享生活";//经纪人宣言;默认宣言
    private String slogan = "买房卖房 用心服务\n扫码联系我";//标语
    /**
     * Held only while savePicture writes on API 29 and above; it is set back to null after a
     * successful close so the finally block knows whether a close is still pending.
     */
    private OutputStream outputStream;
    private Gson gson;
    private JavaBlurProcess blur;//模糊化
    private ManifestoPopupWindow manifestWindow;//编辑理念弹窗
    private PopupWindow selectBack;//选择背景弹窗
    private AlertDialog dialog;//弹窗
    private String placeList = "saleList";//弹窗列表
    private StringBuilder houseName = new StringBuilder();//名字处理
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this object; setImage uses it for its delayed refresh.
     */
    private Handler handler = new Handler();

    /**
     * Takes an Activity rather than a plain Context because the code later calls getWindow,
     * requestPermissions and casts it to BaseActivity.
     */
    public HomePopupWindow(Activity mContext) {
        this.mContext = mContext;
        popupCreate();
    }

    /**创建窗口*/
    public void popupCreate() {
        // The order matters. initData must set mobile and gson before initView calls getSelectPic.
        // initView must assign every view field before getData's reply can write to them.
        // createPopup's layout listener reads saveBottomText and saveImage, which initView sets.
        initData();
        View view = initView();
        getData();
        createPopup(view);//创建PopupWindow
    }

    /**初始化数据*/
    private void initData() {
        mobile = UserHelper.getMobile(mContext);
        blur = new JavaBlurProcess();
        gson = new Gson();
        // getDimension returns pixels as a float; the int cast truncates, so 26.25px becomes 26.
        dip7 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_7);
        dip9 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_9);
        dip20 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_20);
    }

    /**创建窗口面板*/
    private void createPopup(final View view) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();

        final int currentHeight = windowManager.getDefaultDisplay().getHeight();//获取当前屏幕高度
        Rect outRect = new Rect();
        // The top of the visible display frame is taken as the status bar height. The popup height
        // is the screen height minus that value, e.g. 2340 - 80 = 2260, so the popup fills the
        // area below the status bar.
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int statusBarHeight = outRect.top;//状态栏高度

        window = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        window.setWidth(width);
        window.setHeight(currentHeight - statusBarHeight);
        window.setFocusable(true);
        // Giving the focusable PopupWindow a background drawable is what lets outside touches and
        // the back key dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(com.example.zxing.R.style.popwin_anim_bottom_up);//显示动画为从下网上弹出

        //获取视图树变化动作，在变化中获取当前视图的位置
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the save button margin is
                // computed once, from the first layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);//移除此监听器
                int[] location = new int[2];
                saveBottomText.getLocationOnScreen(location);
                int viewHeight = location[1];//获取当前TextView在屏幕上的纵坐标
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) saveImage.getLayoutParams();
                // Pushes the save button down so the card reaches toward the bottom of the screen.
                // Example: screen height 2340, bottom text at y=1900, dip20=60, dip9=27 gives a
                // margin of 2340-1900-60+27 = 407. If the text already lies within dip20 of the
                // bottom, only dip9 is used.
                if (currentHeight > viewHeight + dip20) {
                    int topMargin = currentHeight - viewHeight - dip20;//当前距离显示视框底部距离
                    params.topMargin = topMargin + dip9;
                } else {
                    params.topMargin = dip9;//使布局有dip9的上边距
                }
            }
        });
    }

    /**等待加载完成显示*/
    public void show(final View view) {
        // A PopupWindow can only be shown over an anchor that has a window token. When the token
        // is still missing, showing is deferred until the anchor is attached, and the listener
        // then removes itself.
        if (view.getWindowToken() == null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        // isShowing is checked again because the popup may already have been shown
                        // by the time attachment happens.
                        if (window != null && !window.isShowing()) window.showAsDropDown(view);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        } else {
            if (window != null && !window.isShowing()) window.showAsDropDown(view);
        }
    }

    /**初始化布局*/
    private View initView() {
        // This copy is displayed, and it is the only one whose views get click listeners.
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_popup_home, null);//原数据
        scrollRoot = (RelativeLayout) view.findViewById(R.id.window_popup_home_scroll_root);
        closeImage = (ImageView) view.findViewById(R.id.popup_close_image);//关闭按钮
        shareLayout = (RelativeLayout) view.findViewById(R.id.share_layout);//截图控件
        cardImage = (ImageView) view.findViewById(R.id.card_case_image);//选择广告名片Image
        headImage = (ImageView) view.findViewById(R.id.head_image);//头像
        agentName = (TextView) view.findViewById(R.id.agent_name);//经纪名
        agentMediation = (TextView) view.findViewById(R.id.agent_mediation);//经纪中介
        quoteTextView = (QuoteTextView) view.findViewById(R.id.card_case_manifesto_text);//引用理念布局
        address = (TextView) view.findViewById(R.id.card_case_address);//地址展示
        qrCode = (ImageView) view.findViewById(R.id.card_case_qr_code);//微信二维码
        saveImage = (TextView) view.findViewById(R.id.save_image);//保存图片
        bottomLine = view.findViewById(R.id.bottom_line_popup);
        plotInfo = (TextView) view.findViewById(R.id.card_case_plot_info);//楼盘信息
        saveBottomText = (TextView) view.findViewById(R.id.save_bottom_text);//截图底部文字

        closeImage.setOnClickListener(this);
        saveImage.setOnClickListener(this);
        quoteTextView.setOnClickListener(this);
        cardImage.setOnClickListener(this);

        // Second inflation of the same layout. It is never attached to a window; savePicture
        // renders it off-screen, so it must receive every value the visible copy gets.
        View viewS = LayoutInflater.from(mContext).inflate(R.layout.window_popup_home, null);//保存截图用视图
        shareLayoutSave = (RelativeLayout) viewS.findViewById(R.id.share_layout);//截图控件
        cardImageSave = (ImageView) viewS.findViewById(R.id.card_case_image);//选择广告名片
        headImageSave = (ImageView) viewS.findViewById(R.id.head_image);//头像
        agentNameSave = (TextView) viewS.findViewById(R.id.agent_name);//经纪名
        agentMediationSave = (TextView) viewS.findViewById(R.id.agent_mediation);//经纪中介
        quoteTextViewSave = (QuoteTextView) viewS.findViewById(R.id.card_case_manifesto_text);//引用理念布局
        addressSave = (TextView) viewS.findViewById(R.id.card_case_address);//店铺地址
        qrCodeSave = (ImageView) viewS.findViewById(R.id.card_case_qr_code);//微信二维码
        plotInfoSave = (TextView) viewS.findViewById(R.id.card_case_plot_info);//楼盘信息

        //加载默认选择背景图
        getSelectPic(cardImage);
        getSelectPic(cardImageSave);
        return view;
    }

    /**重新加载选择背景图*/
    public void setImage() {
        getSelectPic(cardImage);
        getSelectPic(cardImageSave);
        //防止视图出错重新设置setAnimationStyle
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                window.setAnimationStyle(com.example.zxing.R.style.popwin_anim_bottom_up);
                window.update();
            }
        },200);
    }

    /**设置选择的背景图名称存储*/
    public void setSelectBackPic(String picName) {
        // An empty name is ignored so no blank entry is written for the current mobile number.
        if (TextUtils.isEmpty(picName)) return;
        SharedPreferences spf = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        //获取默认值
        String selectBackPic = spf.getString(SELECT_BACK_PIC,"");
        Map<String, Object> map;
        try {
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            // An empty or missing preference makes fromJson return null, which is replaced by an
            // empty map. Entries for other mobile numbers are kept, and only this number's entry
            // is overwritten.
            map = gson.fromJson(selectBackPic, type);
            if (map == null) map = new HashMap<>();
        } catch (IllegalStateException | JsonSyntaxException e) {
            map = new HashMap<>();
        }
        map.put(mobile,picName);
        String foo = gson.toJson(map);
        //将foo存储到Sharedreferences中
        spf.edit().putString(SELECT_BACK_PIC,foo).commit();
    }

    /**获取选择的背景图名称存储*/
    private void getSelectPic(ImageView target) {
        SharedPreferences spf = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        //获取默认值
        String selectBackPic = spf.getString(SELECT_BACK_PIC,"");
        // Nothing stored yet: leave the image from the layout as it is.
        if (TextUtils.isEmpty(selectBackPic)) return;
        Map<String, Object> map;
        try {
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            map = gson.fromJson(selectBackPic, type);
        } catch (IllegalStateException | JsonSyntaxException e) {
            return;
        }
        String picPath = null;
        // Values are cast to String, so the map is expected to hold names or paths only.
        if (map != null) picPath = (String) map.get(mobile);
        if (TextUtils.isEmpty(picPath)) return;
        // The stored value is first treated as a drawable resource name. If no resource matches,
        // the bitmap is null and the value is handed to DownloadPictureHelper as a file path.
        // Names saved by the picker, such as "home_select_back_three", resolve on the first path.
        Bitmap bitmap = getBitmapFromAsset(mContext,picPath);
        if (bitmap != null) {
            target.setImageBitmap(bitmap);
        } else {
            DownloadPictureHelper.downPic(mContext,new File(picPath),target);
        }
    }

    /**通过资源文件名字获取资源*/
    private Bitmap getBitmapFromAsset(Context context, String strName) {
        Resources r = mContext.getResources();
        // 按名称查找drawable资源id
        int id = r.getIdentifier(strName.replace(".jpg", ""), "drawable",
                "com.miretia.agency_im");
        Bitmap bitmap2 = BitmapFactory.decodeResource(r, id);
        return bitmap2;
    }

    /**判断当前属性显示状态*/
    public boolean isShow() {
        if (window != null && window.isShowing()) {
            return true;
        }
        return false;
    }

    /**获取输入数据*/
    private void getData() {
        // Asks AgentInfo for the agent's data map; the answer arrives in baseInfoCliclListener.
        AgentInfo.getAgentInfo(mContext).getInfoMap(baseInfoCliclListener);
    }

    /**基础数据回调*/
    AllReplyAbstract baseInfoCliclListener = new AllReplyAbstract() {
        @Override
        public void reply(Object entry) {
            // The listener unregisters itself before checking the entry, so it runs at most once
            // per registration, even when the reply is an error.
            AgentInfo.getAgentInfo(mContext).removeClickListener(this);
            if (entry == null) return;
            // AgentInfo.ERROR marks a failed load. Any other non-null entry is assumed to be a Map
            // whose values are Strings, since each one is cast directly.
            if (entry instanceof Integer && (Integer)entry == AgentInfo.ERROR) return;
            Map map = (Map) entry;
            agentId = (String) map.get("agentId");
            declaration = (String) map.get("declaration");//理念宣言
            String pic = (String) map.get("pic");//头像
            String userName = (String) map.get("userName");//中介名字
            String intermediaryName = (String) map.get("intermediaryName");//中介门店
            String regionName = (String) map.get("regionName");//地址
            String keyArea = (String) map.get("keyArea");//楼盘信息
            String typeNum = (String) map.get("typeNum");//经纪人类型

            if (TextUtils.isEmpty(declaration) || "null".equals(declaration) || "无".equals(declaration)) declaration = defaultString;
            // Newlines are stored as <br> because the quote view is given markup such as an img
            // tag. onClick turns <br> back into newlines before editing.
            declaration = declaration.replaceAll("\n","<br>");
            // The on-screen copy passes an image tag in the third argument, while the saved copy
            // passes an empty string there. Both copies cut at 6 with "...".
            quoteTextView.setQuoteTextView(declaration,"","<img src='page_share_btn_mp'/>","...",6);
            quoteTextViewSave.setQuoteTextView(declaration,"","","...",6);
            //设置头像
            DownloadPictureHelper.downPic(mContext,pic,headImage,R.drawable.page_me_icon_head);
            DownloadPictureHelper.downPic(mContext,pic,headImageSave,R.drawable.page_me_icon_head);
            //设置名字门店
            agentName.setText(userName);
            agentNameSave.setText(userName);
            agentMediation.setText(intermediaryName);//展示的是门店
            agentMediationSave.setText(intermediaryName);
            //设置地址
            address.setText(regionName);
            addressSave.setText(regionName);
            //设置楼盘信息
            plotInfo.setText(keyArea);
            plotInfoSave.setText(keyArea);

            //获取经纪人微信二维码
            Map<String, Object> map2 = new HashMap<>();
            map2.put("width",100);
            map2.put("page","pages/index/index");
            // scene joins a fixed prefix, agentId and typeNum with commas; agentId "123" and
            // typeNum "2" give "jjrsf,123,2". The reply is routed back through httpData to wchat.
            map2.put("scene","jjrsf,"+agentId+","+typeNum);
            httpData("https://api.example/apiv1/other/getWxacode",map2,UrlType.HOME_POPUP_WCHAT);
        }
    };

    /**监听用户是否修改*/
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object content) {
            // Receives the text returned by the declaration editor. Empty text or "无" restores the
            // default, and both quote views are refreshed with the same arguments
            // baseInfoCliclListener uses.
            String str = (String) content;
            if (TextUtils.isEmpty(str) || "无".equals(str)) declaration = defaultString;//还原默认值
            else declaration = str;
            quoteTextView.setQuoteTextView(declaration,"","<img src='page_share_btn_mp'/>","...",6);
            quoteTextViewSave.setQuoteTextView(declaration,"","","...",6);
        }
    };

    /**处理二维码*/
    private void wchat(Map<String, Object> result) {
        // The reply's "content" field holds a Base64-encoded image. If decoding throws, bitmap
        // stays null and both QR views are cleared rather than keeping an earlier code.
        String form = (String) result.get("content");
        Bitmap bitmap = null;
        try {
            byte[] img = Base64.decode(form, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        qrCode.setImageBitmap(bitmap);
        qrCodeSave.setImageBitmap(bitmap);
    }

    /**网络联络 与 数据接收*/
    private void httpData(String url,Map<String,Object> params,final int type) {
        // With no Activity, the popup is closed and dropped instead of sending the request.
        if (mContext == null) {
            if (window != null && window.isShowing()) {
                window.dismiss();
                window = null;
            }
            return;
        }
        RequestHelper.httpRequire(mContext,params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(final Map<String, Object> result){

                // Only the QR-code request type is handled; failures in doFail leave the views as
                // they are.
                if (type == UrlType.HOME_POPUP_WCHAT) {
                    wchat(result);
                }
            }

            @Override
            public void doFail(final int flag){

            }
        },true);
    }

    /**
     * View转Bitmap的方法
     */
    public Bitmap convertViewToBitmap(View v, boolean layout) {
        // Measuring with UNSPECIFIED lets the view take its natural size. Pass layout=true for the
        // detached save copy, which has never been laid out. Pass false for the shown content
        // view, which already has bounds. The returned bitmap is the view's own drawing cache.
        v.setDrawingCacheEnabled(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (layout) v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
    }
    /*-------------------------------------------界面处理---------------------------------*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_close_image://关闭弹窗
                // window is set to null after dismissing, so show, isShow and the null checks in
                // httpData treat the popup as gone; a fresh instance is needed to show it again.
                window.dismiss();
                window = null;
                break;

            case R.id.card_case_manifesto_text://编辑理念
                if (declaration == null) declaration = defaultString;
                // Example: stored "a<br>b" becomes "a\nb" for editing, while the default text or
                // "无" gives an empty editor.
                String str = declaration.replaceAll("<br>", "\n");
                if (defaultString.equals(str) || "无".equals(str)) str = "";
                else str = declaration.replaceAll("<br>", "\n");
                manifestWindow = new ManifestoPopupWindow(mContext,str);
                manifestWindow.setClicklistener(clicklistener);
                // The editor is anchored to the bottom line view of the hosting BaseActivity, so
                // this class must be used inside a BaseActivity.
                manifestWindow.popupShow(((BaseActivity)mContext).getBottomLine());
                break;

            case R.id.card_case_image://选择背景图
                selectBackPicShow();
                break;

            case R.id.select_back_root://关闭选择背景弹窗
                // Tapping the blurred area around the picker closes it without changing the
                // background.
                if (selectBack != null && selectBack.isShowing()) selectBack.dismiss();
                break;

            case R.id.save_image://保存截图
                //访问权限
                if (ContextCompat.checkSelfPermission( mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//未获得存储权限
                    //申请存储权限,110是标识码
                    mContext.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                } else {
                    // Renders the detached twin rather than the visible card, so the saved image
                    // carries the quote text without the on-screen image tag.
                    savePicture(convertViewToBitmap(shareLayoutSave, true));
                }
                break;
        }
    }

    /**通过FileProvider获取文件Uri*/
    public static Uri getUriForFile(Context context, String filePath) {
        File file = new File(filePath);
        // The authority is the package name plus ".fileprovider", and FileProvider accepts it only
        // if a provider is declared under that authority.
        return FileProvider.getUriForFile(context,context.getPackageName() + ".fileprovider", file);
    }

    /**选择背景*/
    private void selectBackPicDialog() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.home_pic_back_select,null,false);
        selectBackRoot = (RelativeLayout) v.findViewById(R.id.select_back_root);
        selectBackRoot.setOnClickListener(this);
        View childLayout = v.findViewById(R.id.select_back_child_layout);
        // The panel is given this listener too, but its id has no case in onClick, so taps inside
        // the panel are consumed and do not reach the root that closes the picker.
        childLayout.setOnClickListener(this);
        MyGridViewForScrollView gridView = v.findViewById(R.id.home_pic_select_grid);
        //添加图片
        final List<Integer> picIds = new ArrayList<>();
        picIds.add(R.drawable.home_select_back_one);
        picIds.add(R.drawable.home_select_back_two);
        picIds.add(R.drawable.home_select_back_three);
        picIds.add(R.drawable.home_select_back_four);
        picIds.add(R.drawable.home_select_back_five);
        picIds.add(R.drawable.home_select_back_six);
        //添加图片name
        final List<String> picName = new ArrayList<>();
        picName.add("home_select_back_one");
        picName.add("home_select_back_two");
        picName.add("home_select_back_three");
        picName.add("home_select_back_four");
        picName.add("home_select_back_five");
        picName.add("home_select_back_six");

        SelectPicAdapter adapter = new SelectPicAdapter(picIds);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//图片选择
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates both card copies at once and stores the name for this mobile number, so
                // the choice survives reopening.
                cardImage.setImageResource(picIds.get(position));
                cardImageSave.setImageResource(picIds.get(position));
                setSelectBackPic(picName.get(position));
                if (selectBack != null && selectBack.isShowing()) selectBack.dismiss();
            }
        });

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        // Sized to the full display, including the status bar area, unlike the main popup.
        selectBack = new PopupWindow(v, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        selectBack.setWidth(width);
        selectBack.setHeight(height);
        selectBack.setFocusable(true);
        selectBack.setBackgroundDrawable(new BitmapDrawable());
        selectBack.setAnimationStyle(R.style.popup_anim_like_dialog);
    }

    /**选择背景显示*/
    private void selectBackPicShow() {
        // The picker is built once, then reused. On the first call it is built and this method
        // calls itself to show it.
        if (selectBack != null) {
            selectBack.showAsDropDown(((BaseActivity)mContext).getBottomLine());
        } else {
            selectBackPicDialog();
            selectBackPicShow();
        }
        //获取视图背景并模糊化
        window.getContentView().setDrawingCacheEnabled(false);
        Bitmap bitmap = convertViewToBitmap(window.getContentView(), false);
        Bitmap blurBitmap = blur.blur(bitmap, 20);
        selectBackRoot.setBackground(new BitmapDrawable(mContext.getResources(), blurBitmap));
    }

    /*选择背景相册图片词条创建*/
    private class SelectPicAdapter extends BaseAdapter {
        private List<Integer> picIds;
        private int dip92,dip87;

        public SelectPicAdapter(List<Integer> picIds) {
            this.picIds = picIds;
            init();
        }

        private void init() {
            dip92 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_92);
            dip87 = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_87);
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid instead of an exception.
            return picIds == null ? 0 : picIds.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is made for every position and convertView is ignored; the list holds six
            // entries.
            RoundAngleSquareImageView imageView = new RoundAngleSquareImageView(mContext);
            imageView.setImageResource(picIds.get(position));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(R.drawable.back_corner1);
            imageView.setRoundWidth((int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_2));
            imageView.setRoundHeight((int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_2));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the thumbnail fills the grid cell's
            // width.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(-1,-2));
            return imageView;
        }
    }

    /**创建默认词条*/
    private View createItemView() {
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        CustomSquareImageView view = new CustomSquareImageView(mContext);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageResource(R.drawable.page_list_tj);
        view.setBackgroundResource(R.drawable.back_solidffffff_stroke999999_dash4);
        layout.addView(view,new RelativeLayout.LayoutParams(-1,-1));
        return layout;
    }

    /**创建获取屏幕截图的intent*/
    private Intent createScreenCaptureIntent() {
        MediaProjectionManager mediaProjectionManager = ( MediaProjectionManager)
                mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return mediaProjectionManager.createScreenCaptureIntent();
    }

    /**保存名片图片到相册
     * 需要存储权限
     * */
    public void savePicture(Bitmap bmp) {
        if (bmp == null) return;
        // Android 10 (API 29) is where MediaStore's RELATIVE_PATH column exists. Below it,
        // insertImage writes the bitmap itself and a media-scan broadcast follows.
        if (Build.VERSION.SDK_INT < 29) {
            Log.e("TAG","10以下");
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bmp, "名片"+agentId, "卖房通名片");
            try {
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, getUriForFile(mContext, "/sdcard/layout/" + System.currentTimeMillis() + ".jpg")));
                PromptHelperB.displayMessage(mContext, "图片保存成功");
            } catch (Exception e) {
                e.printStackTrace();
                PromptHelperB.displayMessage(mContext, "图片保存失败，请重试");
            }
        } else {
            Log.e("TAG","10以上");
            // The millisecond timestamp gives each saved picture its own display name, e.g.
            // 1700000000000.jpg.
            String displayName = System.currentTimeMillis() + ".jpg";
            ContentValues deviceFileDetail = new ContentValues();
            deviceFileDetail.put(MediaStore.Images.Media.DESCRIPTION, "卖房通名片");
            deviceFileDetail.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            deviceFileDetail.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            deviceFileDetail.put(MediaStore.Images.Media.TITLE, "Image.jpg");
            // Places the file under the shared Pictures folder; only API 29 and above accept this
            // column.
            deviceFileDetail.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
            Uri uri = mContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, deviceFileDetail);
            try {
                outputStream = mContext.getContentResolver().openOutputStream(uri);
                // JPEG at quality 100, the highest setting the format offers.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
                // Nulled after a successful close so the finally block does not close it a second
                // time. If opening or compressing throws, the stream is closed in finally instead.
                outputStream = null;
                PromptHelperB.displayMessage(mContext, "图片保存成功");
            } catch (Exception e) {
                e.printStackTrace();
                PromptHelperB.displayMessage(mContext, "图片保存失败，请重试");
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    outputStream = null;
                }
            }
        }
    }
}
