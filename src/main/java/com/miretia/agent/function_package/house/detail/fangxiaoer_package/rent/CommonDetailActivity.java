/*
 * Shows the detail screen for a rental house or a residential community. onCreate reads the id and
 * page type from the intent, finds the fragments declared in the layout, and sends one request
 * whose endpoint and parameters depend on the page type. The callback takes the response's content
 * map, fills the title, gallery, info fragments and listings, and hides the sections that don't
 * apply. Rent pages get rent info, the contact bar and the rent and sale lists, while plot pages
 * get community info and the specialist list. The sell type is the default; it matches neither
 * callback branch, so it gets only the shared gallery, description and extra-info sections. The
 * contact numbers are kept in fields so buttonClick can dial them later, and a failed request
 * hides the whole scroll view.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.MyScrollView;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.DisclaimerUtil;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.HeadPicGalleryFragment;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.second.ExpandDescFragment;
import com.miretia.agent.function_package.release.house.utils.AnimationUtil;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.tool.Encryption;
import com.miretia.agent.function_package.tool.PhoneUtil;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类用于显示房源详情信息
 */
public class CommonDetailActivity extends BaseActivity {

    /**
     * Intent extra keys the caller must set; when PAGE_KEY_TYPE is absent, onCreate falls back to
     * PAGE_TYPE_SELL.
     */
    public static final String PAGE_KEY_ID = "houseId";
    public static final String PAGE_KEY_TYPE = "pageType";

    private RentInfoFragment rentInfoFragment;
    private PlotInfoFragment plotInfoFragment;
    private ExpandDescFragment expandFragment;
    private RentOtherInfoFragment rentOtherInfoFragment;
    private LinearLayout plotBottomLayout;

    private EditText etProprietorReplay;
    private TextView tvProprietorReplay;

    private SimpleListFragment rent;
    private SimpleListFragment second;
    /**
     * Page types select the request endpoint in onCreate and the branch taken in doSuccess; only
     * PLOT and RENT have their own branches.
     */
    public static final int PAGE_TYPE_SELL = 1;
    public static final int PAGE_TYPE_PLOT = 2;
    public static final int PAGE_TYPE_RENT = 3;
    private int mPageType = PAGE_TYPE_SELL;

    private CircleImageView fragment_rent_head_portrait;
    private LinearLayout rent_buttom_ll;
    private LinearLayout act_rent_middleman_ll;
    private LinearLayout ll_common_ddh;
    private TextView act_common_tv;
    private TextView act_rent_house_phoneText;
    private TextView phone_call_text_tv;

    // 隐藏或显示“咨询”标签
    private MyScrollView scrollView;
    private PlotSpecialistFragment specialistFragment;
    /**
     * isDown and isUp record the last scroll direction that passed SCROLLLIMIT, so an animation is
     * set only when the direction flips, not on every scroll event.
     */
    private boolean isDown;
    private boolean isUp;
    /**
     * Minimum change in y between two scroll events before the listener reacts: a move from 100 to
     * 75 is ignored, while a move from 100 to 60 counts as an upward scroll.
     */
    private int SCROLLLIMIT = 30;//滑动距离阈值

    private String houseId;
    /**
     * phone400 holds keeperTel2 after Encryption.deEncrypto, and sortTel is the number from the
     * same response; buttonClick prefers sortTel and falls back to phone400.
     */
    private String phone400;
    private String sortTel;
    private HeadPicGalleryFragment picFragment;
    /**
     * Top-level key of the response map under which doSuccess expects all detail fields.
     */
    private String urlKey = "content";
    private String mUrl;
    private TextView act_common_detail_get_disclaimer;
    private String subName1;
    private String subId = null;
    private String mRentTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_detail_activity);
        Intent intent = getIntent();
        houseId = intent.getStringExtra(PAGE_KEY_ID);
        // A missing extra yields PAGE_TYPE_SELL, which posts to the rent detail endpoint with an
        // empty parameter map.
        mPageType = intent.getIntExtra(PAGE_KEY_TYPE, PAGE_TYPE_SELL);

        setTitleText("");
        phone_call_text_tv = (TextView) findViewById(R.id.phone_call_text_tv);
        rent_buttom_ll = (LinearLayout) findViewById(R.id.act_common_ll);
        fragment_rent_head_portrait = (CircleImageView) findViewById(R.id.fragment_rent_head_portrait);
        act_common_detail_get_disclaimer = (TextView) findViewById(R.id.act_common_detail_get_disclaimer);
        act_rent_house_phoneText = (TextView) findViewById(R.id.act_rent_house_phoneText);
        act_common_tv = (TextView) findViewById(R.id.act_common_tv);
        ll_common_ddh = (LinearLayout) findViewById(R.id.ll_common_ddh);
        act_rent_middleman_ll = (LinearLayout) findViewById(R.id.act_rent_middleman_ll);
        plotBottomLayout = (LinearLayout) findViewById(R.id.plot_bottom_layout);

        tvProprietorReplay = (TextView) findViewById(R.id.tv_proprietor_replay);
        etProprietorReplay = (EditText) findViewById(R.id.et_proprietor_replay);

        // Caps the question text at 50 characters as it is typed.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        etProprietorReplay.setFilters(filters);
        etProprietorReplay.setHint("我要提问,10~50字");
        tvProprietorReplay.setText("提问");

        LayoutInflater.from(this);
        DisclaimerUtil.getDisclaimerData(this, "2", act_common_detail_get_disclaimer);

        SPUtils.put(this, "new", "first", "yes");

        // Looked up before the branch below, because the rent case hides this fragment's view
        // right away.
        specialistFragment = (PlotSpecialistFragment) getSupportFragmentManager().findFragmentById(R.id.plot_specialist_fragment);

        Map<String, Object> searchMap = new HashMap<>();
        // Plot pages send the id as subId and rent pages send it as houseId; rent pages also add
        // the session id only if the user has logged in before.
        if (mPageType != PAGE_TYPE_PLOT && mPageType != PAGE_TYPE_RENT) {
            mUrl = "https://api.housing.example/apiv1/house/viewRentHouseDetail";
        } else if (mPageType == PAGE_TYPE_PLOT) {
            mUrl = "https://api.housing.example/apiv1/house/viewDistrictDetail";
            searchMap.put("subId", houseId);
        } else if (mPageType == PAGE_TYPE_RENT) {
            specialistFragment.getView().setVisibility(View.GONE);
            mUrl = "https://api.housing.example/apiv1/house/viewRentHouseDetail";
            searchMap.put("houseId", houseId);
            if (UserHelper.isLoggedInBefore(CommonDetailActivity.this)) {
                searchMap.put("sessionId", UserHelper.getSessionId(this));
            }
        }

        // All fragment and view fields used by the callback are assigned before the request is
        // sent.
        picFragment = (HeadPicGalleryFragment) getSupportFragmentManager().findFragmentById(R.id.head_pic_fragment);
        rentInfoFragment = (RentInfoFragment) getSupportFragmentManager().findFragmentById(R.id.rent_info_fragment);
        plotInfoFragment = (PlotInfoFragment) getSupportFragmentManager().findFragmentById(R.id.plot_info_fragment);
        expandFragment = (ExpandDescFragment) getSupportFragmentManager().findFragmentById(R.id.expand_info_fragment);
        rentOtherInfoFragment = (RentOtherInfoFragment) getSupportFragmentManager().findFragmentById(R.id.rent_other_info_fragment);

        rent = (SimpleListFragment) getSupportFragmentManager().findFragmentById(R.id.rent_list_fragment);
        second = (SimpleListFragment) getSupportFragmentManager().findFragmentById(R.id.sell_list_fragment);

        scrollView = (MyScrollView) findViewById(R.id.scroll_view);

        // Starts the detail request; doSuccess or doFail on the callback field then fills or hides
        // the screen.
        RequestHelper.httpRequire(this, searchMap, mUrl, callback, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public int getPageType() {
        return mPageType;
    }

    private RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(final Map<String, Object> map) {
            // Every field below is read from this nested map, so a response without it fails at
            // the first lookup.
            Map<String, Object> contentMap = (Map<String, Object>) map.get(urlKey);
            List<Map<String, Object>> pics = (List) contentMap.get("pic");
            // Counted before a video entry may be inserted into pics, so the count shown by the
            // gallery covers photos only.
            int size = pics == null ? 0 : pics.size();
            // The portrait is downloaded only when keeperPic2 is a non-empty string.
            if (!"".equals(contentMap.get("keeperPic2")) && !TextUtils.isEmpty((String)contentMap.get("keeperPic2"))) {
                DownloadPictureHelper.downPic(CommonDetailActivity.this, (String) contentMap.get("keeperPic2"),
                        fragment_rent_head_portrait);
            }
            String title = getString(R.string.house_discription);
            if (mPageType == PAGE_TYPE_RENT) {//如果是租房则下面不需要楼盘的详细信息，因此不显示
                plotBottomLayout.setVisibility(View.GONE);
                subName1 = (String) contentMap.get("subName");
                setTitleText(subName1);
                subId = (String) contentMap.get("subId");
                if (plotInfoFragment != null) {
                    plotInfoFragment.getView().setVisibility(View.GONE);
                }
                showPhoneCall(contentMap);

                // The first picture's url is passed as the cover image, or null when there are no
                // pictures.
                if (pics != null && pics.size() != 0) {
                    rentInfoFragment.startView(contentMap, (String) pics.get(0).get("url"), houseId);
                } else {
                    rentInfoFragment.startView(contentMap, null, houseId);
                }
                mRentTypeId = (String) contentMap.get("rentTypeId");
                // Both lists are keyed by the community id from the response; only the rent list
                // is also filtered by rentTypeId.
                rent.startView(SimpleListFragment.LIST_TYPE_RENT, "", subId, null, mRentTypeId, houseId);
                second.startView(SimpleListFragment.LIST_TYPE_SELL, "", subId, null, null, houseId);
            } else if (mPageType == PAGE_TYPE_PLOT) {
                rent.getView().setVisibility(View.GONE);
                second.getView().setVisibility(View.GONE);
                plotBottomLayout.setVisibility(View.VISIBLE);
                title = getString(R.string.community_profile);
                // On a plot page the requested id is itself the community id.
                subId = houseId;

                String plotName = (String)contentMap.get("title");
                setTitleText(plotName);
                plotInfoFragment.startView(contentMap);
                if (rentInfoFragment != null) {
                    rentInfoFragment.getView().setVisibility(View.GONE);
                }

                // The specialist list is shown again here and loaded by the community name taken
                // from the response title.
                specialistFragment.getView().setVisibility(View.VISIBLE);
                specialistFragment.getData(plotName);
            }
            // Name used in the panorama titles below, falling back to title when subName is empty.
            String subName = (String) contentMap.get("subName");
            if (subName == null || subName.length() == 0) {
                subName = (String) contentMap.get("title");
            }
            Map<String, Object> videoinfo = (Map<String, Object>) contentMap.get("houseVideo");
            String mediaid = null;
            if(videoinfo != null) {
                mediaid = (String) videoinfo.get("mediaID");
            }
            // With a video id and at least one picture, a copy of the first picture map tagged
            // with mediaId goes in front: 3 pictures become 4 entries while size stays 3.
            if(!TextUtils.isEmpty(mediaid) && pics != null && !pics.isEmpty()) {
                Map<String, Object> mediaGid = new HashMap<>(pics.get(0));
                mediaGid.put("mediaId", mediaid);
                pics.add(0, mediaGid);
            }
            Map<String, Object> housePan = (Map<String, Object>) contentMap.get("housePan");
            // The price is read back from rentInfoFragment's displayed text, which the rent branch
            // has just filled. For example, "3000" with type "元/月(押一付三)" is cut at the bracket and
            // gives "3000元/月"; empty, "暂无资料" or "面议" gives "面议".
            if(housePan != null) {
                String salePrice = rentInfoFragment.getTexts(R.id.detail_price_tv);
                String priceType = rentInfoFragment.getTexts(R.id.detail_price_type_tv);
                String price;
                if (TextUtils.isEmpty(salePrice) || "暂无资料".equals(salePrice) || "面议".equals(salePrice)) {
                    price = "面议";
                } else {
                    int bracketIndex = priceType.indexOf("(");
                    if (bracketIndex != -1) {
                        priceType = priceType.substring(0, bracketIndex);
                    }
                    price = salePrice + priceType;
                }
                String shareTitle = "【全景看房】" + subName + " " + contentMap.get("regionName") + " " + price;
                housePan.put("title", subName);
                housePan.put("shareTitle", shareTitle);
            }
            picFragment.startSecondView(pics, String.valueOf(size), houseId, "", housePan, false);
            picFragment.setHeight((int) getResources().getDimension(com.example.zxing.R.dimen.dip_240));
            picFragment.setPageNumBackground(R.drawable.back_corner_solid77000000);
            // The description appears on every page type except plot, and rent pages also get the
            // extra rent hint.
            if (mPageType != PAGE_TYPE_PLOT) {
                expandFragment.startView(title, (String) contentMap.get("description"), false, null);
            }else{
                expandFragment.getView().setVisibility(View.GONE);
            }
            if(mPageType == PAGE_TYPE_RENT) {
                expandFragment.rentHint();
            }
            // Every page type fills the extra-info fragment from the content map; plot pages also
            // load it by id.
            rentOtherInfoFragment.startView(contentMap, "2");
            rentOtherInfoFragment.setLayoutMargin((int) getResources().getDimension(com.example.zxing.R.dimen.dip_15));
            if (mPageType == PAGE_TYPE_PLOT) {
                rentOtherInfoFragment.startView(houseId);
            }
            // Returns to the top once all sections are filled.
            scrollView.smoothScrollTo(0,0);
        }

        @Override
        public void doFail(int errorCode) {
            // On failure the whole scrollable content is hidden.
            scrollView.setVisibility(View.GONE);
        }
    };

    /**
     * Sets up the rent contact bar from the response and stores the numbers that buttonClick
     * dials.
     */
    private void showPhoneCall(Map<String, Object> contentMap) {
        act_common_tv.setVisibility(View.GONE);
        rent_buttom_ll.setVisibility(View.VISIBLE);

        scrollView.setScrollViewListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                // Scrolling up by more than SCROLLLIMIT sets isUp, and scrolling down sets isDown;
                // the animation is set only when the previous direction was the opposite one.
                if (oldy > y && oldy - y > SCROLLLIMIT) {
                    act_common_tv.setVisibility(View.GONE);
                    if (isDown) {
                        act_common_tv.setAnimation(AnimationUtil.moveToViewBottom());
                    }
                    isDown = false;
                    isUp = true;
                } else if (oldy < y && y - oldy > SCROLLLIMIT) {
                    act_common_tv.setVisibility(View.GONE);
                    if (isUp) {
                        act_common_tv.setAnimation(AnimationUtil.moveToViewLocation());
                    }
                    isUp = false;
                    isDown = true;
                }
            }
        });

        //租房中客服热线:
        String phone400 = (String) contentMap.get("keeperTel2");
        // The stored hotline is the value after Encryption.deEncrypto, not the raw keeperTel2
        // string.
        phone400 = Encryption.deEncrypto(phone400);
        CommonDetailActivity.this.phone400 = phone400;

        sortTel = (String) contentMap.get("sortTel");
        String type = (String) contentMap.get("keeperLevel2");
        String phoneType;
        // When keeperLevel2 is "2", the label shows intermediaryName if one is present and
        // otherwise keeps its current text; any other level shows "房主".
        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            if((String) contentMap.get("intermediaryName") != null) {
                phoneType = (String) contentMap.get("intermediaryName");
                act_rent_house_phoneText.setText(phoneType);
            }
        } else {
            act_rent_house_phoneText.setText("房主");
        }
        String houseCaretaker = (String) contentMap.get("keeperName2");
        phone_call_text_tv.setText(houseCaretaker);

        String rentType = (String) contentMap.get("keeperLevel2");
        if ("2".equals(rentType)) {
            ll_common_ddh.setVisibility(View.VISIBLE);
        } else {
            ll_common_ddh.setVisibility(View.VISIBLE);
        }
			// keeperLevel2 is parsed as an integer. A null or non-numeric value throws
			// NumberFormatException and replaces the caretaker name with the load-failed text; a
			// value of 1 makes the middleman row not clickable.
			try {
				int rentTypeInteger = Integer.valueOf(rentType);
				phone_call_text_tv.setText(houseCaretaker);
				if (rentTypeInteger == 1) {
					act_rent_middleman_ll.setClickable(false);
				}
			} catch (NumberFormatException e) {
				phone_call_text_tv.setText(R.string.connection_load_failed);
			} catch (IndexOutOfBoundsException e) {
				phone_call_text_tv.setText(R.string.connection_load_failed);
			}

    }

    // 点击拨打电话.
    public void buttonClick(View v) {
        // Only the ll_common_ddh view dials, passing the caretaker name shown in the bar together
        // with sortTel if set, else phone400.
        int buttonId = v.getId();
        if (buttonId == R.id.ll_common_ddh) {
            if (!TextUtils.isEmpty(sortTel)) {
                PhoneUtil.getTel(CommonDetailActivity.this, phone_call_text_tv.getText().toString(), sortTel);
            } else {
                PhoneUtil.getTel(CommonDetailActivity.this, phone_call_text_tv.getText().toString(), phone400);
            }
        }
    }

}
