/*
 * Shows one second-hand listing that the user has published and offers the actions that listing
 * allows. onCreate reads the session id from shared preferences and the house id from the intent,
 * then initData fetches the listing detail. The success callback fills the views and enables or
 * greys out each action row according to the stateId, saleState, refresh and realEstateStatus
 * codes it stores in fields. One RealHouseDetailLister instance dispatches the clicks of the
 * action rows and status views, and reads those stored fields. Each action posts to the server; on
 * success it either patches the affected views or calls initData again to reload the whole page.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.baselibrary.custom_view.CenterAlignImageSpan;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.share_party.ShareBoardListener;
import com.example.baselibrary.share_party.ShareType;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.freerelease.activity.RealHouseManageActivity;
import com.miretia.agent.function_package.freerelease.activity.ReleaseSecondActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.fragment.RealHouseChartFragment;
import com.miretia.agent.function_package.freerelease.tool.RealHouseListTool;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.second.SecondHandDetailActivity;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The string state fields stay null until the first detail response arrives, and most views only
 * get the shared click listener inside that response.
 */
public class RealHouseDetailActivity extends BaseActivity {

    /**
     * Holds the review/display/off-shelf label; it is clickable only while the listing is on show.
     */
    @BindView(R.id.real_house_detail_state_tv)
    TextView stateText;

    @BindView(R.id.real_house_detail_visit_tv)
    TextView visitText;

    @BindView(R.id.real_house_detail_focus_tv)
    TextView focusText;

    @BindView(R.id.real_house_detail_price_tv)
    TextView priceText;
    /**
     * Holds the certification badge; its background, text and click result depend on stateId and
     * realEstateStatus.
     */
    @BindView(R.id.activity_real_house_detail_indentity_tv)
    TextView indentityText;

    /**
     * Each icon/text pair below shows an action; a disabled action gets a grey icon and the
     * 0xffb3b3b3 text colour.
     */
    @BindView(R.id.real_house_change_price_iv)
    ImageView changePriceImageView;
    @BindView(R.id.real_house_change_price_tv)
    TextView changePriceTextView;

    @BindView(R.id.real_house_detail_fresh_iv)
    ImageView freshImageView;
    @BindView(R.id.real_house_detail_fresh_tv)
    TextView freshText;

    @BindView(R.id.real_house_detail_auction_iv)
    ImageView auctionImageView;
    @BindView(R.id.real_house_detail_auction_tv)
    TextView auctionTextView;


    @BindView(R.id.real_house_stop_iv)
    ImageView houseStopImageView;
    @BindView(R.id.real_house_stop_tv)
    TextView houseStopTextView;

    @BindView(R.id.real_house_detail_space_tv)
    TextView spaceText;

    @BindView(R.id.real_house_detail_title_tv)
    TextView titleText;
    @BindView(R.id.real_house_detail_address_tv)
    TextView addressText;

    /**
     * Visible only while the listing is under review or on show; hidden when it is off the shelf
     * or rejected.
     */
    @BindView(R.id.real_house_detail_more_ll)
    LinearLayout morell;
    /**
     * Visible only when isSale holds (stateId "3" and saleState "2").
     */
    @BindView(R.id.real_house_detail_share_ll)
    LinearLayout sharell;
    @BindView(R.id.real_house_detail_fresh_notice_ll)
    LinearLayout freshNoticell;
    @BindView(R.id.real_house_detail_down_notice_ll)
    LinearLayout noticell;
    /**
     * Header row; a click opens the public second-hand detail page for this house.
     */
    @BindView(R.id.rl_onclick)
    RelativeLayout rlOnClick;
    @BindView(R.id.real_house_detail_fresh_state_tv)
    TextView freshStateText;

    @BindView(R.id.activity_real_house_detail_share_tv)
    TextView shareText;
    /**
     * Row whose click opens the bidding popup; it only gets a listener while isSale holds.
     */
    @BindView(R.id.activity_real_house_detail_jjpm_ll)
    LinearLayout jjpmll;
    /**
     * Row whose click opens the price adjustment dialog; it only gets a listener while isSale
     * holds.
     */
    @BindView(R.id.activity_real_house_detail_wytj_ll)
    LinearLayout wytjll;
    /**
     * Row whose click edits the listing; it is clickable in every state.
     */
    @BindView(R.id.activity_real_house_detail_xgxx_ll)
    LinearLayout xgxxll;
    /**
     * Row whose click asks to delete the listing; it is clickable in every state.
     */
    @BindView(R.id.activity_real_house_detail_scfy_ll)
    LinearLayout scfyll;
    /**
     * Row that stops or restarts the sale; it is clickable only for stateId "3" with saleState "1"
     * or "2".
     */
    @BindView(R.id.activity_real_house_detail_tzcs_ll)
    LinearLayout tzcsll;
    /**
     * Row that refreshes the listing; the click only does anything while refresh is "0".
     */
    @BindView(R.id.activity_real_house_detail_sxfy_ll)
    LinearLayout sxfyll;

    /**
     * The "content" map of the last detail response; each reload replaces it.
     */
    private Map<String, Object> map;
    private String houseId;
    private String normalSessionId;
    /**
     * Raw string codes from the detail response. stateId "1"/"2" is under review, "3" approved and
     * "4" rejected. saleState "2" is on sale and "1" off sale. refresh "0" means the listing can
     * still be refreshed.
     */
    private String stateId, saleState, refresh, realEstateStatus, layoutAndArea;
    private String houseName, housePic;
    private RealHouseChartFragment realHouseChartFragment;
    private RealHouseDetailLister realHouseDetailLister = new RealHouseDetailLister();
    /**
     * Sale price from the detail response, used as the starting value of the price adjustment
     * dialog.
     */
    private double price;
    private String subName;
    /**
     * Pixel sizes read in onCreate and used only by msgShowDialog, so dialogs must not be built
     * before onCreate.
     */
    private int dip5, dip30, dip55;
    private InputMethodManager imm;
    /**
     * Created on the first bidding popup and reused afterwards; each call swaps in a newly
     * inflated content view.
     */
    private Dialog popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_house_datail);
        // getDimension returns pixels as a float; the cast drops the fraction.
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip30 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_30);
        dip55 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_55);
        SharedPreferences sp = this.getSharedPreferences("TEL_NUM", MODE_PRIVATE);
        // An empty string is stored if no session id was saved, and that value is then sent with
        // every request.
        normalSessionId = sp.getString("normalSessionId", "");
        houseId = getIntent().getStringExtra("houseId");
        // Binding must follow setContentView and come before initData, which uses rlOnClick at
        // once.
        ButterKnife.bind(this);
        setTitleText("房产管理");
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The chart fragment is declared in the layout; initData hands it the house id at the end
        // of each load.
        realHouseChartFragment = (RealHouseChartFragment) getSupportFragmentManager().findFragmentById(R.id.house_visit_trend_fragment);
        initData();
    }

    private void initData() {
        rlOnClick.setOnClickListener(realHouseDetailLister);
        // This local request map shadows the field of the same name; the callback writes the field
        // explicitly through RealHouseDetailActivity.this.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("houseId", houseId);
        RequestHelper.httpRequire(this, map, "https://api.housing.example/apiv1/house/viewSecHouseDetail", new RequestHelper.RequestCallback() {


            public void doFail(int vCode) {

            }

            @Override
            public void doSuccess(Map<String, Object> map) {
                // Every later lookup reads from this content map, so a missing "content" key makes
                // all of those lookups fail.
                RealHouseDetailActivity.this.map = (Map<String, Object>) map.get("content");

                stateId = (String) RealHouseDetailActivity.this.map.get("state");
                saleState = (String) RealHouseDetailActivity.this.map.get("saleState");
                refresh = (String) RealHouseDetailActivity.this.map.get("refresh");
                // isSale (approved and on sale) controls the counts, the refresh quality label and
                // which action rows are enabled.
                boolean isSale = "3".equals(stateId) && "2".equals(saleState);
                if (isSale) {
                    sharell.setVisibility(View.VISIBLE);
                } else {
                    sharell.setVisibility(View.GONE);
                }
                String addressText = (String) RealHouseDetailActivity.this.map.get("forwardValue");
                houseName = (String) RealHouseDetailActivity.this.map.get("houseName");
                housePic = (String) RealHouseDetailActivity.this.map.get("housePic");
                realEstateStatus = (String) RealHouseDetailActivity.this.map.get("realEstateStatus");
                subName = (String) RealHouseDetailActivity.this.map.get("subName");
                // Builds the layout summary from the room, hall, toilet and area strings. For
                // example "3", "2", "1" and "89" give "3室2厅1卫 89㎡". The value is reused as the
                // subtitle of the price dialog.
                layoutAndArea = (String) RealHouseDetailActivity.this.map.get("room") + "室" + (String) RealHouseDetailActivity.this.map.get("hall") + "厅"
                        + (String) RealHouseDetailActivity.this.map.get("toilet") + "卫 " + (String) RealHouseDetailActivity.this.map.get("area") + "㎡";
                // The cast unboxes, so salePrice must arrive in the parsed map as a Double.
                price = (double) RealHouseDetailActivity.this.map.get("salePrice");

                titleText.setText(subName);
                // The address line is the layout summary, a space, then forwardValue.
                addressText = layoutAndArea + " " + addressText;
                // Qualified with the outer instance because the local String addressText hides the
                // bound view.
                RealHouseDetailActivity.this.addressText.setText(addressText);
                String houseClick = (String) RealHouseDetailActivity.this.map.get("houseClick");
                // The server count is shown only while on sale and only when the value is
                // non-empty and not the literal text "null"; every other case shows 0 views.
                if (!TextUtils.isEmpty(houseClick)&&isSale) {
                    if (!"null".equals(houseClick)) {
                        visitText.setText(houseClick + "次浏览");
                    } else {
                        visitText.setText("0次浏览");
                    }
                } else {
                    visitText.setText("0次浏览");
                }
                String favoriteCount = (String) RealHouseDetailActivity.this.map.get("favoriteCount");
                if (isSale) {
                    focusText.setText(favoriteCount + "人关注");
                } else {
                    focusText.setText("0人关注");
                }


                // If removeZero turns salePrice into "0", the price reads as negotiable. Otherwise
                // the unit is appended; if removeZero returned "120", str becomes "120万".
                String str = PromptHelper.removeZero(String.valueOf(RealHouseDetailActivity.this.map.get("salePrice")));
                if (str.equals("0")) {
                    priceText.setText("面议");
                } else {
                    str += "万";
                    SpannableString ss = new SpannableString(str);
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(RealHouseDetailActivity.this, R.style.real_house_font_color_and_size_style);
                    // The span covers only the last character, the unit, so it gets its own colour
                    // and size; for "120万" that is index 3 to 4.
                    ss.setSpan(textAppearanceSpan, str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceText.setText(ss);
                }

                // Attached before the state branches so that review, display and rejected states
                // all reach the identity case of the listener.
                indentityText.setOnClickListener(realHouseDetailLister);

                //审核中
                if ("1".equals(stateId) || "2".equals(stateId)) {
                    stateText.setText("审核中");
                    stateText.setTextColor(0xff222222);
                    morell.setVisibility(View.VISIBLE);
                    shareText.setBackgroundResource(R.drawable.back_corner4_soliddff9d9d9);
                    shareText.setOnClickListener(realHouseDetailLister);
                    sharell.setVisibility(View.GONE);
                    // parseInt needs realEstateStatus to be a numeric string here. Both branches
                    // set the same badge background.
                    if (Integer.parseInt(realEstateStatus) < 5) {
                        indentityText.setBackgroundResource(R.drawable.back_corner4_solidffff6928);
                    } else if ("5".equals(realEstateStatus)) {
                        indentityText.setBackgroundResource(R.drawable.back_corner4_solidffff6928);
                    }
                }//展示中
                else if ("3".equals(stateId)) {
                    if ("2".equals(saleState)) {
                        stateText.setText("展示中");
                        morell.setVisibility(View.VISIBLE);
                        shareText.setBackgroundResource(R.drawable.back_corner4_solidffff6928);
                        shareText.setOnClickListener(realHouseDetailLister);
                        sharell.setVisibility(View.VISIBLE);
                        stateText.setOnClickListener(realHouseDetailLister);
                        sharell.setOnClickListener(realHouseDetailLister);
                        // realEstateStatus below 5, "15" or "5" gets the orange badge; "100" gets
                        // the certified badge built below.
                        if (Integer.parseInt(realEstateStatus) < 5 || "15".equals(realEstateStatus)) {
                            indentityText.setBackgroundResource(R.drawable.back_corner4_solidffff6928);
                        } else if ("5".equals(realEstateStatus)) {
                            indentityText.setBackgroundResource(R.drawable.back_corner4_solidffff6928);
                        } else if ("100".equals(realEstateStatus)) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_yrz);
                            SpannableString span = new SpannableString("img 已认证");
                            CenterAlignImageSpan imgspan = new CenterAlignImageSpan(RealHouseDetailActivity.this, bitmap);
                            // The first three characters, the "img" placeholder, are replaced by
                            // the icon, and the certified label follows it.
                            span.setSpan(imgspan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            indentityText.setText(span);
                        }
                    } else {
                        stateText.setText("下架");
                        morell.setVisibility(View.GONE);
                        sharell.setVisibility(View.GONE);
                    }
                    // Applies to both the on-show and the off-shelf cases.
                    stateText.setTextColor(0xff222222);
                }//审核未通过
                else if ("4".equals(stateId)) {
                    stateText.setText("未通过审核");
                    stateText.setTextColor(0xffff0000);
                    morell.setVisibility(View.GONE);
                    sharell.setVisibility(View.GONE);
                    indentityText.setBackgroundResource(R.drawable.back_corner4_soliddff9d9d9);
                }

                String isShow = (String) RealHouseDetailActivity.this.map.get("isShow");
                // isShow "1" shows the automatic take-down notice row in place of the spacer.
                if ("1".equals(isShow)) {
                    noticell.setVisibility(View.VISIBLE);
                    spaceText.setVisibility(View.GONE);

                } else {
                    noticell.setVisibility(View.GONE);
                    spaceText.setVisibility(View.VISIBLE);
                }

                if (isSale) {
                    String refreshValue = (String) RealHouseDetailActivity.this.map.get("refreshValue");
                    // A switch on a String throws on null, so refreshValue must be present while
                    // on sale. Values other than the two matched ones fall to the red colour.
                    switch (refreshValue) {
                        case "非常高":
                            freshStateText.setTextColor(0xff009944);
                            break;
                        case "中等":
                            freshStateText.setTextColor(0xfff39800);
                            break;
                        default:
                            freshStateText.setTextColor(0xfff22e3d);
                    }
                    freshStateText.setText(refreshValue);
                } else {
                    freshStateText.setText("——");
                    freshStateText.setTextColor(0xff222222);
                }
                // Edit and delete stay clickable in every state; the rows below depend on isSale.
                xgxxll.setOnClickListener(realHouseDetailLister);
                scfyll.setOnClickListener(realHouseDetailLister);
                if (isSale) {
                    jjpmll.setOnClickListener(realHouseDetailLister);
                    wytjll.setOnClickListener(realHouseDetailLister);
                    changePriceImageView.setImageResource(R.drawable.page_fcgl_btn_wytj);
                    changePriceTextView.setTextColor(0xff222222);
                    auctionImageView.setImageResource(R.drawable.page_fcgl_btn_jjpm);
                    auctionTextView.setTextColor(0xff222222);
                    // If refresh is not "0", the row keeps its listener, but onClick ignores the
                    // click.
                    if ("0".equals(refresh)) {
                        freshImageView.setImageResource(R.drawable.page_fcgl_btn_sxfy);
                        freshText.setTextColor(0xff222222);
                        freshText.setText("刷新房源");
                        sxfyll.setOnClickListener(realHouseDetailLister);
                    } else {
                        freshText.setText("已刷新");
                        sxfyll.setOnClickListener(realHouseDetailLister);
                    }
                } else {
                    // Clearing the listeners makes the rows inert, and the grey icons and colours
                    // mark them as unavailable.
                    jjpmll.setOnClickListener(null);
                    wytjll.setOnClickListener(null);
                    sxfyll.setOnClickListener(null);
                    changePriceImageView.setImageResource(R.drawable.page_fcgl_btn_tjh);
                    changePriceTextView.setTextColor(0xffb3b3b3);
                    freshImageView.setImageResource(R.drawable.page_fcgl_btn_sxh);
                    freshText.setTextColor(0xffb3b3b3);
                    auctionImageView.setImageResource(R.drawable.page_fcgl_btn_jjh);
                    auctionTextView.setTextColor(0xffb3b3b3);
                }
                // The stop/restart row works only for approved listings. saleState "2" offers
                // stopping, "1" offers putting back on sale, and any other value disables it.
                if ("3".equals(stateId)) {
                    if ("2".equals(saleState)) {
                        tzcsll.setOnClickListener(realHouseDetailLister);
                        houseStopImageView.setImageResource(R.drawable.page_fcgl_btn_tzcs);
                        houseStopTextView.setText("停止出售");
                        houseStopTextView.setTextColor(0xff222222);

                    } else if ("1".equals(saleState)) {
                        houseStopImageView.setImageResource(R.drawable.page_fcgl_btn_sjcs);
                        houseStopTextView.setText("上架出售");
                        houseStopTextView.setTextColor(0xff222222);
                        tzcsll.setOnClickListener(realHouseDetailLister);
                    } else {
                        tzcsll.setOnClickListener(null);
                        houseStopImageView.setImageResource(R.drawable.page_fcgl_btn_tzh);
                        houseStopTextView.setTextColor(0xffb3b3b3);
                    }
                } else {
                    tzcsll.setOnClickListener(null);
                    houseStopImageView.setImageResource(R.drawable.page_fcgl_btn_tzh);
                    houseStopTextView.setTextColor(0xffb3b3b3);
                }

                // originalTime must be non-null. Everything from the first space on is cut off, so
                // a date-time keeps only its date part.
                String str1 = (String) RealHouseDetailActivity.this.map.get("originalTime");
                int endIndex = str1.indexOf(" ");
                if (-1 != endIndex) {
                    str1 = str1.substring(0, endIndex);
                }
                // With at least three dash-separated parts, leading zeros are stripped from month
                // and day; for example month "03" becomes "3". The parts are then joined with 年, 月
                // and 日.
                String[] dates = str1.split("-");
                String time;
                if (3 <= dates.length) {
                    dates[1] = dates[1].replaceAll("^0+", "");
                    dates[2] = dates[2].replaceAll("^0+", "");
                    time = "挂牌时间" + dates[0] + "年" + dates[1] + "月" + dates[2] + "日";
                } else {
                    // With fewer than three parts, the trimmed text is shown unchanged after the
                    // label.
                    time = "挂牌时间" + str1;
                }

                // Runs on every reload, so the chart is re-initialised with the current state
                // after each action that calls initData.
                realHouseChartFragment.initFragment(houseId, time, stateId);
            }
        }, false);
    }

    /**
     * Bound by ButterKnife; it shows the notice about the 90-day display period after which the
     * listing is taken down automatically.
     */
    @OnClick(R.id.real_house_detail_down_notice_ll)
    public void downNotice(View view) {
        PromptHelper.showHouseDownDialog(view.getContext(), "房源展示期为90天，超期自动下架");
    }

    /**
     * Bound by ButterKnife; the dialog content comes entirely from PromptHelper.
     */
    @OnClick(R.id.real_house_detail_fresh_notice_ll)
    public void freshNotice(View view) {
        PromptHelper.showFreshNoticeDialog(view.getContext());
    }

    /**
     * authLevel "100" shows the icon-plus-label certified badge, as initData does. Any other value
     * shows a prompt to certify and makes the badge clickable.
     */
    private void checkIndentify(String authLevel) {
        if ("100".equals(authLevel)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_yrz);
            SpannableString span = new SpannableString("img 已认证");
            CenterAlignImageSpan imgspan = new CenterAlignImageSpan(RealHouseDetailActivity.this, bitmap);
            span.setSpan(imgspan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            indentityText.setText(span);
        } else {
            indentityText.setText("立即认证");
            indentityText.setOnClickListener(realHouseDetailLister);
        }
    }

    /**
     * Chooses the action by comparing the clicked view against the bound views. It relies on the
     * fields that initData filled, so it can only act sensibly after a successful load.
     */
    private class RealHouseDetailLister implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.equals(xgxxll)) {
                modifyHouseDialog(houseId, realEstateStatus);
            } else if (view.equals(sxfyll)) {
                if ("0".equals(refresh)) {
                    refreshItem(houseId);
                }
            } else if (view.equals(wytjll)) {
                // The dialog starts from the current price; the chosen value comes back as an
                // Object and is unboxed to double, so the dialog must deliver a Double.
                RealHouseListTool.adjustPriceDialog(RealHouseDetailActivity.this, subName, layoutAndArea, new AllReplyClicklistener() {
                    @Override
                    public void reply(Object obj) {
                        adjustPrice(houseId, (double) obj);
                    }
                }, price);
            } else if (view.equals(jjpmll)) {
                // The bidding popup is always opened with houseType "1".
                showPopupWindow("竞价", houseId, "1");
            } else if (view.equals(tzcsll)) {
                // With saleState "2" a confirmation precedes stopping the sale; any other value
                // puts the listing on sale without asking.
                upOrDownHouseDialog(houseId, saleState);
            } else if (view.equals(scfyll)) {
                delHouseDialog(houseId);
            } else if (view.equals(stateText)) {
                // Only the on-show label explains the 90-day period; the other labels do nothing
                // on click.
                if ("展示中".equals(stateText.getText())) {
                    PromptHelper.showHouseDownDialog(RealHouseDetailActivity.this, "房源展示期为90天，超期自动下架");
                }
            } else if (view.equals(shareText) || view.equals(sharell)) {
                // Sharing needs an approved listing. Choosing the poster entry on the share board
                // opens the poster screen for this house instead of a normal share.
                if ("3".equals(stateId)) {
                    final ShareBoardListener shareListener = new ShareBoardListener() {
                        @Override
                        public void shareBoardClick(ShareType shareType) {
                            Intent intent = new Intent(RealHouseDetailActivity.this, HouseDetailShareActivity.class);
                            intent.putExtra("houseId", houseId);
                            startActivity(intent);
                        }
                    };
                    String shareUrl = "https://m.housing.example/fang2/" + houseId + ".htm";
                    ShareFunctionUtil.showShareWithOther(RealHouseDetailActivity.this, false, true, houseName, shareUrl, housePic, 0, "", "分享海报", R.drawable.page_btn_fxhb, 2, shareListener);
                } else {
                    PromptHelper.displayMessage(RealHouseDetailActivity.this, "房源审核中，暂时无法分享");
                }
            } else if (view.equals(indentityText)) {
                if ("3".equals(stateId)) {
                    // For an approved listing on sale, only realEstateStatus "5" gives feedback, a
                    // message that certification is under review.
                    if ("2".equals(saleState) && Integer.parseInt(realEstateStatus) >= 5) {
                        if ("5".equals(realEstateStatus)) {
                            PromptHelper.displayMessage(RealHouseDetailActivity.this, "您的真房源信息正在审核中");
                        } else if ("100".equals(realEstateStatus)) {

                        } else if ("15".equals(realEstateStatus)) {
                        }
                    }
                } else if ("1".equals(stateId) || "2".equals(stateId)) {
                    // Under review: opens the certification flow with houseType "1" and isFirst
                    // "1".
                    Intent intent = new Intent(RealHouseDetailActivity.this, ContinueCertificationActivity.class);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("houseType", "1");
                    intent.putExtra("subName", subName);
                    intent.putExtra("isFirst", "1");
                    startActivity(intent);
                } else if ("4".equals(stateId)) {
                    PromptHelper.displayMessage(RealHouseDetailActivity.this, "房源信息审核成功后，才可以认证真房源");
                }
            } else if (view.equals(rlOnClick)) {
                Intent intent = new Intent(RealHouseDetailActivity.this, SecondHandDetailActivity.class);
                intent.putExtra("houseId", houseId);
                intent.putExtra("subName", subName);
                startActivity(intent);
            }
        }
    }

    /**
     * 删除房源
     *
     * @param houseId
     */
    private void delHouseDialog(final String houseId) {
        // Deletion happens only after the user confirms; cancelling does nothing.
        msgShowDialog("取消", "确定", "确定要删除此房源吗", new SimpleDialog.SimpleDialogBack() {
            @Override
            public void dialogEnsure() {
                getData(houseId, "https://api.housing.example/apiv1/house/deleteHouse");
            }

            @Override
            public void dialogCancel() {

            }
        });
    }


    /**
     * 二手房上下架房源
     *
     * @param houseId
     * @param upOrDown
     */
    private void upOrDownHouseDialog(final String houseId, String upOrDown) {
        // State 0 stops the sale after confirmation, and state 1 puts the listing back on sale at
        // once.
        if ("2".equals(upOrDown)) {
            msgShowDialog("取消", "确定", "确定要停止出售此房源吗？", new SimpleDialog.SimpleDialogBack() {

                @Override
                public void dialogEnsure() {
                    houseStand(houseId, 0);
                }

                @Override
                public void dialogCancel() {

                }
            });
        } else {
            houseStand(houseId, 1);
        }
    }

    /**
     * Shared two-button dialog style for every confirmation here; cancel is dark and ensure is
     * orange, both 15 and bold.
     */
    private void msgShowDialog(String cancel, String ensure, String msg, SimpleDialog.SimpleDialogBack simpleDialogBack) {
        new SimpleDialog.Builder(this)
                .setBackId(R.drawable.back_corner10_solidffffff)
                .setTitleTopMargin(dip30)
                .setTitleColor(0xff545454)
                .setTitleSize(15)
                .setTitleLineSpace(dip5)
                .setTitleText(msg)
                .setTextGravity(Gravity.CENTER)
                .setLineTopMargin(dip30)
                .setMenuHeight(dip55)
                .setCancelSize(15)
                .setCancelColor(0xff222222)
                .setCancelText(cancel)
                .setCancelBoldText(true)
                .setEnterSize(15)
                .setEnterColor(0xffff6f28)
                .setEnterText(ensure)
                .setEnterBoldText(true)
                .setBack(simpleDialogBack).create()
                .show();
    }

    /**
     * 向url提交房源操作，成功后提示删除成功并返回房产管理页
     */
    public void getData(String houseId, String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("houseId", houseId);
        map.put("houseType", "1");
        map.put("sessionId", normalSessionId);
        RequestHelper.httpRequire(this, map, url, new RequestHelper.RequestCallback() {


            public void doFail(int vCode) {

            }

            @Override
            public void doSuccess(Map<String, Object> map) {
                Intent intent = new Intent(RealHouseDetailActivity.this, RealHouseManageActivity.class);
                intent.putExtra("houseType", "1");
                PromptHelper.displayMessage(RealHouseDetailActivity.this, "删除成功");
                startActivity(intent);
            }
        }, false);
    }

    /**
     * 调整价格
     *
     * @param houseId
     * @param price
     */
    private void adjustPrice(final String houseId, double price) {
        // On success, priceText is first set from the chosen price, with the unit styled as in
        // initData. initData then reloads the page, which also updates the price field.
        Map<String, Object> treeMap = new HashMap<String, Object>();
        treeMap.put("houseType", "1");
        treeMap.put("houseId", houseId);
        treeMap.put("price", price);
        RequestHelper.httpRequire(RealHouseDetailActivity.this, treeMap, "https://api.housing.example/apiv1/house/updateSalePriceByType", new RequestHelper.RequestCallback() {


            public void doFail(int vCode) {

            }

            @Override
            public void doSuccess(Map<String, Object> map) {
                // Uses the parameter, which shadows the field, so the displayed value is the one
                // just submitted.
                String str = PromptHelper.removeZero(String.valueOf(price));
                str += "万";
                SpannableString ss = new SpannableString(str);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(RealHouseDetailActivity.this, R.style.real_house_font_color_and_size_style);
                ss.setSpan(textAppearanceSpan, str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText.setText(ss);
                initData();
            }
        }, false);
    }

    /**
     * 刷新
     *
     * @param houseId
     */
    private void refreshItem(final String houseId) {
        // Posts the session id, houseId and type "1" to the refresh endpoint.
        Map<String, Object> treeMap = new HashMap<String, Object>();
        treeMap.put("sessionId", normalSessionId);
        treeMap.put("houseId", houseId);
        treeMap.put("type", "1");
        RequestHelper.httpRequire(RealHouseDetailActivity.this, treeMap, "https://api.housing.example/apiv1/house/refreshForHouse", new RequestHelper.RequestCallback() {


            public void doFail(int vCode) {

            }

            @Override
            public void doSuccess(Map<String, Object> map) {
                // On success only the views change to the greyed "already refreshed" look; the
                // refresh field keeps its value until the next initData.
                PromptHelper.displayMessage(RealHouseDetailActivity.this, "房源刷新成功");
                freshImageView.setImageResource(R.drawable.page_fcgl_btn_sxh);
                freshText.setTextColor(0xffb3b3b3);
                freshText.setText("已刷新");
            }
        }, false);
    }

    /**
     * 二手房真房源修改
     *
     * @param houseId
     * @param authLevel
     */
    private void modifyHouseDialog(String houseId, String authLevel) {
        // A listing with authLevel "100" cannot be edited in the app. The dialog offers to open
        // the dialer with the support number, and ACTION_DIAL only fills it in without placing the
        // call. Any other level opens the release screen for this house.
        if ("100".equals(authLevel)) {
            msgShowDialog("取消", "呼叫客服电话", "请联系安家通客服人员\n修改真房源信息", new SimpleDialog.SimpleDialogBack() {

                @Override
                public void dialogEnsure() {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + "400-000-0000"));
                    startActivity(dialIntent);
                }

                @Override
                public void dialogCancel() {

                }
            });
        } else {
            Intent intent = new Intent(RealHouseDetailActivity.this, ReleaseSecondActivity.class);
            intent.putExtra("houseId", houseId);
            startActivity(intent);
        }
    }


    /**
     * 个人房源拍卖
     */
    private void showPopupWindow(final String action, final String houseId, final String houseType) {
        // A new view is inflated on every call. The ratings and reference prices are filled only
        // when the auction data request succeeds.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_bidding_manage, null);
        TextView titleTV = (TextView) view.findViewById(R.id.tv_title_pop);
        RatingBar ratCom = (RatingBar) view.findViewById(R.id.rat_com_pop);
        RatingBar ratHot = (RatingBar) view.findViewById(R.id.rat_hot_pop);
        TextView tvComPrice = (TextView) view.findViewById(R.id.tv_com_pop_price);
        TextView tvRegPrice = (TextView) view.findViewById(R.id.tv_reg_pop_price);
        final EditText et = (EditText) view.findViewById(R.id.et_price_pop);
        final CheckBox cbOk = (CheckBox) view.findViewById(R.id.cb_ok_pop);
        ImageView ivDismiss = (ImageView) view.findViewById(R.id.iv_dissmiss_pop);
        Button btnSure = (Button) view.findViewById(R.id.btn_commit_pop);
        TextView tvInstruction = (TextView) view.findViewById(R.id.tv_instructions_pop);
        titleTV.setText(action);
        Map<String, Object> parames = new HashMap<String, Object>();
        parames.put("sessionId", normalSessionId);
        parames.put("houseId", houseId);
        parames.put("houseType", houseType);
        RequestHelper.httpRequire(this, parames, "https://api.housing.example/apiv1/other/viewHouseForAuction", new RequestHelper.RequestCallback() {


            public void doFail(int vCode) {

            }

            @Override
            public void doSuccess(Map<String, Object> map) {
                map = (Map<String, Object>) map.get("content");
                String hotLevel = (String) map.get("hotLevel");
                String compare = (String) map.get("compare");
                // Both reference values are unboxed, so regionRef and totalRef must arrive as
                // Doubles; hotLevel and compare must be numeric strings for parseFloat.
                double regionRef = (double) map.get("regionRef");
                double totalRef = (double) map.get("totalRef");
                String strRegionRef = PromptHelper.removeZero(String.valueOf(regionRef));
                String strTotalRef = PromptHelper.removeZero(String.valueOf(totalRef));
                tvComPrice.setText(strTotalRef + "币");
                tvRegPrice.setText(strRegionRef + "币");
                float hotLevelStar = Float.parseFloat(hotLevel);
                float compareStar = Float.parseFloat(compare);
                ratCom.setRating(compareStar);
                ratHot.setRating(hotLevelStar);
                // The submit handler is attached only inside the success callback, so the button
                // does nothing until the data has loaded. The agreement box must be checked and
                // the bid field non-empty before applyAuction runs.
                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!cbOk.isChecked()) {
                            PromptHelper.displayMessage(RealHouseDetailActivity.this, "请勾选阅读竞价说明");
                        } else {
                            if (!TextUtils.isEmpty(et.getText().toString())) {
                                // The emptiness check uses the untrimmed text, but the trimmed
                                // text is what gets sent.
                                applyAuction(houseId, et.getText().toString().trim(), houseType);
                            } else {
                                PromptHelper.displayMessage(RealHouseDetailActivity.this, "输入您的出价");
                            }
                        }
                    }
                });
            }
        }, false);
        // Opens the bidding rules page in the in-app HTML screen with the listed extras.
        tvInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RealHouseDetailActivity.this, HtmlShowActivity.class);
                i.putExtra("jty", "1");
                i.putExtra("share", "2");
                i.putExtra("url", "https://m.housing.example/static/about_auct.htm");
                i.putExtra("title", "竞价说明");
                startActivity(i);
            }
        });
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imm != null) {
                    // Hides the keyboard using the popup's view token before dismissing, so an
                    // open bid field does not leave the keyboard showing.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                popupWindow.dismiss();
            }
        });
        // Built once with the translucent no-title style; later calls only replace its content.
        if (popupWindow == null) {
            popupWindow = new Dialog(RealHouseDetailActivity.this, com.example.zxing.R.style.Translucent_NoTitle);
        }
        popupWindow.setContentView(view);
        popupWindow.show();
    }

    /**
     * 申请竞价
     */
    void applyAuction(String houseId, String xeCoin, String houseType) {
        // xeCoin is the bid amount exactly as typed, after trimming, and is sent as a string.
        Map<String, Object> parames = new HashMap<String, Object>();
        parames.put("sessionId", normalSessionId);
        parames.put("houseId", houseId);
        parames.put("houseType", houseType);
        parames.put("xeCoin", xeCoin);
        RequestHelper.httpRequire(RealHouseDetailActivity.this, parames, "https://api.housing.example/apiv1/other/applyAuction", new RequestHelper.RequestCallback() {


            public void doFail(int vCode) {

            }

            @Override
            public void doSuccess(Map<String, Object> map) {
                // On success it opens the auction management screen and closes the popup.
                PromptHelper.displayMessage(RealHouseDetailActivity.this, "竞价成功");
                startActivity(new Intent(RealHouseDetailActivity.this, AuctionManageHouseActivity.class));
                popupWindow.dismiss();
            }
        }, false);
    }

    /**
     * 房源上下架
     *
     * @param houseId
     * @param state
     */
    private void houseStand(String houseId, final int state) {
        // houseId is sent as an Integer here, unlike the other requests, so it must be a numeric
        // string or parseInt throws.
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("houseId", Integer.parseInt(houseId));
        parameter.put("type", "1");
        parameter.put("state", state);
        parameter.put("sessionId", normalSessionId);
        RequestHelper.httpRequire(RealHouseDetailActivity.this, parameter, "https://api.housing.example/apiv1/house/houseOnOrOff", new RequestHelper.RequestCallback() {


            public void doFail(int vCode) {

            }

            @Override
            public void doSuccess(Map<String, Object> map) {
                // A message is shown only for putting the listing on sale; stopping the sale just
                // reloads.
                if (state == 1) {
                    PromptHelper.displayMessage(RealHouseDetailActivity.this, "已上架房源，出售中");
                }
                refreshData();
            }
        }, false);
    }

    /**
     * Public entry point that reloads the whole page through initData.
     */
    public void refreshData() {
        initData();
    }
}
