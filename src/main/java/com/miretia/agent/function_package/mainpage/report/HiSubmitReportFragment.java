/*
 * Builds and submits a customer report form: customer name, phone, sex, ID digits, remark,
 * customer intentions, and either one fixed project from the launching intent or projects picked
 * from a searched list. initData loads the agent's own name, initView builds a header view that
 * becomes row 0 of a multi-type list, initData2 reads intent extras and decides fixed-project
 * mode, and getData fetches agency info whose reply fills the intermediary field and the intention
 * chips. Server replies come back through httpDataBack and are routed by request ID. Submitting
 * goes through onClick, checkIsInfoLegal, an identity-status check, a confirm dialog,
 * submitCustomerInfo1 or 2, and then submitData. submitData resets the form and sends an IM text
 * notice for each reported project.
 */
package com.miretia.agent.function_package.mainpage.report;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.ReportActivity;
import com.miretia.agent.adapter.MultipleIntentionRecyclerAdapter;
import com.miretia.agent.adapter.SubmitReportSelectAdapter;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.callback.SubmitCallItem;
import com.miretia.agent.dialog.CommentDialog;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.fragment.VReportFragment;
import com.miretia.agent.function_package.base.BasePackFragment;
import com.miretia.agent.function_package.connect.GetNetData;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.function_package.tool.IMTool;
import com.miretia.agent.helper.MatcherHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.screen.ScreenKeys;
import com.miretia.agent.utils.CommonUtil;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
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
 * Fragment host for the report form; it also receives the OCR ID dialog's confirm click and every
 * click from the header's delete icons and submit button.
 */
public class HiSubmitReportFragment extends BasePackFragment implements View.OnClickListener, HomeOcrIdCardDialog.OnDialogClickListener {
    private View headView;
    private EditText inputNameEdit;
    private TextView inputIdcardEdit;
    private TextView inputRemarkEdit;
    private ImageView nameDelImage;
    private ImageView idcardDelImage;
    private ImageView remarkDelImage;
    private TextView idcardMarkText;
    private TextView tvSexEmptyTips;
    private String tel;

    /**
     * Indexes of the chosen customer-intention items, kept in step with checkTYpeNameSet by
     * addOrRemove. It is public and static, so it outlives this instance; initView and
     * clearContent clear it.
     */
    public static Set<Integer>  positionSet = new HashSet<>();


    private TextView intermediaryText;
    private RadioGroup sexGroup;
    private RadioButton maleBtn;
    private TextView inputPhoneEdit;
    private ImageView phoneDelImage;
    private RecyclerView recyclerView;
    private RadioButton femaleBtn;
    private TextView submitBtnText;
    private MultiTypeView submitMultitypeView;
    private Dialog progress;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * List backing multiTypeAdapter: index 0 is always headView, index 1 may hold selectView (the
     * panel of picked projects), and the rest are project maps drawn by projectProvider.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Content of the most recent project-list reply; submitData looks up the selected ids here to
     * get each project's name and onsite phone.
     */
    private List<Map<String, Object>> projectS;
    private int dip5;
    private int dip15;
    private SubmitReportProjectProvider projectProvider;
    private LinearLayout selectTitleLayout;
    private RecyclerView selectTitleRL;
    private View selectView;
    private RecyclerView selectRL;
    private SubmitReportSelectAdapter selectAdapter;
    private GetNetData data;
    private SubmitReportSelectAdapter selectTitleAdapter;
    private String projectName;
    private String region;
    private String isIdCardNum;
    /**
     * True when the intent supplied both projectName and baoProjectid. It selects
     * submitCustomerInfo1 over submitCustomerInfo2 and skips the region and project checks;
     * submitData recomputes it after clearing.
     */
    private boolean flag = false;
    private String userName;
    /**
     * Sex code sent to the server: 0 unset, 1 male, 2 female; 0 fails validation.
     */
    private int bMale = 0;
    private List<Map<String, Object>> filterList;
    private List<Map<String, Object>> customerIntention;
    /**
     * Value "1" from the agency reply makes a non-empty serviceId mandatory in checkIsInfoLegal.
     */
    private String choise;
    /**
     * Joined for the request via toString with brackets stripped, so {"A","B"} becomes "A, B" (or
     * "B, A", since HashSet order is not insertion order).
     */
    public Set<String> checkTYpeNameSet = new HashSet<>();//记录点击勾选的客户意向
    private boolean selectMode = true;
    /**
     * Id of the chosen filter item, set by configServiceIdWithIndex and reset to "" after each
     * submit; it is only sent when non-empty.
     */
    private String serviceId;
    private MultipleIntentionRecyclerAdapter mAdapter;
    /**
     * Region id from the region dialog after PromptHelperB.removeZero; sent as "region" in the
     * project list request, while the field region keeps the display name.
     */
    private String mregionId;

    @Override
    protected int getLayoutId() {
        return com.miretia.agency_im.R.layout.fragment_hi_report_submit;
    }

    @Override
    protected void initData() {
        super.initData();

        // Resources dimensions truncated to whole pixels; dip15 is the right padding an input gets
        // while its delete icon is hidden.
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);

        // One loading dialog shared by the project search; shown in getProjectItems and cancelled
        // by a timer or by projectListData.
        progress = PromptHelperB.createLoadingDialog(getActivity(), "");

        //显示姓名
        AgentInfo.getAgentInfo(getActivity()).getInfoMap(new AllReplyAbstract(){
            @Override
            public void reply(Object back) {
                // The callback unregisters itself from AgentInfo before reading the reply; the
                // userName taken from the map becomes the reporter line in createMessage.
                AgentInfo.getAgentInfo(getActivity()).removeClickListener(this);
                // A null or non-Map reply leaves userName unchanged; a null userName is printed as
                // "null" by the string concatenation in createMessage.
                if(null != back && back instanceof Map){
                    Map<String, Object> map = (Map<String, Object>) back;
                    userName = (String) map.get("userName");
                }
            }
        });

    }

    @Override
    protected void initView() {
        // Both selection sets are emptied when the view is built because positionSet is static and
        // could still hold indexes from an earlier instance.
        checkTYpeNameSet.clear();
        positionSet.clear();
        submitBtnText = (TextView) findViewById(com.miretia.agency_im.R.id.submit_btn_text);
        submitMultitypeView = (MultiTypeView) findViewById(com.miretia.agency_im.R.id.submit_multitypeview);
        selectTitleLayout = (LinearLayout) findViewById(com.miretia.agency_im.R.id.submit_report_select_title_layout);
        selectTitleRL = (RecyclerView) findViewById(com.miretia.agency_im.R.id.fragment_submit_report_select_project_title);
        selectTitleRL.setLayoutManager(new FlowLayoutManager());

        // Inflating with a null parent gives the root view no layout params, so MATCH_PARENT width
        // and WRAP_CONTENT height are set explicitly before it goes into the list.
        headView = LayoutInflater.from(getActivity()).inflate(com.miretia.agency_im.R.layout.layout_hi_head_report_submit, null);
        ViewGroup.LayoutParams headParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(headParams);
        tvSexEmptyTips = (TextView) headView.findViewById(com.miretia.agency_im.R.id.tv_sex_empty_tips1);
        inputNameEdit = (EditText) headView.findViewById(com.miretia.agency_im.R.id.item_input_name_edit1);
        // Each input gets its own TextChange, which toggles that field's delete icon; for the name
        // field it also drops typed digits.
        inputNameEdit.addTextChangedListener(new TextChange(inputNameEdit));
        nameDelImage = (ImageView) headView.findViewById(com.miretia.agency_im.R.id.item_name_del_image1);

        inputPhoneEdit = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_input_phone_edit1);
        inputPhoneEdit.addTextChangedListener(new TextChange(inputPhoneEdit));

        //手机号码输入的删除按钮（×）
        phoneDelImage = (ImageView) headView.findViewById(com.miretia.agency_im.R.id.item_phone_del_image1);

        //身份证提示
        idcardMarkText = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_idcard_mark_text1);

        inputIdcardEdit = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_input_idcard_edit1);
        inputIdcardEdit.addTextChangedListener(new TextChange(inputIdcardEdit));
        idcardDelImage = (ImageView) headView.findViewById(com.miretia.agency_im.R.id.item_idcard_del_image1);

        inputRemarkEdit = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_input_remark_edit1);
        inputRemarkEdit.addTextChangedListener(new TextChange(inputRemarkEdit));
        remarkDelImage = (ImageView) headView.findViewById(com.miretia.agency_im.R.id.item_remark_del_image1);

        intermediaryText = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_intermediary_text1);

        sexGroup = (RadioGroup) headView.findViewById(com.miretia.agency_im.R.id.item_sex_radio_group1);
        maleBtn = (RadioButton) headView.findViewById(com.miretia.agency_im.R.id.item_sex_radio_male1);
        intermediaryText = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_intermediary_text1);

        recyclerView = (RecyclerView) headView.findViewById(com.miretia.agency_im.R.id.recycler1);


        // The submit button and the four delete icons all route to onClick, which switches on the
        // view id.
        submitBtnText.setOnClickListener(this);

        nameDelImage.setOnClickListener(this);
        phoneDelImage.setOnClickListener(this);
        idcardDelImage.setOnClickListener(this);
        remarkDelImage.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked radio id maps to bMale (female 2, male 1) and hides the "select sex"
                // tip that a failed validation showed; any other id leaves bMale unchanged.
                switch (i) {
                    case com.miretia.agency_im.R.id.item_sex_radio_female1:
                        bMale = 2;
                        tvSexEmptyTips.setVisibility(View.INVISIBLE);
                        break;
                    case com.miretia.agency_im.R.id.item_sex_radio_male1:
                        bMale = 1;
                        tvSexEmptyTips.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });

        // Used after a successful submit to record a log entry.
        data = new GetNetData(getActivity());

        // projectProvider renders every Map in dataList (it is registered for Map.class) and
        // reports project picks back through callItem.
        projectProvider = new SubmitReportProjectProvider(getActivity());
        projectProvider.setSubmitCallItem(callItem);
        ItemBinderFactory factory = new ItemBinderFactory();
        factory.registerProvider(Map.class, projectProvider);
        multiTypeAdapter = new MultiTypeAdapter(dataList, factory);
        submitMultitypeView.setAdapter(multiTypeAdapter);
        // Drives the sticky title bar of picked projects while the list scrolls.
        submitMultitypeView.addOnScrollListener(scrollListener);
        // The header goes in first so that it is always row 0; projectListData, clearSelect and
        // callItem rely on that.
        dataList.add(headView);
        multiTypeAdapter.notifyDataChanged(dataList, true);
    }

    @Override
    protected void initData2() {
        super.initData2();

        // Extras read here: projectName, region, baoProjectid, isIdCardNum (ID requirement) and
        // zcTel (the onsite phone used for the IM notice in fixed mode).
        Intent intent = getActivity().getIntent();
        projectName = intent.getStringExtra("projectName");
        region = intent.getStringExtra("region");
        baoProjectid = intent.getStringExtra("baoProjectid");
        isIdCardNum = intent.getStringExtra("isIdCardNum");
        tel = intent.getStringExtra("zcTel");
        Log.e("TAG", "isIdCardNum" + isIdCardNum);

        // Fixed-project mode needs both the name and the id; one without the other leaves flag
        // false and the user must pick projects.
        if (!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(baoProjectid)) {
            flag = true;

        }

        if (flag && !TextUtils.isEmpty(region)) {
            isSearch(false);
        }
    }

    @Override
    protected void getData() {
        super.getData();
        // Asks for agency info; the reply arrives as REPORT_GET_AGENCY and is handled by
        // getAgency.
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", UserHelper.getSessionId(getActivity()));
        // projectId is added only when baoProjectid is already set, which depends on initData2
        // having run before this request is built.
        if (!TextUtils.isEmpty(baoProjectid)) {
            params.put("projectId", baoProjectid);
        }
        Log.e("TAG", "!!!!!!!" + JSON.toJSONString(params));
        httpData("https://report-api.example/api/v3/fetchReportInfo", params, UrlType.REPORT_GET_AGENCY, false);
    }

    /**
     * Always requests the first page with up to 100 projects.
     */
    private void search() {
        getProjectItems(1, 100);

    }


    /**
     * Shows the loading dialog and schedules its cancel after 3000 ms on the calling thread's
     * Handler, so the dialog closes even if no reply arrives; a reply cancels it earlier in
     * projectListData.
     */
    void getProjectItems(int page, int pageSize) {
        progress.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.cancel();
            }
        }, 3000);

        Map<String, Object> params = new HashMap<>();
        // mregionId stays null until a region is chosen in the region dialog; the page key sent is
        // "pagesize".
        params.put("projectName", projectName);
        params.put("region", mregionId);
        params.put("sessionId", UserHelper.getSessionId(getActivity()));
        params.put("page", page);
        params.put("pagesize", pageSize);
        httpData("https://report-api.example/api/v3/viewJsbaoProjectInfosList", params, UrlType.REPORT_PROJECT_LIST, false);
    }

    private void getAgency(Map<String, Object> params) {
        // Expects the reply to carry a "content" map with channelName, choise, filter and
        // customerIntention.
        Map<String, Object> content = (Map<String, Object>) params.get("content");
        String channelName = (String) content.get("channelName");

        // An empty channelName clears the intermediary text, and checkIsInfoLegal then blocks
        // submission with the no-shop message.
        if (!TextUtils.isEmpty(channelName)) {
            intermediaryText.setText(channelName);
        } else {
            intermediaryText.setText("");
        }

        choise = (String) content.get("choise");
        filterList = (List<Map<String, Object>>) content.get("filter");
        configBusinessBtn();

        customerIntention = (List<Map<String, Object>>) content.get("customerIntention");
        setCustomerIntentionData();
    }

    private void configBusinessBtn() {
        if (filterList == null) {
            return;
        }

        for (int i = 0; i < filterList.size(); i++) {
            String Name = (String) filterList.get(i).get("name");
        }
    }

    private void setCustomerIntentionData() {
        // Without intention data the header list gets no adapter and mAdapter stays unset.
        if (customerIntention == null) {
            return;
        }
        //显示客户意向数据
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new MultipleIntentionRecyclerAdapter(getActivity(), customerIntention);
        recyclerView.setAdapter(mAdapter);
        //添加点击监听事件
        mAdapter.setOnItemClickListener(new MultipleIntentionRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int postion, String strName) {
                //add数据
                addOrRemove(postion, strName);

            }
        });
    }


    /**
     * Bounds check on the filter list: with 3 items, index 2 passes (3 > 3 is false) and index 3
     * returns with serviceId unchanged.
     */
    private void configServiceIdWithIndex(int index) {
        if (filterList == null || filterList.size() == 0 || (index + 1) > filterList.size()) {
            return;
        }
        Map<String, Object> filterItem = filterList.get(index);
        serviceId = (String) filterItem.get("id");
    }

    /**
     * Rebuilds the list after a project search. The picked-projects panel is kept only if it is
     * already at index 1, then the new project maps are appended; for example, [head, panel, p1,
     * p2] plus 3 results becomes [head, panel, q1, q2, q3].
     */
    private void projectListData(Map<String, Object> params) {
        progress.cancel();
        List<Map<String, Object>> list = (List<Map<String, Object>>) params.get("content");
        // Same content as list; kept in a field so submitData can match selected ids later.
        projectS = (List<Map<String, Object>>) params.get("content");

        if (2 <= dataList.size() && dataList.get(1) instanceof View) {
            dataList.clear();
            dataList.add(headView);
            dataList.add(selectView);
        } else {
            dataList.clear();
            dataList.add(headView);
        }
        if (null != list && list.size() > 0) {
            dataList.addAll(list);
            multiTypeAdapter.notifyDataChanged(dataList, true);
        } else {
            // With no results, the panel is shown again only if selectAdapter still holds picked
            // items, so earlier picks stay visible.
            dataList.clear();
            dataList.add(headView);
            if (null != selectAdapter && selectAdapter.getItemCount() != 0) {
                dataList.add(selectView);
            }
            multiTypeAdapter.notifyDataChanged(dataList, true);
        }
    }


    /**
     * Runs after the server accepts a report. It shows a toast, logs the event, removes the
     * picked-projects panel, asks any VReportFragment in ReportActivity to refresh, sends one IM
     * notice per reported project, clears the form and restores flag.
     */
    private void submitData(Map<String, Object> params) {
        PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.submit_report_success));
        data.addLogs("报备","报备");
        clearSelect();
        isSearch(true);

        //网络请求之后 --刷新上一个activity
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // The refresh of the report list is wrapped in try/catch so an exception there does not
        // stop the IM notices and form reset below.
        try {
            if (getActivity() instanceof ReportActivity) {
                fragmentList = ((ReportActivity)getActivity()).getFragment();
            }
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof VReportFragment) {
                    ((VReportFragment) fragment).OnFresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> projectNames;
        List<String> telephones;
        // In fixed mode the single intent project and its zcTel phone are used. Otherwise the two
        // lists are filled in parallel from projectS, so equal indexes pair a name with its phone.
        if (flag) {
            projectNames = new ArrayList<>();
            telephones = new ArrayList<>();
            projectNames.add(projectName);
            telephones.add(tel);
        } else {
            projectNames = new ArrayList<>();
            telephones = new ArrayList<>();
            if (null != projectS && projectS.size() > 0) {
                for (int i = 0; i < projectS.size(); i++) {
                    Map<String, Object> item = projectS.get(i);
                    // The order follows projectS, not the pick order: with projectS ids [a, b, c]
                    // and picks [c, a], the lists become a then c.
                    String id = (String) item.get("id");

                    for (int j = 0; j < projectProvider.getSelectId().size(); j++) {
                        String each = projectProvider.getSelectId().get(j);
                        if (id.equals(each)) {
                            // This local shadows the projectName field, so the intent-supplied
                            // name is kept for the flag check after clearContent.
                            String projectName = (String) item.get("projectName");
                            String zctel = (String) item.get("onsiteTel");
                            projectNames.add(projectName);
                            telephones.add(zctel);
                        }
                    }

                }
            }
        }
        // Form values are read into finals before clearContent empties the fields, because the IM
        // lookup callback can run later.
        final String name = inputNameEdit.getText().toString().trim();
        final String intermediary = intermediaryText.getText().toString().trim();
        final String inputRemark = inputRemarkEdit.getText().toString().trim();
        // finalNames is the same list object as projectNames, so each callback's remove changes
        // the list this loop reads. Walking from the last index down means that removing the
        // current name does not shift the entries still to be visited, unless a name appears
        // twice.
        for (int i = projectNames.size() - 1; i >= 0; i--) {
            final String project = projectNames.get(i);
            String agentTel = telephones.get(i);
            final List<String> finalNames = projectNames;
            // IMTool looks up the IM account for the project's onsite phone and passes it to
            // reply, which sends a peer-to-peer text to that account.
            IMTool.getAgentIM(getActivity(), agentTel, new AllReplyClicklistener() {

                @Override
                public void reply(Object toAccount) {
                    String words = createMessage(name, intermediary, inputRemark, project);
                    IMMessage message = MessageBuilder.createTextMessage((String) toAccount, SessionTypeEnum.P2P, words);
                    sendMessage(message);
                    finalNames.remove(project);
                }
            });
        }
        clearContent();
        // Recomputed from the fields set by initData2 so that fixed-project mode holds for the
        // next report.
        flag = !TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(baoProjectid);
    }


    /**
     * Builds the notice text with customer name, intermediary, reporter (userName) and project;
     * the remark line is appended only when the remark is non-empty.
     */
    private String createMessage(String name, String intermediary, String remark, String project) {
        String words;
        if (remark.isEmpty()) {
            words = "我已进行报备，请尽快处理！\n" +
                    "报备客户姓名 ：" + name + "\n" +
                    "报备中介公司 ：" + intermediary + "\n" +
                    "报备人 ：" + userName + "\n" +
                    "项目名称 ：" + project;
        } else {
            words = "我已进行报备，请尽快处理！\n" +
                    "报备客户姓名 ：" + name + "\n" +
                    "报备中介公司 ：" + intermediary + "\n" +
                    "报备人 ：" + userName + "\n" +
                    "项目名称 ：" + project + "\n" +
                    "备注信息 ："+remark;
        }

        return words;
    }

    /**
     * Copies any payload set by appendPushConfig into a new map, adds the "sound" key and sets the
     * merged map back, so the provider's keys are kept alongside it.
     */
    private void sendMessage(IMMessage textMessage) {
        appendPushConfig(textMessage);
        Map<String, Object> p = textMessage.getPushPayload();
        Map<String, Object> pushPayloadMap = new HashMap<>();
        if (null != p) {
            pushPayloadMap.putAll(p);
        }
        pushPayloadMap.put("sound", "fangxiaoer.wav");
        textMessage.setPushPayload(pushPayloadMap);
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Lets the UI kit's custom push provider, if one is registered, set the push text and payload;
     * an empty text or a null payload leaves that part of the message unchanged.
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider provider = NimUIKitImpl.getCustomPushContentProvider();
        if (provider == null) {
            return;
        }
        String content = provider.getPushContent(message);
        Map<String, Object> payload = provider.getPushPayload(message);
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        if (payload != null) {
            message.setPushPayload(payload);
        }
    }

    @Override
    protected void httpDataBack(Map<String, Object> params, int requestID) {
        super.httpDataBack(params, requestID);

        // Dispatch by request ID; any ID not listed here is ignored.
        switch (requestID) {
            case UrlType.REPORT_GET_AGENCY:
                getAgency(params);
                break;
            case UrlType.REPORT_PROJECT_LIST:
                projectListData(params);
                break;
            case UrlType.REPORT_SUBMIT_PROJECT:
                submitData(params);
                break;
        }
    }

    @Override
    public void getData(Object... Id) {

    }

    private void isSearch(boolean isShow) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.miretia.agency_im.R.id.btn_search_project:
                search();
                break;
            case com.miretia.agency_im.R.id.item_name_del_image1:
                inputNameEdit.setText("");
                break;
            case com.miretia.agency_im.R.id.item_phone_del_image1:
                inputPhoneEdit.setText("");
                break;
            case com.miretia.agency_im.R.id.item_idcard_del_image1:
                inputIdcardEdit.setText("");
                break;
            case com.miretia.agency_im.R.id.item_remark_del_image1:
                inputRemarkEdit.setText("");
                break;
            case com.miretia.agency_im.R.id.item_region_select_layout:
                // Region picker; the choice comes back through selectPosition, which sets region
                // and mregionId.
                CommentDialog dialog = new CommentDialog(getActivity(), "name", com.miretia.agency_im.R.style.MyDialogBackgroundBlack, selectPosition, ScreenKeys.NEW_JS_REGION);
                dialog.show();
                break;
            case com.miretia.agency_im.R.id.submit_btn_text:
                // Submission goes ahead only after local validation passes, and then only through
                // the identity-status check in getLimitsInfo.
                if (checkIsInfoLegal()) {
                    getLimitsInfo();
                }
                break;
        }
    }
    //校验是否已添加身份证
    private void getLimitsInfo() {
        // Queries the member's identity status; the result decides whether the confirm dialog or
        // an ID dialog comes next.
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", UserHelper.getSessionId(getActivity()));
        httpLimitsInfo("https://auth-api.example/apiv1/base/checkMemberAuth", params, UrlType.ACCOUNT_LIMITS_INFO);
    }

    private void httpLimitsInfo(String url, Map<String, Object> params, final int requestCode) {
        // A detached fragment has no activity, so no request is made.
        if (null == getActivity()) {
            return;
        }
        RequestHelper.httpRequire(getActivity(), params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> content) {
                if (requestCode == UrlType.ACCOUNT_LIMITS_INFO) {
                    Map<String ,Object> contentMap = (Map<String, Object>) content.get("content");
                    // The status is passed through PromptHelperB.removeZero and compared as a
                    // string. "10" leads to the confirm dialog only if the guide was marked seen,
                    // otherwise to the guide. "0" or "2" opens the OCR ID dialog without
                    // submitting. Any other value goes straight to the confirm dialog.
                    String isStatus = PromptHelperB.removeZero(String.valueOf(contentMap.get("authenticationStatus")));
                    // Reads "isRead" from the "idcard_guide" preferences, defaulting to "", so
                    // without a stored "is_seen" value the guide dialog is shown instead of the
                    // confirm dialog.
                    String isRead = getActivity().getSharedPreferences("idcard_guide", Context.MODE_PRIVATE).getString("isRead", "");
                    if (null != isStatus && "10".equals(isStatus)) {
                        if(isRead.equals("is_seen")){
                            jumpLogic();
                        }else {
                            idCardGuideDialog();
                        }
                    } else if ((null != isStatus && "0".equals(isStatus)) || "2".equals(isStatus)) {
                        ocrIdCardDialog();
                    }else {
                        jumpLogic();
                    }
                }
            }

            @Override
            public void doFail(int responseCode) {

            }
        },false);
    }


    /**
     * Confirm dialog; only the sure button submits, and cancelling leaves the form untouched.
     */
    private void jumpLogic() {
        PromptHelperB.showReturnDialog(getActivity(), getString(com.miretia.agency_im.R.string.sure_to_submit_report_info),
                getString(R.string.cancel), getString(R.string.sure), new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        submitCustomerInfo();
                    }

                    @Override
                    public void dialogInnerBack() {
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, phone format
     * via MatcherHelper, sex, intermediary, ID when required, intentions, serviceId when choise is
     * "1", then region and project picks outside fixed mode.
     */
    public boolean checkIsInfoLegal() {
        String iname = inputNameEdit.getText().toString().trim();
        String iphone = inputPhoneEdit.getText().toString().trim();
        String imediator = intermediaryText.getText().toString().trim();
        String idNumber = inputIdcardEdit.getText().toString().trim();
        if (TextUtils.isEmpty(iname)) {
            PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.input_customer_name));
            return false;
        } else if (TextUtils.isEmpty(iphone) || !MatcherHelper.isMobileNO(iphone)) {
            PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.please_input_right_phone));
            return false;
        } else if (0 == bMale) {
            tvSexEmptyTips.setVisibility(View.VISIBLE);
            PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.please_select_sex));
            return false;
        } else if (TextUtils.isEmpty(imediator)) {
            PromptHelperB.displayMessage(getActivity(), "您的账号未查到所属店铺，请联系对接业务。");
            return false;
        }
        Log.e("TAG", "projectProvider" + projectProvider.getIdCard());

        // && binds tighter than ||, so the ID is required when the provider's ID list holds an
        // element equal to "1", or when the isIdCardNum extra contains "1" as a substring.
        if (null != projectProvider && null != projectProvider.getIdCard() && projectProvider.getIdCard().contains("1")
             || !TextUtils.isEmpty(isIdCardNum) && isIdCardNum.contains("1")) {
            if (TextUtils.isEmpty(idNumber)) {
                PromptHelperB.displayMessage(getActivity(), "请输入身份证号");
                idcardMarkText.setVisibility(View.VISIBLE);
                return false;
            }

            // Parsed as (non-empty and length < 4) or length > 18: "123" and any 19-character
            // entry are rejected, while "1234" passes.
            if (!TextUtils.isEmpty(idNumber) && idNumber.length() < 4 || idNumber.length() > 18) {
                PromptHelperB.displayMessage(getActivity(), "请输入身份证后四位");
                return false;
            }
            // After upper-casing, X may only be the last character: "12X4" has X at index 2 of 4
            // and is rejected, while "123x" becomes "123X" with X at index 3 and passes.
            String idd = idNumber.toUpperCase();
            int startX = idd.indexOf("X");
            if (-1 != startX && startX != idd.length() - 1) {
                PromptHelperB.displayMessage(getActivity(), "请输入身份证后四位");
                return false;
            }
        }

        // An empty set prints as "[]", which becomes "" once the brackets are stripped, so at
        // least one intention must be chosen.
        if (TextUtils.isEmpty(checkTYpeNameSet.toString().replace("[", "").replace("]", ""))) {
            PromptHelperB.displayMessage(getActivity(), "请选择客户意向");
            return false;
        }
        if ("1".equals(choise)) {
            if (TextUtils.isEmpty(serviceId)) {
                PromptHelperB.displayMessage(getActivity(), "请选择对接业务");
                return false;
            }
        }
        // Outside fixed mode the region name from the region dialog must be set.
        if (!flag) {
            if (TextUtils.isEmpty(region)) {
                PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.please_input_region));
                return false;
            }
        }
        if (null != projectProvider) {
            // Outside fixed mode at least one project must be picked in the list.
            if ((null == projectProvider.getSelectId() || projectProvider.getSelectId().size() == 0) && !flag) {
                PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.please_input_report_project));
                return false;
            }
        }
        return true;
    }

    /**
     * Project id from the intent; sent as "ids" in fixed mode and as "projectId" in getData.
     */
    private String baoProjectid;

    /**
     * 提交报备信息
     */
    public void submitCustomerInfo() {
        // flag picks the request builder: the intent's project id, or the ids picked in the list.
        if (!flag) {
            submitCustomerInfo2();
        } else {
            submitCustomerInfo1();
        }
    }

    /**
     * 提交报备信息
     */
    public void submitCustomerInfo1() {
        String iname = inputNameEdit.getText().toString().trim();
        String iphone = inputPhoneEdit.getText().toString().trim();
        String idNumber = inputIdcardEdit.getText().toString().trim();
        String remarksInfo = inputRemarkEdit.getText().toString().trim();
        int isMan = bMale;
        HashMap<String, Object> params = new HashMap<>();
        CommonUtil.addId(getActivity(), params);
        String channelName = intermediaryText.getText().toString();
        if (!TextUtils.isEmpty(channelName)) {
            params.put("outsideChannel", channelName);
        }
        params.put("customername", iname);
        // bMale is non-zero after validation; sex is still omitted if it is 0.
        if (isMan != 0) {
            params.put("sex", isMan);
        }
        params.put("customerphone", iphone);
        params.put("mobile", UserHelper.getMobile(getActivity()));
        params.put("ids", baoProjectid);
        params.put("idNumber", idNumber.toUpperCase());
        if (!TextUtils.isEmpty(remarksInfo.trim())) {
            params.put("remarksInfo", remarksInfo);
        }
        if (!TextUtils.isEmpty(serviceId)) {
            params.put("serviceId", serviceId);
        }
        //添加点击选择的客户意向
        if (!TextUtils.isEmpty(checkTYpeNameSet.toString())) {
            // For example, intentions {"A", "B"} are sent as "A, B", with a space after each
            // comma, in the set's iteration order.
            String Str = checkTYpeNameSet.toString().replace("[", "").replace("]", "");
            params.put("customerIntention", Str);
        }
        Log.e("TAG", "新房报备参数" + JSON.toJSONString(params));
        // The reply comes back as REPORT_SUBMIT_PROJECT and triggers submitData.
        httpData("https://report-api.example/api/v3/addReport", params, UrlType.REPORT_SUBMIT_PROJECT, false);
    }

    /**
     * Same request as submitCustomerInfo1 except that "ids" lists the projects picked in the list.
     */
    public void submitCustomerInfo2() {
        String iname = inputNameEdit.getText().toString().trim();
        String iphone = inputPhoneEdit.getText().toString().trim();
        String idNumber = inputIdcardEdit.getText().toString().trim();
        String remarksInfo = inputRemarkEdit.getText().toString().trim();
        int isMan = bMale;
        HashMap<String, Object> params = new HashMap<>();
        CommonUtil.addId(getActivity(), params);
        String channelName = intermediaryText.getText().toString();
        if (!TextUtils.isEmpty(channelName)) {
            params.put("outsideChannel", channelName);
        }
        params.put("customername", iname);
        if (isMan != 0) {
            params.put("sex", isMan);
        }
        params.put("customerphone", iphone);
        params.put("mobile", UserHelper.getMobile(getActivity()));
        //选中项目的id，以逗号分隔
        String IdStr = "";
        if(null != projectProvider){
            // Joins the picked ids with bare commas: [p1, p2, p3] gives "p1,p2,p3"; with no picks
            // "ids" is sent as "".
            for (String each : projectProvider.getSelectId()) {
                if (TextUtils.isEmpty(IdStr)) {
                    IdStr = each;
                } else {
                    IdStr = IdStr + "," + each;
                }
            }
        }


        params.put("ids", IdStr);
        params.put("idNumber", idNumber.toUpperCase());
        if (!TextUtils.isEmpty(remarksInfo.trim())) {
            params.put("remarksInfo", remarksInfo);
        }
        if (!TextUtils.isEmpty(serviceId)) {
            params.put("serviceId", serviceId);
        }
        //添加点击选择的客户意向
        if (!TextUtils.isEmpty(checkTYpeNameSet.toString())) {
            String Str = checkTYpeNameSet.toString().replace("[", "").replace("]", "");
            params.put("customerIntention", Str);
        }
        Log.e("TAG", "正常报备参数" + JSON.toJSONString(params));
        httpData("https://report-api.example/api/v3/addReport", params, UrlType.REPORT_SUBMIT_PROJECT, false);
    }

    /**
     * Removes the picked-projects panel if it is at index 1 and hides the sticky title.
     * selectTitleAdapter is created together with selectAdapter, so one null check covers both.
     */
    private void clearSelect() {
        if (2 <= dataList.size() && dataList.get(1) instanceof View) {
            dataList.remove(1);
            multiTypeAdapter.notifyDataChanged(dataList, true);
        }

        selectTitleLayout.setVisibility(View.GONE);

        if (null != selectAdapter) {
            selectAdapter.notifyDataSetChanged();
            selectTitleAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Resets the form after a submit: text fields, region, ID hint, list back to header only,
     * provider picks, intention sets and serviceId.
     */
    private void clearContent() {
        Log.e("TAG", "清空充值数据");
        inputNameEdit.setText("");
        inputPhoneEdit.setText("");
        inputRemarkEdit.setText("");
        region = "";
        idcardMarkText.setVisibility(View.INVISIBLE);
        inputIdcardEdit.setText("");

        dataList.clear();
        dataList.add(headView);
        //清空选项目信息
        if (null != projectProvider) {
            // Clears the provider's own collections so picks and ID requirements from the last
            // report do not carry into the next validation.
            projectProvider.getSelectId().clear();
            projectProvider.getProjects().clear();
            projectProvider.getIdCard().clear();
            multiTypeAdapter.notifyDataChanged(dataList, true);
        }
        //清空选定项
        checkTYpeNameSet.clear();
        positionSet.clear();
        // Refreshes the intention chips so no item is shown as still selected after both sets are
        // emptied.
        mAdapter.notifyDataSetChanged();
        serviceId = "";
    }

    /**
     * 调起身份证识别弹窗
     */
    private void ocrIdCardDialog() {
        // The dialog's confirm button calls onSureClickListener, which opens GoIdentityActivity;
        // the report itself is not submitted from here.
        HomeOcrIdCardDialog dialog = new HomeOcrIdCardDialog(getActivity());
        dialog.show();
        dialog.setOnDialogClickListener(this);
    }

    @Override
    public void onSureClickListener() {
        Intent intent1 = new Intent(HiSubmitReportFragment.this.getActivity(), GoIdentityActivity.class);
        getActivity().startActivity(intent1);
    }
    //身份证添加指引
    private void idCardGuideDialog(){
        // Shown for status "10" until the guide is marked seen.
        IdCardGuideDialog idCardGuideDialog = new IdCardGuideDialog(getActivity());
        idCardGuideDialog.setData();
        idCardGuideDialog.show();
    }

    /**
     * 点击的时候设置点击的客户意向并位置
     */
    private void addOrRemove(int i, String checkName) {
        //添加点击的position
        if (positionSet.contains(i)) {
            // positionSet is a Set<Integer>, so remove(i) removes the boxed value i, not an index.
            // The position and its name are toggled together so the two sets stay in step.
            positionSet.remove(i);
            checkTYpeNameSet.remove(checkName);
        } else {
            positionSet.add(i);
            //添加点击的名字
            checkTYpeNameSet.add(checkName);
        }
        //设置样式
        if (positionSet.size() == 0) {
            mAdapter.notifyDataSetChanged();
            selectMode = false;
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One watcher per input field, which tells them apart by the view id.
     */
    class TextChange implements TextWatcher {
        private View v;

        public TextChange(View v) {
            this.v = v;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (v.getId()) {
                case com.miretia.agency_im.R.id.item_input_name_edit1:
                    // 姓名中不允许输入数字，去掉新输入的部分
                    int dend = start + count;
                    if (PromptHelperB.hasDigit(s.subSequence(start, dend))) {
                        String sr = s.subSequence(0, start).toString() + s.subSequence(dend, s.length());
                        // setText fires this watcher again with the cleaned text, and that pass
                        // updates the delete icon, so this pass returns early.
                        inputNameEdit.setText(sr);
                        inputNameEdit.setSelection(start);
                        return;
                    }
                    // Empty field: hide the delete icon, pad the right by dip15 and align the
                    // field to the parent's right edge. Non-empty: show the icon, remove the
                    // padding and drop that rule.
                    if (s.length() <= 0) {
                        nameDelImage.setVisibility(View.INVISIBLE);
                        inputNameEdit.setPadding(0, 0, dip15, 0);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputNameEdit.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        inputNameEdit.setLayoutParams(params);
                    } else {
                        // The layout is changed only when the icon turns visible, not on every
                        // keystroke.
                        if (nameDelImage.getVisibility() != View.VISIBLE) {
                            nameDelImage.setVisibility(View.VISIBLE);
                            inputNameEdit.setPadding(0, 0, 0, 0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputNameEdit.getLayoutParams();
                            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            inputNameEdit.setLayoutParams(params);
                        }
                    }
                    break;
                // Same icon and padding toggle as the name field, without the digit filter.
                case com.miretia.agency_im.R.id.item_input_remark_edit1:
                    if (s.length() <= 0) {
                        remarkDelImage.setVisibility(View.INVISIBLE);
                        inputRemarkEdit.setPadding(0, 0, dip15, 0);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputRemarkEdit.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        inputRemarkEdit.setLayoutParams(params);
                    } else {
                        if (remarkDelImage.getVisibility() != View.VISIBLE) {
                            remarkDelImage.setVisibility(View.VISIBLE);
                            inputRemarkEdit.setPadding(0, 0, 0, 0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputRemarkEdit.getLayoutParams();
                            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            inputRemarkEdit.setLayoutParams(params);
                        }
                    }
                    break;
                case com.miretia.agency_im.R.id.item_input_phone_edit1:
                    if (s.length() <= 0) {
                        phoneDelImage.setVisibility(View.INVISIBLE);
                        inputPhoneEdit.setPadding(0, 0, dip15, 0);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputPhoneEdit.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        inputPhoneEdit.setLayoutParams(params);
                    } else {
                        if (phoneDelImage.getVisibility() != View.VISIBLE) {
                            phoneDelImage.setVisibility(View.VISIBLE);
                            inputPhoneEdit.setPadding(0, 0, 0, 0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputPhoneEdit.getLayoutParams();
                            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            inputPhoneEdit.setLayoutParams(params);
                        }
                    }
                    break;
                case com.miretia.agency_im.R.id.item_input_idcard_edit1:
                    if (s.length() <= 0) {
                        idcardDelImage.setVisibility(View.INVISIBLE);
                        inputIdcardEdit.setPadding(0, 0, dip15, 0);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputIdcardEdit.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        inputIdcardEdit.setLayoutParams(params);
                    } else {
                        if (idcardDelImage.getVisibility() != View.VISIBLE) {
                            idcardDelImage.setVisibility(View.VISIBLE);
                            inputIdcardEdit.setPadding(0, 0, 0, 0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputIdcardEdit.getLayoutParams();
                            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            inputIdcardEdit.setLayoutParams(params);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Receives project picks. For type 1 it lazily creates the panel and title adapters, puts
     * selectView at index 1 and passes the first three lists to both adapters. For any type, an
     * empty first list removes index 1 and hides the title.
     */
    SubmitCallItem callItem = new SubmitCallItem() {
        @Override
        public void itemClick(int type, List<String>... datas) {
            if (type == 1) {
                if (null == selectAdapter) {
                    selectAdapter = new SubmitReportSelectAdapter(getActivity());
                    selectAdapter.setSubmitCallItem(this);
                    selectTitleAdapter = new SubmitReportSelectAdapter(getActivity());
                    selectTitleAdapter.setSubmitCallItem(this);
                    selectRL.setAdapter(selectAdapter);
                    selectTitleRL.setAdapter(selectTitleAdapter);

                }
                // Inserts the panel at index 1 only when no View is there yet, so repeated picks
                // do not add it twice.
                if (2 > dataList.size()) {
                    dataList.add(selectView);
                } else if (!(dataList.get(1) instanceof View)) {
                    dataList.add(1, selectView);
                }
                selectAdapter.addData(datas[0], datas[1], datas[2]);
                selectTitleAdapter.addData(datas[0], datas[1], datas[2]);
            }
            if (0 == datas[0].size()) {
                dataList.remove(1);
                selectTitleLayout.setVisibility(View.GONE);
            } else if (((LinearLayoutManager) submitMultitypeView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                selectTitleLayout.setVisibility(View.VISIBLE);
            } else {
                selectTitleLayout.setVisibility(View.GONE);
            }
            selectAdapter.notifyDataSetChanged();
            selectTitleAdapter.notifyDataSetChanged();
            // The inner adapters and the outer list are all refreshed so the panel and title show
            // the same picks.
            multiTypeAdapter.notifyDataChanged(dataList, true);
        }
    };

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The title bar is visible only while row 0 is scrolled away and the picked-projects
            // panel sits at index 1.
            if (((LinearLayoutManager) submitMultitypeView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                if (1 < dataList.size() && dataList.get(1) instanceof View) {
                    selectTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    selectTitleLayout.setVisibility(View.GONE);
                }
            } else {
                selectTitleLayout.setVisibility(View.GONE);
            }
        }
    };

    SelectPosition selectPosition = new SelectPosition() {
        @Override
        public void select(Map<String, Object> map) {
            // The display name feeds the region check in checkIsInfoLegal; the id, passed through
            // removeZero, is what the project search sends.
            region = (String) map.get("name");
            String  regionId = String.valueOf(map.get("id"));
            mregionId = PromptHelperB.removeZero(regionId);
        }
    };
}
