/*
 * Provides a single text-entry screen that edits one listing field, chosen by the INPUT_KEY extra,
 * and returns the typed text to the caller through setResult. initData reads the extras and sets
 * per-page limits, createView builds the whole view tree in code, initData2 fills in the preset
 * text, and getData loads saved templates on the two pages that use them. Server responses come
 * back through httpBack, keyed by the tag passed to httpData, and fill the template picker or the
 * feature and configuration grids. InputTitleWatcher keeps the text within maxNum and updates the
 * counter. onClick validates the text and packs the result extras, adding grid selections on the
 * sell point and house detail pages.
 */
package com.miretia.agent.function_package.release.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.house.offer_buy.ProjectDataMap;
import com.miretia.agent.function_package.release.house.adapter.FeaturesGridViewAdapter;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListingDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra that picks which field this screen edits; its value is compared with the
     * PAGE_TYPE constants below and defaults to PAGE_TYPE_TITLE when the extra is missing.
     */
    public static final String INPUT_KEY = "inputKey";

    /**
     * Page keys compared by equality in initData, createView, initData2, onClick and the watcher,
     * so a new page type needs a branch in each of them.
     */
    public static final int PAGE_TYPE_TITLE = 51;
    public static final int PAGE_TYPE_SELL_POINT = 53;
    public static final int PAGE_TYPE_SERVICE_INTRODUCE = 55;
    public static final int PAGE_TYPE_HOUSE_DETAIL = 57;
    public static final int PAGE_TYPE_ADDRESS = 64;
    public static final int PAGE_TYPE_BUSINESS_HISTORY = 67;
    public static final int PAGE_TYPE_BLUE_ADDRESS = 69;

    /**
     * Preset values read from same-named intent extras; only the one matching pageKey is copied
     * into the input by initData2.
     */
    private String title;
    private String sellPoint;
    private String serviceIntroduce;

    private String houseDetail;
    private String address;
    private String blueAddress;
    private String businessHistory;

    /**
     * Pixel sizes read once from dimension resources in initData, truncated to int, and reused
     * while building the layout.
     */
    private int dip3, dip4, dip5, dip9, dip10, dip11, dip13, dip15, dip16, dip18, dip20, dip40, dip45, dip132;

    private int pageKey;

    private EditText inputText;
    private TextView inputNum;
    private TextView clearText;
    private TextView submit;
    /**
     * Picker data: getData clears it before each request and templateData appends one column map
     * per response; dismissListener reads the selection back from its first element.
     */
    private List<Map<String, Object>> templateList;
    /**
     * Created by templateData only when the template list is non-empty, so onClick checks it for
     * null before showing or dismissing.
     */
    private ReleasePickerCustomListener pickerCustomListener;
    private TextView useTemplate;

    /**
     * Sent as houseType in the template query; defaults to 1 when the extra is absent.
     */
    private int houseType = 1;
    /**
     * Chooses which grids createView builds and which lists it requests: 1 builds a feature grid
     * only, 2 to 4 build a configuration grid and a feature grid, and other values build neither.
     */
    private int fromType = 1;

    private String houseTrait;  //房源特色
    /**
     * Comma-separated preset configuration selections from the "otherestablish" extra; split by
     * the config handlers to preselect grid items, and returned unchanged when the config grid has
     * no adapter yet.
     */
    private String presetFeatureString;
    /**
     * Both grids are null until createView builds them, and configGridView stays null when
     * fromType is 1.
     */
    private MyGridViewForScrollView featureGridView;
    private MyGridViewForScrollView configGridView;
    /**
     * Feature list from the second-hand trait response, stored as a field only by secondSpecial.
     */
    private List<Map<String, Object>> mapTemp;

    /**
     * Length limits for the input; initData overrides these defaults per page, so 10 and 30 remain
     * for the title and address pages. The watcher caps text at maxNum and submit refuses text
     * shorter than minNum.
     */
    private int minNum = 10;
    private int maxNum = 30;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createView, which reads pageKey, fromType, maxNum and the dip sizes to
        // choose hints, the counter, the grids and their sizes.
        initData();
        setContentView(createView());
        // Runs after createView so inputText exists; setting the preset here also fires
        // InputTitleWatcher, so the counter shows the preset's length.
        initData2();
        // Sends a request only on the sell point and service introduction pages.
        getData();
    }

    /**
     * Reads pixel sizes and all extras, then sets the header title and per-page limits. Example:
     * INPUT_KEY 57 gives the title 房源详情 with minNum 20 and maxNum 300, while an unmatched key sets
     * no title and keeps the defaults 10 and 30.
     */
    private void initData() {
        dip3 = (int) getResources().getDimension(R.dimen.dip_3);
        dip4 = (int) getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip9 = (int) getResources().getDimension(R.dimen.dip_9);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip11 = (int) getResources().getDimension(R.dimen.dip_11);
        dip13 = (int) getResources().getDimension(R.dimen.dip_13);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip40 = (int) getResources().getDimension(R.dimen.dip_40);
        dip45 = (int) getResources().getDimension(R.dimen.dip_45);
        dip132 = (int) getResources().getDimension(com.miretia.agency_im.R.dimen.dip_132);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        sellPoint = intent.getStringExtra("sellPoint");
        serviceIntroduce = intent.getStringExtra("serviceIntroduce");
        houseDetail = intent.getStringExtra("houseDetail");
        address = intent.getStringExtra("address");
        blueAddress = intent.getStringExtra("blueAddress");
        businessHistory = intent.getStringExtra("businessHistory");
        pageKey = intent.getIntExtra(INPUT_KEY, PAGE_TYPE_TITLE);
        houseType = intent.getIntExtra("houseType", 1);
        fromType = intent.getIntExtra("fromType", 1);
        houseTrait = intent.getStringExtra("houseTrait");
        presetFeatureString = intent.getStringExtra("otherestablish");
        Log.e("TAG", "特色" + houseTrait);
        Log.e("TAG", "配置" + presetFeatureString);
        if (pageKey == PAGE_TYPE_TITLE) {
            setTitleText("标题");
        } else if (pageKey == PAGE_TYPE_HOUSE_DETAIL) {
            setTitleText("房源详情");
            minNum = 20;
            maxNum = 300;
        } else if (pageKey == PAGE_TYPE_BUSINESS_HISTORY) {
            setTitleText("经营历史");
            minNum = 0;
            maxNum = 1000;
        } else if (pageKey == PAGE_TYPE_ADDRESS) {
            setTitleText("地址");
        } else if (pageKey == PAGE_TYPE_BLUE_ADDRESS) {
            setTitleText("蓝牌地址");
            minNum = 0;
            maxNum = 100;
        } else if (pageKey == PAGE_TYPE_SELL_POINT || pageKey == PAGE_TYPE_SERVICE_INTRODUCE) {
            if (pageKey == PAGE_TYPE_SELL_POINT) {
                setTitleText("核心卖点");
            } else if (pageKey == PAGE_TYPE_SERVICE_INTRODUCE) {
                setTitleText("服务介绍");
            }
            minNum = 20;
            maxNum = 300;
            // Only the two template-backed pages show the right header button, labelled for
            // template management; onClick matches it by reference.
            supper_right_button_tv.setVisibility(View.VISIBLE);
            supper_right_button_tv.setText("模板管理");
            supper_right_button_tv.setTextColor(0xff666666);
            supper_right_button_tv.setOnClickListener(this);
        }
    }

    /**
     * Copies the preset for the current page into the input and moves the cursor to its end; a
     * missing or empty preset leaves the input empty so the hint shows.
     */
    private void initData2() {
        if (pageKey == PAGE_TYPE_TITLE && !TextUtils.isEmpty(title)) {
            inputText.setText(title);
            inputText.setSelection(title.length());
        } else if (pageKey == PAGE_TYPE_SELL_POINT && !TextUtils.isEmpty(sellPoint)) {
            inputText.setText(sellPoint);
            inputText.setSelection(sellPoint.length());
        } else if (pageKey == PAGE_TYPE_SERVICE_INTRODUCE && !TextUtils.isEmpty(serviceIntroduce)) {
            inputText.setText(serviceIntroduce);
            inputText.setSelection(serviceIntroduce.length());
        } else if (pageKey == PAGE_TYPE_HOUSE_DETAIL && !TextUtils.isEmpty(houseDetail)) {
            inputText.setText(houseDetail);
            inputText.setSelection(houseDetail.length());
        } else if (pageKey == PAGE_TYPE_ADDRESS && !TextUtils.isEmpty(address)) {
            inputText.setText(address);
            inputText.setSelection(address.length());
        } else if (pageKey == PAGE_TYPE_BLUE_ADDRESS && !TextUtils.isEmpty(blueAddress)) {
            inputText.setText(blueAddress);
            inputText.setSelection(blueAddress.length());
        } else if (pageKey == PAGE_TYPE_BUSINESS_HISTORY && !TextUtils.isEmpty(businessHistory)) {
            inputText.setText(businessHistory);
            inputText.setSelection(businessHistory.length());
        }
    }

    /**
     * Requests page 1 with up to 100 templates for the current houseType, with infoType 1 for sell
     * points and 2 for service introductions. Clearing templateList first means a repeat call,
     * such as after onActivityResult, replaces the picker column instead of adding a second one.
     */
    private void getData() {
        if (pageKey == PAGE_TYPE_SELL_POINT || pageKey == PAGE_TYPE_SERVICE_INTRODUCE) {
            if (templateList != null) {
                templateList.clear();
            }
            Map<String, Object> uMap = new HashMap<>();
            uMap.put("thePower", 1);
            uMap.put("page", 1);
            uMap.put("pageSize", 100);
            uMap.put("sessionId", UserHelper.getSessionId(this));
            uMap.put("houseType", houseType);
            if (pageKey == PAGE_TYPE_SELL_POINT) {
                uMap.put("infoType", 1);
            } else {
                uMap.put("infoType", 2);
            }
            httpData("https://api.listing.example/apiv1/other/queryMyTempletList", uMap, UrlType.RELEASE_TEMPLATE);
        }
    }

    @Override
    protected void httpBack(final Map<String, Object> map, int tag) {
        super.httpBack(map, tag);
        switch (tag) {
            case UrlType.RELEASE_TEMPLATE:
                templateData(map);
                break;
            case UrlType.RELEASE_SECOND_SPECIAL:
                //二手房特色
                secondSpecial(map);
                break;
            case UrlType.URL_RELEASE_FEATURE:
                //租房特色
                rentSpecial(map);
                break;
            case UrlType.URL_RENT_HOUSE_EQUIPMENT:
                //租房配置
                rentConfig(map);
                break;
            case UrlType.MANAGEMENT_INDUSTRY:
                //商铺配置
                shopConfig(map);
                break;
            case UrlType.SHOP_FEATURES:
                //商铺特色
                shopSpecial(map);
                break;
            case UrlType.OFFICE_SPECIAL:
                //写字楼特色
                offSpecial(map);
                break;
            case UrlType.OFFICE_CONFIGURATION:
                //写字楼配置
                offConfig(map);
                break;
        }
    }

    /**
     * Hides the use-template link when the response has no content; otherwise wraps each item in a
     * ProjectDataMap built with "TempletName" and appends one column map with an empty title,
     * selectNum 1 and the item list under "1". A new ReleasePickerCustomListener is built over
     * templateList on each call, with dismissListener to copy the choice into the input.
     */
    private void templateData(Map<String, Object> map) {
        List<Map<String, Object>> mIndustry = (List<Map<String, Object>>) map.get("content");
        if (mIndustry == null || mIndustry.size() == 0) {
            useTemplate.setVisibility(View.GONE);
            return;
        }
        useTemplate.setVisibility(View.VISIBLE);
        if (templateList == null) {
            templateList = new ArrayList<>();
        }
        List<ProjectDataMap> list = new ArrayList<>();
        for (int i = 0; i < mIndustry.size(); i++) {
            ProjectDataMap pMap = new ProjectDataMap("TempletName");
            pMap.putAll(mIndustry.get(i));
            list.add(pMap);
        }
        Map<String, Object> map2 = new HashMap<>();
        map2.put("title", "");
        map2.put("selectNum", 1);
        map2.put("1", list);
        templateList.add(map2);
        pickerCustomListener = new ReleasePickerCustomListener(this, templateList, dismissListener);
        pickerCustomListener.setTitleType(1);
    }

    /**
     * Builds the layout in code: a white RelativeLayout root holding a full-size vertical
     * LinearLayout for the input, toolbar row, divider, optional notice and grids, with the submit
     * button pinned to the root's bottom. Grid lists are requested here, so their adapters are set
     * later from httpBack.
     */
    private View createView() {
        RelativeLayout r1 = new RelativeLayout(this);
        r1.setBackgroundColor(0xffffffff);
        r1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout l1 = new LinearLayout(this);
        l1.setOrientation(LinearLayout.VERTICAL);
        l1.setBackgroundColor(0xffffffff);
        l1.setPadding(0, dip18, 0, 0);
        r1.addView(l1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inputText = new EditText(this);
        inputText.setPadding(dip18, 0, dip18, 0);
        inputText.setTextSize(14);
        inputText.setHintTextColor(0xff999999);
        inputText.setTextColor(0xff000000);
        if (pageKey == PAGE_TYPE_TITLE) {
            inputText.setHint("简单的说出房源标题，至少10个字");
        } else if (pageKey == PAGE_TYPE_SERVICE_INTRODUCE) {
            inputText.setHint("请输入服务介绍，至少输入20字");
        } else if (pageKey == PAGE_TYPE_SELL_POINT) {
            inputText.setHint("请输入核心卖点，至少输入20字");
        } else if (pageKey == PAGE_TYPE_ADDRESS) {
            inputText.setHint("请输入商铺地址");
        } else if (pageKey == PAGE_TYPE_BLUE_ADDRESS) {
            inputText.setHint("请输入蓝牌地址");
        } else if (pageKey == PAGE_TYPE_BUSINESS_HISTORY) {
            inputText.setHint("请输入经营历史");
        } else {
            inputText.setHint("请输入房源详情，至少输入20字");
        }
        inputText.setGravity(Gravity.TOP);
        inputText.setBackground(null);
        // Attached before initData2 sets the preset, so preset text is also capped and counted.
        inputText.addTextChangedListener(new InputTitleWatcher(inputText));
        inputText.setLineSpacing(dip4, 1);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip132);
        l1.addView(inputText, lp1);

        RelativeLayout r2 = new RelativeLayout(this);
        r2.setPadding(dip18, 0, dip18, 0);
        l1.addView(r2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        clearText = new TextView(this);
        clearText.setText("清空");
        clearText.setTextSize(11);
        clearText.setTextColor(0xff333333);
        clearText.setGravity(Gravity.CENTER);
        clearText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner_solidf5f5f5);
        clearText.setPadding(0, dip3, 0, dip3);
        // A generated id is needed because the counter's LEFT_OF rule refers to this view by id.
        clearText.setId(ToolHelperB.generateViewId());
        clearText.setOnClickListener(this);
        RelativeLayout.LayoutParams clearLayoutParams = new RelativeLayout.LayoutParams(dip40, ViewGroup.LayoutParams.WRAP_CONTENT);
        clearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        clearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        r2.addView(clearText, clearLayoutParams);

        // The address page gets no counter, leaving inputNum null; InputTitleWatcher returns early
        // on that page, before it would touch inputNum.
        if (pageKey != PAGE_TYPE_ADDRESS) {
            inputNum = new TextView(this);
            inputNum.setTextSize(11);
            inputNum.setTextColor(0xff999999);
            inputNum.setText("0/" + maxNum);
            RelativeLayout.LayoutParams inputNumLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            inputNumLayoutParams.addRule(RelativeLayout.LEFT_OF, clearText.getId());
            inputNumLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            inputNumLayoutParams.rightMargin = dip10;
            r2.addView(inputNum, inputNumLayoutParams);
        }

        // Hidden until templateData finds at least one template; with no horizontal rule it sits
        // at the row's left padding edge.
        if (pageKey == PAGE_TYPE_SELL_POINT || pageKey == PAGE_TYPE_SERVICE_INTRODUCE) {
            useTemplate = new TextView(this);
            useTemplate.setTextSize(11);
            useTemplate.setTextColor(0xffff6f28);
            useTemplate.setText("使用模板");
            useTemplate.setPadding(0, dip3, 0, dip3);
            useTemplate.setGravity(Gravity.CENTER_VERTICAL);
            useTemplate.setOnClickListener(this);
            useTemplate.setVisibility(View.GONE);
            RelativeLayout.LayoutParams useTemplateParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            useTemplateParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            r2.addView(useTemplate, useTemplateParams);
        }

        View v = new View(this);
        v.setBackgroundColor(0xfff6f6f6);
        LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip10);
        vLayoutParams.topMargin = dip10;
        l1.addView(v, vLayoutParams);

        // Contact-details notice shown only on the title page.
        if (pageKey == PAGE_TYPE_TITLE) {
            TextView tv = new TextView(this);
            tv.setTextSize(11);
            tv.setTextColor(0xff999999);
            tv.setLineSpacing(dip3, 1);
            tv.setText("不能出现任一联系方式（包括但不限于QQ、微信、电话、网址、MSN、邮箱等）");
            LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tParams.topMargin = dip13;
            l1.addView(tv, tParams);
        }

        // 根据fromtype来创建多个特色配置View
        if (fromType == 1) {
            // Second-hand listings get only a feature grid, filled by secondSpecial when its
            // response arrives.
            featureGridView = createTypeSelectView(l1, "特色");
            httpData("https://api.listing.example/apiv1/house/viewHouseTrait", null, UrlType.RELEASE_SECOND_SPECIAL);
        } else if (fromType == 2) {
            // For types 2 to 4 the configuration grid is added above the feature grid and both
            // lists are requested; each response fills its own grid, in whichever order they
            // arrive.
            configGridView = createTypeSelectView(l1, "配置");
            featureGridView = createTypeSelectView(l1, "特色");
            httpData("https://api.listing.example/apiv1/house/getRentTraits", null, UrlType.URL_RELEASE_FEATURE);
            httpData("https://api.listing.example/apiv1/house/getOtherEstablish", null, UrlType.URL_RENT_HOUSE_EQUIPMENT);
        } else if (fromType == 3) {
            configGridView = createTypeSelectView(l1, "配置");
            featureGridView = createTypeSelectView(l1, "特色");
            httpData("https://api.listing.example/apiv1/house/getShopTraits", null, UrlType.SHOP_FEATURES);
            httpData("https://api.listing.example/apiv1/house/getMIndustryNewFilter", null, UrlType.MANAGEMENT_INDUSTRY);
        } else if (fromType == 4) {
            configGridView = createTypeSelectView(l1, "配套设施");
            featureGridView = createTypeSelectView(l1, "特色");
            httpData("https://api.listing.example/apiv1/house/officeTraitFilter", null, UrlType.OFFICE_SPECIAL);
            httpData("https://api.listing.example/apiv1/house/officeIndustryFilter", null, UrlType.OFFICE_CONFIGURATION);
        }

        submit = new TextView(this);
        submit.setTextSize(16);
        submit.setTextColor(0xffffffff);
        submit.setGravity(Gravity.CENTER);
        submit.setText("完成");
        submit.setOnClickListener(this);
        submit.setBackgroundResource(R.drawable.back_corner_solidff6f28);
        // Pinned to the bottom of the root with side and bottom margins; added after l1, so
        // RelativeLayout draws it above the content.
        RelativeLayout.LayoutParams submitLParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip45);
        submitLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        submitLParams.bottomMargin = dip20;
        submitLParams.leftMargin = dip18;
        submitLParams.rightMargin = dip18;
        r1.addView(submit, submitLParams);
        return r1;
    }

    /**
     * Handles four views matched by reference: clear empties the input, submit validates and
     * returns a result, the header button opens template management, and use template shows the
     * picker.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(clearText)) {
            // Clearing fires the watcher too, so on pages with a counter it resets to 0.
            inputText.setText("");
        } else if (v.equals(submit)) {
            String inputString = inputText.getText().toString();
            // Empty text is refused with a page-specific prompt and the screen stays open; the
            // final else covers business history and any unmatched key.
            if (TextUtils.isEmpty(inputString)) {
                if (pageKey == PAGE_TYPE_TITLE) {
                    PromptHelperB.displayMessage(this, "请输入标题");
                } else if (pageKey == PAGE_TYPE_SELL_POINT) {
                    PromptHelperB.displayMessage(this, "请输入核心卖点");
                } else if (pageKey == PAGE_TYPE_SERVICE_INTRODUCE) {
                    PromptHelperB.displayMessage(this, "请输入服务介绍");
                } else if (pageKey == PAGE_TYPE_HOUSE_DETAIL) {
                    PromptHelperB.displayMessage(this, "请输入房源详情");
                } else if (pageKey == PAGE_TYPE_ADDRESS) {
                    PromptHelperB.displayMessage(this, "请输入商铺地址");
                } else if (pageKey == PAGE_TYPE_BLUE_ADDRESS) {
                    PromptHelperB.displayMessage(this, "请输入蓝牌地址");
                } else {
                    PromptHelperB.displayMessage(this, "请输入经营历史");
                }
                return;
            }
            // Length check skipped on both address pages. Example: on the house detail page minNum
            // is 20, so 15 characters show 最少输入20个字 and nothing is returned; business history has
            // minNum 0 and passes any non-empty text.
            if (pageKey != PAGE_TYPE_ADDRESS && pageKey != PAGE_TYPE_BLUE_ADDRESS && minNum > inputString.length()) {
                if (pageKey == PAGE_TYPE_TITLE) {
                    PromptHelperB.displayMessage(this, "房源标题至少输入10个字");
                } else {
                    PromptHelperB.displayMessage(this, "最少输入" + minNum + "个字");
                }
                return;
            }
            Intent intent = new Intent();
            // Result extras carry only the edited field, plus grid selections on the sell point
            // and house detail pages. When a grid's adapter is not set yet, the preset string from
            // the launching intent is returned instead, so earlier selections are kept.
            if (pageKey == PAGE_TYPE_TITLE) {
                intent.putExtra("title", inputString);
            } else if (pageKey == PAGE_TYPE_SELL_POINT) {
                FeaturesGridViewAdapter featureGridViewAdapter = (FeaturesGridViewAdapter) featureGridView.getAdapter();
                intent.putExtra("sellPoint", inputString);
                if (featureGridViewAdapter != null) {
                    intent.putExtra("housetrait", featureGridViewAdapter.getSelectedFeature());
                } else {
                    intent.putExtra("housetrait", houseTrait);
                }
            } else if (pageKey == PAGE_TYPE_SERVICE_INTRODUCE) {
                intent.putExtra("serviceIntroduce", inputString);
            } else if (pageKey == PAGE_TYPE_HOUSE_DETAIL) {
                // configGridView exists only for fromType 2–4, and an adapter only once its
                // response has arrived; otherwise the preset values are returned.
                FeaturesGridViewAdapter configGridViewAdapter = configGridView == null ? null : (FeaturesGridViewAdapter) configGridView.getAdapter();
                FeaturesGridViewAdapter featureGridViewAdapter = (FeaturesGridViewAdapter) featureGridView.getAdapter();
                intent.putExtra("houseDetail", inputString);
                if (configGridViewAdapter != null) {
                    intent.putExtra("otherestablish", configGridViewAdapter.getSelectedFeature());
                } else {
                    intent.putExtra("otherestablish", presetFeatureString);
                }
                if (featureGridViewAdapter != null) {
                    intent.putExtra("housetrait", featureGridViewAdapter.getSelectedFeature());
                } else {
                    intent.putExtra("housetrait", houseTrait);
                }
            } else if (pageKey == PAGE_TYPE_ADDRESS) {
                intent.putExtra("address", inputString);
            } else if (pageKey == PAGE_TYPE_BLUE_ADDRESS) {
                intent.putExtra("blueAddress", inputString);
            } else {
                intent.putExtra("businessHistory", inputString);
            }
            // RESULT_OK with these extras goes back to the activity that started this one for a
            // result.
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.equals(supper_right_button_tv)) {
            // Closes the template picker before the manager opens.
            if (pickerCustomListener != null) {
                pickerCustomListener.dismiss();
            }
            // Reuses the launching intent, extras included, retargeted at the manager, so
            // houseType and the page key travel with it; request code 119 is matched again in
            // onActivityResult.
            Intent intent = getIntent();
            intent.setClass(this, ReleaseTemplateManagerActivity.class);
            startActivityForResult(intent, 119);
        } else if (v.equals(useTemplate)) {
            // Does nothing until templates have loaded; hides the input before showing the picker
            // at position 0.
            if (pickerCustomListener != null) {
                hideInput();
                pickerCustomListener.showPicker(0);
            }
        }
    }

    /**
     * Appends a bold section heading, a four-column grid and a hidden one-pixel divider to
     * fatherView, and returns the grid so a response handler can set its adapter later.
     */
    protected MyGridViewForScrollView createTypeSelectView(LinearLayout fatherView, String string) {
        TextView tv1 = new TextView(this);
        tv1.setTextSize(14);
        tv1.setTextColor(0xff000000);
        tv1.getPaint().setFakeBoldText(true);
        tv1.setPadding(dip18, dip20, 0, dip16);
        tv1.setText(string);
        tv1.setBackgroundColor(0xffffffff);
        fatherView.addView(tv1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        MyGridViewForScrollView gridView = new MyGridViewForScrollView(this);
        gridView.setColumnWidth(4);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(dip9);
        gridView.setBackgroundColor(0xffffffff);

        gridView.setPadding(dip18, 0, dip18, dip11);
        fatherView.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View v4 = new View(this);
        v4.setBackgroundColor(0xffe0e0e0);
        LinearLayout.LayoutParams v4LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        v4.setVisibility(View.GONE);
        v4LayoutParams.leftMargin = dip18;
        v4LayoutParams.rightMargin = dip18;
        fatherView.addView(v4, v4LayoutParams);
        return gridView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs hideInput every time the activity pauses, including when the template manager is
        // opened over it.
        hideInput();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the manager returns RESULT_OK, templates are fetched again so the picker reflects
        // any edits; other results keep the current list.
        if (requestCode == 119 && resultCode == RESULT_OK) {
            getData();
        }
    }

    /**
     * Runs when the picker closes: if the first picker map holds an Integer under "select1", that
     * index picks a template from the list under "1", and its non-empty "Content" replaces the
     * input text. Example: select1 of 2 copies the third template's Content; a missing select1 or
     * empty Content leaves the input as it was.
     */
    OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(Object o) {
            Map<String, Object> m = templateList.get(0);
            Integer select = (Integer) m.get("select1");
            if (select != null) {
                List<Map<String, Object>> ll = (List<Map<String, Object>>) m.get("1");
                Map<String, Object> m2 = ll.get(select);
                String content = (String) m2.get("Content");
                if (!TextUtils.isEmpty(content)) {
                    inputText.setText(content);
                }
            }
        }
    };

    /**
     * Fills the feature grid for second-hand listings; a houseTrait such as "a,b" is split into
     * ["a", "b"] and passed as preselected values, or null is passed when houseTrait is empty.
     */
    private void secondSpecial(Map<String, Object> map) {
        mapTemp = (List<Map<String, Object>>) map.get("content");
        List<String> mHouseTraitList = null;
        if (!TextUtils.isEmpty(houseTrait)) {
            // Copied into an ArrayList because Arrays.asList returns a fixed-size view that cannot
            // grow or shrink.
            mHouseTraitList = new ArrayList<>(Arrays.asList(houseTrait.split(",")));

        }
        FeaturesGridViewAdapter featureGridViewAdapter = new FeaturesGridViewAdapter(
                this, mapTemp, 5, mHouseTraitList);
        featureGridView.setAdapter(featureGridViewAdapter);
    }

    /**
     * Rental configuration: appends an entry named 全部 with an empty id to the response list, then
     * builds the adapter with -1 as its third argument and the split presetFeatureString as
     * preselected values.
     */
    private void rentConfig(Map<String, Object> map) {
        List<Map<String, Object>> mapTemp2 = (List<Map<String, Object>>) map.get("content");

        Map<String, Object> mapQuanBu2 = new HashMap<>();
        mapQuanBu2.put("id", "");
        mapQuanBu2.put("name", "全部");
        mapTemp2.add(mapQuanBu2);
        List<String> mOtherEstablish = null;
        if (!TextUtils.isEmpty(presetFeatureString)) {
            mOtherEstablish = new ArrayList<>(Arrays.asList(presetFeatureString.split(",")));
        }
        FeaturesGridViewAdapter configGridViewAdapter = new FeaturesGridViewAdapter(
                this, mapTemp2, -1, mOtherEstablish);
        configGridView.setAdapter(configGridViewAdapter);
    }

    /**
     * Rental features: built like secondSpecial from houseTrait, with 4 as the adapter's third
     * argument.
     */
    private void rentSpecial(Map<String, Object> map) {
        List<Map<String, Object>> mapTemp3 = (List<Map<String, Object>>) map.get("content");
        List<String> mHouseTraitList2 = null;
        if (!TextUtils.isEmpty(houseTrait)) {
            mHouseTraitList2 = new ArrayList<>(Arrays.asList(houseTrait.split(",")));

        }
        FeaturesGridViewAdapter featureGridViewAdapter = new FeaturesGridViewAdapter(
                this, mapTemp3, 4, mHouseTraitList2);
        featureGridView.setAdapter(featureGridViewAdapter);
    }

    /**
     * Shop configuration: unlike rentConfig no 全部 entry is added, and the list's own size is
     * passed as the adapter's third argument.
     */
    private void shopConfig(Map<String, Object> map) {
        List<Map<String, Object>> mapTemp2 = (List<Map<String, Object>>) map.get("content");
        List<String> mOtherEstablish = null;
        if (!TextUtils.isEmpty(presetFeatureString)) {
            mOtherEstablish = new ArrayList<>(Arrays.asList(presetFeatureString.split(",")));
        }
        FeaturesGridViewAdapter configGridViewAdapter = new FeaturesGridViewAdapter(
                this, mapTemp2, mapTemp2.size(), mOtherEstablish);
        configGridView.setAdapter(configGridViewAdapter);
    }

    /**
     * Shop features: built like secondSpecial from houseTrait, with 3 as the adapter's third
     * argument.
     */
    private void shopSpecial(Map<String, Object> map) {
        List<Map<String, Object>> mapTemp3 = (List<Map<String, Object>>) map.get("content");
        List<String> mHouseTraitList2 = null;
        if (!TextUtils.isEmpty(houseTrait)) {
            mHouseTraitList2 = new ArrayList<>(Arrays.asList(houseTrait.split(",")));

        }
        FeaturesGridViewAdapter featureGridViewAdapter = new FeaturesGridViewAdapter(
                this, mapTemp3, 3, mHouseTraitList2);
        featureGridView.setAdapter(featureGridViewAdapter);
    }

    /**
     * Office facilities: built the same way as rentConfig, including the appended 全部 entry and -1
     * as the third argument.
     */
    private void offConfig(Map<String, Object> map) {
        List<Map<String, Object>> mapTemp2 = (List<Map<String, Object>>) map.get("content");
        Map<String, Object> mapQuanBu2 = new HashMap<>();
        mapQuanBu2.put("id", "");
        mapQuanBu2.put("name", "全部");
        mapTemp2.add(mapQuanBu2);

        List<String> mOtherEstablish = null;
        if (!TextUtils.isEmpty(presetFeatureString)) {
            mOtherEstablish = new ArrayList<>(Arrays.asList(presetFeatureString.split(",")));
        }
        FeaturesGridViewAdapter configGridViewAdapter = new FeaturesGridViewAdapter(
                this, mapTemp2, -1, mOtherEstablish);
        configGridView.setAdapter(configGridViewAdapter);
    }

    /**
     * Office features: built like secondSpecial from houseTrait, with 5 as the adapter's third
     * argument.
     */
    private void offSpecial(Map<String, Object> map) {
        List<Map<String, Object>> mapTemp3 = (List<Map<String, Object>>) map.get("content");
        // 房源特色
        List<String> mHouseTraitList2 = null;
        if (!TextUtils.isEmpty(houseTrait)) {
            mHouseTraitList2 = new ArrayList<>(Arrays.asList(houseTrait.split(",")));

        }
        FeaturesGridViewAdapter featureGridViewAdapter = new FeaturesGridViewAdapter(
                this, mapTemp3, 5, mHouseTraitList2);
        featureGridView.setAdapter(featureGridViewAdapter);
    }

    /**
     * Caps the input at maxNum by dropping the overflow from the end of the text just inserted,
     * keeps the text after the insertion point, puts the cursor where the kept insertion ends, and
     * updates the counter.
     */
    class InputTitleWatcher extends MyTextWatcher {

        public InputTitleWatcher(TextView textView) {
            super(textView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            if (pageKey == PAGE_TYPE_ADDRESS) {
                return;
            }
            if (maxNum < s.length()) {
                // Example: maxNum 30 with 28 characters, then 5 pasted at start 10: s has 33, the
                // overflow is 3, selectionIndex = 10 + 5 - 3 = 12, so the first 2 pasted
                // characters are kept along with the 18 after the paste, giving 30.
                int selectionIndex = start + count - (s.length() - maxNum);
                CharSequence charSequence = s.subSequence(0, selectionIndex);
                String later = s.subSequence(start + count, s.length()).toString();
                charSequence = charSequence + later;
                // setText fires this watcher again with a length equal to maxNum, which takes the
                // normal counter path below.
                mTextView.setText(charSequence);
                ((EditText) mTextView).setSelection(selectionIndex);
                inputNum.setText(maxNum + "/" + maxNum);
                return;
            }
            // Normal path: the counter shows the current length against the limit, such as 12/30.
            inputNum.setText(s.length() + "/" + maxNum);
        }
    }
}
