/*
 * Shows one owner review in detail. initData binds the views and reads commentId, commentTab, from
 * and isHuifu from the launching Intent, then getData sends a request through RequestHelper. Its
 * success callback fills the header, rating, badges, labelled text sections, reply list and
 * picture grid from the response's content map. commentTab picks the layout: empty or "0" keeps
 * the rating, reply count and reply bar, while any other value hides them and drops the label
 * prefixes. When isHuifu is set, a global-layout listener added in onResume waits until the
 * callback sets isLoaded, then scrolls once to the reply heading through toInfoLayout.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.RatingBar;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.ViewAddTool;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des：业主点评详情
 */

public class ProprietorReviewsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the "from" Intent extra; in getData only REVIEWS_REMARK changes the request, while
     * ALL and REPLY use the default URL and parameters.
     */
    public final static int REVIEWS_ALL = 1;
    public final static int REVIEWS_REPLY = 2;
    // 我的评论详情，请求需带 sessionId
    public final static int REVIEWS_REMARK = 3;
    public final static int PAGE_TYPE_PROPTITETOR_REVIEWS = 4;
    private LinearLayout backLayout;
    /**
     * Sent as the commentId parameter in every request, whatever the value of from.
     */
    private String commentId;
    /**
     * Empty or "0" selects the full labelled layout; any other value selects the compact one, both
     * here and throughout the response handling.
     */
    private String commentTab;
    private ImageView iv_proprietor_good;
    private TextView proprietor_reviews_name;
    private ImageView iv_proprietor_down;
    private TextView tv_proprietor_count;
    private TextView proprietor_reviews_ancillary_facility;
    private TextView proprietor_reviews_defect;
    private TextView proprietor_reviews_layout;
    private TextView proprietor_reviews_merit;
    private TextView proprietor_reviews_propert_division;
    private TextView proprietor_reviews_propert_space;
    private LinearLayout llProprietorGone;
    private ImageView iv_owner_proprietor;
    private ImageView iv_proprietor_head;
    private ImageView iv_agent_proprietor;
    private ImageView iv_proprietor_chat;
    private ImageView jingHua;
    private ImageView zhiDing;
    private TextView reviewsTime;
    private ScrollView scrollRoot;
    private RelativeLayout relaRoot;
    private RatingBar ratingBar;
    private TextView proprietor_reviews_cost_performance;
    /**
     * Filled by ButterKnife.bind in onCreate; the other views are looked up with findViewById in
     * initData.
     */
    @BindView(R.id.rv_proprietor)
    RecyclerView rvProprietor;
    @BindView(R.id.rl_proprietor)
    RelativeLayout rlProprietor;

    private ProprietorReviewDetailAdapter proprietorReviewDetailAdapter;
    /**
     * Taken from the isHuifu extra and cleared after the one automatic scroll, so later layout
     * passes don't scroll again.
     */
    private boolean isHuifu;
    /**
     * Set only at the end of a successful response; the layout listener waits for it before
     * scrolling.
     */
    private boolean isLoaded;
    private ViewTreeObserver.OnGlobalLayoutListener huifuLayoutListener;
    MyGridViewForScrollView proprietor_reviews_picture;
    private LinearLayout yezhuLayout;
    /**
     * Three owner purchase rows, in the same order as yezhuTitle, passed together to
     * ViewAddTool.judgeAndShow.
     */
    private List<TextView> yezhus;
    private TextView price;
    private TextView project;
    private TextView timeYezhu;
    List<String> yezhuTitle = Arrays.asList("购买项目：", "购买价格：", "购买时间：");
    /**
     * False after a short (tab "1") review is shown, true after the sectioned one.
     */
    boolean isShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        setContentView(R.layout.activity_proprietor_reviews_detail);
        // Must follow setContentView so rvProprietor and rlProprietor exist before initData hides
        // rlProprietor.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Stays REVIEWS_ALL when the Intent has no "from" extra; getData switches on it.
     */
    private int from = REVIEWS_ALL;

    private void initData() {
        tv_proprietor_count = (TextView) findViewById(R.id.tv_proprietor_count);
        proprietor_reviews_picture = (MyGridViewForScrollView) findViewById(R.id.proprietor_reviews_picture);
        proprietor_reviews_merit = (TextView) findViewById(R.id.proprietor_reviews_merit);
        proprietor_reviews_defect = (TextView) findViewById(R.id.proprietor_reviews_defect);
        proprietor_reviews_layout = (TextView) findViewById(R.id.proprietor_reviews_layout);
        proprietor_reviews_propert_division = (TextView) findViewById(R.id.proprietor_reviews_propert_division);
        proprietor_reviews_propert_space = (TextView) findViewById(R.id.proprietor_reviews_propert_space);
        proprietor_reviews_ancillary_facility = (TextView) findViewById(R.id.proprietor_reviews_ancillary_facility);
        proprietor_reviews_cost_performance = (TextView) findViewById(R.id.proprietor_reviews_cost_performance);
        backLayout = (LinearLayout) findViewById(R.id.ll_new_house_back);
        backLayout.setOnClickListener(this);
        scrollRoot = (ScrollView) findViewById(R.id.scroll_root);
        relaRoot = (RelativeLayout) findViewById(R.id.rela_root);
        iv_proprietor_good = (ImageView) findViewById(R.id.iv_proprietor_good);
        ratingBar = (RatingBar) findViewById(R.id.rating_proprietor);
        ratingBar.setEditRating(false);
        proprietor_reviews_name = (TextView) findViewById(R.id.proprietor_reviews_name);
        iv_proprietor_down = (ImageView) findViewById(R.id.iv_proprietor_down);
        iv_owner_proprietor = (ImageView) findViewById(R.id.iv_owner_proprietor);
        iv_proprietor_head = (ImageView) findViewById(R.id.iv_proprietor_head);
        iv_agent_proprietor = (ImageView) findViewById(R.id.iv_agent_proprietor);
        iv_proprietor_chat = (ImageView) findViewById(R.id.iv_proprietor_chat);
        jingHua = (ImageView) findViewById(R.id.proprietor_reviews_good_comment);
        zhiDing = (ImageView) findViewById(R.id.proprietor_reviews_stick_comment);
        reviewsTime = (TextView) findViewById(R.id.reviews_time);
        llProprietorGone = (LinearLayout) findViewById(R.id.ll_proprietor_gone);
        yezhuLayout = (LinearLayout) findViewById(R.id.proprietor_reviews_yezhu);
        project = (TextView) findViewById(R.id.proprietor_reviews_project);
        price = (TextView) findViewById(R.id.proprietor_reviews_price);
        timeYezhu = (TextView) findViewById(R.id.proprietor_reviews_time_yezhu);
        // The order must match yezhuTitle, because judgeAndShow receives both lists.
        yezhus = Arrays.asList(project, price, timeYezhu);
        Intent intent = getIntent();
        commentId = intent.getStringExtra("commentId");
        commentTab = intent.getStringExtra("commentTab");
        from = intent.getIntExtra("from", REVIEWS_ALL);
        // Empty or "0" keeps the default layout; any other tab hides the rating, reply count and
        // reply bar, and sets the scroll view's bottom margin to zero.
        if (TextUtils.isEmpty(commentTab) || "0".equals(commentTab)) {
        } else {
            ratingBar.setVisibility(View.GONE);
            tv_proprietor_count.setVisibility(View.GONE);
            rlProprietor.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) scrollRoot.getLayoutParams();
            rlp.bottomMargin = 0;
            scrollRoot.setLayoutParams(rlp);
        }
        // Tapping the root hides the soft keyboard; the null check covers getSystemService
        // returning no manager.
        relaRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(relaRoot.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Read before the request, so the listener from onResume can act on it once the data has
        // arrived.
        isHuifu = intent.getBooleanExtra("isHuifu", false);
        getData();
    }

    /**
     * Prefixes content with symbol, treating null, empty and the literal "null" as empty; the
     * prefix is kept even then. For example, removeEmpty("-", null) gives "-", removeEmpty("-",
     * "T") gives "-T", and an empty symbol returns only the cleaned content.
     */
    private String removeEmpty(String symbol, String content) {
        String s = "";
        if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
            s = content;
        }
        return TextUtils.isEmpty(symbol) ? s : (symbol + s);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A listener is added on every resume and removed on pause; it scrolls once to the
        // replies after the data has loaded.
        huifuLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Both flags are needed: layout passes before the response arrives must not remove
                // the listener or scroll.
                if (isHuifu && isLoaded) {
                    isHuifu = false;
                    // Removes itself first, so the scroll happens only once.
                    relaRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    toInfoLayout();
                }
            }
        };
        relaRoot.getViewTreeObserver().addOnGlobalLayoutListener(huifuLayoutListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the data arrives while paused, isHuifu stays true and the scroll waits for the
        // listener added on the next resume.
        relaRoot.getViewTreeObserver().removeOnGlobalLayoutListener(huifuLayoutListener);
    }

    /**
     * Uses the default detail URL unless from is REVIEWS_REMARK, which switches to the own-comment
     * URL and adds sessionId and commentTab.
     */
    public void getData() {
        Map<String, Object> mapParams = new HashMap<>();
        String url = "https://api.estate.example/apiv1/other/viewCommentInfo";
        switch (from) {
            case REVIEWS_ALL:
                break;
            case REVIEWS_REPLY:
                break;
            case REVIEWS_REMARK:
                url = "https://api.estate.example/apiv1/other/viewMyCommentDetail";
                mapParams.put("sessionId", UserHelper.getSessionId(this));
                // The commentTab value is sent under the key spelled exactly as written here.
                mapParams.put("commemtTab", commentTab);
                break;
            default:
                break;
        }
        mapParams.put("commentId", commentId);
        RequestHelper.httpRequire(this, mapParams, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> gsonResult) {
                // Every field below is read from this content map of the response.
                Map<String, Object> content = (Map<String, Object>) gsonResult.get("content");
                List<Map<String, Object>> reply = (List<Map<String, Object>>) content.get("reply");
                // No reply list or an empty one shows the plain heading; three replies give
                // "全部回复(3)".
                if (reply == null || reply.size() == 0) {
                    tv_proprietor_count.setText("全部回复");
                } else {
                    tv_proprietor_count.setText("全部回复(" + String.valueOf(reply.size()) + ")");
                }
                // Concatenating with "" turns a missing grade into the text "null", which is why
                // the check below compares against "null".
                String star = "" + content.get("star_grade");
                String proprietorName = (String) content.get("agentName");
                String addTime = (String) content.get("addTime");
                String tab = (String) content.get("tab");
                String projectItem = removeEmpty("", (String) content.get("projectName"));
                String property = removeEmpty("-", (String) content.get("propertyTypeName"));
                String area = PromptHelperB.removeZero(String.valueOf(content.get("area")));
                // With projectName "A" and no property type this reads "A-" + area + "㎡"; with
                // type "T" it reads "A-T-" + area + "㎡".
                String projectValue = projectItem + property + "-" + area + "㎡";
                String price2 = PromptHelperB.removeZero(String.valueOf(content.get("price")));
                String year = removeEmpty("", (String) content.get("Year"));
                String month = removeEmpty(".", (String) content.get("Month"));
                // Year "Y" and Month "M" give "Y.M"; a missing month still leaves the trailing
                // ".".
                String timeVlaue = year + month;
                // Keeps the first 16 characters and swaps dashes for dots, e.g. "yyyy-MM-dd
                // HH:mm:ss" becomes "yyyy.MM.dd HH:mm"; addTime must be at least 16 characters
                // long.
                reviewsTime.setText(addTime.substring(0, 16).replace("-", "."));
                if (TextUtils.isEmpty(star) || "null".equals(star)) {
                    ratingBar.setVisibility(View.GONE);
                    iv_proprietor_chat.setVisibility(View.INVISIBLE);
                } else {
                    // The grade is halved for the bar, e.g. star_grade 7 shows 3.5.
                    double count = Double.parseDouble(star) / 2;
                    ratingBar.setSelectedNumber(count);
                }
                String agentPic = "" + content.get("agentPic");
                // A missing picture arrives as the text "null" through the concatenation above, so
                // the default avatar is shown.
                if (agentPic == null || TextUtils.isEmpty(agentPic) || "null".equals(agentPic)) {
                    iv_proprietor_head.setImageResource(R.drawable.page_pj_img_tx_none);
                } else {
                    DownloadPictureHelper.downPic(ProprietorReviewsDetailActivity.this, agentPic, iv_proprietor_head);
                }
                String isNiMing = (String) content.get("isNiming");
//                    1 匿名
                String isYeZhu = (String) content.get("isYeZhu");
//                    为空或为2时不是业主
                String isJinghua = (String) content.get("isJinghua");
//                    1 是 精华
                String isZhiding = (String) content.get("isZhiding");
//                    1是置顶
                if ("1".equals(isJinghua)) {
                    jingHua.setVisibility(View.VISIBLE);
                } else {
                    jingHua.setVisibility(View.GONE);
                }
                if ("1".equals(isZhiding)) {
                    zhiDing.setVisibility(View.VISIBLE);
                } else {
                    zhiDing.setVisibility(View.GONE);
                }
                // An empty isNiming leaves the name view unchanged; "1", or a missing agentName,
                // shows 匿名; otherwise the agent name is shown.
                if ("".equals(isNiMing) || TextUtils.isEmpty(isNiMing)) {
                } else if ("1".equals(isNiMing) || TextUtils.isEmpty(proprietorName)) {
                    proprietor_reviews_name.setText("匿名");
                } else {
                    proprietor_reviews_name.setText(proprietorName);
                }
                String memberType = (String) content.get("memberType");
                // views, words and wordsValue are parallel arrays of seven entries, indexed
                // together in the loops below.
                TextView[] views = {proprietor_reviews_merit, proprietor_reviews_defect, proprietor_reviews_layout, proprietor_reviews_propert_division, proprietor_reviews_propert_space, proprietor_reviews_ancillary_facility, proprietor_reviews_cost_performance};
                String[] words = {"综合：", "缺点：", "户型：", "物业：", "车位：", "配套：", "性价比："};
                String[] wordsValue = {(String) content.get("virtues"), (String) content.get("flaws"), (String) content.get("huxing"), (String) content.get("property"), (String) content.get("Space"), (String) content.get("supporting"), (String) content.get("ratio")};
                // memberType "2" shows the agent badge and skips every owner detail.
                if ("2".equals(memberType)) {
                    iv_proprietor_chat.setVisibility(View.INVISIBLE);
                    iv_agent_proprietor.setVisibility(View.VISIBLE);
                } else {
                    iv_proprietor_chat.setVisibility(View.INVISIBLE);
                    iv_agent_proprietor.setVisibility(View.GONE);
                    // The owner badge and purchase rows appear only when isYeZhu is non-empty and
                    // not "2" and commentTab is exactly "0"; a null commentTab also hides them.
                    if (TextUtils.isEmpty(isYeZhu)) {
                        iv_owner_proprietor.setVisibility(View.GONE);
                    } else if ("2".equals(isYeZhu) || !"0".equals(commentTab)) {
                        iv_owner_proprietor.setVisibility(View.GONE);
                        yezhuLayout.setVisibility(View.GONE);
                    } else {
                        iv_owner_proprietor.setVisibility(View.VISIBLE);
                        yezhuLayout.setVisibility(View.VISIBLE);
                        SpannableString project = new SpannableString(yezhuTitle.get(0) + projectValue);
                        // The title prefix gets the title style and the rest of the text gets the
                        // value style; the split is at the title's length.
                        project.setSpan(new TextAppearanceSpan(ProprietorReviewsDetailActivity.this, R.style.new_evaluate_yezhu_title), 0, yezhuTitle.get(0).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        project.setSpan(new TextAppearanceSpan(ProprietorReviewsDetailActivity.this, R.style.new_evaluate_yezhu_first), yezhuTitle.get(0).length(), project.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SpannableString countText = new SpannableString(yezhuTitle.get(1) + price2 + "万");
                        countText.setSpan(new TextAppearanceSpan(ProprietorReviewsDetailActivity.this, R.style.new_evaluate_yezhu_title), 0, yezhuTitle.get(1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // For "购买价格：" + "120" + "万", the digits between the title and the last
                        // character get the number style, and the final "万" gets the unit style.
                        countText.setSpan(new TextAppearanceSpan(ProprietorReviewsDetailActivity.this, R.style.new_evaluate_yezhu_second_num), yezhuTitle.get(1).length(), countText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        countText.setSpan(new TextAppearanceSpan(ProprietorReviewsDetailActivity.this, R.style.new_evaluate_yezhu_second_unit), countText.length() - 1, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SpannableString time = new SpannableString(yezhuTitle.get(2) + timeVlaue);
                        time.setSpan(new TextAppearanceSpan(ProprietorReviewsDetailActivity.this, R.style.new_evaluate_yezhu_title), 0, yezhuTitle.get(2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        time.setSpan(new TextAppearanceSpan(ProprietorReviewsDetailActivity.this, R.style.new_evaluate_yezhu_third), yezhuTitle.get(2).length(), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        List<CharSequence> values = Arrays.asList(project, countText, time);
                        ViewAddTool.judgeAndShow(ProprietorReviewsDetailActivity.this, null, yezhus, yezhuTitle, true, values, null, yezhuLayout, null);
                    }
                }
                // Tab "1" shows only virtues, unlabelled, in the merit view, and hides the other
                // six sections and the down arrow.
                if ("1".equals(tab)) {
                    iv_proprietor_down.setVisibility(View.GONE);
                    for (int i = 0; i < 7; i++) {
                        views[i].setVisibility(View.GONE);
                    }
                    proprietor_reviews_merit.setVisibility(View.VISIBLE);
                    proprietor_reviews_merit.setText((String) content.get("virtues"));
                    isShow = false;
                } else {
                    for (int i = 0; i < 7; i++) {
                        SpannableString wordsSpanStr;
                        // Non-"0" tabs show the bare value in one style, with no label prefix.
                        if (!"0".equals(commentTab)) {
                            // A null value is spanned as an empty string; the emptiness check
                            // below then hides the view.
                            wordsSpanStr = new SpannableString(wordsValue[i] == null ? "" : wordsValue[i]);
                            wordsSpanStr.setSpan(new TextAppearanceSpan(ProprietorReviewsDetailActivity.this, R.style.proptietor_reviews_font_color_and_size_style), 0, wordsSpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // On tab "0" a null value would read as "…null", but the emptiness
                            // check below hides that view.
                            wordsSpanStr = new SpannableString(words[i] + wordsValue[i]);
                            wordsSpanStr.setSpan(new TextAppearanceSpan(ProprietorReviewsDetailActivity.this, R.style.proptietor_reviews_detail_font_color_and_size_style), 0, words[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            wordsSpanStr.setSpan(new TextAppearanceSpan(ProprietorReviewsDetailActivity.this, R.style.proptietor_reviews_font_color_and_size_style), words[i].length(), wordsSpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The check uses the raw value, so null or empty hides the section
                        // whatever was spanned.
                        if (TextUtils.isEmpty(wordsValue[i])) {
                            views[i].setVisibility(View.GONE);
                        } else {
                            views[i].setVisibility(View.VISIBLE);
                            views[i].setText(wordsSpanStr);
                        }
                    }
                    isShow = true;
                }
                if (reply == null || reply.size() == 0) {
                    rvProprietor.setVisibility(View.GONE);
                } else {
                    rvProprietor.setVisibility(View.VISIBLE);
                    // Vertical scrolling is disabled so the replies move with the enclosing
                    // ScrollView rather than scrolling on their own.
                    rvProprietor.setLayoutManager(new LinearLayoutManager(ProprietorReviewsDetailActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // A new adapter is built on each successful response and holds the reply list
                    // from content.
                    proprietorReviewDetailAdapter = new ProprietorReviewDetailAdapter(ProprietorReviewsDetailActivity.this, reply);
                    rvProprietor.setAdapter(proprietorReviewDetailAdapter);

                }
                // --------------------- 图片 ---------------------
                List<String> values = (List<String>) content.get("pic");
                if (values == null || values.size() == 0) {
                    proprietor_reviews_picture.setVisibility(View.GONE);
                } else {
                    proprietor_reviews_picture.setVisibility(View.VISIBLE);
                    ReviewsPicAdapter reviewsPicAdapter = new ReviewsPicAdapter(ProprietorReviewsDetailActivity.this, values, false);
                    // For non-"0" tabs, picture URLs are read under the key "imageUrl".
                    if (!"0".equals(commentTab)) {
                        reviewsPicAdapter.setImgKey("imageUrl");
                    }
                    // values is non-null in this branch, so the count is always the list size.
                    reviewsPicAdapter.updateShowCount(values == null ? 0 : values.size());
                    proprietor_reviews_picture.setAdapter(reviewsPicAdapter);
                }
                // A missing flag becomes the text "null"; only "1" shows the best badge.
                String isOptimum = "" + content.get("IsOptimum");
                // 是否是最佳 1是 0否
                if (TextUtils.isEmpty(isOptimum) || "null".equals(isOptimum)) {
                    iv_proprietor_good.setVisibility(View.GONE);
                } else {
                    if ("1".equals(isOptimum)) {
                        iv_proprietor_good.setVisibility(View.VISIBLE);
                    } else {
                        iv_proprietor_good.setVisibility(View.GONE);
                    }
                }
                // Set last, after every view is filled, so the scroll measures the populated
                // layout.
                isLoaded = true;
            }

            @Override
            public void doFail(int gsonResult) {

            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener.
        switch (v.getId()) {
            case R.id.ll_new_house_back:
                hideInput();
                finish();
                break;
        }
    }

    /**
     * Scrolls so the reply heading sits just below the top bar. The target is the current scroll
     * plus the heading's screen y, minus the dip_46 dimension and the status bar height. For
     * example, scrollY 0, heading at y 1200, dip_46 of 138 px and a status bar of 72 give 990.
     * Posting the work defers it until after the pending layout.
     */
    public void toInfoLayout() {
        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1); // outRect1-->应用可见高度
        // The top of the visible frame is used as the status bar height.
        final int statusBarHeight = outRect1.top;
        scrollRoot.post(new Runnable() {
            @Override
            public void run() {
                int mScrollY = scrollRoot.getScrollY();
                int[] location = new int[2];
                tv_proprietor_count.getLocationOnScreen(location);
                int y = location[1];
                scrollRoot.smoothScrollTo(0, mScrollY + y - getResources().getDimensionPixelSize(com.example.zxing.R.dimen.dip_46) - statusBarHeight);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideInput();
    }
}
