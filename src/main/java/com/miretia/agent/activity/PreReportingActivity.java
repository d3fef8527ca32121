/*
 * Drives a pre-report form: a header view of inputs, a region picker, a project search list and a
 * row of customer-intention chips, all shown in one multi-type list backed by dataList. onCreate
 * builds the views, reads intent extras that may fix the project in advance, then requests the
 * intention options. Server replies return through httpBack and are routed by request type to
 * handlers that rebuild dataList or fill the chip row. Project taps feed a selected-project strip
 * kept at dataList index 1, mirrored in a floating title bar shown while the list is scrolled.
 * Submitting validates the fields, asks for confirmation, posts the report, then resets the whole
 * form.
 */
package com.miretia.agent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.MultipleIntentionRecyclerPreAdapter;
import com.miretia.agent.adapter.SubmitReportSelectAdapter;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.callback.SubmitCallItem;
import com.miretia.agent.dialog.CommentDialog;
import com.miretia.agent.function_package.connect.GetNetData;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.mainpage.report.FlowLayoutManager;
import com.miretia.agent.function_package.mainpage.report.SubmitReportProjectProvider;
import com.miretia.agent.helper.MatcherHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.screen.ScreenKeys;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.shizhefei.view.multitype.ItemBinderFactory;
import com.shizhefei.view.multitype.MultiTypeAdapter;
import com.shizhefei.view.multitype.MultiTypeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnClickListener so one onClick handles the search, region, submit and clear-icon
 * clicks registered in initView.
 */
public class PreReportingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Rows of the main multi-type list. Index 0 holds headView; index 1 holds selectView while
     * projects are selected; any later entries are project maps rendered by projectProvider.
     */
    private List<Object> dataList = new ArrayList<>();

    private GetNetData data;
    /**
     * Loading dialog shown while a project list request runs; closed by the reply handler or by a
     * three-second timer, whichever comes first.
     */
    private Dialog progress;

    private int dip5;
    /**
     * Right padding, in pixels, given to an input while its clear icon is hidden and the input is
     * aligned to the parent's right edge.
     */
    private int dip15;

    /**
     * Region id from the region picker, sent as the region parameter of project searches; null
     * before any pick and after clearContent.
     */
    private String mregionId;
    private String userName;
    /**
     * Region name, from the intent or from the picker; validation requires it unless flag is set.
     */
    private String region;
    /**
     * Search term for project requests; refreshed from inputProjectEdit before each search.
     */
    private String projectName;
    /**
     * Intent extra; when it contains the character 1, an ID number becomes required in
     * checkIsInfoLegal.
     */
    private String isIdCardNum;
    private String tel;
    private List<Map<String,Object>> projectS = null;
    /**
     * Preset project id from the intent; it filters the intention request and, while flag is set,
     * replaces the selected ids on submit.
     */
    private String baoProjectid;
    private MultiTypeView submitMultitypeView;
    private TextView submitBtnText;
    private View headView;
    private RecyclerView recyclerView;
    /**
     * Intention options from the server; each map becomes one chip in the horizontal recycler.
     */
    private List<Map<String, Object>> customerIntention;
    private MultipleIntentionRecyclerPreAdapter mAdapter;
    /**
     * True when the caller passed both projectName and baoProjectid. In that state region and
     * project checks are skipped, search inputs are disabled, and submitCustomerInfo sends the
     * preset project id.
     */
    private boolean flag = false;
    /**
     * Selected sex: 0 none, 1 male, 2 female. Zero blocks submission in checkIsInfoLegal and
     * leaves the sex parameter out of the request.
     */
    private int bMale = 0;

    /**
     * Row placed at dataList index 1 that holds selectRL, the strip of chosen projects; inflated
     * once and reused.
     */
    private View selectView;
    /**
     * Copy of the chosen-project strip inside selectTitleLayout, which floats above the list once
     * the header has scrolled away.
     */
    private RecyclerView selectTitleRL;
    private RecyclerView selectRL;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Renders each project map row and keeps the selected ids, projects and ID-card values that
     * validation, submit and reset read.
     */
    private SubmitReportProjectProvider projectProvider;
    private EditText inputAbbreviatioEdit;
    private ImageView abbreviationDelImage;
    private EditText inputAgentNameEdit;
    private ImageView agentNameDelImage;
    private EditText inputAgentPhoneEdit;
    private ImageView agentPhoneDelImage;
    private EditText inputNameEdit;
    private ImageView nameDelImage;
    private TextView inputPhoneEdit;
    private ImageView phoneDelImage;
    private TextView idcardMarkText;
    private TextView inputIdcardEdit;
    private ImageView idcardDelImage;
    private TextView inputRemarkEdit;
    private ImageView remarkDelImage;
    private LinearLayout regionSelectLayout;
    private TextView regionText;
    private TextView searchProjectText;
    private TextView inputProjectEdit;
    private RadioGroup sexGroup;
    private RadioButton maleBtn;
    private RadioButton femaleBtn;
    private SubmitReportSelectAdapter selectAdapter;
    private LinearLayout selectTitleLayout;
    private SubmitReportSelectAdapter selectTitleAdapter;
    private TextView tvSexEmptyTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_reporting);
        //绑定ButterKnife
        ButterKnife.bind(this);
        setTitleText("业务预报备");
        titleBackground(Color.parseColor("#ffffff"));
        // Creates the loading dialog that later search requests show, so it has to run before any
        // search can start.
        initData();
        // Must run before getIntentData, which writes into regionText and inputProjectEdit and
        // disables controls created here.
        initView();
        getIntentData();
        // Runs after getIntentData so baoProjectid is already set when the intention request is
        // built.
        getData();
    }

    /**
     * Requests the customer-intention options; the reply arrives in httpBack as
     * PRE_REPORT_GET_AGENCY and goes to getAgency. The project id is sent only when the intent
     * supplied one.
     */
    private void getData() {
        Map<String,Object> param = new HashMap<>();
        param.put("sessionId", UserHelper.getSessionId(this));
        if (!TextUtils.isEmpty(baoProjectid)) {
            param.put("projectId", baoProjectid);
        }
        Log.e("TAG","!!!!!!!" + baoProjectid);
        httpData("https://agent-api.example/jsbapi/v2/checkCustomerIntentionFilter",param,UrlType.PRE_REPORT_GET_AGENCY,false);
    }

    /**
     * Reads the launch extras. Only when both projectName and baoProjectid are non-empty is the
     * project treated as fixed.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        projectName = intent.getStringExtra("projectName");
        region = intent.getStringExtra("region");
        baoProjectid = intent.getStringExtra("baoProjectid");
        isIdCardNum = intent.getStringExtra("isIdCardNum");
        tel = intent.getStringExtra("zcTel");
        if(!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(baoProjectid)){
            flag = true;
        }

        if(flag){
            if(!TextUtils.isEmpty(region)){
                regionText.setText(region);
            }
            // With a fixed project its name is shown and the region picker, search button and
            // project input are disabled, so the user cannot change it.
            inputProjectEdit.setText(projectName);
            isSearch(false);
        }

    }



    /**
     * Converts the dimension resources to pixels, creates the loading dialog and asks AgentInfo
     * for the user's info map.
     */
    private void initData() {
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip15 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        progress = PromptHelperB.createLoadingDialog(this, "");
        AgentInfo.getAgentInfo(this).getInfoMap(new AllReplyAbstract() {
            @Override
            public void reply(Object o) {
                // The listener unregisters itself on its first reply; a null or non-map reply
                // leaves userName unset.
                AgentInfo.getAgentInfo(PreReportingActivity.this).removeClickListener(this);
                if(o != null && o instanceof Map){
                    Map map = (Map) o;
                    userName = (String) map.get("userName");
                }
            }
        });
    }


    /**
     * positionSet is static and can keep entries from an earlier instance of this screen, so both
     * selection sets are emptied before the chips are built.
     */
    protected void initView() {
        checkTYpeNameSet.clear();
        positionSet.clear();
        submitBtnText = findViewById(R.id.submit_btn_text);
        submitMultitypeView = findViewById(R.id.submit_multitypeview);

        selectTitleLayout = findViewById(R.id.submit_report_select_title_layout);
        selectTitleRL = findViewById(R.id.fragment_submit_report_select_project_title);
        // FlowLayoutManager lets the strip's chips wrap across lines instead of scrolling in one
        // row.
        selectTitleRL.setLayoutManager(new FlowLayoutManager());

        // The header holding every input is added as the first row of the multi-type list rather
        // than placed in the activity layout, so it scrolls together with the project rows.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_head_pre_report_submit, null);
        // Inflating with a null parent leaves the view without layout params, so full width and
        // wrapped height are set here.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);

        tvSexEmptyTips = headView.findViewById(R.id.tv_sex_empty_tips);
        inputAbbreviatioEdit = headView.findViewById(R.id.item_input_abbreviation_edit);
        // Each input gets its own TextChange bound to that view, so the shared onTextChanged can
        // switch on the view id.
        inputAbbreviatioEdit.addTextChangedListener(new TextChange(inputAbbreviatioEdit));
        abbreviationDelImage = headView.findViewById(R.id.item_abbreviation_del_image);
        inputAgentNameEdit = headView.findViewById(R.id.item_input_agent_name_edit);
        inputAgentNameEdit.addTextChangedListener(new TextChange(inputAgentNameEdit));
        agentNameDelImage = headView.findViewById(R.id.item_agent_name_del_image);
        inputAgentPhoneEdit = headView.findViewById(R.id.item_input_agent_phone_edit);
        inputAgentPhoneEdit.addTextChangedListener(new TextChange(inputAgentPhoneEdit));
        agentPhoneDelImage = headView.findViewById(R.id.item_agent_phone_del_image);
        inputNameEdit = headView.findViewById(R.id.item_input_name_edit);
        inputNameEdit.addTextChangedListener(new TextChange(inputNameEdit));
        nameDelImage = headView.findViewById(R.id.item_name_del_image);
        inputPhoneEdit = headView.findViewById(R.id.item_input_phone_edit);
        inputPhoneEdit.addTextChangedListener(new TextChange(inputPhoneEdit));
        phoneDelImage = headView.findViewById(R.id.item_phone_del_image);
        idcardMarkText = headView.findViewById(R.id.item_idcard_mark_text);
        inputIdcardEdit = headView.findViewById(R.id.item_input_idcard_edit);
        inputIdcardEdit.addTextChangedListener(new TextChange(inputIdcardEdit));
        idcardDelImage = headView.findViewById(R.id.item_idcard_del_image);
        inputRemarkEdit = headView.findViewById(R.id.item_input_remark_edit);
        inputRemarkEdit.addTextChangedListener(new TextChange(inputRemarkEdit));
        remarkDelImage = headView.findViewById(R.id.item_remark_del_image);
        regionSelectLayout = headView.findViewById(R.id.item_region_select_layout);
        regionText = headView.findViewById(R.id.item_region_text);
        searchProjectText = headView.findViewById(R.id.btn_search_project);
        inputProjectEdit = headView.findViewById(R.id.item_input_project_edit);
        sexGroup = headView.findViewById(R.id.item_sex_radio_group);
        maleBtn = headView.findViewById(R.id.item_sex_radio_male);
        recyclerView = headView.findViewById(R.id.recycler);
        selectView = LayoutInflater.from(this).inflate(R.layout.layout_submit_select_item,null);
        selectRL = selectView.findViewById(R.id.fragment_submit_report_select_project);
        selectRL.setLayoutManager(new FlowLayoutManager());

        regionSelectLayout.setOnClickListener(this);
        searchProjectText.setOnClickListener(this);
        submitBtnText.setOnClickListener(this);
        abbreviationDelImage.setOnClickListener(this);
        agentNameDelImage.setOnClickListener(this);
        agentPhoneDelImage.setOnClickListener(this);
        nameDelImage.setOnClickListener(this);
        phoneDelImage.setOnClickListener(this);
        idcardDelImage.setOnClickListener(this);
        remarkDelImage.setOnClickListener(this);
        // Maps the checked button to bMale and hides the empty-sex hint that checkIsInfoLegal
        // shows.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.item_sex_radio_male:
                        bMale = 1;
                        tvSexEmptyTips.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.item_sex_radio_female:
                        bMale = 2;
                        tvSexEmptyTips.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
        data = new GetNetData(this);
        projectProvider = new SubmitReportProjectProvider(this);
        // The provider reports project taps through callItem, which maintains the selected-project
        // strip.
        projectProvider.setSubmitCallItem(callItem);
        ItemBinderFactory itemBinderFactory = new ItemBinderFactory();
        // Only Map entries are bound to projectProvider; headView and selectView sit in dataList
        // as View objects.
        itemBinderFactory.registerProvider(Map.class,projectProvider);
        multiTypeAdapter = new MultiTypeAdapter(dataList,itemBinderFactory);
        submitMultitypeView.setAdapter(multiTypeAdapter);
        // Lets the floating strip appear and hide as the list scrolls.
        submitMultitypeView.addOnScrollListener(scrollListener);
        dataList.add(headView);

        multiTypeAdapter.notifyDataChanged(dataList,true);
    }

    /**
     * An empty project name shows a prompt and sends nothing; otherwise the first page of up to
     * 100 projects is requested with the current region.
     */
    private void search() {
        projectName = inputProjectEdit.getText().toString();
        if(TextUtils.isEmpty(projectName)){
            PromptHelperB.displayMessage(this,getString(R.string.please_input_project));
            return;
        }
        getProjectItems(1,100);
    }

    /**
     * Receives selection changes from projectProvider and from both strip adapters. For type 1 the
     * three lists s[0], s[1] and s[2] are added to both strips; the strip adapters are created
     * lazily on the first such call.
     */
    SubmitCallItem callItem = new SubmitCallItem() {
        @Override
        public void itemClick(int type,List<String>... s) {
            if (type == 1) {
                if(selectAdapter == null){
                    selectAdapter = new SubmitReportSelectAdapter(PreReportingActivity.this);
                    selectAdapter.setSubmitCallItem(this);
                    selectTitleAdapter = new SubmitReportSelectAdapter(PreReportingActivity.this);
                    selectTitleAdapter.setSubmitCallItem(this);
                    selectRL.setAdapter(selectAdapter);
                    selectTitleRL.setAdapter(selectTitleAdapter);

                }
                // Places selectView at index 1 only when it is not already there: with only the
                // header it is appended, and when index 1 holds a project map it is inserted
                // before it, shifting the projects down one place.
                if (2 > dataList.size()) {
                    dataList.add(selectView);
                } else if (!(dataList.get(1) instanceof View)) {
                    dataList.add(1, selectView);
                }
                selectAdapter.addData(s[0],s[1],s[2]);
                selectTitleAdapter.addData(s[0],s[1],s[2]);
            }
            // An empty first list means no project is selected any more, so the strip row at index
            // 1 is removed and the floating copy hidden; otherwise the floating copy is shown only
            // while the first visible row is past the header (position above 0).
            if(s[0].size() == 0){
                dataList.remove(1);
                selectTitleLayout.setVisibility(View.GONE);
            }else if(((LinearLayoutManager) submitMultitypeView.getLayoutManager()).findFirstVisibleItemPosition() > 0){
                selectTitleLayout.setVisibility(View.VISIBLE);

            }else{
                selectTitleLayout.setVisibility(View.GONE);
            }
            selectAdapter.notifyDataSetChanged();
            selectTitleAdapter.notifyDataSetChanged();
            multiTypeAdapter.notifyDataChanged(dataList,true);
        }
    };

    /**
     * Shows the loading dialog and posts a cancel after 3000 ms so it closes even if no reply
     * comes. The reply returns in httpBack as REPORT_PROJECT_LIST; the region parameter is
     * mregionId, null before any region pick.
     */
    void getProjectItems(int page, int pageSize) {
        progress.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.cancel();
            }
        }, 3000);
        Map<String, Object> param = new HashMap<>();
        param.put("projectName", projectName);
        param.put("region", mregionId);
        param.put("sessionId", UserHelper.getSessionId(this));
        param.put("page", page);
        param.put("pagesize", pageSize);
        httpData("https://agent-api.example/jsbapi/v3/viewJsbaoProjectInfosList", param, UrlType.REPORT_PROJECT_LIST, false);
    }

    /**
     * Builds the horizontal chip row from customerIntention and does nothing when the reply
     * carried no content list. Each chip tap goes to addOrRemove with the chip's position and type
     * name.
     */
    private void setCustomerIntentionData() {

        if(customerIntention == null){
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mAdapter = new MultipleIntentionRecyclerPreAdapter(this,customerIntention);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultipleIntentionRecyclerPreAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position,String typeName) {
                addOrRemove(position,typeName);
            }
        });


    }

    /**
     * Rebuilds dataList from a project list reply: header first, then the strip row if it was at
     * index 1, then the returned project maps. Example: [head, strip, p1, p2] with three new
     * projects becomes [head, strip, q1, q2, q3].
     */
    private void projectListData(Map<String, Object> data){
        progress.cancel();
        List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("content");
        projectS = (List<Map<String, Object>>) data.get("content");
        if (2 <= dataList.size() && dataList.get(1) instanceof View) {
            dataList.clear();
            dataList.add(headView);
            dataList.add(selectView);
        } else {
            dataList.clear();
            dataList.add(headView);
        }
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            multiTypeAdapter.notifyDataChanged(dataList, true);
        } else {
            dataList.clear();
            dataList.add(headView);
            if(selectAdapter != null){
                if(selectAdapter.getItemCount() != 0){
                    dataList.add(selectView);
                }
            }
            multiTypeAdapter.notifyDataChanged(dataList, true);
        }
    }

    /**
     * Runs on a submit reply: shows the success message, drops the strip row, re-enables the
     * search controls and clears the form. flag is reset, so later submissions require a region
     * and a selected project.
     */
    private void submitData(Map<String, Object> data){

        PromptHelperB.displayMessage(this, getString(R.string.submit_report_success));
        clearSelect();
        isSearch(true);
        clearContent();
        flag = false;

    }

    /**
     * Positions of the selected intention chips, kept alongside the type names in
     * checkTYpeNameSet; static, so shared by every instance of this activity.
     */
    public static Set<Integer> positionSet = new HashSet<>();

    /**
     * Copies push content and payload from the UIKit's custom push provider onto a message; a
     * blank content or null payload leaves the message's own value in place, and no provider
     * leaves the message unchanged.
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig != null) {
            String content = customConfig.getPushContent(message);
            Map<String, Object> payload = customConfig.getPushPayload(message);
            if (!TextUtils.isEmpty(content)) {
                message.setPushContent(content);
            }
            if (payload != null) {
                message.setPushPayload(payload);
            }
        }
    }

    /**
     * After the superclass handles the reply, dispatches it by the request type that was passed to
     * httpData.
     */
    @Override
    protected void httpBack(Map<String, Object> data, int stringNum) {
        super.httpBack(data, stringNum);
        switch (stringNum) {
            case UrlType.REPORT_PROJECT_LIST:
                projectListData(data);
                break;
            case UrlType.ADDBUIZ_REPOR:
                submitData(data);
                break;
            case UrlType.PRE_REPORT_GET_AGENCY:
                getAgency(data);
                break;
        }
    }

    /**
     * Stores the intention list from the reply's content entry; a missing entry leaves
     * customerIntention null, so no chip row is built.
     */
    private void getAgency(Map<String, Object> data) {
        customerIntention = (List<Map<String, Object>>) data.get("content");
        setCustomerIntentionData();
    }

    /**
     * Watches one input. For the agency abbreviation, agent name and customer name fields it
     * strips newly entered text that contains a digit; for every field it shows the clear icon
     * while text is present and hides it when the field is empty.
     */
    class TextChange implements TextWatcher {

        private View view;

        public TextChange(View view) {
            this.view = view;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()){
                case R.id.item_input_abbreviation_edit:
                    // The changed span is s from start to start + count. If it holds a digit, the
                    // text is rebuilt without that span and the cursor is set back to start.
                    // Example: typing 1 into AB at index 1 gives start 1 and count 1, and the text
                    // returns to AB with the cursor at 1.
                    if(PromptHelperB.hasDigit(s.subSequence(start,start + count))){
                        String temp = s.subSequence(0,start).toString() + s.subSequence(start + count,s.length()) + "";
                        inputAbbreviatioEdit.setText(temp);
                        inputAbbreviatioEdit.setSelection(start);
                    }else{
                        // When empty, the icon is hidden, dip15 right padding added and the field
                        // aligned to the parent's right edge; when text appears while the icon is
                        // still hidden, the padding and rule are removed. The visibility check
                        // makes the layout update run once per change from empty, not on every
                        // keystroke.
                        if(s.length() <= 0){
                            abbreviationDelImage.setVisibility(View.INVISIBLE);
                            inputAbbreviatioEdit.setPadding(0,0,dip15,0);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputAbbreviatioEdit.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                            inputAbbreviatioEdit.setLayoutParams(layoutParams);
                        }else if(abbreviationDelImage.getVisibility() != View.VISIBLE){
                            inputAbbreviatioEdit.setPadding(0,0,0,0);
                            abbreviationDelImage.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputAbbreviatioEdit.getLayoutParams();
                            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            inputAbbreviatioEdit.setLayoutParams(layoutParams);
                        }
                    }
                    break;
                case R.id.item_input_agent_name_edit:
                    if(PromptHelperB.hasDigit(s.subSequence(start,start + count))){
                        String temp = s.subSequence(0,start).toString() + s.subSequence(start + count,s.length()) + "";
                        inputAgentNameEdit.setText(temp);
                        inputAgentNameEdit.setSelection(start);
                    }else{
                        if(s.length() <= 0){
                            agentNameDelImage.setVisibility(View.INVISIBLE);
                            inputAgentNameEdit.setPadding(0,0,dip15,0);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputAgentNameEdit.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                            inputAgentNameEdit.setLayoutParams(layoutParams);
                        }else if(agentNameDelImage.getVisibility() != View.VISIBLE){
                            inputAgentNameEdit.setPadding(0,0,0,0);
                            agentNameDelImage.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputAgentNameEdit.getLayoutParams();
                            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            inputAgentNameEdit.setLayoutParams(layoutParams);
                        }
                    }
                    break;
                // The agent phone field has no digit filter; only the clear-icon toggle applies,
                // as for the customer phone, ID and remark fields below.
                case R.id.item_input_agent_phone_edit:
                    if(s.length() <= 0){
                        agentPhoneDelImage.setVisibility(View.INVISIBLE);
                        inputAgentPhoneEdit.setPadding(0,0,dip15,0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputAgentPhoneEdit.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                        inputAgentPhoneEdit.setLayoutParams(layoutParams);
                    }else if(agentPhoneDelImage.getVisibility() != View.VISIBLE){
                        agentPhoneDelImage.setVisibility(View.VISIBLE);
                        inputAgentPhoneEdit.setPadding(0,0,0,0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputAgentPhoneEdit.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        inputAgentPhoneEdit.setLayoutParams(layoutParams);
                    }
                    break;
                case R.id.item_input_name_edit:
                    if(PromptHelperB.hasDigit(s.subSequence(start,start + count))){
                        String temp = s.subSequence(0,start).toString() + s.subSequence(start + count,s.length()) + "";
                        inputNameEdit.setText(temp);
                        inputNameEdit.setSelection(start);
                    }else{
                        if(s.length() <= 0){
                            nameDelImage.setVisibility(View.INVISIBLE);
                            inputNameEdit.setPadding(0,0,dip15,0);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputNameEdit.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                            inputNameEdit.setLayoutParams(layoutParams);
                        }else if(nameDelImage.getVisibility() != View.VISIBLE){
                            inputNameEdit.setPadding(0,0,0,0);
                            nameDelImage.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputNameEdit.getLayoutParams();
                            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            inputNameEdit.setLayoutParams(layoutParams);
                        }
                    }
                    break;
                case R.id.item_input_phone_edit:
                    if(s.length() <= 0){
                        phoneDelImage.setVisibility(View.INVISIBLE);
                        inputPhoneEdit.setPadding(0,0,dip15,0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputPhoneEdit.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                        inputPhoneEdit.setLayoutParams(layoutParams);
                    }else if(phoneDelImage.getVisibility() != View.VISIBLE){
                        phoneDelImage.setVisibility(View.VISIBLE);
                        inputPhoneEdit.setPadding(0,0,0,0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputPhoneEdit.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        inputPhoneEdit.setLayoutParams(layoutParams);
                    }
                    break;
                case R.id.item_input_idcard_edit:
                    if(s.length() <= 0){
                        idcardDelImage.setVisibility(View.INVISIBLE);
                        inputIdcardEdit.setPadding(0,0,dip15,0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputIdcardEdit.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                        inputIdcardEdit.setLayoutParams(layoutParams);
                    }else if(idcardDelImage.getVisibility() != View.VISIBLE){
                        idcardDelImage.setVisibility(View.VISIBLE);
                        inputIdcardEdit.setPadding(0,0,0,0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputIdcardEdit.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        inputIdcardEdit.setLayoutParams(layoutParams);
                    }
                    break;
                case R.id.item_input_remark_edit:
                    if(s.length() <= 0){
                        remarkDelImage.setVisibility(View.INVISIBLE);
                        inputRemarkEdit.setPadding(0,0,dip15,0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputRemarkEdit.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                        inputRemarkEdit.setLayoutParams(layoutParams);
                    }else if(remarkDelImage.getVisibility() != View.VISIBLE){
                        remarkDelImage.setVisibility(View.VISIBLE);
                        inputRemarkEdit.setPadding(0,0,0,0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputRemarkEdit.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        inputRemarkEdit.setLayoutParams(layoutParams);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows the floating strip only while the list is scrolled past the header and the strip row
     * sits at index 1; in every other case hides it.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(((LinearLayoutManager) submitMultitypeView.getLayoutManager()).findFirstVisibleItemPosition()   > 0){
                if(1 < dataList.size() && dataList.get(1) instanceof View){
                    selectTitleLayout.setVisibility(View.VISIBLE);
                }else{
                    selectTitleLayout.setVisibility(View.GONE);
                }
            }else{
                selectTitleLayout.setVisibility(View.GONE);

            }
        }
    };

    /**
     * Called by the region dialog with the chosen entry's name and id; the id passes through
     * PromptHelperB.removeZero before becoming mregionId.
     */
    SelectPosition selectPosition = new SelectPosition() {
        @Override
        public void select(Map<String, Object> map) {
            region = (String) map.get("name");
            mregionId = PromptHelperB.removeZero(String.valueOf(map.get("id")));
            // The name 不限 is shown as the generic label 区域 but still counts as a region for
            // validation. Any non-empty name reruns the project search with the current project
            // text and the new region; an empty name updates the fields but starts no search.
            if(!TextUtils.isEmpty(region) && regionText != null){
                if("不限".equals(region)){
                    regionText.setText("区域");
                }else{
                    regionText.setText(region);
                }
                regionText.setTextColor(Color.parseColor("#000000"));
                projectName = inputProjectEdit.getText().toString();
                getProjectItems(1,100);
            }
        }
    };

    /**
     * Dispatches the clicks registered in initView. A clear icon empties its field, which in turn
     * makes TextChange hide that icon.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_search_project:
                search();
                break;
            case R.id.item_region_select_layout:
                // Opens the region list dialog; the pick comes back through selectPosition.
                new CommentDialog(this,"name",R.style.MyDialogBackgroundBlack,selectPosition,ScreenKeys.NEW_JS_REGION).show();
                break;
            case R.id.submit_btn_text:
                // Submission goes through validation first, then a confirmation dialog, before any
                // request is sent.
                if(checkIsInfoLegal()){
                    jumpLogic();
                }
                break;
            case R.id.item_abbreviation_del_image:
                inputAbbreviatioEdit.setText("");
                break;
            case R.id.item_agent_name_del_image:
                inputAgentNameEdit.setText("");
                break;
            case R.id.item_agent_phone_del_image:
                inputAgentPhoneEdit.setText("");
                break;
            case R.id.item_name_del_image:
                inputNameEdit.setText("");
                break;
            case R.id.item_phone_del_image:
                inputPhoneEdit.setText("");
                break;
            case R.id.item_idcard_del_image:
                inputIdcardEdit.setText("");
                break;
            case R.id.item_remark_del_image:
                inputRemarkEdit.setText("");
                break;
        }
    }

    /**
     * Only the confirm button submits; the cancel callback does nothing and leaves the form as it
     * is.
     */
    private void jumpLogic(){
        PromptHelperB.showReturnDialog(this, getString(R.string.sure_to_submit_report_info), getString(com.example.zxing.R.string.cancel), getString(com.example.zxing.R.string.sure),
                new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        /**
                         * 提交报备信息
                         * */
                        submitCustomerInfo();
                    }

                    @Override
                    public void dialogInnerBack() {

                    }
                });
    }

    /**
     * 检查报备信息合法性
     * */
    public boolean checkIsInfoLegal(){

        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time: agency, agent name, agent phone, customer name, customer phone, sex, then ID
        // number, intentions, region and project.
        String etAbbreviation = inputAbbreviatioEdit.getText().toString().trim();
        String etAgentName = inputAgentNameEdit.getText().toString().trim();
        String etAgentPhone = inputAgentPhoneEdit.getText().toString().trim();
        String etCustomerName = inputNameEdit.getText().toString().trim();
        String etCustomerPhone = inputPhoneEdit.getText().toString().trim();
        String etCustomerIDCard = inputIdcardEdit.getText().toString().trim();

        if(TextUtils.isEmpty(etAbbreviation)){
            PromptHelperB.displayMessage(this,getString(R.string.input_agency_name));
            return false;
        }else if(TextUtils.isEmpty(etAgentName)){
            PromptHelperB.displayMessage(this,getString(R.string.input_report_agency_name));
            return false;
        }else if(TextUtils.isEmpty(etAgentPhone) || !MatcherHelper.isMobileNO(etAgentPhone)){
            PromptHelperB.displayMessage(this,getString(R.string.please_input_right_phone));
            return false;
        }else if(TextUtils.isEmpty(etCustomerName)){
            PromptHelperB.displayMessage(this,getString(R.string.input_customer_name));
            return false;
        }else if(TextUtils.isEmpty(etCustomerPhone) || !MatcherHelper.isMobileNO(etCustomerPhone)){
            PromptHelperB.displayMessage(this,getString(R.string.please_input_right_phone));
            return false;
        }else if (bMale == 0) {
            tvSexEmptyTips.setVisibility(View.VISIBLE);
            PromptHelperB.displayMessage(this, getString(R.string.please_select_sex));
            return false;
        }
        // An ID number is required when the provider's ID-card value contains 1 or the isIdCardNum
        // extra contains 1; otherwise the ID field is not checked at all.
        if((projectProvider != null && projectProvider.getIdCard() != null && projectProvider.getIdCard().contains("1")) ||
                !TextUtils.isEmpty(isIdCardNum) && isIdCardNum.contains("1")){
            if (TextUtils.isEmpty(etCustomerIDCard)) {
                PromptHelperB.displayMessage(this, "请输入身份证号");
                idcardMarkText.setVisibility(View.VISIBLE);
                return false;
            }
            // A required ID must be 4 to 18 characters after trimming. Example: 123 fails, 1234
            // passes, and a 19-character value fails.
            if(!TextUtils.isEmpty(etCustomerIDCard) && (etCustomerIDCard.length() < 4 || etCustomerIDCard.length() > 18)){
                PromptHelperB.displayMessage(this, "请输入身份证后四位");
                return false;
            }

            // "X" may only appear as the last character
            String upperIDCard = etCustomerIDCard.toUpperCase();
            // Example: 12X4 has X at index 2 and fails; 123X has it at index 3, the last position,
            // and passes; with no X indexOf gives -1 and the check passes.
            int posX = upperIDCard.indexOf("X");
            if(-1 != posX && posX != upperIDCard.length() - 1){
                PromptHelperB.displayMessage(this, "请输入身份证后四位");
                return false;
            }
        }
        // The set prints as [A, B]; with the brackets removed an empty set leaves an empty string,
        // which blocks submission.
        if(TextUtils.isEmpty(checkTYpeNameSet.toString().replace("[","").replace("]",""))){
            PromptHelperB.displayMessage(this, "请选择客户意向");
            return false;
        }else if(!flag && TextUtils.isEmpty(region)){
            PromptHelperB.displayMessage(this,getString(R.string.please_input_region));
            return false;
        }else if(projectProvider != null && (projectProvider.getSelectId() == null || projectProvider.getSelectId().size() == 0) && !flag) {
            PromptHelperB.displayMessage(this,getString(R.string.please_input_report_project));
            return false;
        }
        return true;
    }

    /**
     * Submits the report; with flag true the preset project id is sent.
     */
    public void submitCustomerInfo(){
        submitCustomerInfo2();
    }

    /**
     * 提交报备信息
     * */
    public void submitCustomerInfo2(){

        // Reads every field again, trimmed, to build the request.
        String etAbbreviation = inputAbbreviatioEdit.getText().toString().trim();
        String etAgentName = inputAgentNameEdit.getText().toString().trim();
        String etAgentPhone = inputAgentPhoneEdit.getText().toString().trim();
        String etCustomerName = inputNameEdit.getText().toString().trim();
        String etCustomerPhone = inputPhoneEdit.getText().toString().trim();
        String etCustomerIDCard = inputIdcardEdit.getText().toString().trim();
        String etRemark = inputRemarkEdit.getText().toString().trim();

        int bMale = this.bMale;

        Map<String, Object> param = new HashMap<>();
        param.put("outsideChannel", etAbbreviation);
        param.put("outsideName", etAgentName);
        param.put("outsidePhone", etAgentPhone);
        param.put("customername", etCustomerName);
        if (bMale != 0) {
            param.put("sex", bMale);
        }
        param.put("customerphone", etCustomerPhone);
        param.put("mobile", UserHelper.getMobile(this));
        // Joins the selected project ids with commas in the order getSelectId returns them.
        // Example: 12, 34 and 56 give 12,34,56; no selection leaves an empty string.
        String id = "";
        if(projectProvider != null) {
            for (String s : projectProvider.getSelectId()) {
                if (TextUtils.isEmpty(id)) {
                    id = s;
                } else {
                    id = id + "," + s;
                }
            }
        }
        // A fixed project replaces any joined ids.
        if (flag && !TextUtils.isEmpty(baoProjectid)) {
            id = baoProjectid;
        }
        param.put("ids", id);
        // Uppercasing sends a trailing x as X, matching the position check in checkIsInfoLegal.
        param.put("idNumber", etCustomerIDCard.toUpperCase());
        // The remark is optional and sent only when non-blank.
        if(!TextUtils.isEmpty(etRemark.trim())){
            param.put("remarksInfo", etRemark);
        }

        // Intention names go as one string separated by comma and space. Example: a set holding A
        // and B gives A, B, in the HashSet's iteration order.
        if(!TextUtils.isEmpty(checkTYpeNameSet.toString())){
            param.put("customerIntention", checkTYpeNameSet.toString().replace("[","").replace("]",""));
        }
        Log.e("TAG","正常报备参数");

        // The reply returns in httpBack as ADDBUIZ_REPOR and is handled by submitData.
        httpData("https://agent-api.example/jsbapi/v3/addBuizReport", param, UrlType.ADDBUIZ_REPOR, false);
    }

    /**
     * Removes the strip row from index 1 if present, hides the floating copy and refreshes the
     * strip adapters when they exist.
     */
    private void clearSelect() {
        if (2 <= dataList.size() && dataList.get(1) instanceof View) {
            dataList.remove(1);
            multiTypeAdapter.notifyDataChanged(dataList, true);

        }
        selectTitleLayout.setVisibility(View.GONE);

        if(selectAdapter != null){
            selectAdapter.notifyDataSetChanged();
            selectTitleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Enables or disables the region picker, search button and project input together; the
     * parameter shadows the flag field.
     */
    private void isSearch(boolean flag) {
        regionSelectLayout.setEnabled(flag);
        searchProjectText.setEnabled(flag);
        inputProjectEdit.setEnabled(flag);
    }

    /**
     * Resets the inputs, the region, its id and the region label, then rebuilds dataList with only
     * the header.
     */
    private void clearContent(){
        inputAbbreviatioEdit.setText("");
        inputAgentNameEdit.setText("");
        inputAgentPhoneEdit.setText("");
        inputNameEdit.setText("");
        inputPhoneEdit.setText("");
        inputProjectEdit.setText("");
        inputRemarkEdit.setText("");
        region = "";
        mregionId = null;
        idcardMarkText.setVisibility(View.INVISIBLE);
        inputIdcardEdit.setText("");
        regionText.setText(getString(R.string.region));
        dataList.clear();
        dataList.add(headView);
        // Empties the provider's selected ids, projects and ID-card values so the next validation
        // and submit start fresh.
        if (projectProvider != null) {
            projectProvider.getSelectId().clear();
            projectProvider.getProjects().clear();
            projectProvider.getIdCard().clear();
            multiTypeAdapter.notifyDataChanged(dataList, true);
        }
        // Clears both intention sets and refreshes the chip row so no chip shows as selected.
        checkTYpeNameSet.clear();
        positionSet.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Type names of the selected intention chips; sent as customerIntention and required to be
     * non-empty by checkIsInfoLegal.
     */
    public Set<String> checkTYpeNameSet = new HashSet<>();

    /**
     * Toggles one chip: a position already in positionSet is removed along with its type name,
     * otherwise both are added. Example: tapping position 2 named A twice leaves both sets as they
     * were. The chip adapter is refreshed either way.
     */
    private void addOrRemove(int position,String typeName) {
        if (positionSet.contains(position)) {
            positionSet.remove(position);
            checkTYpeNameSet.remove(typeName);
        } else {
            positionSet.add(position);
            checkTYpeNameSet.add(typeName);
        }
        if(positionSet.size() == 0){
            mAdapter.notifyDataSetChanged();
            selectMode = false;
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private boolean selectMode = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
