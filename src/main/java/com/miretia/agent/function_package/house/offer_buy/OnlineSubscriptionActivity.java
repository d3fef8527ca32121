/*
 * Shows online subscription orders under five tabs, each with its own list fragment, and starts
 * new orders from a project picker. onCreate reads sizes, builds the tab row in code and adds all
 * five fragments hidden, then clicks the first tab. That click restyles the tabs, shows the
 * matching fragment and asks it to load data for that tab's status. The add button requests the
 * project list; httpBack passes the reply to projectList, which opens the picker, and the chosen
 * project launches the create screen for a result. A successful result selects the first tab and
 * reloads it.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.baselibrary.independent.Utils;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineSubscriptionActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout tabLayout;//导航
    /**
     * tabTexts, listFragments and statuses are parallel arrays indexed by tab position, so tab i
     * shows listFragments[i] loaded with statuses[i]; all three must keep the same length and
     * order.
     */
    private final String[] tabTexts = {"全部","待支付","待签署","已签署","已失效"};//导航内容
    private final OnlineSubscriptionListFragment[] listFragments = {//分类列表
            new OnlineSubscriptionListFragment(),
            new OnlineSubscriptionListFragment(),
            new OnlineSubscriptionListFragment(),
            new OnlineSubscriptionListFragment(),
            new OnlineSubscriptionListFragment()
    };
    private final int[] statuses = {OnlineSubscriptionListFragment.STATUS_ALL,OnlineSubscriptionListFragment.STATUS_UNPAID,OnlineSubscriptionListFragment.STATUS_TO_SIGNED,OnlineSubscriptionListFragment.STATUS_A_SIGNED,OnlineSubscriptionListFragment.STATUS_LOST_EFFICACY};//状态
    /**
     * Fragment that is currently visible; tabClick hides it before showing the next one, so only
     * one list shows at a time. It is null until the first tab click.
     */
    private OnlineSubscriptionListFragment showListFragment = null;//显示的列表

    /**
     * Starts at -1 so the first programmatic click on tab 0 is not taken for a repeat click and
     * does load data.
     */
    private int tabSelected = -1;//选中的导航

    private ImageView addOrderImage;//新增按钮

    private int dip2;//2dp
    private int dip3;//3dp
    private int dip30;//30dp

    //项目选择控件
    private OnlineSubscriptionPickerCustomListener pickerCustomListener;

    /**
     * Projects from the last non-empty project reply; the picker's options1 index points into this
     * list, so it must not change between showing the picker and the selection callback.
     */
    private List<IPickerViewData> projectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_online);

        // Order matters: initData reads the dip sizes that initView uses to build tabs, and
        // initData2 clicks a tab that initView must already have created.
        initData();
        initView();
        initData2();
    }

    //初始化数据
    private void initData() {
        dip2 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_2);
        dip3 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip30 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_30);

        setTitleText("线上认购订单");
    }

    //初始化数据2
    private void initData2() {
        // Selects tab 0 through its click listener, so styling, the fragment switch and the first
        // data load all go through tabClick.
        tabLayout.getChildAt(0).performClick();

        pickerCustomListener = new OnlineSubscriptionPickerCustomListener(this,selectListener);
    }

    //初始化控件
    private void initView() {
        //导航
        tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        //新增按钮
        addOrderImage = enableImageButton(R.drawable.page_xsrg_list_nav_btn_add,this);
        //测量导航宽度
        measureTab();
        //显示分类列表
        initFragment();
    }

    //测量导航宽度并平分间距
    private void measureTab(){
        // Clears earlier tabs so that calling this again does not duplicate them.
        tabLayout.removeAllViews();
        int totalWidth = 0;
        for(int i = 0; i < tabTexts.length; i++){
            if(i == 0){
                totalWidth += createTabView(tabTexts[i],true);
            }else{
                totalWidth += createTabView(tabTexts[i],false);
            }
        }
        // Subtracts dip30 and the tabs' natural widths from the screen width, splits the rest over
        // the gaps between tabs and takes off one more pixel. For example, screen 1080, dip30 90
        // and tabs 500 give (1080-90-500)/4-1 = 121. Widths are measured with the first tab in its
        // larger bold style.
        int margin = (Utils.getScreenWidth(this) - dip30 - totalWidth)/(tabTexts.length - (1)) - 1;
        // Every tab except the last gets the right margin, so the row has no trailing gap.
        for (int i = 0; i < tabTexts.length - 1; i++){
            View gridDetailTabItem = tabLayout.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridDetailTabItem.getLayoutParams();
            layoutParams.rightMargin = margin;
            gridDetailTabItem.setLayoutParams(layoutParams);
        }
    }

    //创建导航row
    private int createTabView(String text,boolean isSelected){
        // Adds one tab cell to tabLayout and returns its natural width for measureTab. The cell
        // holds the underline first and the label second; tabClick relies on that child order
        // (index 1 is the label).
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.setId(ToolHelperB.generateViewId());
        relativeLayout.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        tabLayout.addView(relativeLayout,layoutParams);
        TextView textView = new TextView(this);
        // Only the first tab starts in the selected style, which matches the style tabClick gives
        // a selected tab.
        if(isSelected){
            textView.setTextSize(16);
            textView.setTextColor(Color.BLACK);
            textView.getPaint().setFakeBoldText(true);
        }else{
            textView.setTextSize(14);
            textView.setTextColor(0xFF545454);
        }
        textView.setText(text);
        textView.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        View lineView = new View(this);
        lineView.setBackgroundColor(0xFFFF6F28);
        // The underline starts hidden even for the selected tab; tabClick makes it visible once a
        // tab is clicked.
        lineView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lineViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,dip3);
        // The underline spans the label's width and sits on its bottom edge, raised by dip2; the
        // label needs its generated id before these rules can point to it.
        lineViewParams.addRule(RelativeLayout.ALIGN_LEFT,textView.getId());
        lineViewParams.addRule(RelativeLayout.ALIGN_RIGHT,textView.getId());
        lineViewParams.addRule(RelativeLayout.ALIGN_BOTTOM,textView.getId());
        lineViewParams.bottomMargin = dip2;
        relativeLayout.addView(lineView,lineViewParams);
        relativeLayout.addView(textView,params);
        // measure(0,0) passes UNSPECIFIED specs, so the returned width is the cell's natural
        // content width.
        relativeLayout.measure(0,0);
        return relativeLayout.getMeasuredWidth();
    }

    //显示分类列表
    private void initFragment(){
        // Removes any list fragments the fragment manager already holds, such as ones restored
        // after the activity is recreated, so only the five instances in listFragments occupy the
        // container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()){
            if(fragment instanceof OnlineSubscriptionListFragment){
                transaction.remove(fragment);
            }
        }
        // All five go into the same container hidden; tabClick then shows one at a time.
        transaction
                .add(R.id.list_frame_layout,listFragments[0])
                .add(R.id.list_frame_layout,listFragments[1])
                .add(R.id.list_frame_layout,listFragments[2])
                .add(R.id.list_frame_layout,listFragments[3])
                .add(R.id.list_frame_layout,listFragments[4])
                .hide(listFragments[0])
                .hide(listFragments[1])
                .hide(listFragments[2])
                .hide(listFragments[3])
                .hide(listFragments[4])
                .commit();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click whose id is not the add button's image id is handled as a tab click.
        if(id != R.id.supper_image_button_iv){
            tabClick(id);
        }else{
            //获取相关项目
            Map<String,Object> map = new HashMap<>();
            map.put("sessionId", UserHelper.getSessionId(this));
            String url = "https://api.house-agent.example/apiv1/other/viewProjectFilter";
            // The reply comes back through httpBack with type ONLINE_PROJECT_LIST and is handled
            // by projectList.
            httpData(url,map,UrlType.ONLINE_PROJECT_LIST);
        }
    }

    //按钮点击事件
    private void tabClick(int id){
        // Maps the clicked view's id to a tab index; an id that matches no tab falls back to tab
        // 0.
        int position = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++){
            if(id == tabLayout.getChildAt(i).getId()){
                position = i;
                break;
            }
        }
        // Clicking the tab that is already selected does nothing, so its data is not fetched
        // again.
        if(tabSelected == position){
            return;
        }
        tabSelected = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++){
            RelativeLayout relativeLayout = (RelativeLayout) tabLayout.getChildAt(i);
            TextView textView = null;
            View view = null;
            // Child 0 is the underline and child 1 the label, in the order createTabView adds
            // them.
            for (int j = 0; j < relativeLayout.getChildCount(); j++){
                if(j == 1){
                    textView = (TextView) relativeLayout.getChildAt(j);
                }else {
                    view = relativeLayout.getChildAt(j);
                }
            }
            if(i == position){
                textView.setTextSize(16);
                textView.setTextColor(Color.BLACK);
                textView.getPaint().setFakeBoldText(true);
                view.setVisibility(View.VISIBLE);
            }else {
                textView.setTextSize(14);
                textView.setTextColor(0xFF545454);
                textView.getPaint().setFakeBoldText(false);
                view.setVisibility(View.GONE);
            }
        }

        // Guards against there being more tab cells than fragments.
        if(position < listFragments.length){
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            if(showListFragment != null)
                beginTransaction.hide(showListFragment);
            beginTransaction.show(listFragments[position]);
            beginTransaction.commit();
            //获取数据
            showListFragment = listFragments[position];
            // Reloads the list with this tab's status each time the tab becomes selected.
            showListFragment.getData(statuses[position]);
        }
    }

    //activity返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an order is created, this returns to the first tab. performClick skips a tab that
        // is already selected, so the explicit two-argument getData call makes sure the first list
        // reloads in either case.
        if(requestCode == OnlineSubscriptionOrderCreateActivity.REQUEST_ORDER_CREATE && resultCode == Activity.RESULT_OK){
            tabLayout.getChildAt(0).performClick();
            listFragments[0].getData(statuses[0],true);
        }
    }

    //接口请求返回
    @Override
    protected void httpBack(Map<String, Object> map, int type) {
        super.httpBack(map, type);
        // Routes replies by the request type given to httpData; other types are ignored here.
        switch (type){
            case UrlType.ONLINE_ORDER_ENUM:
                orderEnum(map);
                break;
            case UrlType.ONLINE_PROJECT_LIST:
                projectList(map);
                break;
        }
    }

    //获取分类枚举数据
    private void orderEnum(Map<String, Object> map){

    }

    //获取相关项目
    private void projectList(Map<String, Object> map){
        // Reads the "content" list from the reply. A missing or empty list shows a message saying
        // the account belongs to no project and leaves the previous projectList as it was.
        List<Map<String,Object>> projectList = (List<Map<String, Object>>) map.get("content");
        if(projectList != null && projectList.size() > 0){
            this.projectList.clear();
            for (int i = 0; i < projectList.size(); i++){
                Map<String,Object> data = projectList.get(i);
                // Each entry is copied into a ProjectDataMap built with the key "projectName", so
                // it can be stored in the IPickerViewData list the picker uses.
                ProjectDataMap<String, Object> stringObjectProjectDataMap = new ProjectDataMap<>("projectName");
                stringObjectProjectDataMap.putAll(data);
                this.projectList.add(stringObjectProjectDataMap);
            }
            pickerCustomListener.showPicker(this.projectList,"请选择项目",addOrderImage);
        }else {
            PromptHelperB.displayMessage(this,"您的账号还没有挂到任何一个项目里");
        }
    }

    /**
     * Handles the picker's choice; options1 is an index into projectList.
     */
    OnOptionsSelectListener selectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
            //根据项目是否受控决定下一步的控制方式
            HashMap<String,String> data = (HashMap<String, String>) projectList.get(options1);
            String whetherControl = data.get("whetherControl");
            Intent intent = new Intent(OnlineSubscriptionActivity.this,OnlineSubscriptionOrderCreateActivity.class);
            // Only a whetherControl value of exactly "1" selects PIN_CONTROL; a missing value or
            // any other value selects NOT_PIN_CONTROL.
            if(!"1".equals(whetherControl)){
                intent.putExtra("controlKey",OnlineSubscriptionOrderCreateActivity.NOT_PIN_CONTROL);
            }else {
                intent.putExtra("controlKey",OnlineSubscriptionOrderCreateActivity.PIN_CONTROL);
            }
            intent.putExtra("projectData",data);
            // Uses REQUEST_ORDER_CREATE so that onActivityResult can refresh the list when the
            // create screen returns RESULT_OK.
            startActivityForResult(intent,OnlineSubscriptionOrderCreateActivity.REQUEST_ORDER_CREATE);
        }
    };
}
