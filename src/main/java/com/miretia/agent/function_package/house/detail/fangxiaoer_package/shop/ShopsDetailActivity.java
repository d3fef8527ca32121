/*
 * Shows the detail page for one shop listing, identified by the "shopId" intent extra. onCreate
 * reads that id first. initView then binds the views, loads the disclaimer text and sends one
 * detail request. All filling happens in that request's success callback, which hands the
 * response's "content" map to the info, tag, description, nearby-list and picture-gallery
 * fragments, each found by id in the layout. The callback also stores the listing map, the title
 * and the decrypted owner phones in fields. getTel, reached from buttonClick on the call row,
 * therefore has a number to dial only after a successful response.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent.SimpleListFragment;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.second.ExpandDescFragment;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.tool.Encryption;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 商铺详情
* */
public class ShopsDetailActivity extends BaseActivity {

    public final static int SHOP_DETAIL_PHOTOS = 5;

    /**
     * Looked up in initView, so it is set before the request callback calls startView on it.
     */
    private ExpandDescFragment expandFragment;       // 房源描述(可以展开与收缩的)

    /**
     * Call row; the success callback makes it visible in both memberType branches, and buttonClick
     * routes its clicks to getTel.
     */
    private LinearLayout ll_shops_ddh;

    private CircleImageView fragment_shop_head_portrait;

    /**
     * Holds the houseOwner value, or the load-failed string when memberType is not an integer;
     * getTel repeats this text in its dialog.
     */
    private TextView phone_call_text_tv;

    private MyScrollView scroll_view;

    private String shopId;

    private TextView act_rent_house_phoneText; // 拨打电话按钮

    private TextView act_common_detail_get_disclaimer;    //房源免责声明

    private LinearLayout shop_buttom_middleman_ll;      // 中间人按钮

    /**
     * Set only at the end of a successful detail response; until then ownerPhone is null and
     * getTel skips the dial step.
     */
    private String ownerPhone, ownerPhone1;    // 房主电话（解密后）

    /**
     * Holds the response "content"; every later lookup in the callback reads from it without a
     * null check.
     */
    private Map<String, Object> map;   // 保存房源详情数据的map

    private String title; // 保存房源的标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_detail);
        // initData must run before initView, because initView sends the request that carries
        // shopId.
        initData();
        initView();
    }

    private void initData() {
        shopId = getIntent().getStringExtra("shopId");
        // Writes "first" = "yes" under the "new" preferences on every opening of this page,
        // whatever was stored before.
        SPUtils.put(this, "new", "first", "yes"); // 默认为新用户
    }

    private void initView() {
        fragment_shop_head_portrait = (CircleImageView) findViewById(R.id.fragment_shop_head_portrait);
        phone_call_text_tv = findViewById(R.id.phone_call_text_tv);
        act_rent_house_phoneText = (TextView) findViewById(R.id.act_rent_house_phoneText);
        act_common_detail_get_disclaimer = (TextView) findViewById(R.id.act_common_detail_get_disclaimer);
        shop_buttom_middleman_ll = findViewById(R.id.shop_buttom_middleman_ll);

        ll_shops_ddh = (LinearLayout) findViewById(R.id.ll_shops_ddh);
        scroll_view = (MyScrollView) findViewById(R.id.scroll_view);
        // Scrolls to the top before content arrives; the success callback scrolls to the top again
        // with smoothScrollTo once the fragments are filled.
        scroll_view.fullScroll(View.FOCUS_UP);
        expandFragment = (ExpandDescFragment) getSupportFragmentManager().findFragmentById(R.id.expand_info_fragment);
        // 房源免责声明
        DisclaimerUtil.getDisclaimerData(this, "2", act_common_detail_get_disclaimer);
        // 获取商铺详情数据
        getShopDetailData();
    }


    //请求详情的数据
    public void getShopDetailData() {
        Map<String, Object> params = new HashMap<>();
        // sessionId is added only for a user who has logged in before; shopId is always sent, as
        // null if the extra was absent.
        if (UserHelper.isLoggedInBefore(this)) {
            params.put("sessionId", UserHelper.getSessionId(this));
        }
        params.put("shopId", shopId);
        final String httpUrlShop = "https://api.realty-app.example/apiv1/house/viewShopDetail";

        // All UI filling below runs inside doSuccess; doFail is empty, so a failed request leaves
        // the layout defaults and the disclaimer text.
        RequestHelper.httpRequire(this, params, httpUrlShop, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                map = (Map) response.get("content");
                // This list object is later changed in place: a video entry can be inserted at
                // index 0.
                List<Map<String, Object>> listPic = (List) map.get("pic");
                //房源图片集
                final HeadPicGalleryFragment headFragment = (HeadPicGalleryFragment) getSupportFragmentManager().findFragmentById(R.id.head_pic_fragment);
                //基本信息
                title = (String) map.get("title");    //保存房源的标题
                //基本信息
                String houseInfo;
                final String regionName = (String) map.get("regionName");
                String houseName = (String) map.get("plateName");
                String houseInfoRenting = (String) map.get("shopTypeName");
                // Joins region, plate and shop type with spaces for the title bar; under Java
                // string concatenation a missing value appears as the text "null".
                houseInfo = regionName + " " + houseName + " " + houseInfoRenting;
                setTitleText(houseInfo);
                //基本信息
                final ShopHouseInfoFragment shopHouseInfoFragment = (ShopHouseInfoFragment) getSupportFragmentManager().findFragmentById(R.id.shops_info_fragment);
                // Must run before the panorama block, which reads the price and price-type texts
                // back from this fragment's views.
                shopHouseInfoFragment.startView(map, null, shopId);

                // 新优势标签
                RentOtherInfoFragment rentOtherInfoFragment =
                        (RentOtherInfoFragment) getSupportFragmentManager().findFragmentById(R.id.rent_other_info_fragment);
                rentOtherInfoFragment.startView(map, "3");

                String descText = ShopsDetailActivity.this.getString(R.string.house_discription);
                expandFragment.startView(descText, (String) map.get("description"), false, null);

                //房源列表
                String shopType = (String) map.get("shopType"); // 商铺分类
                final SimpleListFragment simpleListFragment = (SimpleListFragment) getSupportFragmentManager().findFragmentById(R.id.shop_list_fragment);
                String plateId = (String) map.get("plateId");
                String intermediaryId = (String) map.get("intermediaryId");
                // The nearby list gets the shop type, plate, region, this shopId and the
                // intermediary id from the same response map.
                simpleListFragment.startView(SimpleListFragment.LIST_TYPE_SHOP, shopType, plateId, (String) map.get("regionId"), null, shopId, intermediaryId);

                //房源图片集
                if (listPic != null && listPic.size() > 0) {
                    Map<String, Object> panMap = null;
                    //判断是否有视频，将视频ID添加至图片列表的第一位
                    Map<String, Object> videoMap = (Map) map.get("houseVideo");
                    String mediaId = null;
                    // Counted before any video entry is inserted, so 5 photos plus a video give
                    // the gallery 6 entries but a count of "5".
                    String picCount = String.valueOf(listPic.size());
                    if (videoMap != null) {
                        mediaId = (String) videoMap.get("mediaID");
                    }
                    if (!TextUtils.isEmpty(mediaId)) {
                        // The video entry is a copy of the first photo's map with an added
                        // "mediaId" key, so it carries that photo's fields and does not alter the
                        // original photo map.
                        Map<String, Object> mediaMap = new HashMap<>(listPic.get(0));
                        mediaMap.put("mediaId", mediaId);
                        listPic.add(0, mediaMap);
                    }
                    panMap = (Map) map.get("housePan");
                    if (panMap != null) {
                        String price = shopHouseInfoFragment.getTexts(R.id.fragment_shop_info_price); //价格
                        String rate = shopHouseInfoFragment.getTexts(R.id.fragment_shop_info_price_type);  //价格分类
                        // An empty price, the no-data placeholder or the negotiable label itself
                        // all become the negotiable label.
                        if (TextUtils.isEmpty(price) || "暂无资料".equals(price) || "面议".equals(price)) {
                            price = "面议";
                        } else {
                            // The unit is cut from the rate text up to its first space, or up to
                            // the first item_one string if there is no space. For example, price
                            // "12" with rate "万元 总价" gives "12万元". If neither marker is found, the
                            // whole rate text is appended.
                            int index = rate.indexOf(" ");
                            if (index == -1) {
                                index = rate.indexOf(ShopsDetailActivity.this.getString(R.string.item_one));
                            }
                            price = price + (index != -1 ? rate.substring(0, index) : rate);
                        }
                        // The share title joins the region, the area passed through removeZero
                        // with a square-metre sign, and the price text built above.
                        String shareTitle = "【全景看房】" + regionName + " " +
                                PromptHelperB.removeZero(String.valueOf(map.get("area"))) + "㎡ " + price;
                        // title and shareTitle are added to the response's panorama map in place
                        // before it is handed to the gallery.
                        panMap.put("title", title);
                        panMap.put("shareTitle", shareTitle);
                    }
                    headFragment.startSecondView(listPic, picCount, shopId, "", panMap, false);
                    headFragment.setPageNumBackground(R.drawable.back_corner_solid77000000);
                    // The gallery height comes from the dip_240 dimension of another module's
                    // resources, converted to whole pixels by the int cast.
                    headFragment.setHeight((int) getResources().getDimension(com.example.zxing.R.dimen.dip_240));
                } else {
                    headFragment.getView().setVisibility(View.GONE);
                }

                //让scollview处于顶部
                scroll_view.smoothScrollTo(0, 0);

                //中间人信息
                String middlePersonVerify = (String) map.get("memberType"); //用户类型
                // memberType "2" puts the intermediary name on the call button; any other value,
                // null included, shows the owner label. Both branches leave the call row visible.
                if ("2".equals(middlePersonVerify)) {
                    ll_shops_ddh.setVisibility(View.VISIBLE);
                    act_rent_house_phoneText.setText((String) map.get("intermediaryName"));
                } else {
                    ll_shops_ddh.setVisibility(View.VISIBLE);
                    act_rent_house_phoneText.setText("房主");
                }
                //电话号码
                try {
                    // Integer.valueOf throws NumberFormatException for a null or non-numeric
                    // memberType; the catch below then shows the load-failed text instead of the
                    // phone.
                    String type = String.valueOf(Integer.valueOf(middlePersonVerify)); // 拆分的房源类型：1个人，2中介
                    String phone = (String) map.get("houseOwner");
                    //个人房源时中间人按钮不可点击
                    phone_call_text_tv.setText(phone);
                    // Only type 1 disables clicks on the middleman button; other types leave its
                    // clickable state as the layout set it.
                    if (Integer.valueOf(type) == 1) {
                        shop_buttom_middleman_ll.setClickable(false);
                    }
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    phone_call_text_tv.setText(R.string.connection_load_failed);
                }
                // 头像
                String headPortraitId = (String) map.get("headPic");
                // The avatar is downloaded only for a non-empty headPic id; otherwise the layout's
                // default image stays.
                if (!TextUtils.isEmpty(headPortraitId)) {
                    DownloadPictureHelper.downPic(ShopsDetailActivity.this, headPortraitId, fragment_shop_head_portrait);
                }
                //解密房主电话
                ownerPhone = (String) map.get("ownerPhone");
                ownerPhone = Encryption.deEncrypto(ownerPhone);
                ownerPhone1 = (String) map.get("ownerPhone1");
                ownerPhone1 = Encryption.deEncrypto(ownerPhone1);
            }

            @Override
            public void doFail(int state) {
            }
        }, true);
    }

    // 拨打电话弹出框
    public void getTel() {
        // The dialog text is the automatic-transfer prompt, the displayed phone text, a newline,
        // then the decrypted ownerPhone.
        PromptHelperB.showCountDownDialog(ShopsDetailActivity.this, ShopsDetailActivity.this.getString(R.string.automatic_transfer) + phone_call_text_tv.getText() + "\n" + ownerPhone, new PromptHelperB.OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                if (!TextUtils.isEmpty(ownerPhone)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + ownerPhone));
                    startActivity(intent);
                }
            }

            @Override
            public void dialogInnerBack() {

            }
        });
    }

    /**
     * Matches the clicked view by id; only the call row triggers getTel, and other ids are
     * ignored.
     */
    public void buttonClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_shops_ddh) {
            getTel();
        }
    }
}
