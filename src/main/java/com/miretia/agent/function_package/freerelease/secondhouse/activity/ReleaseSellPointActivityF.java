/*
 * Builds, entirely in code, a screen for editing a listing's selling-point text and choosing house
 * features, then returns both to the caller as an activity result. onCreate runs in a fixed order:
 * initData reads the pixel sizes and the incoming "sellPoint" and "houseTrait" extras, createView
 * builds the view tree, and getData requests the feature list. The network reply goes through
 * httpDataS to specialData, which fills the four-column grid. InputTitleWatcher caps the text at
 * maxNum characters and keeps the orange "n/maxNum" counter current. onClick either returns the
 * result or hides the keyboard.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlTypeF;
import com.miretia.agent.function_package.freerelease.secondhouse.adapter.GridViewAdapterF;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;

import java.util.List;
import java.util.Map;

/**
 * @des 核心卖点
 **/
public class ReleaseSellPointActivityF extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_SELL_POINT = 0x23;

    private EditText inputText;
    private TextView inputLength, completeText;
    private LinearLayout rootLayout;
    // 核心卖点
    private String sellPoint;
    /**
     * Pixel sizes read once in initData from the dimension resources; the (int) cast truncates any
     * fractional pixels.
     */
    private int dip4, dip5, dip6, dip8, dip10, dip15, dip17, dip18, dip20, dip22, dip25, dip47, dip64, dip115;
    /**
     * One orange span instance, reused on every new counter string built in createView and in
     * InputTitleWatcher.
     */
    private ForegroundColorSpan colorSpan;
    // 特色
    private GridViewAdapterF viewAdapter;
    private MyGridViewForScrollView gridViewForScrollView;
    /**
     * Feature value received in the incoming intent; specialData hands it to the adapter before
     * each new item list.
     */
    private String houseTrait;
    /**
     * Character cap enforced by InputTitleWatcher and shown as the counter's denominator. The
     * initial "0/500" label in createView is a literal, so changing this value also means changing
     * that string.
     */
    private int maxNum = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("核心卖点");
        setTitleViewColor(0xfff7f7f7);

        // Has to run before createView, which reads the dip sizes, colorSpan and sellPoint set
        // here.
        initData();

        setContentView(createView());

        // Called after setContentView because specialData writes to gridViewForScrollView, which
        // only exists once createView has run.
        getData();
    }

    private void initData() {
        dip4 = (int) getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(R.dimen.dip_6);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip17 = (int) getResources().getDimension(R.dimen.dip_17);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip22 = (int) getResources().getDimension(R.dimen.dip_22);
        dip25 = (int) getResources().getDimension(R.dimen.dip_25);
        dip47 = (int) getResources().getDimension(R.dimen.dip_47);
        dip64 = (int) getResources().getDimension(R.dimen.dip_64);
        dip115 = (int) getResources().getDimension(R.dimen.dip_115);

        colorSpan = new ForegroundColorSpan(0xffff6928);

        Intent intent = getIntent();
        sellPoint = intent.getStringExtra("sellPoint");
        houseTrait = intent.getStringExtra("houseTrait");
    }

    /**
     * Root RelativeLayout stacks three parts from the bottom up: the white bar holding the "完成"
     * button, a 15dp gradient strip above it, and a ScrollView filling the rest. Inside the
     * ScrollView, rootLayout holds the title, the text box with its counter, a grey divider, the
     * feature heading and the feature grid.
     */
    private View createView() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setBackgroundColor(0xffffffff);
        // Each view given an id here is referenced by a RelativeLayout ABOVE rule further down,
        // which needs a real id.
        bottomLayout.setId(ToolHelperB.generateViewId());
        bottomLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip64);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomParams.leftMargin = dip15;
        bottomParams.rightMargin = dip15;
        layout.addView(bottomLayout, bottomParams);

        completeText = new TextView(this);
        completeText.setTextSize(16);
        completeText.setTextColor(0xffffffff);
        completeText.setText("完成");
        completeText.setGravity(Gravity.CENTER);
        completeText.setOnClickListener(this);
        completeText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_gradientff692b_ff9925);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip47);
        bottomLayout.addView(completeText, btnParams);

        View gradientView = new View(this);
        gradientView.setId(ToolHelperB.generateViewId());
        gradientView.setBackgroundResource(com.miretia.agency_im.R.drawable.back_gradientf7f7f7_ffffff);
        RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip15);
        gradientParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        layout.addView(gradientView, gradientParams);

        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(0xffffffff);
        rootLayout.setPadding(0, dip17, 0, 0);
        // Tapping anywhere on the form background reaches onClick, which hides the soft keyboard.
        rootLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollParams.addRule(RelativeLayout.ABOVE, gradientView.getId());
        ScrollView scrollView = new ScrollView(this);
        // fillViewport stretches rootLayout to the full viewport even when content is short, so
        // taps on the empty area below the grid still land on rootLayout.
        scrollView.setFillViewport(true);
        layout.addView(scrollView, scrollParams);
        scrollView.addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setTextColor(0xff333333);
        title.getPaint().setFakeBoldText(true);
        title.setText("核心卖点");
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = dip15;
        rootLayout.addView(title, titleParams);

        RelativeLayout inputLayout = new RelativeLayout(this);
        inputLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solidf7f7f7);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip115);
        inputParams.topMargin = dip15;
        inputParams.bottomMargin = dip22;
        inputParams.leftMargin = dip15;
        inputParams.rightMargin = dip15;
        rootLayout.addView(inputLayout, inputParams);

        inputLength = new TextView(this);
        inputLength.setTextSize(11);
        inputLength.setTextColor(0xffababab);
        inputLength.setId(ToolHelperB.generateViewId());
        SpannableString spannableS = new SpannableString("0/500");
        // Colours only the first character, the "0", matching how the watcher colours just the
        // count digits.
        spannableS.setSpan(colorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        inputLength.setText(spannableS);

        RelativeLayout.LayoutParams lengthParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lengthParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lengthParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lengthParams.rightMargin = dip10;
        lengthParams.bottomMargin = dip10;
        inputLayout.addView(inputLength, lengthParams);

        inputText = new EditText(this);
        inputText.setTextSize(14);
        inputText.setHintTextColor(0xffababab);
        inputText.setTextColor(0xff222222);
        inputText.setHint("请输入房源的亮点");
        inputText.setGravity(Gravity.TOP);
        inputText.setBackground(null);
        inputText.setPadding(dip10, dip5, dip10, 0);
        // The watcher is attached before the prefilled setText below, so an incoming sellPoint
        // also updates the counter and is trimmed if it exceeds maxNum.
        inputText.addTextChangedListener(new InputTitleWatcher(inputText));
        inputText.setLineSpacing(dip4, 1);
        if (!TextUtils.isEmpty(sellPoint)) {
            inputText.setText(sellPoint);
        }
        RelativeLayout.LayoutParams inputTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the text box above the counter so typed text never overlaps it.
        inputTextParams.addRule(RelativeLayout.ABOVE, inputLength.getId());
        inputLayout.addView(inputText, inputTextParams);


        // 分隔  特色\标签
        View viewX = new View(this);
        viewX.setBackgroundColor(0xffF7F7F7);
        LinearLayout.LayoutParams viewlineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip10);
        rootLayout.addView(viewX, viewlineParams);

        TextView houseTraitTitle = new TextView(this);
        houseTraitTitle.setTextSize(15);
        houseTraitTitle.setTextColor(0xff222222);
        houseTraitTitle.setText("房屋特色（选填，最多4个）");
        LinearLayout.LayoutParams houseTraitTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        houseTraitTitleParams.leftMargin = dip15;
        houseTraitTitleParams.topMargin = dip20;
        rootLayout.addView(houseTraitTitle, houseTraitTitleParams);

        gridViewForScrollView = new MyGridViewForScrollView(this);
        gridViewForScrollView.setColumnWidth(4);
        gridViewForScrollView.setNumColumns(4);
        gridViewForScrollView.setHorizontalSpacing(dip8);
        gridViewForScrollView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout.LayoutParams itemGridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemGridParams.leftMargin = dip15;
        itemGridParams.rightMargin = dip15;
        itemGridParams.topMargin = dip17;
        rootLayout.addView(gridViewForScrollView, itemGridParams);


        return layout;
    }

    /**
     * Sends the feature-list request with no parameters; the reply is routed by type in httpDataS
     * to specialData.
     */
    private void getData() {
        String myURL = "https://api.example/apiv1/house/viewHouseTrait";
        httpDataS(myURL, null, UrlTypeF.RELEASE_SECOND_SPECIAL);
    }

    @Override
    public void onClick(View view) {
        // "完成" requires non-empty text, though whitespace-only text still passes
        // TextUtils.isEmpty. "sellPoint" is always put in the result. "houseTrait" is added only
        // when the grid was filled and the adapter reports a non-empty selection, so a failed
        // feature request returns text alone.
        if (view.equals(completeText)) {
            String inputPoint = inputText.getText().toString();
            if (TextUtils.isEmpty(inputPoint)) {
                PromptHelperB.displayMessage(ReleaseSellPointActivityF.this, "请输入房源的亮点");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("sellPoint", inputPoint);

            if (viewAdapter != null) {
                String selectTrait = viewAdapter.getHouseTrait();
                if (!TextUtils.isEmpty(selectTrait)) {
                    intent.putExtra("houseTrait", selectTrait);
                }
            }

            setResult(RESULT_OK, intent);
            finish();
        } else if (view.equals(rootLayout)) {
            // getCurrentFocus can return null when no view has focus; the resulting
            // NullPointerException is caught and printed instead of crashing the tap.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 房屋特色
     */
    private void specialData(Map<String, Object> dataMap) {
        // Expects the feature rows under "content". A missing or empty list leaves the grid
        // untouched, and the adapter is created on the first non-empty reply and reused after
        // that. houseTrait is set before the items so the adapter already has it when the list is
        // applied.
        List<Map<String, Object>> mainList = (List<Map<String, Object>>) dataMap.get("content");
        if (mainList != null && mainList.size() > 0) {
            if (viewAdapter == null) {
                viewAdapter = new GridViewAdapterF(this);
                gridViewForScrollView.setAdapter(viewAdapter);
            }
            viewAdapter.setHouseTrait(houseTrait);
            viewAdapter.setItemList(mainList);
        }
    }

    /**
     * 网络请求方法
     */
    private void httpDataS(String myUrl, Map<String, Object> paramMap, final int type) {
        RequestHelper.httpRequire(this, paramMap, myUrl, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> dataMap) {
                // Only RELEASE_SECOND_SPECIAL is handled; any other type is ignored, and doFail
                // does nothing, so a failed request just leaves the feature grid empty.
                switch (type) {

                    case UrlTypeF.RELEASE_SECOND_SPECIAL:
                        specialData(dataMap);
                        break;
                }
            }

            @Override
            public void doFail(int status) {

            }
        }, false);
    }

    //输入框限制
    class InputTitleWatcher extends MyTextWatcher {
        public InputTitleWatcher(TextView mTextView) {
            super(mTextView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (maxNum < s.length()) {
                String str = s.toString();
                // Keeps only as many of the newly inserted characters as fit. Example with maxNum
                // 500: 498 chars, 5 pasted at start 10 gives length 503, selIndex = 5 - 3 + 10 =
                // 12, and newStr = first 12 chars + chars from 15 to the end, which is 500 chars
                // with the cursor at 12. Pasting at the end (start 498) gives selIndex 500,
                // leaving the first 500 chars.
                int selIndex = count - (s.length() - maxNum) + start;
                String newStr = str.subSequence(0, selIndex).toString() + str.subSequence(start + count,
                        s.length());
                // setText fires this method again with exactly maxNum characters, which takes the
                // else branch; the counter set just below ends up showing the same "500/500".
                mTextView.setText(newStr);
                ((EditText) mTextView).setSelection(selIndex);

                SpannableString spannableS = new SpannableString(maxNum + "/" + maxNum);
                spannableS.setSpan(colorSpan, 0, (maxNum + "").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                inputLength.setText(spannableS);
            } else {
                int len = s.length();
                SpannableString spannableS = new SpannableString(len + "/" + maxNum);
                // The span covers only the count digits, e.g. "37" in "37/500", whatever their
                // length.
                spannableS.setSpan(colorSpan, 0, (len + "").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                inputLength.setText(spannableS);
            }
        }
    }
}
