/*
 * Shows the detail screen for one exclusive second-hand house or shop. The type and id come from
 * the launching intent, and getData requests the matching detail. httpBack routes the response by
 * request code to detailSecond or detailShop. Those two methods pass the response's content map to
 * the picture gallery and to the base-info and other-info fragments. They also store the contact
 * name, agency and decoded phone in fields, and switch between the deal image and the report link.
 * Tapping the report link opens a dial dialog built from those stored fields, or sends a
 * logged-out user to login.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.HeadPicGalleryFragment;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list.ExclusiveHouseFragment;
import com.miretia.agent.function_package.tool.Encryption;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 独家房源/商铺详情
 */
public class ExclusiveHouseDetailActivity extends BaseActivity implements View.OnClickListener {

    //基本信息，其他信息
    private ExclusiveHouseBaseInfoFragment baseInfoFragment;
    private ExclusiveHouseOtherInfoFragment otherInfoFragment;

    //图片展示
    private HeadPicGalleryFragment picGalleryFragment;
    //举报入口
    private TextView reportText;
    //成交标签
    private ImageView dealImage;

    /**
     * Height returned by fitHomeSystemBar, added to the back button's top padding so the button
     * sits below the system bar.
     */
    private int barHeight;
    private String houseId;
    private SimpleDialog simpleDialog;
    /**
     * The contact fields stay null until a detail response arrives; only reportShow reads them.
     */
    private String keeperName2;
    private String keeperTel2;
    private String propertyCom;

    /**
     * Pixel sizes read once in initData, used for the back button padding and the dialog layout.
     */
    private int dip5, dip10, dip15, dip34, dip42, dip55, dip288;
    /**
     * Decides the request endpoint and is passed to both info fragments; a missing extra falls
     * back to EXCLUSIVE_TYPE_SECOND.
     */
    private int exclusiveType;//类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: barHeight and the dip sizes must exist before initView pads the back
        // button, and the fragment fields must be set before getData's response reaches the detail
        // methods.
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        barHeight = fitHomeSystemBar();
        //设置布局
        setContentView(R.layout.activity_detail_house_exclusive);
        //初始化数据和界面
        initData();
        initView();
        getData();
    }

    private void initData() {
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip10 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip15 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip34 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_34);
        dip42 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_42);
        dip55 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_55);
        dip288 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_288);
        Intent data = getIntent();
        houseId = data.getStringExtra("houseId");
        exclusiveType = data.getIntExtra("exclusiveType", ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND);
    }

    private void initView() {
        ImageView backImage = (ImageView) findViewById(R.id.back_image);
        backImage.setPadding(dip10, barHeight + dip10, dip15, dip15);
        reportText = (TextView) findViewById(R.id.detail_report_text);
        dealImage = (ImageView) findViewById(R.id.house_deal_image);

        backImage.setOnClickListener(this);
        reportText.setOnClickListener(this);

        picGalleryFragment = (HeadPicGalleryFragment) getSupportFragmentManager().findFragmentById(R.id.detail_head_pic_fragment);
        baseInfoFragment = (ExclusiveHouseBaseInfoFragment) getSupportFragmentManager().findFragmentById(R.id.detail_baseinfo_fragment);
        otherInfoFragment = (ExclusiveHouseOtherInfoFragment) getSupportFragmentManager().findFragmentById(R.id.detail_other_info_fragment);
    }

    //获取数据
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The session id is sent only when a user is logged in; otherwise the request carries just
        // the id.
        if (UserHelper.isLoggedInBefore(this))
            map.put("sessionId", UserHelper.getSessionId(this));

        // Any type other than EXCLUSIVE_TYPE_SECOND takes the shop route, and the same houseId is
        // sent under the key "shopId".
        if (exclusiveType == ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND) {
            map.put("houseId", houseId);
            httpData("https://api.housing.example/apiv1/house/viewHouseDetail", map, UrlType.EXCLUSIVE_DETAIL_SECOND);
        } else {
            map.put("shopId", houseId);
            httpData("https://api.housing.example/apiv1/house/viewShopDetail", map, UrlType.EXCLUSIVE_DETAIL_SHOP);
        }
    }

    public int getExclusiveType() {
        return exclusiveType;
    }

    //二手房详情
    private void detailSecond(Map<String, Object> data) {
        // Unlike detailShop, this method always starts the gallery, and the picture count comes
        // from the server's countPic field rather than the list size.
        Map<String, Object> content = (Map<String, Object>) data.get("content");
        //存储联系人
        keeperName2 = (String) content.get("houseOwner");
        propertyCom = (String) content.get("intermediaryName");
        // The phone is stored after passing through Encryption.deEncrypto, and the stored value is
        // what the dial dialog uses.
        keeperTel2 = Encryption.deEncrypto((String) content.get("keeperTel2"));
        //地理位置，大小，户型
        String regionName = (String) content.get("subName");
        String area = PromptHelperB.removeZero(String.valueOf((double) content.get("area")));
        String leaderImage = (String) content.get("title");
        //相册
        List<Map<String, Object>> listPic = (List<Map<String, Object>>) content.get("pic");
        //视频
        String mediaIdOne = null;
        Map<String, Object> videoStat = (Map<String, Object>) content.get("houseVideo");
        if (videoStat != null) mediaIdOne = (String) videoStat.get("mediaID");
        //图片数量
        Integer countPic = Integer.parseInt((String) content.get("countPic"));
        //全景图的处理
        Map<String, Object> panStat = (Map<String, Object>) content.get("housePan");
        if (panStat != null) {
            // For a panorama, the share title joins the region, the area with "㎡" and the room
            // count with "室". The panorama title is set to the region name.
            panStat.put("shareTitle", "【全景看房】" + regionName + " " + area + "㎡ " + content.get("room") + "室");
            panStat.put("title", regionName);
        }

        //视频
        if (!TextUtils.isEmpty(mediaIdOne) && listPic != null && !listPic.isEmpty()) {
            // The video entry is a copy of the first picture's map plus a mediaId, inserted at
            // index 0 of the response's own list. For example, pictures [A, B] become [A+mediaId,
            // A, B].
            Map<String, Object> newMap = new HashMap<>(listPic.get(0));
            newMap.put("mediaId", mediaIdOne);
            listPic.add(0, newMap);
        }
        //开始图片浏览
        picGalleryFragment.startSecondView(listPic, "" + countPic, houseId, leaderImage, panStat, false);
        picGalleryFragment.setPageNumBackground(R.drawable.back_corner_solid77000000);
        picGalleryFragment.setHeight((int) getResources().getDimension(com.example.zxing.R.dimen.dip_240));
        //设置基本信息
        baseInfoFragment.getData(content, exclusiveType);
        //其他信息
        otherInfoFragment.getData(content, exclusiveType);
        //是否能够进行举报
        String saleState = (String) content.get("saleState");
        String dispState = (String) content.get("state");
        // The deal image shows only when saleState is "4" and state is "3" together; in every
        // other case, the report link shows instead.
        if ("4".equals(saleState) && "3".equals(dispState)) {
            dealImage.setVisibility(View.VISIBLE);
            reportText.setVisibility(View.GONE);
        } else {
            dealImage.setVisibility(View.GONE);
            reportText.setVisibility(View.VISIBLE);
        }
    }


    //商铺详情
    private void detailShop(Map<String, Object> data) {
        Map<String, Object> content = (Map<String, Object>) data.get("content");
        //存储联系人
        keeperName2 = (String) content.get("houseOwner");
        keeperTel2 = Encryption.deEncrypto((String) content.get("ownerPhone"));
        propertyCom = (String) content.get("intermediaryName");
        List<Map<String, Object>> listPic = (List<Map<String, Object>>) content.get("pic");

        //显示
        if (listPic != null && listPic.size() > 0) {
            //视频
            Map<String, Object> houseVideo = (Map<String, Object>) content.get("houseVideo");
            //获取到需要计算的字段
            String regionName = (String) content.get("regionName");
            String leaderImage = (String) content.get("title");
            // The count is taken before the video entry is inserted. For example, 3 pictures plus
            // a video give a list of 4 but a count of "3".
            String countVisit = String.valueOf(listPic.size());
            String videoMediaId = null;
            if (houseVideo != null) videoMediaId = (String) houseVideo.get("mediaID");
            if (!TextUtils.isEmpty(videoMediaId)) {
                Map<String, Object> newMap = new HashMap<>(listPic.get(0));
                newMap.put("mediaId", videoMediaId);
                listPic.add(0, newMap);
            }
            //分享的内容
            Map<String, Object> panImageViewStat = (Map<String, Object>) content.get("housePan");
            if (panImageViewStat != null) {
                //全景看房的标题
                String priceUp = PromptHelperB.removeZero(String.valueOf(content.get("price")));
                String up;
                // An empty or "面议" price shows as "面议"; any other result gets "万" appended. For
                // example, "120" becomes "120万".
                if (TextUtils.isEmpty(priceUp) || "面议".equals(priceUp)) {
                    up = "面议";
                } else {
                    up = priceUp + "万";
                }
                String shareTitle = "【全景看房】" + regionName + " " + PromptHelperB.removeZero(String.valueOf(content.get("area")))
                        + "㎡ " + up;
                panImageViewStat.put("title", leaderImage);
                panImageViewStat.put("shareTitle", shareTitle);
            }
            //开始图片浏览
            picGalleryFragment.startSecondView(listPic, countVisit, houseId, "", panImageViewStat, false);
            picGalleryFragment.setPageNumBackground(R.drawable.back_corner_solid77000000);
            picGalleryFragment.setHeight((int) getResources().getDimension(com.example.zxing.R.dimen.dip_240));
        } else {
            // With no pictures, the gallery fragment's view is hidden, but the info fragments are
            // still filled below.
            picGalleryFragment.getView().setVisibility(View.GONE);
        }
        baseInfoFragment.getData(content, exclusiveType);
        otherInfoFragment.getData(content, exclusiveType);
        //是否能够进行举报
        String saleState = (String) content.get("shopState");
        String dispState = (String) content.get("state");
        if ("4".equals(saleState) && "3".equals(dispState)) {
            dealImage.setVisibility(View.VISIBLE);
            reportText.setVisibility(View.GONE);
        } else {
            dealImage.setVisibility(View.GONE);
            reportText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void httpBack(Map<String, Object> data, int requertCode) {
        // Request codes other than the two detail codes are ignored here once the base class has
        // handled them.
        super.httpBack(data, requertCode);
        switch (requertCode) {
            case UrlType.EXCLUSIVE_DETAIL_SECOND:
                detailSecond(data);
                break;
            case UrlType.EXCLUSIVE_DETAIL_SHOP:
                detailShop(data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.detail_report_text:
                // A logged-out user is passed to CodeLoginActivity.startLogin with this activity's
                // class and its original extras, and this screen then finishes.
                if (UserHelper.isLoggedInBefore(this)) {
                    reportShow();
                } else {
                    CodeLoginActivity.startLogin(this, ExclusiveHouseDetailActivity.class, getIntent().getExtras());
                    finish();
                }
                break;
        }
    }

    private void reportShow() {
        // The dialog is built only once. Its title keeps the name and agency read at first show,
        // while the phone is read again at each tap.
        if (simpleDialog != null) {
            simpleDialog.show();
        } else {
            simpleDialog = new SimpleDialog.Builder(this).setBackId(R.drawable.back_corner18_solidffffff)
                    .setTitleTopMargin(dip42).setTitleSize(15).setTitleColor(0xff000000)
                    .setTitleText(keeperName2 + "\n" + propertyCom).setTitleLineSpace(dip5).setLineTopMargin(dip34)
                    .setMenuHeight(dip55).setDialogWidth(dip288).setCancelSize(15).setCancelColor(0xff000000)
                    .setCancelBoldText(true).setCancelText("取消").setEnterSize(15).setEnterColor(0xffff6f28)
                    .setEnterBoldText(true).setEnterText("拨号")
                    .setBack(new SimpleDialog.SimpleDialogBack() {
                        @Override
                        public void dialogEnsure() {
                            // Nothing happens when the phone is empty, for example when no detail
                            // has loaded yet.
                            if (!TextUtils.isEmpty(keeperTel2)) {
                                Intent dial_view = new Intent(Intent.ACTION_DIAL);
                                // "转" is replaced by two commas, which makes the dialer pause
                                // before the rest of the digits. For example, "12345转678" becomes
                                // "tel:12345,,678". ACTION_DIAL only fills the dialer and does not
                                // place the call.
                                dial_view.setData(Uri.parse("tel:" + keeperTel2.replace("转", ",,")));
                                startActivity(dial_view);
                            }
                        }

                        @Override
                        public void dialogCancel() {

                        }
                    }).create();
            simpleDialog.show();
        }
    }

}
