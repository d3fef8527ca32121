/*
 * Drives a filter bar of up to four tabs. title() and addMore() configure it before the view is
 * built, and initView then lays the tabs out. A tab click opens a drop-down whose options are
 * requested from ScreenData and arrive in callBack. Picking an option reaches back(), which
 * relabels the tab, builds a one-entry map from backKeys and valueKeys, and hands it to
 * ScreenItemBack.callBack. With more than four titles the fourth tab becomes 更多 and opens a
 * sublist of titles[3] onward. An optional advanced panel collects tag picks in moreMapBack and
 * the three position maps, and delivers them through moreCallBack on confirm; the int state
 * records which tab is open and is shared by every click path.
 */
package com.miretia.agent.screen;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScreenFragment extends Fragment implements View.OnClickListener, ScreenData.ScreenCallBack, ScreenAdapter.ScreenMap, MoreScreenAdapter.OnClickItem, FilterAdapter.ItemClick  {
    private View                  screen_view;
    private LinearLayout[]        titleLL;
    private LinearLayout          screen_first_ll, screen_second_ll, screen_third_ll, screen_fourth_ll;
    private LinearLayout          screen_content_al, screen_content_lf;
    /**
     * Filter key ids, one per tab. Entries from index 3 on feed the 更多 sublist when there are more
     * than four. title() must set this before onCreateView, because hideViewAndInitDate reads it
     * there.
     */
    private int[]                 titles;
    /**
     * Copy of titles[3] onward, built only when titles has more than four entries, so sublist
     * position p stands for titles[p + 3].
     */
    private List<Integer>         integers;
    /**
     * Parallel to titles: backKeys[i] is the key of the map sent to ScreenItemBack, and
     * valueKeys[i] is the field read from the chosen option map.
     */
    private String[]              backKeys, valueKeys;
    private TextView              screen_first_tv, screen_second_tv, screen_third_tv, screen_fourth_tv;
    private ImageView             screen_first_iv, screen_second_iv, screen_third_iv, screen_fourth_iv;
    private ListView              screen_content_lv, screen_content_lv_more;
    private View                  screen_first_v, screen_second_v, screen_third_v, view_lv;
    private View[]                titleV;
    private TextView[]            titleTv;
    private View                  headLineView;
    private ImageView[]           titleIv;
    /**
     * Index 0–3 of the open tab, or -1 when none is open. It is -2 briefly after the more button
     * is pressed with nothing open, and forceFinish turns that into 0.
     */
    private int                   state = -1;
    /**
     * Tag of the tab last opened through its tag. It is passed to the adapter and compared with
     * NEW_HOUSE_REGION in back().
     */
    private int                   adapterKey = -1;
    /**
     * Index into titles and backKeys of the chosen 更多 sub-item (position + 3), or -1 when the open
     * list belongs to a plain tab.
     */
    private int                   morePosition = -1;
    /**
     * Label of the tab being opened, handed to the adapter with each option list.
     */
    private String                redTitle;
    private ScreenData            screenData;
    private ScreenAdapter         adapter;
    private ScreenItemBack        itemBack;
    private MoreScreenAdapter     moreAdapter;
    private AllReplyClicklistener clicklistener;

    /**
     * Set by addMore before the view is built; it turns on the advanced panel and its button.
     */
    private boolean secondMore;

    private LinearLayout screen_head_all, screen_more_ll;


    private TextView screen_more_tv;
    private ImageView          screen_more_iv;
    private RecyclerView       fragment_screen_recycler;
    private LinearLayout       fragment_screen_more_ll;
    private TextView           fragment_screen_more_clear;
    private TextView           fragment_screen_more_confirm;
    private FilterAdapter      filterAdapter;
    /**
     * Option rows of the advanced panel, shared with FilterAdapter. A row's po entry is reset to
     * "0:" plus its index when it is deselected or cleared.
     */
    private List<Map<String, Object>> secondMoreList;
    private Map<Integer,String> type1 = new HashMap<>();
    private Map<Integer,String> type2 = new HashMap<>();
    private Map<Integer,String> type3 = new HashMap<>();
    /**
     * Holds type1, type2 and type3 in that order once initSecondMore runs, so maps.get(type - 1)
     * gives the selections of a FilterAdapter type, keyed by row position.
     */
    private List<Map<Integer,String>> maps = new ArrayList<>();
    /**
     * Advanced filter values keyed houseTrait (a comma-joined list) and projectType, sent by
     * moreCallBack on confirm.
     */
    private Map<String,Object> moreMapBack = new HashMap<>();
    private ScreenData.ScreenCustomCallBack customCallBack;

    /**
     * Stays 100 until the AllReplyClicklistener has been notified once in onResume, then becomes
     * -1.
     */
    private int fragmentStatus = 100;

    public ScreenItemBack getItemBack() {
        return itemBack;
    }

    public void setItemBack(ScreenItemBack itemBack) {
        this.itemBack = itemBack;
    }

    /**
     * Can be called before or after the view exists. The callback is kept here and also handed to
     * ScreenData when initView has already created it.
     */
    public void setCustomCallBack(ScreenData.ScreenCustomCallBack customCallBack)
    {
        this.customCallBack = customCallBack;
        if (screenData != null)
        {
            screenData.setCustomCallBack(customCallBack);
        }
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /**
     * Works only after onCreateView, since headLineView is looked up in initView.
     */
    public void setVisiable(int gone) {
        headLineView.setVisibility(gone);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_screen, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reply fires on the first resume that finds a listener. If none is set yet, later
        // resumes keep trying.
        if (fragmentStatus == 100)
        {
            if (clicklistener != null)
            {
                fragmentStatus = -1;
                clicklistener.reply(ScreenFragment.this);
            }
        }
    }

    /**
     * Must run before onCreateView. Example: six titles give integers = titles[3], titles[4],
     * titles[5].
     */
    public void title(ScreenBean screenBean) {
        Log.e("TAG", "title" + JSON.toJSONString(screenBean));
        titles = screenBean.getInts();
        backKeys = screenBean.getKeys();
        valueKeys = screenBean.getvKeys();
        if (titles != null && titles.length > 4) {
            integers = new ArrayList<>();
            for (int i = 3; i < titles.length; i++) {
                integers.add(titles[i]);
            }
        }
    }

    /**
     * Retags the first min(4, titles.length) tabs so the next open requests the new keys. Tab text
     * is not changed, and entries beyond the fourth are ignored.
     */
    public void updateTitles(int[] titles) {
        this.titles = titles;
        int index = 0;
        for (LinearLayout linearLayout : titleLL) {
            if (titles.length <= index) {
                break;
            }
            linearLayout.setTag(titles[index]);
            index++;
        }
    }

    /**
     * Does nothing when the view is not built or index is past the four tabs; a tab's first child
     * is its label.
     */
    public void setTitle(String title, int index) {
        if (titleLL != null && titleLL.length > index) {
            TextView textView = (TextView) titleLL[index].getChildAt(0);
            textView.setText(title);
        }
    }

    public LinearLayout getHeadAll() {
        return screen_head_all;
    }

    private void initView(View view) {
        headLineView = view.findViewById(R.id.head_line_view);
        screen_head_all = view.findViewById(R.id.screen_head_all);
        screen_first_ll = view.findViewById(R.id.screen_first_ll);
        screen_second_ll = view.findViewById(R.id.screen_second_ll);
        screen_third_ll = view.findViewById(R.id.screen_third_ll);
        screen_fourth_ll = view.findViewById(R.id.screen_fourth_ll);
        screen_first_ll.setOnClickListener(this);
        screen_second_ll.setOnClickListener(this);
        screen_third_ll.setOnClickListener(this);
        screen_fourth_ll.setOnClickListener(this);
        screen_content_al = view.findViewById(R.id.screen_content_al);
        screen_content_lf = view.findViewById(R.id.screen_content_lf);

        screen_first_tv = view.findViewById(R.id.screen_first_tv);
        screen_second_tv = view.findViewById(R.id.screen_second_tv);
        screen_third_tv = view.findViewById(R.id.screen_third_tv);
        screen_fourth_tv = view.findViewById(R.id.screen_fourth_tv);

        screen_first_iv = view.findViewById(R.id.screen_first_iv);
        screen_second_iv = view.findViewById(R.id.screen_second_iv);
        screen_third_iv = view.findViewById(R.id.screen_third_iv);
        screen_fourth_iv = view.findViewById(R.id.screen_fourth_iv);

        screen_content_lv = view.findViewById(R.id.screen_content_lv);
        screen_content_lv_more = view.findViewById(R.id.screen_content_lv_more);

        screen_first_v = view.findViewById(R.id.screen_first_v);
        screen_second_v = view.findViewById(R.id.screen_second_v);
        screen_third_v = view.findViewById(R.id.screen_third_v);

        screen_view = view.findViewById(R.id.screen_view);
        view_lv = view.findViewById(R.id.view_lv);
        screen_view.setOnClickListener(this);
        // The arrays index the tabs 0–3. titleV holds only three dividers, and titleV[i - 1] is
        // hidden together with tab i.
        titleLL = new LinearLayout[]{screen_first_ll, screen_second_ll, screen_third_ll, screen_fourth_ll};
        titleTv = new TextView[]{screen_first_tv, screen_second_tv, screen_third_tv, screen_fourth_tv};
        titleIv = new ImageView[]{screen_first_iv, screen_second_iv, screen_third_iv, screen_fourth_iv};
        titleV = new View[]{screen_first_v, screen_second_v, screen_third_v};
        // ScreenData answers screenKeys requests through callBack on this fragment. The custom
        // callback is passed on here in case it was set before the view existed.
        screenData = new ScreenData(getActivity());
        screenData.setCallBack(this);
        screenData.setCustomCallBack(customCallBack);
        hideViewAndInitDate();
        moreScreen();
        screen_more_ll = view.findViewById(R.id.screen_more_ll);
        screen_more_ll.setOnClickListener(moreOnClick);
        screen_more_tv = view.findViewById(R.id.screen_more_tv);
        screen_more_iv = view.findViewById(R.id.screen_more_iv);
        // addMore must precede onCreateView for this to run; initSecondMore also fills maps, which
        // callData relies on.
        if (secondMore) {
            screen_more_ll.setVisibility(View.VISIBLE);
            titleV[2].setVisibility(View.VISIBLE);
            initSecondMore(view);
        }
        fragment_screen_more_ll = view.findViewById(R.id.fragment_screen_more_ll);
        fragment_screen_more_clear = view.findViewById(R.id.fragment_screen_more_clear);
        fragment_screen_more_confirm = view.findViewById(R.id.fragment_screen_more_confirm);
        fragment_screen_more_clear.setOnClickListener(moreOnClick);
        fragment_screen_more_confirm.setOnClickListener(moreOnClick);
    }

    private void initSecondMore(View view) {
        //second more sift
        fragment_screen_recycler = view.findViewById(R.id.fragment_screen_recycler);
        // Four columns of tags. Disabling the item animator lets each notifyDataSetChanged after a
        // tap redraw without the change animation.
        StaggeredGridLayoutManager strager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        fragment_screen_recycler.setLayoutManager(strager);
        fragment_screen_recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(10,12,10,12);
            }
        });
        fragment_screen_recycler.setItemAnimator(null);
        filterAdapter = new FilterAdapter(getActivity(), secondMoreList);
        fragment_screen_recycler.setAdapter(filterAdapter);
        filterAdapter.setItemClick(this);
        maps.add(type1);
        maps.add(type2);
        maps.add(type3);
    }

    /**
     * Toggles a FilterAdapter tag. Type 1 is multi-select house traits kept as a comma list, type
     * 2 is single-select property type, and type 3 only updates its position map. type must be 1–3
     * and initSecondMore must have run, or maps.get(type - 1) fails.
     */
    @Override
    public void callData(String data, int positon, int type) {
        if (type == 1) {//楼盘特点处理逻辑
            // A missing key becomes the string "null" through concatenation before it is tested
            // with CommonUtil.textIsNull.
            String houseTraitStr = moreMapBack.get("houseTrait") + "";
            if (!CommonUtil.textIsNull(houseTraitStr)) {
                String houseTrait = "";//将处理之后的数值给houseTrait
                // The test matches whole comma-separated parts only. With "12,3" stored and data
                // "1", no part equals "1", so "1" is appended.
                if (("," + houseTraitStr + ",").contains("," + data + ",")) {//之前选中的存在，在houseTraitStr处理之后将剩下的给houseTrait
                    // Rebuilds the list without data: "1,3,5" with data "3" becomes "1,5", while
                    // "3" alone becomes an empty string.
                    String[] split = houseTraitStr.split("\\,");
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals(data)) {//跳过已选中的项
                            continue;
                        } else {
                            if (TextUtils.isEmpty(houseTrait))
                            {
                                houseTrait = split[i];
                            }
                            else
                            {
                                houseTrait += ("," + split[i]);
                            }
                        }
                    }
                } else {//没有存在，直接排在字符串后
                    // Example: "1,3" with data "5" becomes "1,3,5".
                    houseTrait = houseTraitStr + "," + data;
                }
                moreMapBack.put("houseTrait", houseTrait);
            } else {
                moreMapBack.put("houseTrait", data);
            }
        } else if (type == 2) {//物业类型 单选
            // Tapping the selected type again sets it to an empty string rather than removing the
            // key.
            if (data.equals(moreMapBack.get("projectType"))) {
                moreMapBack.put("projectType", "");
            } else
            {
                moreMapBack.put("projectType", data);
            }
        }
        // The position toggles alongside the string above, both driven by the same tap.
        if (maps.get(type - 1).containsKey(positon)) {//肯定也不考虑重复数据，直接以位置position为key判断集合中是否存在
            maps.get(type - 1).remove(positon);
        } else {
            // Single-select: earlier positions are dropped and their rows' po reset before the new
            // position is stored.
            if (type == 2) {//物业类型单选逻辑
                for (Integer integer : maps.get(type - 1).keySet()) {
                    maps.get(type - 1).remove(integer);
                    secondMoreList.get(integer).put("po", "0:" + integer);
                }
            }
            maps.get(type - 1).put(positon, data);
        }
        filterAdapter.notifyDataSetChanged();
    }

    private void moreScreen() {
        moreAdapter = new MoreScreenAdapter(getActivity(), integers);
        screen_content_lv_more.setAdapter(moreAdapter);
        moreAdapter.setOnClickItem(this);
    }

    /**
     * Does nothing when titles is null. With three titles, tab 3 and divider titleV[2] are hidden
     * and tabs 0–2 get the names and tags of titles[0..2]. With more than four, tab 3 is
     * relabelled 更多 and its tag cleared, so actionDown requests titles[3] instead of reading a
     * tag.
     */
    private void hideViewAndInitDate() {
        if (titles != null) {
            int length = titles.length;
            if (length <= 4) {
                screen_content_lv_more.setVisibility(View.GONE);
            }
            if (titles.length > 0) {
                for (int i = 0; i < 4; i++) {
                    if (i >= length) {
                        titleLL[i].setVisibility(View.GONE);
                        titleV[i - 1].setVisibility(View.GONE);
                    } else {
                        titleTv[i].setText(ScreenKeys.getTitle(titles[i]));
                        titleLL[i].setTag(titles[i]);
                    }
                }
            }
            if (titles.length > 4) {
                titleTv[3].setText("更多");
                titleLL[3].setTag(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // index stays -1 for the overlay, screen_view.
        int index = -1;
        int view = v.getId();
        switch (view) {
            case R.id.screen_first_ll:
                index = 0;
                break;
            case R.id.screen_second_ll:
                index = 1;
                break;
            case R.id.screen_third_ll:
                index = 2;
                break;
            case R.id.screen_fourth_ll:
                index = 3;
                break;
            case R.id.screen_view:
                if (state != -1) {
                    actionUp(titleLL[state], null);
                    state = -1;
                }
                break;
        }
        // 当前点击更多，显示更多view，并默认设置
        if (titles != null && titles.length > 4 && index == 3) {
            screen_content_lv_more.setVisibility(View.VISIBLE);//更多按钮显示副筛选项
            moreAdapter.addTag(0);
            moreAdapter.notifyDataSetChanged();
            view_lv.setVisibility(View.VISIBLE);
        } else {
            screen_content_lv_more.setVisibility(View.GONE);
            view_lv.setVisibility(View.GONE);
        }
        morePosition = -1;
        // Clicking the open tab again only closes it. Another tab closes the current one first, so
        // at most one drop-down is open. After an overlay click, state and index are both -1, so
        // only forceFinish runs.
        if (state == index) {
            forceFinish();//统一取消所有筛选（包括：多选布局），和恢复状态
        } else {
            forceFinish();//统一取消所有筛选（包括：多选布局），和恢复状态
            state = index;
            actionDown(titleLL[index]);
        }
    }

    /**
     * 上拉取消筛选
     *
     * @param oneLL 第一ll对象
     */
    private void actionUp(LinearLayout oneLL, String cityName) {
        screen_content_al.setVisibility(View.GONE);
        TextView textView = (TextView) oneLL.getChildAt(0);
        if (!TextUtils.isEmpty(cityName))
        {
            if (!"不限".equals(cityName))
            {
                textView.setText(cityName);
            }
            else
            {
                textView.setText(ScreenKeys.getTitle((Integer) oneLL.getTag()));
            }
        }
        textView.setTextColor(Color.parseColor("#000000"));
        ((ImageView) (oneLL.getChildAt(1))).setImageResource(R.drawable.page_sx_btn_down);

        //防止惊喜，恢复回到更多items消失
        fragment_screen_more_ll.setTag("gone");
        screen_more_tv.setTextColor(Color.parseColor("#000000"));
        screen_more_iv.setImageResource(R.drawable.page_sx_btn_down);
    }

    /**
     * Lets callers close tab index and set its label from outside. A bad index or a missing tag is
     * caught and printed instead of thrown.
     */
    public void setSelet(int index, String areaName)
    {
        try {
            actionUp(titleLL[index], areaName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 下拉筛选
     *
     * @param textLL 第几个ll对象
     */
    private void actionDown(LinearLayout textLL) {
        screen_content_al.setVisibility(View.VISIBLE);
        TextView textView = (TextView) textLL.getChildAt(0);
        textView.setTextColor(Color.parseColor("#ff5200"));
        ImageView imageView = (ImageView) textLL.getChildAt(1);
        imageView.setImageResource(R.drawable.page_sx_btn_up);
        redTitle = textView.getText().toString();
        // The 更多 tab has no tag, so its first sub-item titles[3] is requested and adapterKey keeps
        // its previous value. A plain tab without a tag throws on unboxing, which is caught below.
        if (titles != null && titles.length > 4 && state == 3) {
            screenData.screenKeys(titles[state]);
        } else {
            try {
                adapterKey = (int) textLL.getTag();
                screenData.screenKeys(adapterKey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callBack(List<Map<String, Object>> mo) {
        if (mo == null || mo.size() == 0) {
            return;
        }
        if (adapter == null) {
            adapter = new ScreenAdapter(getActivity());
            adapter.setScreenMap(this);
            screen_content_lv.setAdapter(adapter);
        }
        adapter.setVK(adapterKey);
        listHeight(mo.size());

        adapter.redTitle(redTitle, mo);
        adapter.notifyDataSetChanged();
    }

    /**
     * The height depends only on the display, not on size: a 2200 px display gives 2200 * 9 / 11 =
     * 1800 px.
     */
    private void listHeight(int size) {
        Display defaultDisplay = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        ViewGroup.LayoutParams layoutParams = screen_content_lf.getLayoutParams();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
        lp.height = defaultDisplay.getHeight() * 9 / 11;
        screen_content_lf.setLayoutParams(lp);
    }


    @Override
    public void back(Map<String, Object> map) {
        Map<String, Object> m = new HashMap<>();
        if (titles.length > 4 && state == 3) {
            actionUp(titleLL[state], null);
        } else {
            if (adapterKey == ScreenKeys.NEW_HOUSE_REGION) {
                actionUp(titleLL[state], (String) map.get("regionName"));
            } else {
                actionUp(titleLL[state], (String) map.get("name"));
            }
        }
        if (morePosition == -1) {
            m.put(backKeys[state], map.get(valueKeys[state]));
        } else {
            m.put(backKeys[morePosition], map.get(valueKeys[morePosition]));
        }
        morePosition = -1;
        state = -1;
        itemBack.callBack(m);
    }

    public void forceFinish() {
        if (state != -1) {//取消并复位所有筛选
            // -2 comes from the more button. Mapping it to 0 lets actionUp run on a real tab and
            // reset the more button's look.
            if (state == -2) {
                state = 0;
            }
            actionUp(titleLL[state], null);
            state = -1;
        }
        if (secondMore) {//当使用第二个多选筛选条件
            // The more button's tag records whether the advanced panel is open.
            if ("visible".equals(screen_more_ll.getTag() + "")) {//点击更多的第一个标志
                //切换所有items
                screen_more_ll.setTag("gone");
                screen_more_tv.setTextColor(Color.parseColor("#000000"));
                screen_more_iv.setImageResource(R.drawable.page_sx_btn_down);
                //执行更多items移除逻辑
                fragment_screen_more_ll.setVisibility(View.GONE);
                fragment_screen_recycler.setVisibility(View.GONE);
                screen_content_lv.setVisibility(View.VISIBLE);
                screen_content_al.setVisibility(View.GONE);
                state = -1;
            }
        }
    }

    //监听更多的第一个子级点击
    @Override
    public void onItemClick(String name, int position) {
        // Sublist position p is titles[p + 3] because integers starts at titles[3]. For example, p
        // = 1 requests titles[4], and back() then uses backKeys[4].
        moreAdapter.addTag(position);
        moreAdapter.notifyDataSetChanged();
        morePosition = position + 3;
        screenData.screenKeys(titles[morePosition]);
    }

    public interface ScreenItemBack {
        /**
         * 筛选条件回调函数
         *
         * @param map
         */
        void callBack(Map<String, Object> map);

        /**
         * 高级筛选回调函数
         *
         * @param moreMapBack
         */
        void moreCallBack(Map<String, Object> moreMapBack);
    }

    /**
     * Must be called before onCreateView. The list is shared with FilterAdapter, and both callData
     * and the clear button rewrite its po entries.
     */
    public void addMore(boolean secondMore, List<Map<String, Object>> secondMoreList) {
        this.secondMore = secondMore;
        this.secondMoreList = secondMoreList;
    }


    //其它按钮点击，更多items消失的逻辑
    View.OnClickListener moreOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fragment_screen_more_clear:
                    //初始化用于传递后台的筛选值
                    Iterator<String> iterator = moreMapBack.keySet().iterator();
                    while (iterator.hasNext())
                    {
                        moreMapBack.put(iterator.next(), "");
                    }
                    for (int i = 0; i < secondMoreList.size(); i++) {//初始化click状态
                        secondMoreList.get(i).put("po", "0:" + i);
                    }
                    for (int i = 0; i < 3; i++) {//清除maps中所有选中项目
                        maps.get(i).clear();
                    }
                    filterAdapter.notifyDataSetChanged();
                    break;
                case R.id.fragment_screen_more_confirm:
                    // String values pass unchanged, while any other non-null value is turned into
                    // text by PromptHelperB.removeZero. Replacing the values of existing keys
                    // during entrySet iteration does not change the HashMap's structure.
                    if (moreMapBack != null && moreMapBack.size() > 0)
                    {
                        for (Map.Entry<String, Object> entry : moreMapBack.entrySet())
                        {
                            Object data = entry.getValue();
                            if (data != null)
                            {
                                if (data instanceof String)
                                {
                                    continue;
                                }
                                String newData = PromptHelperB.removeZero(String.valueOf(data));
                                moreMapBack.put(entry.getKey(), newData);
                            }
                        }
                    }
                    itemBack.moreCallBack(moreMapBack);//点击确定事件
                    forceFinish();
                    screen_content_al.setVisibility(View.GONE);
                    break;
                case R.id.screen_more_ll://更多items点击
                    // -2 makes the forceFinish below reset tab 0's look and the more button's look
                    // even when no tab was open.
                    if (state == -1) {
                        state = -2;
                    }
                    //切换所有items
                    if ("visible".equals(screen_more_ll.getTag() + "")) {
                        forceFinish();
                        screen_more_ll.setTag("gone");
                        //执行更多items移除逻辑
                        fragment_screen_more_ll.setVisibility(View.GONE);
                        fragment_screen_recycler.setVisibility(View.GONE);
                        screen_content_lv.setVisibility(View.VISIBLE);
                        screen_content_al.setVisibility(View.GONE);
                    } else {//当前筛选名字颜色箭头，还原样式
                        forceFinish();
                        screen_more_ll.setTag("visible");
                        screen_content_al.setVisibility(View.VISIBLE);
                        fragment_screen_more_ll.setVisibility(View.VISIBLE);
                        fragment_screen_recycler.setVisibility(View.VISIBLE);
                        screen_content_lv.setVisibility(View.GONE);
                        screen_more_tv.setTextColor(Color.parseColor("#ff5200"));
                        screen_more_iv.setImageResource(R.drawable.page_sx_btn_up);
                        // The argument does not change the height, which listHeight derives from
                        // the display.
                        listHeight(7);
                    }
                    break;
            }
        }
    };
}
