/*
 * Builds a scrollable list of house-category rows for an agent, showing listing counts and view
 * statistics and routing taps into either a release flow or a management flow. onCreateView first
 * runs initData, which computes row sizes from the screen width and starts a member-info request
 * that fills the per-category quota fields, then builds the views in code. onResume requests view
 * counts, and visitCount writes them into the row TextViews built for the current accountType. A
 * tap first calls the membership-authentication endpoint, then either shows an identity dialog or
 * passes to jumpLogic, which checks the agent flag and the quota strings before starting an
 * activity.
 */
package com.miretia.agent.function_package.mainpage.housepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.GoodAgentShowActivity;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.function_package.release.house.ReleaseOfficeHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseRentHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseSecondHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseShopHouseActivity;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.Utils;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for every row and the banner, and as the listener for the OCR
 * ID-card dialog's confirm button.
 */
public class HousingResourceFragment extends Fragment implements View.OnClickListener, HomeOcrIdCardDialog.OnDialogClickListener {
    private TextView newsPZ;
    private TextView newsSP;
    /**
     * Read from the hosting activity's intent extra "type"; "release" sends row taps to the
     * release flow, and any other value, including null, sends them to the list flow.
     */
    private String type;
    /**
     * Height in pixels of each row's caption strip, scaled from the row width in initData.
     */
    private int textHeight;
    private int dip13;
    private int dip10;
    private int dip16;
    private int dip20;
    private int dip8;
    private int dip5;
    private int dip3;
    private int dip1;
    private int dip25;
    private TextView secondText;
    private TextView rentText;
    private TextView shopText;
    private TextView officeText;
    /**
     * Unused.
     */
    private HashMap<String, Object> baseInfoMap;
    /**
     * This and the next three hold quota strings from the member-info response; they stay null
     * until that response arrives, and jumpLogic treats null, empty or "0" as no quota.
     */
    private String saleMaxNum;//发布次数
    private String rentMaxNum;
    private String shopMaxNum;
    private String officeMaxNum;
    /**
     * Member id from the member-info response, passed to GoodAgentShowActivity when the banner is
     * tapped.
     */
    private String agentId;
    /**
     * Scaled spacing value handed to diffClicklistener once during initData.
     */
    private int diffHeight;
    private AllReplyClicklistener diffClicklistener;
    /**
     * Picks which rows are built ("new" gives two, "second" gives three, anything else gives only
     * the office row); it must be set before onCreateView and left unchanged, since visitCount
     * writes to the rows chosen by the same test.
     */
    private String accountType;
    /**
     * Separator text from a string resource, placed between the three figures in each caption.
     */
    private String itemOne;
    /**
     * Row height in pixels: the list image's height scaled to the row width, so CENTER_CROP shows
     * the whole image.
     */
    private int bpHeight;


    /**
     * initData has to run before createView because the row heights and margins it computes are
     * used when the views are built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initData();
        View view = createView(getActivity());
        return view;
    }

    /**
     * Takes effect only if called before onCreateView, because createView reads accountType once
     * to choose the rows.
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Must be set before onCreateView; initData calls it only once, and only if it is non-null at
     * that point.
     */
    public void setDiffClicklistener(AllReplyClicklistener diffClicklistener) {
        this.diffClicklistener = diffClicklistener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs on every resume, so the counts refresh each time the fragment returns to the
     * foreground, but only for a user who has logged in before.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserHelper.isLoggedInBefore(getActivity())) {
            Map<String, Object> params = new HashMap<>();
            params.put("sessionId", UserHelper.getSessionId(getActivity()));
            // Sends publishType "1" for "new" accounts and "0" for every other value, including
            // null.
            if ("new".equals(accountType))
                params.put("publishType", "1");
            else params.put("publishType", "0");
            httpData("https://api.agent.example/apiv1/house/viewHouseCount", params, UrlType.HOUSE_VISIT_COUNT);
        }
    }

    /**
     * Converts dimension resources to whole pixels (getDimension returns a float, and the cast
     * drops the fraction), then sizes the rows from the screen width minus the two dip8 side
     * margins that initItem applies.
     */
    private void initData() {
        dip1 = (int) getResources().getDimension(R.dimen.dip_1);
        dip3 = (int) getResources().getDimension(R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip13 = (int) getResources().getDimension(R.dimen.dip_13);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip25 = (int) getResources().getDimension(R.dimen.dip_25);
        itemOne = getResources().getString(com.miretia.agency_im.R.string.item_one);
        // Starts an asynchronous request; the quota fields and agentId are filled later, when its
        // response arrives.
        getPersonInfo();
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        // Decodes only the bounds, so outWidth and outHeight are set without allocating the image.
        options1.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), com.miretia.agency_im.R.drawable.page_list_esf, options1);//加载图片
        //  此时操作Bitmap是null
        //  此时操作options中获取的宽高是图片的宽和高,不是计算之后的
        int screenWidth = Utils.getScreenWidth(getActivity());
        // Scales the image height by rowWidth / imageWidth; for example, with a 1080 px screen,
        // dip8 = 24 and a 723 x 240 image, 240 * 1032 / 723 = 342.57, which truncates to 342.
        bpHeight = (int) (options1.outHeight * ((screenWidth - dip8 - dip8) * 1.0f / options1.outWidth));
        // Proportional to the row width: with the same 1032 px row, 1032 / 723 * 96 = 137.03,
        // giving 137 px.
        textHeight = (int) ((screenWidth - dip8 - dip8) * 1.0f / 723f * 96f);
        // With the same 1032 px row, 1032 / 723 * 15 = 21.41, which truncates to 21 px.
        diffHeight = (int) ((screenWidth - dip8 - dip8) * 1.0f / 723f * 15f);
        if (diffClicklistener!=null){
            diffClicklistener.reply(diffHeight);
        }
        // Reads the hosting activity's intent, so the release/list choice follows the activity
        // that launched this fragment, not an argument of the fragment.
        type = getActivity().getIntent().getStringExtra("type");
    }

    /**
     * Places one vertical LinearLayout inside a NestedScrollView whose fillViewport lets short
     * content still fill the screen, then adds the hidden banner, the category rows and finally
     * the office row, which is built for every account type.
     */
    private View createView(Context context) {
        NestedScrollView nestedScrollView = new NestedScrollView(context);
        nestedScrollView.setBackgroundColor(Color.WHITE);
        nestedScrollView.setFillViewport(true);
        nestedScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        ll.setPadding(0, 0, 0, dip10);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nestedScrollView.addView(ll, params2);
        //是否展示提示
        LinearLayout llIsShow = new LinearLayout(context);
        // The banner starts GONE; while visible, tapping it opens the agent showcase with agentId.
        llIsShow.setVisibility(View.GONE);
        llIsShow.setOnClickListener(this);
        llIsShow.setId(R.id.ll_is_good_show);
        llIsShow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams parIsShow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip25);
        parIsShow.bottomMargin = dip5;
        llIsShow.setBackgroundColor(Color.parseColor("#FBDDC2"));
        ll.addView(llIsShow, parIsShow);
        llIsShow.setOrientation(LinearLayout.HORIZONTAL);
        //图标
        ImageView imgView = new ImageView(context);
        imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgView.setImageResource(com.miretia.agency_im.R.drawable.page_prompt_icon_defecult);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dip10;
        llIsShow.addView(imgView, params);
        //提示文字
        TextView tvShowText = new TextView(context);
        tvShowText.setTextSize(12);
        // Zero width with weight 1 lets the text take whatever width remains between the icon and
        // the arrow.
        LinearLayout.LayoutParams parTvShowText = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        parTvShowText.weight = 1;
        parTvShowText.leftMargin = dip3;
        llIsShow.addView(tvShowText, parTvShowText);
        String forgivesMsg = "多发优质房源会提升优秀经纪人评选几率哦~";
        tvShowText.setText(forgivesMsg);
        tvShowText.setTextColor(Color.parseColor("#FF6F28"));
        //箭头
        ImageView imgViewArrow = new ImageView(context);
        imgViewArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgViewArrow.setImageResource(com.miretia.agency_im.R.drawable.page_skip_icon_defecult);
        LinearLayout.LayoutParams parArrow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parArrow.rightMargin = dip13;
        llIsShow.addView(imgViewArrow, parArrow);
        //标题
        if ("new".equals(accountType)) {
            newsPZ = initItem(context, ll, com.miretia.agency_im.R.drawable.page_dkgl_xzlx_pzbg, R.id.rob_house_newspz, bpHeight, textHeight);
            newsSP = initItem(context, ll, com.miretia.agency_im.R.drawable.page_dkgl_xzlx_spbg, R.id.rob_house_newssp, bpHeight, textHeight);
        } else if ("second".equals(accountType)) {
            secondText = initItem(context, ll, com.miretia.agency_im.R.drawable.page_dkgl_xzlx_csbg, R.id.rob_house_second, bpHeight, textHeight);
            rentText = initItem(context, ll, com.miretia.agency_im.R.drawable.page_dkgl_xzlx_zfbg, R.id.rob_house_rent, bpHeight, textHeight);
            shopText = initItem(context, ll, com.miretia.agency_im.R.drawable.page_dkgl_xzlx_spbg, R.id.rob_house_shop, bpHeight, textHeight);
        }
        officeText = initItem(context, ll, com.miretia.agency_im.R.drawable.page_list_xzl, R.id.rob_house_office, bpHeight, textHeight);
        return nestedScrollView;
    }

    /**
     * Each row is a RelativeLayout with the given id and this fragment as its click listener; the
     * image fills the row, the caption is centred at the bottom, and the caption TextView is
     * returned so the caller can fill it in later.
     */
    private TextView initItem(Context context, LinearLayout llContent, int icon, int id, int bpHeight, int textHeight) {
        RelativeLayout rlOne = new RelativeLayout(context);
        rlOne.setId(id);
        rlOne.setOnClickListener(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bpHeight);
        params1.bottomMargin = dip5;
        // These side margins match the 2 * dip8 taken off the screen width in initData, so the row
        // width equals the width bpHeight was scaled for.
        params1.leftMargin = dip8;
        params1.rightMargin = dip8;
        llContent.addView(rlOne, params1);
        //------------------图片------------------------
        ImageView imageViewOne = new ImageView(context);
        imageViewOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageViewOne.setImageResource(icon);
        RelativeLayout.LayoutParams parTitleText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bpHeight);
        rlOne.addView(imageViewOne, parTitleText);
        //----------------------文字部分---------------
        TextView tvOne = new TextView(context);
        tvOne.setTextSize(12);
        tvOne.setTextColor(0xff333333);
        tvOne.setGravity(Gravity.CENTER_VERTICAL);
        tvOne.getPaint().setFakeBoldText(true);
        // A fixed textHeight combined with CENTER_VERTICAL keeps the caption centred inside a
        // strip at the bottom of the image.
        RelativeLayout.LayoutParams parTvOne = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHeight);
        parTvOne.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        parTvOne.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        parTvOne.bottomMargin = dip1;
        rlOne.addView(tvOne, parTvOne);
        return tvOne;
    }

    @Override
    public void onClick(View v) {
        Log.e("TAG","点击type"+type);
        // Release taps map to kinds 1 to 4 and list taps map to kinds 5 to 8; both sets go through
        // the same authentication check.
        if ("release".equals(type))
            houseReleaseClick(v.getId());
        else houseListClick(v.getId());
    }

    /**
     * Sale and "new" main rows give kind 1, rent gives 2, both shop rows give 3 and office gives
     * 4; any other id does nothing.
     */
    private void houseReleaseClick(int id) {
        switch (id) {
            case R.id.ll_is_good_show:
                startActivity(new Intent(getActivity(), GoodAgentShowActivity.class).putExtra("agentId", agentId));
                break;
            case R.id.rob_house_newspz:
            case R.id.rob_house_second:
                Log.e("TAG","房源发布跳转");
                getLimitsInfo(1);
                break;
            case R.id.rob_house_newssp:
            case R.id.rob_house_shop:
                getLimitsInfo(3);
                break;
            case R.id.rob_house_office:
                getLimitsInfo(4);
                break;
            case R.id.rob_house_rent:
                getLimitsInfo(2);
                break;
        }
    }

    /**
     * Each tap sends a new authentication request; the requested kind is carried to the callback
     * through the final parameter.
     */
    private void getLimitsInfo(int kind) {
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", UserHelper.getSessionId(getActivity()));
        httpLimitsInfo("https://api.agent.example/apiv1/base/checkMemberAuth", params, UrlType.ACCOUNT_LIMITS_INFO, kind);
    }

    private void httpLimitsInfo(String url, Map<String, Object> params, final int type, final int kind) {
        // Returns early if the fragment is already detached, because the request needs an
        // activity.
        if (getActivity() == null) return;
        RequestHelper.httpRequire(getActivity(), params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // Built up front, with accountType attached, for the management kinds 5 to 8; the
                // release kinds ignore it.
                Intent intentSecond = new Intent(MyApp.mContext, ManageHouseActivity.class);
                intentSecond.putExtra("accountType", accountType);
                Log.e("TAG", "------" + accountType);
                if (type == UrlType.ACCOUNT_LIMITS_INFO) {
                    // Reads content.authenticationStatus, converts it with String.valueOf and
                    // normalises it with removeZero before comparing it with the status strings
                    // below.
                    String authStatus = PromptHelperB.removeZero(String.valueOf((((Map) (map.get("content"))).get("authenticationStatus"))));
                    // Checks again because the fragment may have detached while the request was in
                    // flight.
                    if (getActivity() == null) return;
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("idcard_guide", Activity.MODE_PRIVATE);
                    String isRead = sharedPreferences.getString("isRead", "");
                    // Status "10" goes to jumpLogic only if the stored flag equals "is_seen";
                    // otherwise only the guide dialog is shown, and this class only reads that
                    // flag, never writes it.
                    if (authStatus != null && "10".equals(authStatus)) {
                        if (isRead.equals("is_seen")) {
                            jumpLogic(kind, intentSecond);
                        } else {
                            idCardGuideDialog();
                        }
                    } else if (authStatus != null && "0".equals(authStatus) || "2".equals(authStatus)) {
                        ocrIdCardDialog();
                    } else {
                        jumpLogic(kind, intentSecond);
                    }
                }
            }

            @Override
            public void doFail(int code) {

            }
        }, false);
    }

    /**
     * @param kind        跳转类型
     * @param intentFirst 房源管理页的Intent
     */
    private void jumpLogic(int kind, Intent intentFirst) {
        // A non-agent account gets the account-select dialog for every kind, before any quota is
        // checked.
        if (!BaseActivity.isIsAgent()) {
            PromptHelper.showAccountSelectDialog(getActivity());
        } else if (kind == 1) {
            Log.e("TAG", "=====出售");
            // A quota that is still null because member info has not arrived counts as empty and
            // shows the same dialog as "0".
            if (TextUtils.isEmpty(saleMaxNum) || "0".equals(saleMaxNum))
                PromptHelper.showAccountSelectDialog(getActivity());
            else {
                Intent intent = new Intent(getActivity(), ReleaseSecondHouseActivity.class);
                intent.putExtra("houseType", "1");
                intent.putExtra("accountType",accountType);
                startActivity(intent);
            }
        } else if (kind == 2) {
            if (TextUtils.isEmpty(rentMaxNum) || "0".equals(rentMaxNum))
                PromptHelper.showAccountSelectDialog(getActivity());
            else {
                // Unlike the other release kinds, rent passes no accountType.
                Intent intent = new Intent(getActivity(), ReleaseRentHouseActivity.class);
                intent.putExtra("houseType", "2");
                startActivity(intent);
            }
        } else if (kind == 3) {
            if (TextUtils.isEmpty(shopMaxNum) || "0".equals(shopMaxNum))
                PromptHelper.showAccountSelectDialog(getActivity());
            else {
                Intent intent = new Intent(getActivity(), ReleaseShopHouseActivity.class);
                Log.e("TAG","发布商铺" + accountType);
                // rentType "1" and accountType are added only for "new" accounts.
                if ("new".equals(accountType)) {
                    intent.putExtra("accountType",accountType);
                    intent.putExtra("rentType", "1");
                }
                startActivity(intent);
            }
        } else if (kind == 4) {
            if (TextUtils.isEmpty(officeMaxNum) || "0".equals(officeMaxNum))
                PromptHelper.showAccountSelectDialog(getActivity());
            else {
                Log.e("TAG","发布写字楼" + accountType);
                Intent intent = new Intent(getActivity(), ReleaseOfficeHouseActivity.class);
                intent.putExtra("accountType",accountType);
                startActivity(intent);
            }
        } else if (kind == 5) {
            if (TextUtils.isEmpty(saleMaxNum) || "0".equals(saleMaxNum))
                PromptHelper.showAccountSelectDialog(getActivity());
            else {
                intentFirst.putExtra("houseType", "1");
                startActivity(intentFirst);
            }
        } else if (kind == 6) {
            if (TextUtils.isEmpty(rentMaxNum) || "0".equals(rentMaxNum))
                PromptHelper.showAccountSelectDialog(getActivity());
            else {
                intentFirst.putExtra("houseType", "2");
                startActivity(intentFirst);
            }
        } else if (kind == 7) {
            if (TextUtils.isEmpty(shopMaxNum) || "0".equals(shopMaxNum))
                PromptHelper.showAccountSelectDialog(getActivity());
            else {
                intentFirst.putExtra("houseType", "3");
                startActivity(intentFirst);
            }
        } else if (kind == 8) {
            if (TextUtils.isEmpty(officeMaxNum) || "0".equals(officeMaxNum))
                PromptHelper.showAccountSelectDialog(getActivity());
            else {
                intentFirst.putExtra("houseType", "4");
                startActivity(intentFirst);
            }
        }
    }

    /**
     * 上传身份证dialog
     */
    private void ocrIdCardDialog() {
        HomeOcrIdCardDialog ocrIdCardDialog = new HomeOcrIdCardDialog(getActivity());
        ocrIdCardDialog.show();
        ocrIdCardDialog.setOnDialogClickListener(this);
    }

    @Override
    public void onSureClickListener() {
        Intent intent2 = new Intent(getActivity(), GoIdentityActivity.class);
        getActivity().startActivity(intent2);
    }

    /**
     * 身份认证提示弹窗
     */
    private void idCardGuideDialog() {
        IdCardGuideDialog idCardGuideDialog = new IdCardGuideDialog(getActivity());
        idCardGuideDialog.setData();
        idCardGuideDialog.show();
    }

    /**
     * Uses the same row mapping as houseReleaseClick, but with kinds 5 to 8.
     */
    private void houseListClick(int id) {
        switch (id) {
            case R.id.ll_is_good_show:
                startActivity(new Intent(getActivity(), GoodAgentShowActivity.class).putExtra("agentId", agentId));
                break;
            case R.id.rob_house_newspz:
            case R.id.rob_house_second:
                Log.e("TAG","房源列表跳转");
                getLimitsInfo(5);
                Log.e("TAG","------"+accountType);
                break;
            case R.id.rob_house_newssp:
            case R.id.rob_house_shop:
                getLimitsInfo(7);
                break;
            case R.id.rob_house_office:
                getLimitsInfo(8);
                break;
            case R.id.rob_house_rent:
                getLimitsInfo(6);
                break;
        }

    }

    /**
     * Fills each caption as count, separator, yesterday's views, separator, seven-day views; for
     * example "5", "12" and "80" give "房源数量5" + itemOne + "昨日浏览量12" + itemOne + "7日浏览量80".
     */
    private void visitCount(Map<String, Object> map) {
        Map map1 = (Map) map.get("content");
        String newHouseCount = (String) map1.get("saleNewHouseCount");
        String secondHouseCount = (String) map1.get("saleSecondHouseCount");

        String secondALastDay = (String) map1.get("secondALastDayClickCount");
        String secondALast7Day = (String) map1.get("secondALast7DayClickCount");

        String secondBLastDay = (String) map1.get("secondBLastDayClickCount");
        String secondBLast7Day = (String) map1.get("secondBLast7DayClickCount");

        String rentHouseCount = (String) map1.get("rentHouseCount");
        String rentLastDay = (String) map1.get("rentLastDayClickCount");
        String rentLast7Day = (String) map1.get("rentLast7DayClickCount");

        String shopHouseCount = (String) map1.get("shopsHouseCount");
        String shopLastDay = (String) map1.get("shopLastDayClickCount");
        String shopLast7Day = (String) map1.get("shopLast7DayClickCount");

        String officeCount = (String) map1.get("officeCount");
        String officeLastDay = (String) map1.get("officeLastDayClickCount");
        String officeLast7Day = (String) map1.get("officeLast7DayClickCount");

        // The "new" first row pairs the new-house count with the secondA click figures, and the
        // "second" first row pairs the second-hand count with the secondB figures; both shop rows
        // read the same shop fields.
        if ("new".equals(accountType)) {
            newsPZ.setText("房源数量" + newHouseCount + itemOne + "昨日浏览量" + secondALastDay + itemOne + "7日浏览量" + secondALast7Day);
            newsSP.setText("房源数量" + shopHouseCount + itemOne + "昨日浏览量" + shopLastDay + itemOne + "7日浏览量" + shopLast7Day);

        } else if ("second".equals(accountType)) {
            secondText.setText("房源数量" + secondHouseCount + itemOne + "昨日浏览量" + secondBLastDay + itemOne + "7日浏览量" + secondBLast7Day);
            rentText.setText("房源数量" + rentHouseCount + itemOne + "昨日浏览量" + rentLastDay + itemOne + "7日浏览量" + rentLast7Day);
            shopText.setText("房源数量" + shopHouseCount + itemOne + "昨日浏览量" + shopLastDay + itemOne + "7日浏览量" + shopLast7Day);
        }
        // Always written, since createView builds the office row for every account type.
        officeText.setText("房源数量" + officeCount + itemOne + "昨日浏览量" + officeLastDay + itemOne + "7日浏览量" + officeLast7Day);
    }

    /**
     * Used only for the visit-count request started in onResume; its response is passed to
     * visitCount.
     */
    private void httpData(String url, Map<String, Object> params, final int type) {
        RequestHelper.httpRequire(getActivity(), params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                if (type == UrlType.HOUSE_VISIT_COUNT) {
                    visitCount(map);
                }

            }

            @Override
            public void doFail(int code) {

            }
        }, false);
    }


    /**
     * Called from initData, so member info is requested once per view creation, while visit counts
     * are requested on each resume.
     */
    private void getPersonInfo() {
        Map<String, Object> params = new HashMap<>();
        String phoneNumber = UserHelper.getPhoneNum(getActivity());
        params.put("sessionId", UserHelper.getSessionId(getActivity()));
        httpData("https://api.agent.example/apiv1/base/checkMemberInfo", params, UrlType.GET_UPDATE_PERSON_INFO, phoneNumber);
    }

    /**
     * Differs from the three-argument httpData by returning early when the fragment is detached,
     * and routes GET_UPDATE_PERSON_INFO responses to personInfo.
     */
    private void httpData(String url, Map<String, Object> params, final int type, final String phoneNumber) {
        if (getActivity() == null) return;
        RequestHelper.httpRequire(getActivity(), params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                if (type == UrlType.GET_UPDATE_PERSON_INFO) {
                    personInfo(map);
                }
            }

            @Override
            public void doFail(int code) {

            }
        }, false);


    }

    @SuppressWarnings("unchecked")
    private void personInfo(Map<String, Object> map) {
        Map map1 = (Map) map.get("content");
        Map basicMap = (Map) map.get("content");
        Map agentMemberInfo = (Map) basicMap.get("agentMemberInfo");
        Object member = agentMemberInfo.get("memberID");
        agentId = PromptHelperB.removeZero(String.valueOf(member));
        Object max = basicMap.get("saleMaxNum");
        saleMaxNum = PromptHelperB.removeZero(String.valueOf(max));
        Object rent = basicMap.get("rentMaxNum");
        rentMaxNum = PromptHelperB.removeZero(String.valueOf(rent));
        Object shop = basicMap.get("shopsMaxNum");
        shopMaxNum = PromptHelperB.removeZero(String.valueOf(shop));
        Object office = basicMap.get("officeMaxNum");
        officeMaxNum = PromptHelperB.removeZero(String.valueOf(office));

    }
}
