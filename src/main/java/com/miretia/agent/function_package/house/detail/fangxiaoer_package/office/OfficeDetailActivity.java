/*
 * Shows the detail screen for one office listing and its contact and related-listings sections.
 * onCreate binds the views and calls initData, which reads the listing id from the launching
 * Intent and requests the detail. The detail callback stores the response content in the shared
 * map field and uses it to fill the title, the info fragments and the picture gallery. That
 * callback also sets regionId, relative and the decoded phone fields before it starts the
 * related-listings request, and getTel later reads those values. A tap on the contact row, routed
 * through buttonClick, opens a countdown dialog that can open the dialer.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.office;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.MyScrollView;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.DisclaimerUtil;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.HeadPicGalleryFragment;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent.RentOtherInfoFragment;
import com.miretia.agent.function_package.house.list.OfficeListAdapter;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.tool.Encryption;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfficeDetailActivity extends BaseActivity {

    @BindView(R.id.office_head_portrait)
    CircleImageView officeHeadPortrait;
    @BindView(R.id.phone_call_text_tv)
    TextView phoneCallTextTv;
    @BindView(R.id.act_house_phoneText)
    TextView actHousePhoneText;
    @BindView(R.id.office_buttom_middleman_ll)
    LinearLayout officeButtomMiddlemanLl;
    @BindView(R.id.ll_office_ddh)
    LinearLayout llOfficeDdh;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;

    /**
     * Listing id from the "shopId" Intent extra; it is sent as shopId in the detail request and as
     * "except" in the related-listings request.
     */
    private String shopId;
    private OfficeListAdapter officeListAdapter;
    @BindView(R.id.rv_office_near)
    RecyclerView rvOfficeNear;
    @BindView(R.id.act_common_ll)
    LinearLayout actCommonLl;
    @BindView(R.id.tv_office_detail_more)
    TextView tvOfficeDetialMore;
    @BindView(R.id.ll_office_gone)
    LinearLayout llOfficeGone;
    @BindView(R.id.tv_office_disclaimer)
    TextView tvOfficeDisclaimer;
    /**
     * "content" object of the detail response, kept for the fragments and the later field reads.
     */
    private Map<String, Object> map;
    private String shopType;
    /**
     * regionId and relative are filled only by the detail callback, which sets them before it
     * calls getOfficeNearList.
     */
    private String regionId;
    private String relative;
    private String officeName;
    @BindView(R.id.view_gone)
    View viewGone;
    private String ownerName;
    /**
     * Both phone fields hold values decoded by Encryption.deEncrypto; only ownerPhone is read
     * again, in getTel.
     */
    private String ownerPhone;
    private String ownerPhone1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_detail);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because initData uses rvOfficeNear, which is null until
        // binding.
        initData();
    }

    private void initData() {
        shopId = getIntent().getStringExtra("shopId");
        // Nested scrolling is turned off so the list does not scroll by itself and moves with the
        // enclosing scroll view.
        rvOfficeNear.setNestedScrollingEnabled(false);
        rvOfficeNear.setLayoutManager(new LinearLayoutManager(this));
        getOfficeDetailData();
        SPUtils.put(this, "new", "first", "yes");
        DisclaimerUtil.getDisclaimerData(this, "2", tvOfficeDisclaimer);
    }

    /**
     * Requests up to four listings of the given type in the current region, excluding this
     * listing; the adapter then limits the list to two items.
     */
    private void getOfficeNearList(String typeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("typeId", typeId);//分类ID
        map.put("except", shopId);//排除当前房源
        map.put("regionId", regionId);//区域ID
        // The price id goes under a key that depends on the type: typeId "4" sends relative as
        // rpriceId, and any other value, for example "5", sends it as spriceId.
        if ("4".equals(typeId)) {
            map.put("rpriceId", relative);//价格ID
        } else {
            map.put("spriceId", relative);//价格ID
        }
        map.put("page", "1");
        map.put("pageSize", "4");//分页
        RequestHelper.httpRequire(this, map, "https://api.listing-site.example/apiv1/house/viewOffices",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        List<Map<String, Object>> officeInfo = (List<Map<String, Object>>) map.get("content");
                        // A null or empty result hides both the section and the separator view;
                        // otherwise the section is shown with a new adapter.
                        if (officeInfo != null && officeInfo.size() > 0) {
                            llOfficeGone.setVisibility(View.VISIBLE);
                            officeListAdapter = new OfficeListAdapter(OfficeDetailActivity.this, officeInfo, null);
                            officeListAdapter.setAuction(false);
                            officeListAdapter.setMaxItem(2);
                            rvOfficeNear.setAdapter(officeListAdapter);
                        } else {
                            viewGone.setVisibility(View.GONE);
                            llOfficeGone.setVisibility(View.GONE);
                        }
                    }

                    // On failure nothing changes, so the section keeps its layout visibility.
                    @Override
                    public void doFail(int errorType) {

                    }
                }, true);
    }

    public void getOfficeDetailData() {
        Map<String, Object> map1 = new HashMap<>();
        // The session id is sent only for a user who has logged in before; otherwise the request
        // carries only shopId.
        if (UserHelper.isLoggedInBefore(this)) {
            map1.put("sessionId", UserHelper.getSessionId(this));
        }
        map1.put("shopId", shopId);
        RequestHelper.httpRequire(this, map1, "https://api.listing-site.example/apiv1/house/viewOffice", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // The callback parameter hides the field of the same name, so the field is reached
                // through OfficeDetailActivity.this.
                OfficeDetailActivity.this.map = (Map<String, Object>) map.get("content");
                List<Map<String, String>> pic = (List<Map<String, String>>) OfficeDetailActivity.this.map.get("pic");
                HeadPicGalleryFragment headPicFragment = (HeadPicGalleryFragment)
                        getSupportFragmentManager().findFragmentById(R.id.head_pic_fragment);
                officeName = (String) OfficeDetailActivity.this.map.get("officeName");
                if (!TextUtils.isEmpty(officeName)) {
                    setTitleText(officeName);
                } else {
                    // With no officeName, the title joins region, plate and shop type names with
                    // spaces; string concatenation writes a missing part as the text "null".
                    setTitleText((String) OfficeDetailActivity.this.map.get("regionName") + " " + (String) OfficeDetailActivity.this.map.get("plateName") + " " + (String) OfficeDetailActivity.this.map.get("shopTypeName"));
                }
                RentOtherInfoFragment rentOtherInfoFragment = (RentOtherInfoFragment) getSupportFragmentManager().findFragmentById(R.id.office_other_info_fragment);
                rentOtherInfoFragment.setLayoutMargin((int) getResources().getDimension(com.example.zxing.R.dimen.dip_15));
                rentOtherInfoFragment.startView(OfficeDetailActivity.this.map, "4");
                OfficeInfoFragment officeInfoFragment = (OfficeInfoFragment) getSupportFragmentManager().findFragmentById(R.id.office_info_fragment);

                // The info fragment gets the first picture's url as its image, or null when there
                // are no pictures.
                if (pic == null || pic.size() == 0) {//没图片
                    officeInfoFragment.startView(OfficeDetailActivity.this.map, null, shopId);
                } else {
                    officeInfoFragment.startView(OfficeDetailActivity.this.map, pic.get(0).get("url"), shopId);
                }
                // total is taken before any video entry is added, so it counts pictures only:
                // three pictures plus a video give a four-entry list with total "3".
                if (pic != null && pic.size() > 0) {
                    Map<String, String> houseVideo = (Map<String, String>) OfficeDetailActivity.this.map.get("houseVideo");
                    String total = String.valueOf(pic.size());
                    String mediaId = houseVideo != null ? houseVideo.get("mediaID") : null;
                    if (!TextUtils.isEmpty(mediaId)) {
                        // The video entry copies the first picture's fields and adds mediaId, then
                        // goes to the front of the list. The list belongs to the response map, so
                        // that map's "pic" changes too.
                        Map<String, String> video = new HashMap<>(pic.get(0));
                        video.put("mediaId", mediaId);
                        pic.add(0, video);
                    }
                    Map<String, String> housePan = (Map<String, String>) OfficeDetailActivity.this.map.get("housePan");
                    if (housePan != null) {
                        // getPrices is read only after officeInfoFragment.startView has run above,
                        // so the share title uses the prices set there.
                        String shareTitle = "【全景看房】" + OfficeDetailActivity.this.map.get("regionName") + " "
                                + PromptHelperB.removeZero(String.valueOf(OfficeDetailActivity.this.map.get("area")))
                                + "㎡ " + officeInfoFragment.getPrices();
                        housePan.put("title", officeName);
                        housePan.put("shareTitle", shareTitle);
                    }
                    headPicFragment.startSecondView((List) pic, total, shopId, "", (Map) housePan, false);
                    headPicFragment.setPageNumBackground(R.drawable.back_corner_solid77000000);
                    headPicFragment.setHeight((int) getResources().getDimension(com.example.zxing.R.dimen.dip_240));
                } else {
                    // With no pictures the gallery fragment's view is hidden and startSecondView
                    // is never called.
                    headPicFragment.getView().setVisibility(View.GONE);
                }
                // Both branches show the contact row. Only the label changes: intermediaryName
                // when memberTypeName equals the fixed literal, the fixed owner text otherwise.
                if ("经纪人".equals((String) OfficeDetailActivity.this.map.get("memberTypeName"))) {
                    actHousePhoneText.setText((String) OfficeDetailActivity.this.map.get("intermediaryName"));
                    llOfficeDdh.setVisibility(View.VISIBLE);
                } else {
                    actHousePhoneText.setText("房主");
                    llOfficeDdh.setVisibility(View.VISIBLE);
                }
                regionId = (String) OfficeDetailActivity.this.map.get("regionId");
                relative = (String) OfficeDetailActivity.this.map.get("relative");
                ownerName = (String) OfficeDetailActivity.this.map.get("houseOwner");
                shopType = (String) OfficeDetailActivity.this.map.get("shopType");
                // Any shopType other than "4", including null, requests related listings with type
                // "5".
                if ("4".equals(shopType)) {
                    getOfficeNearList("4");
                } else {
                    getOfficeNearList("5");
                }
                ownerPhone = (String) OfficeDetailActivity.this.map.get("ownerPhone");
                ownerPhone = Encryption.deEncrypto(ownerPhone);
                ownerPhone1 = (String) OfficeDetailActivity.this.map.get("ownerPhone1");
                ownerPhone1 = Encryption.deEncrypto(ownerPhone1);
                String headPic = (String) OfficeDetailActivity.this.map.get("headPic");
                if (!TextUtils.isEmpty(headPic)) {
                    DownloadPictureHelper.downPic(OfficeDetailActivity.this, headPic, officeHeadPortrait);
                }
                // getTel reads this owner name back from the view for its dialog text.
                phoneCallTextTv.setText(ownerName);
            }

            @Override
            public void doFail(int errorType) {

            }
        }, true);
    }

    /**
     * The dialog text joins the automatic_transfer string, the shown name and ownerPhone. Before
     * the detail arrives, ownerPhone is null and the dialog prints "null".
     */
    public void getTel() {
        PromptHelperB.showCountDownDialog(this, getString(R.string.automatic_transfer) + phoneCallTextTv.getText()
                + "\n" + ownerPhone, new PromptHelperB.OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; an empty or null number opens nothing.
                if (!TextUtils.isEmpty(ownerPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + ownerPhone);
                    intent.setData(data);
                    startActivity(intent);
                }
            }

            @Override
            public void dialogInnerBack() {
            }
        });
    }

    /**
     * Only the contact row id is handled; clicks from any other view fall through the switch and
     * do nothing.
     */
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.ll_office_ddh:
                getTel();
                break;
        }
    }

}
