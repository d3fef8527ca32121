/*
 * Builds and submits a customer report for one or more projects: the agent fills in the customer
 * form, picks projects, and the code posts the report and then messages each project contact over
 * instant messaging. The screen is one MultiTypeView whose dataList always starts with headView
 * (the form), may hold selectView (chips for picked projects) at index 1, and then holds the
 * project maps found by a search. All server replies come back through httpDataBack, which hands
 * each one to its handler by UrlType. The flag field switches between two modes. With flag set,
 * the project comes fixed from the Intent, and submit first asks the server for recommended
 * projects. Without it, the agent searches projects and picks them, and submit goes straight to
 * the addReport request.
 */
package com.miretia.agent.function_package.mainpage.report;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.miretia.agent.dialog.ReportingConfirmDialog;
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
 * Acts as the click listener for the form, the ID-card OCR prompt dialog and the reporting
 * confirmation dialog, so each of those dialogs calls back into this fragment.
 */
public class SubmitReportFragment extends BasePackFragment implements View.OnClickListener,
        HomeOcrIdCardDialog.OnDialogClickListener, ReportingConfirmDialog.OnDialogClickListener
{

    /**
     * Pixel size of R.dimen.dip_5, read in initData; the code shown reads it only there.
     */
    private int dip5;
    private TextView inputProjectEdit;
    private RecyclerView selectTitleRL;
    private LinearLayout selectTitleLayout;
    private RelativeLayout businessRl;
    private TextView businessNameFirst;
    private TextView businessNameSecond;
    private TextView submitBtnText;
    private MultiTypeView submitMultitypeView;
    private View headView;
    private EditText inputNameEdit;
    private ImageView nameDelImage;
    private TextView inputPhoneEdit;
    private ImageView phoneDelImage, idcardDelImage;
    private TextView idcardMarkText;
    private TextView inputIdcardEdit;
    private TextView inputRemarkEdit;
    private ImageView remarkDelImage;
    private LinearLayout regionSelectLayout;
    private TextView regionText;
    private TextView searchProjectText;
    private RecyclerView selectRL;
    private RecyclerView recyclerView;
    private MultipleIntentionRecyclerAdapter mAdapter;
    private RadioGroup sexGroup;
    private RadioButton femaleBtn, maleBtn;
    private TextView intermediaryText;
    private Dialog progress;

    /**
     * Backing list for multiTypeAdapter. Index 0 is always headView, index 1 is selectView when
     * projects are picked, and project maps follow. Every change is pushed with notifyDataChanged.
     */
    private List<Object> dataList = new ArrayList<>();
    private MultiTypeAdapter multiTypeAdapter;

    private View selectView;
    /**
     * Binds the Map rows in dataList. It holds the picked project ids, the picked projects and
     * their ID-card flags, which validation and submission read back.
     */
    private SubmitReportProjectProvider projectProvider;
    private GetNetData data;
    private SubmitReportSelectAdapter selectAdapter, selectTitleAdapter;
    /**
     * serviceId is the id of the chosen entry in filterList, set by the two business buttons.
     * mregionId is the normalised id of the region picked in CommentDialog.
     */
    private String projectName, region, mregionId, serviceId;
    private String userName, baoProjectid;
    /**
     * Grows with the results of every project search and is not cleared here. This lets submitData
     * map a picked id back to a project name and phone even after later searches replaced the
     * visible rows.
     */
    private List<Map<String, Object>> projectS;
    private int dip15;
    /**
     * True only when the Intent supplied both projectName and baoProjectid. It chooses the
     * fixed-project flow, and submitData resets it after a submit.
     */
    private boolean flag = false;
    /**
     * Sex from the radio group: 0 means nothing chosen and blocks validation, 1 is the male button
     * and 2 is the female button.
     */
    private int bMale = 0;
    /**
     * Static, so it is shared by all instances and outlives a single fragment. initView clears it
     * so positions from an earlier screen do not carry over.
     */
    public static Set<Integer> positionSet = new HashSet<>();
    /**
     * Names of the chosen customer intentions, kept in step with positionSet by addOrRemove. It is
     * sent as the set's string form with the brackets removed, so {A, B} becomes "A, B".
     */
    public Set<String> checkTYpeNameSet = new HashSet<>();
    private List<Map<String, Object>> filterList;
    private List<Map<String, Object>> customerIntention;
    /**
     * Server flag from the agency reply. "1" shows the business row and makes a serviceId
     * mandatory in checkIsInfoLegal.
     */
    private String choise;
    private boolean selectMode = true;
    /**
     * Intent extra. If it contains "1", an ID number is required even when no picked project asks
     * for one.
     */
    private String isIdCardNum;
    private String tel;
    /**
     * Project contact phones and names returned by the confirmation dialog. In flag mode
     * submitData appends them after the fixed project, at matching positions.
     */
    private List<String> suggestTels;
    private List<String> suggestNames;
    private TextView tvSexEmptyTips;

    /**
     * Called by the project rows and the chip adapters when the picked set changes. lists[0..2]
     * are the three parallel lists handed to both chip adapters.
     */
    SubmitCallItem callItem = new SubmitCallItem()
    {
        @Override
        public void itemClick(int type, List<String>... lists)
        {
            // Type 1 means a pick was added. The chip adapters are built lazily on first use.
            // selectTitleAdapter mirrors selectAdapter for the pinned copy of the chips shown
            // above the list.
            if (type == 1)
            {
                if (selectAdapter == null)
                {
                    selectAdapter = new SubmitReportSelectAdapter(getActivity());
                    selectAdapter.setSubmitCallItem(this);

                    selectTitleAdapter = new SubmitReportSelectAdapter(getActivity());
                    selectTitleAdapter.setSubmitCallItem(this);

                    selectRL.setAdapter(selectAdapter);
                    selectTitleRL.setAdapter(selectTitleAdapter);
                }
                // Puts selectView at index 1 only if it is absent. With [head] the view is
                // appended, with [head, p1] it is inserted before p1, and with [head, select, ...]
                // nothing changes.
                if (2 > dataList.size())
                {
                    dataList.add(selectView);
                } else if (!(dataList.get(1) instanceof View))
                {
                    dataList.add(1, selectView);
                }
                selectAdapter.addData(lists[0], lists[1], lists[2]);

                selectTitleAdapter.addData(lists[0], lists[1], lists[2]);
            }

            // When no picks remain, the row at index 1 is dropped, which removes selectView, and
            // the pinned chip bar is hidden. Otherwise the pinned bar shows only once the form
            // header has scrolled off, that is when the first visible position is greater than 0.
            if (lists[0].size() == 0)
            {
                dataList.remove(1);
                selectTitleLayout.setVisibility(View.GONE);
            } else
            {
                if (((LinearLayoutManager) submitMultitypeView.getLayoutManager()).findFirstVisibleItemPosition() > 0)
                {
                    selectTitleLayout.setVisibility(View.VISIBLE);
                } else
                {
                    selectTitleLayout.setVisibility(View.GONE);
                }
            }
            // Both chip adapters and the main list are refreshed on every callback, so the in-list
            // chips and the pinned chips stay identical.
            selectAdapter.notifyDataSetChanged();
            selectTitleAdapter.notifyDataSetChanged();
            multiTypeAdapter.notifyDataChanged(dataList, true);
        }
    };

    /**
     * Reads sizes, creates the loading dialog, and asks AgentInfo for the agent's profile. The
     * profile's userName is later used as the reporter line in the IM message.
     */
    @Override
    protected void initData()
    {
        super.initData();
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        progress = PromptHelperB.createLoadingDialog(getActivity(), "");

        AgentInfo.getAgentInfo(getActivity()).getInfoMap(new AllReplyAbstract()
        {
            @Override
            public void reply(Object object)
            {
                // The listener unregisters itself on its first reply, so userName is set at most
                // once per registration. A missing or non-Map reply leaves userName unchanged.
                AgentInfo.getAgentInfo(getActivity()).removeClickListener(this);
                if (object == null || !(object instanceof Map))
                    return;
                Map<String, Object> data = (Map<String, Object>) object;
                userName = (String) data.get("userName");
            }
        });
    }

    /**
     * Binds every form view inside headView, wires the listeners and seeds dataList with headView.
     * initData2, getAgency and the other handlers touch these views, so this must run before they
     * do.
     */
    @Override
    protected void initView()
    {
        // Resets the shared intention state. positionSet is static and would otherwise keep
        // selections from a previous instance.
        checkTYpeNameSet.clear();
        positionSet.clear();
        submitBtnText = (TextView) findViewById(com.miretia.agency_im.R.id.submit_btn_text);
        submitMultitypeView = (MultiTypeView) findViewById(com.miretia.agency_im.R.id.submit_multitypeview);
        selectTitleLayout = (LinearLayout) findViewById(com.miretia.agency_im.R.id.submit_report_select_title_layout);
        selectTitleRL = (RecyclerView) findViewById(com.miretia.agency_im.R.id.fragment_submit_report_select_project_title);
        // Both chip lists use FlowLayoutManager, so chips wrap onto new lines.
        selectTitleRL.setLayoutManager(new FlowLayoutManager());
        // headView is inflated without a parent and then given MATCH_PARENT width by hand, because
        // it becomes a row of the RecyclerView.
        headView = LayoutInflater.from(getActivity()).inflate(com.miretia.agency_im.R.layout.layout_head_report_submit, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        tvSexEmptyTips = headView.findViewById(com.miretia.agency_im.R.id.tv_sex_empty_tips);
        inputNameEdit = (EditText) headView.findViewById(com.miretia.agency_im.R.id.item_input_name_edit);
        inputNameEdit.addTextChangedListener(new TextChange(inputNameEdit));
        nameDelImage = (ImageView) headView.findViewById(com.miretia.agency_im.R.id.item_name_del_image);
        inputPhoneEdit = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_input_phone_edit);
        inputPhoneEdit.addTextChangedListener(new TextChange(inputPhoneEdit));
        phoneDelImage = (ImageView) headView.findViewById(com.miretia.agency_im.R.id.item_phone_del_image);
        idcardMarkText = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_idcard_mark_text);
        inputIdcardEdit = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_input_idcard_edit);
        inputIdcardEdit.addTextChangedListener(new TextChange(inputIdcardEdit));
        idcardDelImage = (ImageView) headView.findViewById(com.miretia.agency_im.R.id.item_idcard_del_image);
        inputRemarkEdit = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_input_remark_edit);
        inputRemarkEdit.addTextChangedListener(new TextChange(inputRemarkEdit));
        remarkDelImage = (ImageView) headView.findViewById(com.miretia.agency_im.R.id.item_remark_del_image);
        intermediaryText = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_intermediary_text);
        regionSelectLayout = (LinearLayout) headView.findViewById(com.miretia.agency_im.R.id.item_region_select_layout);
        regionText = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_region_text);
        searchProjectText = (TextView) headView.findViewById(com.miretia.agency_im.R.id.btn_search_project);
        inputProjectEdit = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_input_project_edit);
        sexGroup = (RadioGroup) headView.findViewById(com.miretia.agency_im.R.id.item_sex_radio_group);
        maleBtn = (RadioButton) headView.findViewById(com.miretia.agency_im.R.id.item_sex_radio_male);
        intermediaryText = (TextView) headView.findViewById(com.miretia.agency_im.R.id.item_intermediary_text);
        recyclerView = (RecyclerView) headView.findViewById(com.miretia.agency_im.R.id.recycler);
        // selectView is inflated once and re-added to dataList as needed, so the same View object
        // moves in and out of index 1.
        selectView = LayoutInflater.from(getActivity()).inflate(com.miretia.agency_im.R.layout.layout_submit_select_item, null);
        selectRL = (RecyclerView) selectView.findViewById(com.miretia.agency_im.R.id.fragment_submit_report_select_project);
        selectRL.setLayoutManager(new FlowLayoutManager());

        businessRl = headView.findViewById(com.miretia.agency_im.R.id.item_business_Rl);
        businessNameFirst = headView.findViewById(com.miretia.agency_im.R.id.business_name_first);
        businessNameSecond = headView.findViewById(com.miretia.agency_im.R.id.business_name_second);
        businessNameFirst.setOnClickListener(this);
        businessNameSecond.setOnClickListener(this);

        regionSelectLayout.setOnClickListener(this);
        searchProjectText.setOnClickListener(this);
        submitBtnText.setOnClickListener(this);
        nameDelImage.setOnClickListener(this);
        phoneDelImage.setOnClickListener(this);
        idcardDelImage.setOnClickListener(this);
        remarkDelImage.setOnClickListener(this);
        // Any checked button clears the missing-sex hint that checkIsInfoLegal showed. An id other
        // than the two buttons leaves bMale unchanged.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case com.miretia.agency_im.R.id.item_sex_radio_male:
                        bMale = 1;
                        tvSexEmptyTips.setVisibility(View.INVISIBLE);
                        break;
                    case com.miretia.agency_im.R.id.item_sex_radio_female:
                        bMale = 2;
                        tvSexEmptyTips.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
        data = new GetNetData(getActivity());
        projectProvider = new SubmitReportProjectProvider(getActivity());
        // The provider reports pick changes through callItem, which keeps selectView and the
        // pinned chip bar in step.
        projectProvider.setSubmitCallItem(callItem);

        // 加载数据
        ItemBinderFactory factory = new ItemBinderFactory();
        // Only Map items go through projectProvider. headView and selectView are View items that
        // the adapter must handle as they are.
        factory.registerProvider(Map.class, projectProvider);
        multiTypeAdapter = new MultiTypeAdapter(dataList, factory);
        submitMultitypeView.setAdapter(multiTypeAdapter);
        // The scroll listener toggles the pinned chip bar as the header scrolls in and out of
        // view.
        submitMultitypeView.addOnScrollListener(scrollListener);
        dataList.add(headView);
        multiTypeAdapter.notifyDataChanged(dataList, true);
    }

    /**
     * Reads the launch Intent. With both a project name and a project id it enters the
     * fixed-project mode: it shows the name and region and disables search, since the project
     * cannot change.
     */
    @Override
    protected void initData2()
    {
        super.initData2();
        Intent intent = getActivity().getIntent();
        projectName = intent.getStringExtra("projectName");
        region = intent.getStringExtra("region");
        baoProjectid = intent.getStringExtra("baoProjectid");
        isIdCardNum = intent.getStringExtra("isIdCardNum");
        tel = intent.getStringExtra("zcTel");
        Log.e("TAG", "isIdCardNum" + isIdCardNum);
        // Both extras must be non-empty. A name without an id, or an id without a name, keeps the
        // normal search flow.
        if (!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(baoProjectid))
        {
            flag = true;
        }

        if (flag)
        {
            if (!TextUtils.isEmpty(region))
            {
                regionText.setText(region);
            }
            inputProjectEdit.setText(projectName);
            isSearch(false);
        }
    }

    /**
     * Requests the agency info. The projectId is added only when the Intent gave one, and the
     * reply reaches getAgency through httpDataBack.
     */
    @Override
    protected void getData()
    {
        super.getData();
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", UserHelper.getSessionId(getActivity()));
        if (!TextUtils.isEmpty(baoProjectid))
        {
            params.put("projectId", baoProjectid);
        }
        Log.e("TAG", "!!!!!!!" + params.get("projectId"));
        httpData("https://report.example/jsbapi/v3/fetchReportInfo", params, UrlType.REPORT_GET_AGENCY, false);
    }

    /**
     * Reads the typed project name and rejects an empty one with a prompt. It always asks for the
     * first page of up to 100 results.
     */
    private void search()
    {
        projectName = inputProjectEdit.getText().toString();
        if (TextUtils.isEmpty(projectName))
        {
            PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.please_input_project));
            return;
        }
        getProjectItems(1, 100);
    }

    /**
     * Starts a project search filtered by name and mregionId; a null region id is sent as null.
     * The loading dialog is cancelled after 3000 ms even if no reply comes, and projectListData
     * cancels it again on reply.
     */
    void getProjectItems(int page, int pagesize)
    {
        progress.show();
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                progress.cancel();
            }
        }, 3000);
        Map<String, Object> params = new HashMap<>();
        params.put("projectName", projectName);
        params.put("region", mregionId);
        params.put("sessionId", UserHelper.getSessionId(getActivity()));
        params.put("page", page);
        params.put("pagesize", pagesize);
        httpData("https://report.example/jsbapi/v3/viewJsbaoProjectInfosList", params, UrlType.REPORT_PROJECT_LIST, false);
    }

    /**
     * Fills the form from the agency reply. It shows channelName, or an empty text when it is
     * missing, which later makes checkIsInfoLegal refuse the submit. It also applies the choise
     * flag and builds the business buttons and the intention chips.
     */
    private void getAgency(Map<String, Object> map)
    {
        Map<String, Object> content = (Map<String, Object>) map.get("content");
        String channelName = (String) content.get("channelName");
        if (!TextUtils.isEmpty(channelName))
            intermediaryText.setText(channelName);
        else
            intermediaryText.setText("");
        choise = (String) content.get("choise");

        if ("1".equals(choise))
        {
            businessRl.setVisibility(View.VISIBLE);
        } else
        {
            businessRl.setVisibility(View.GONE);
        }

        // filterList and customerIntention may be absent. Both follow-up methods return early on
        // null.
        filterList = (List<Map<String, Object>>) content.get("filter");
        configBusinessBtn();

        customerIntention = (List<Map<String, Object>>) content.get("customerIntention");
        setCustomerIntentionData();
    }

    /**
     * Only the first two filter entries get buttons: index 0 goes to businessNameFirst and index 1
     * to businessNameSecond. Any further entries are ignored, and with a single entry the second
     * button stays in its layout state.
     */
    private void configBusinessBtn()
    {
        if (filterList == null)
        {
            return;
        }
        for (int i = 0; i < filterList.size(); i++)
        {
            Map<String, Object> cellData = filterList.get(i);
            String name = (String) cellData.get("name");
            if (i == 0)
            {
                businessNameFirst.setText(name);
                businessNameFirst.setVisibility(View.VISIBLE);
            }
            if (i == 1)
            {
                businessNameSecond.setText(name);
                businessNameSecond.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the horizontal intention chip list. Each tap goes through addOrRemove, which toggles
     * that position and name in the shared sets.
     */
    private void setCustomerIntentionData()
    {
        if (customerIntention == null)
        {
            return;
        }
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        //设置适配器
        mAdapter = new MultipleIntentionRecyclerAdapter(getActivity(), customerIntention);
        // mAdapter is created only here, so it exists only after customerIntention has arrived.
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultipleIntentionRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClickListener(View view, int position, String itemname)
            {
                addOrRemove(position, itemname);
            }
        });
    }

    /**
     * Maps a business button index to its filter id. Index 1 with a one-entry filterList gives 1 +
     * 1 > 1, so the method returns and serviceId keeps its old value.
     */
    private void configServiceIdWithIndex(int index)
    {
        if (filterList == null || filterList.size() == 0)
        {
            return;
        }
        if (index + 1 > filterList.size())
        {
            return;
        }
        Map<String, Object> cellData = filterList.get(index);
        serviceId = (String) cellData.get("id");
    }

    /**
     * Handles reply 37. projectS collects every result so submitData can map selected ids back
     * to project names and phones.
     */
    private void projectListData(Map<String, Object> map)
    {
        // The loading dialog is cancelled first, so it closes even when the reply holds no
        // projects.
        progress.cancel();
        List<Map<String, Object>> projects = (List<Map<String, Object>>) map.get("content");
        if (projectS == null)
        {
            projectS = new ArrayList<>();
        }
        if (projects != null)
        {
            projectS.addAll(projects);
        }

        // 清除上次的数据
        if (2 <= dataList.size() && dataList.get(1) instanceof View)
        {
            dataList.clear();
            dataList.add(headView);
            dataList.add(selectView);
        } else
        {
            dataList.clear();
            dataList.add(headView);
        }
        // With no results, selectView is kept only if selectAdapter still shows chips. This drops
        // a stale selectView whose picks were all removed.
        if (projects == null || projects.size() <= 0)
        {
            dataList.clear();
            dataList.add(headView);
            if (selectAdapter != null && selectAdapter.getItemCount() != 0)
            {
                dataList.add(selectView);
            }
            multiTypeAdapter.notifyDataChanged(dataList, true);
        } else
        {
            dataList.addAll(projects);
            multiTypeAdapter.notifyDataChanged(dataList, true);
        }
    }

    /**
     * 提交报备模拟发消息
     * @param map
     */
    private void submitData(Map<String, Object> map)
    {
        // Runs after a successful addReport. The order is: clear picks, re-enable search, refresh
        // the sibling VReportFragment pages, send one IM message per reported project, then finish
        // or reset the form.
        PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.submit_report_success));
        data.addLogs("报备", "报备");

        clearSelect();
        isSearch(true);
        //通知刷新
        List<Fragment> list = new ArrayList<>();
        // Sibling refresh is best effort. Any exception is printed and the messaging steps still
        // run.
        try
        {
            if (getActivity() instanceof ReportActivity)
            {
                list = ((ReportActivity) getActivity()).getFragment();
            }

            for (Fragment fragment : list)
            {
                if (fragment instanceof VReportFragment)
                {
                    ((VReportFragment) fragment).OnFresh();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        //发消息
        List<String> projectList = new ArrayList<>();
        List<String> telephoneList = new ArrayList<>();
        // projectList and telephoneList are parallel lists, where entry i names a project and its
        // contact phone. In flag mode the fixed project and the Intent's zcTel come first,
        // followed by the dialog's suggestions in their order.
        if (flag)
        {
            projectList.add(projectName);
            telephoneList.add(tel);
            if (suggestNames != null)
            {
                for (int i = 0; i < suggestNames.size(); i++)
                {
                    String params = suggestNames.get(i).toString();
                    projectList.add(params);
                }
            }
            if (suggestTels != null)
            {
                for (int i = 0; i < suggestTels.size(); i++)
                {
                    String params = suggestTels.get(i).toString();
                    telephoneList.add(params);
                }
            }
        } else
        {
            // Non-flag mode matches each stored search result against the picked ids. matchedIds
            // keeps a project that appears twice in projectS from being added twice. For example,
            // if id 7 was found by two searches and picked once, one entry results.
            if (projectS != null && projectS.size() > 0)
            {
                Set<String> matchedIds = new HashSet<>();
                for (int i = 0; i < projectS.size(); i++)
                {
                    Map<String, Object> projectMap = projectS.get(i);
                    String scrollId = (String) projectMap.get("id");
                    for (int j = 0; j < projectProvider.getSelectId().size(); j++)
                    {
                        if (scrollId.equals(projectProvider.getSelectId().get(j)) && matchedIds.add(scrollId))
                        {
                            String projectName = (String) projectMap.get("projectName");
                            String telephone = (String) projectMap.get("onsiteTel");
                            projectList.add(projectName);
                            telephoneList.add(telephone);
                        }
                    }
                }
            }
        }
        // The form values are read once here, before the asynchronous IM lookups, so the callbacks
        // use the values as they were at submit time.
        Log.e("TAG", "projectList" + JSON.toJSONString(projectList) + "      telephoneList" + JSON.toJSONString(telephoneList));
        String name = inputNameEdit.getText().toString().trim();
        String agency = intermediaryText.getText().toString().trim();
        String remarkText = inputRemarkEdit.getText().toString().trim();
        // Walks the lists from the end. For each project it resolves the contact's IM account from
        // the phone, then sends a P2P text message to that account. telephoneList must have an
        // entry for every index in projectList.
        for (int i = projectList.size() - 1; i >= 0; i--)
        {
            String project = projectList.get(i);
            String telephone = telephoneList.get(i);
            IMTool.getAgentIM(getActivity(), telephone, new AllReplyClicklistener()
            {
                @Override
                public void reply(Object object)
                {
                    //自定义文本消息，内容为自定义消息正文
                    String content = createMessage(name, agency, remarkText, project);
                    IMMessage message = MessageBuilder.createTextMessage((String) object, SessionTypeEnum.P2P, content);
                    sendMessage(message);
                    projectList.remove(project);
                }
            });
        }

        // The fixed-project flow closes the activity after submitting. The search flow clears the
        // form for the next report. flag is reset in both cases.
        if (flag)
        {
            if (getActivity() != null)
            {
                getActivity().finish();
            }
        } else
        {
            clearContent();
        }
        flag = false;
    }

    /**
     * Builds the message body as a fixed header followed by labelled lines for customer, agency,
     * reporter and project. A remark line is added only when the trimmed remark is non-empty. If
     * userName was never set, string concatenation writes the text null.
     */
    private String createMessage(String name, String agency, String remark, String project)
    {
        String content = "";
        if (remark.isEmpty())
        {
            content = "我已进行报备，请尽快处理！\n" +
                    "报备客户姓名 ：" + name + "\n" +
                    "报备中介公司 ：" + agency + "\n" +
                    "报备人 ：" + userName + "\n" +
                    "项目名称 ：" + project;
        } else
        {
            content = "我已进行报备，请尽快处理！\n" +
                    "报备客户姓名 ：" + name + "\n" +
                    "报备中介公司 ：" + agency + "\n" +
                    "报备人 ：" + userName + "\n" +
                    "项目名称 ：" + project + "\n" +
                    "备注信息 ：" + remark;
        }
        return content;
    }

    /**
     * Applies the UI kit's push settings, then copies the payload into a new map and adds a sound
     * entry. Both existing payload keys and the sound travel with the push. The send result
     * callbacks take no action.
     */
    private void sendMessage(IMMessage message)
    {
        appendPushConfig(message);
        Map<String, Object> payload = message.getPushPayload();
        Map<String, Object> map = new HashMap<>();
        if (payload != null)
        {
            map.putAll(payload);
        }
        map.put("sound", "fangxiaoer.wav");
        message.setPushPayload(map);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>()
        {
            @Override
            public void onSuccess(Void param)
            {
            }

            @Override
            public void onFailed(int code)
            {
            }

            @Override
            public void onException(Throwable exception)
            {

            }
        });
    }

    /**
     * 填充push属性
     *
     * @param message 待发送的消息
     */
    private void appendPushConfig(IMMessage message)
    {
        // Without a registered provider, the message keeps its default push content and payload.
        // An empty content or a null payload from the provider is also left unapplied.
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig != null)
        {
            String content = customConfig.getPushContent(message);
            Map<String, Object> payload = customConfig.getPushPayload(message);
            if (!TextUtils.isEmpty(content))
            {
                message.setPushContent(content);
            }
            if (payload != null)
            {
                message.setPushPayload(payload);
            }
        }
    }

    /**
     * Required by the base class. This fragment does nothing with it.
     */
    @Override
    public void getData(Object... objects)
    {

    }

    /**
     * Routes each reply by the UrlType passed when the request was made. Replies with other ids
     * fall through after the base class has handled them.
     */
    @Override
    protected void httpDataBack(Map<String, Object> map, int urlId)
    {
        super.httpDataBack(map, urlId);
        switch (urlId)
        {
            case UrlType.REPORT_GET_AGENCY:
                getAgency(map);
                break;
            case UrlType.REPORT_PROJECT_LIST:
                projectListData(map);
                break;
            case UrlType.REPORT_SUBMIT_PROJECT:
                submitData(map);
                break;
            case UrlType.JSBAPI_V3_CHECKREPORTFORPROJECT:
                recommendationProject(map);
                break;
        }

    }

    /**
     * Handles the recommendation check in flag mode. If the server lists recommended projects, the
     * confirmation dialog shows them with the form values, and its confirm returns through
     * onReportingConfirmClick. With no recommendations the report is sent at once for the fixed
     * project alone.
     */
    private void recommendationProject(Map<String, Object> map)
    {
        List<Map<String, Object>> projects = (List<Map<String, Object>>) map.get("content");
        if (projects != null && projects.size() > 0)
        {
            String customerName = inputNameEdit.getText().toString().trim();
            String customerPhone = inputPhoneEdit.getText().toString().trim();
            int sex = this.bMale;
            String customerIntention = "";
            // A set's string form is at least "[]", so this branch always runs. An empty set
            // yields an empty string after the brackets are removed.
            if (!TextUtils.isEmpty(checkTYpeNameSet.toString()))
            {
                customerIntention = checkTYpeNameSet.toString().replace("[", "").replace("]", "");
            }
            String IDCard = inputIdcardEdit.getText().toString().trim();
            String remark = inputRemarkEdit.getText().toString().trim();

            ReportingConfirmDialog dialog = new ReportingConfirmDialog(getActivity());
            dialog.setData(projectName, customerName, customerPhone, sex, customerIntention, IDCard.toUpperCase(), remark, projects);
            dialog.show();
            dialog.setOnDialogClickListener(this);
        } else
        {
            submitCustomerInfo1("");
        }
    }

    /**
     * Receives the region picked in CommentDialog. It stores the name and the normalised id,
     * updates the label, and reruns the project search. Unlike search(), it searches even with an
     * empty project name.
     */
    SelectPosition selectPosition = new SelectPosition()
    {
        @Override
        public void select(Map<String, Object> map)
        {
            region = (String) map.get("name");
            mregionId = PromptHelperB.removeZero(String.valueOf(map.get("id")));
            if (!TextUtils.isEmpty(region) && regionText != null)
            {
                // A region name equal to this fixed value resets the label to a placeholder text
                // instead of showing the name.
                if ("不限".equals(region))
                {
                    regionText.setText("区域");
                } else
                {
                    regionText.setText(region);
                }
                regionText.setTextColor(Color.BLACK);
                projectName = inputProjectEdit.getText().toString();
                getProjectItems(1, 100);
            }
        }
    };

    /**
     * Dispatches every click wired in initView. The submit button runs local validation first and
     * then the membership check in getLimitsInfo.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case com.miretia.agency_im.R.id.item_region_select_layout:
                new CommentDialog(getActivity(), "name", com.miretia.agency_im.R.style.MyDialogBackgroundBlack, selectPosition, ScreenKeys.NEW_JS_REGION).show();
                break;
            case com.miretia.agency_im.R.id.btn_search_project:
                search();
                break;
            case com.miretia.agency_im.R.id.submit_btn_text:
                if (checkIsInfoLegal())
                {
                    getLimitsInfo();
                }
                break;
            case com.miretia.agency_im.R.id.item_name_del_image:
                inputNameEdit.setText("");
                break;
            case com.miretia.agency_im.R.id.item_phone_del_image:
                inputPhoneEdit.setText("");
                break;
            case com.miretia.agency_im.R.id.item_idcard_del_image:
                inputIdcardEdit.setText("");
                break;
            case com.miretia.agency_im.R.id.item_remark_del_image:
                inputRemarkEdit.setText("");
                break;
            // The two business buttons act as a single choice. The tapped button gets the filled
            // style and the other the outlined style, and serviceId is taken from the matching
            // filter entry.
            case com.miretia.agency_im.R.id.business_name_first:
                businessNameFirst.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidff5200);
                businessNameFirst.setTextColor(Color.parseColor("#FFFFFF"));
                businessNameSecond.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidffffff_strok2ababab);
                businessNameSecond.setTextColor(Color.parseColor("#ababab"));
                configServiceIdWithIndex(0);
                break;
            case com.miretia.agency_im.R.id.business_name_second:
                businessNameFirst.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidffffff_strok2ababab);
                businessNameFirst.setTextColor(Color.parseColor("#ababab"));
                businessNameSecond.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidff5200);
                businessNameSecond.setTextColor(Color.parseColor("#FFFFFF"));
                configServiceIdWithIndex(1);
                break;
        }
    }

    /**
     * Asks the member service for the agent's authentication status before a report may be
     * submitted. The reply is handled in httpLimitsInfo's callback rather than httpDataBack.
     */
    private void getLimitsInfo()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(getActivity()));
        httpLimitsInfo("https://member.example/apiv1/base/checkMemberAuth", map,
                UrlType.ACCOUNT_LIMITS_INFO);
    }

    /**
     * Returns early when the fragment is detached, since the request and the callback both need
     * the activity. A failed request ends silently, and no report is sent.
     */
    private void httpLimitsInfo(String url, Map<String, Object> map, int type)
    {
        if (getActivity() == null)
            return;
        RequestHelper.httpRequire(getActivity(), map, url, new RequestHelper.RequestCallback()
        {
            @Override
            public void doSuccess(Map<String, Object> map)
            {
                if (type == UrlType.ACCOUNT_LIMITS_INFO)
                {
                    // The status is turned into a string and normalised by removeZero before the
                    // comparisons.
                    Map<String, Object> content = (Map<String, Object>) map.get("content");
                    String ids = String.valueOf(content.get("authenticationStatus"));
                    //获取是否已加载过弹框
                    String isRead = getActivity().getSharedPreferences("idcard_guide",
                            Context.MODE_PRIVATE).getString("isRead", "");
                    // Status "10" submits directly once the guide has been seen, meaning the
                    // "idcard_guide" preference holds "is_seen". Otherwise it shows the guide
                    // dialog, which does not submit in the code shown. Status "0" or "2" opens the
                    // identity OCR prompt. Any other status submits.
                    if (ids != null && "10".equals(PromptHelperB.removeZero(ids)))
                    {
                        if (isRead.equals("is_seen"))
                        {
                            submitCustomerInfo();
                        } else
                        {
                            idCardGuideDialog();
                        }
                    } else if (ids != null && "0".equals(PromptHelperB.removeZero(ids)) ||
                            "2".equals(PromptHelperB.removeZero(ids)))
                    {
                        ocrIdCardDialog();
                    } else
                    {
                        submitCustomerInfo();
                    }
                }
            }

            @Override
            public void doFail(int type)
            {
            }
        }, false);
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing a prompt and
     * returning false. The order is: name, mobile number, sex, agency, ID number when required,
     * intention, business choice when choise is "1", and, outside flag mode, at least one picked
     * project.
     */
    public boolean checkIsInfoLegal()
    {
        String name = inputNameEdit.getText().toString().trim();
        String phone = inputPhoneEdit.getText().toString().trim();
        String marketIndex = intermediaryText.getText().toString().trim();
        String idCardIndex = inputIdcardEdit.getText().toString().trim();

        if (TextUtils.isEmpty(name))
        {
            PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.input_customer_name));
            return false;
        }
        if (TextUtils.isEmpty(phone) || !MatcherHelper.isMobileNO(phone))
        {
            PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.please_input_right_phone));
            return false;
        }
        if (bMale == 0)
        {
            tvSexEmptyTips.setVisibility(View.VISIBLE);
            PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.please_select_sex));
            return false;
        }
        if (TextUtils.isEmpty(marketIndex))
        {
            PromptHelperB.displayMessage(getActivity(), "您的账号未查到所属店铺，请联系对接业务。");
            return false;
        }
        Log.e("TAG", "projectProvider" + projectProvider.getIdCard());

        // An ID number is required when any picked project's ID-card flag contains "1" or the
        // Intent's isIdCardNum contains "1". The accepted length is 4 to 18 characters, so "1234"
        // passes and "123" fails.
        if ((projectProvider != null && projectProvider.getIdCard() != null
                && projectProvider.getIdCard().contains("1"))
                || (!TextUtils.isEmpty(isIdCardNum) && isIdCardNum.contains("1")))
        {
            if (TextUtils.isEmpty(idCardIndex))
            {
                PromptHelperB.displayMessage(getActivity(), "请输入身份证号");
                idcardMarkText.setVisibility(View.VISIBLE);
                return false;
            } else if (!TextUtils.isEmpty(idCardIndex) && (idCardIndex.length() < 4 || idCardIndex.length() > 18))
            {
                PromptHelperB.displayMessage(getActivity(), "请输入身份证后四位");
                return false;
            }

            String str = idCardIndex.toUpperCase();
            int index = str.indexOf("X");
            if (-1 != index && index != str.length() - 1)
            {
                PromptHelperB.displayMessage(getActivity(), "请输入身份证后四位");
            }
        }
        // Uses the stripped string of the intention set, so an empty set, shown as "[]", counts as
        // nothing chosen.
        if (TextUtils.isEmpty(checkTYpeNameSet.toString().replace("[", "").replace("]", "")))
        {
            PromptHelperB.displayMessage(getActivity(), "请选择客户意向");
            return false;
        }
        if ("1".equals(choise) && TextUtils.isEmpty(serviceId))
        {
            PromptHelperB.displayMessage(getActivity(), "请选择对接业务");
            return false;
        }
        if (projectProvider != null && (projectProvider.getSelectId() == null
                || projectProvider.getSelectId().size() == 0) && !flag)
        {
            PromptHelperB.displayMessage(getActivity(), getString(com.miretia.agency_im.R.string.please_input_report_project));
            return false;
        }
        return true;
    }

    /**
     * Splits the submit by mode. The search flow asks the agent to confirm and then sends
     * submitCustomerInfo2. The fixed-project flow first calls checkReportForProject, whose reply
     * goes to recommendationProject.
     */
    public void submitCustomerInfo()
    {
        if (!flag)
        {
            PromptHelperB.showReturnDialog(getActivity(),
                    getString(com.miretia.agency_im.R.string.sure_to_submit_report_info), getString(R.string.cancel),
                    getString(R.string.sure), new PromptHelperB.OnDialogClick()
                    {
                        @Override
                        public void dialogInnerSure()
                        {
                            //不是推荐项目
                            submitCustomerInfo2();
                        }

                        @Override
                        public void dialogInnerBack()
                        { }
                    });
        } else
        {
            String phone = inputPhoneEdit.getText().toString().trim();
            Map<String, Object> params = new HashMap<>();
            params.put("customerPhone", phone);
            if (!TextUtils.isEmpty(checkTYpeNameSet.toString()))
            {
                params.put("customerIntention", checkTYpeNameSet.toString().replace("[", "").replace("]", ""));
            }
            if (!TextUtils.isEmpty(baoProjectid))
            {
                params.put("projectId", baoProjectid);
            }
            Log.e("TAG", "!!!!!!!" + JSON.toJSONString(params));
            httpData("https://report.example/jsbapi/v3/checkReportForProject", params, UrlType.JSBAPI_V3_CHECKREPORTFORPROJECT, false);
        }
    }

    /**
     * Sends the report for the fixed project plus any accepted recommendations. ids is
     * baoProjectid, a comma and the recommendation string, so "42" with "" gives "42," and "42"
     * with "8,9" gives "42,8,9". Sex is omitted when it is 0, and the ID number is sent
     * upper-cased.
     */
    public void submitCustomerInfo1(String recommendationStr)
    {
        String name = inputNameEdit.getText().toString().trim();
        String phone = inputPhoneEdit.getText().toString().trim();
        String idCard = inputIdcardEdit.getText().toString().trim();
        String remark = inputRemarkEdit.getText().toString().trim();
        int sex = this.bMale;
        Map<String, Object> params = new HashMap<>();
        CommonUtil.addId(getActivity(), params);
        String agency = intermediaryText.getText().toString();
        if (!TextUtils.isEmpty(agency))
        {
            params.put("outsideChannel", agency);
        }
        params.put("customername", name);
        if (sex != 0)
        {
            params.put("sex", sex);
        }
        params.put("customerphone", phone);
        params.put("mobile", UserHelper.getMobile(getActivity()));
        params.put("ids", baoProjectid + "," + recommendationStr);
        params.put("idNumber", idCard.toUpperCase());
        if (!TextUtils.isEmpty(remark.trim()))
        {
            params.put("remarksInfo", remark);
        }
        if (!TextUtils.isEmpty(serviceId))
        {
            params.put("serviceId", serviceId);
        }
        if (!TextUtils.isEmpty(checkTYpeNameSet.toString()))
        {
            params.put("customerIntention", checkTYpeNameSet.toString().replace("[", "").replace("]", ""));
        }
        Log.e("TAG", "新房报备参数" + JSON.toJSONString(params));
        httpData("https://report.example/jsbapi/v3/addReport", params, UrlType.REPORT_SUBMIT_PROJECT, false);
    }

    /**
     * Sends the report for the projects picked from search results. Their ids are joined with
     * commas, so ["3", "8"] becomes "3,8". The other fields follow the same rules as
     * submitCustomerInfo1.
     */
    public void submitCustomerInfo2()
    {
        String name = inputNameEdit.getText().toString().trim();
        String phone = inputPhoneEdit.getText().toString().trim();
        String idCard = inputIdcardEdit.getText().toString().trim();
        String remark = inputRemarkEdit.getText().toString().trim();
        int sex = this.bMale;
        Map<String, Object> params = new HashMap<>();
        CommonUtil.addId(getActivity(), params);
        String agency = intermediaryText.getText().toString();
        if (!TextUtils.isEmpty(agency))
        {
            params.put("outsideChannel", agency);
        }
        params.put("customername", name);
        if (sex != 0)
        {
            params.put("sex", sex);
        }
        params.put("customerphone", phone);
        params.put("mobile", UserHelper.getMobile(getActivity()));
        String ids = "";
        if (projectProvider != null)
        {
            for (String id : projectProvider.getSelectId())
            {
                if (TextUtils.isEmpty(ids))
                {
                    ids = id;
                } else
                {
                    ids += "," + id;
                }
            }
        }
        params.put("ids", ids);
        params.put("idNumber", idCard.toUpperCase());
        if (!TextUtils.isEmpty(remark.trim()))
        {
            params.put("remarksInfo", remark);
        }
        if (!TextUtils.isEmpty(serviceId))
        {
            params.put("serviceId", serviceId);
        }
        if (!TextUtils.isEmpty(checkTYpeNameSet.toString()))
        {
            params.put("customerIntention", checkTYpeNameSet.toString().replace("[", "").replace("]", ""));
        }
        Log.e("TAG", "正常报备参数" + JSON.toJSONString(params));
        httpData("https://report.example/jsbapi/v3/addReport", params, UrlType.REPORT_SUBMIT_PROJECT, false);
    }

    /**
     * Removes selectView from index 1 if present and hides the pinned chip bar. The chip adapters
     * are refreshed only once they exist, because callItem creates them lazily.
     */
    private void clearSelect()
    {
        if (2 <= dataList.size() && dataList.get(1) instanceof View)
        {
            dataList.remove(1);
            multiTypeAdapter.notifyDataChanged(dataList, true);
        }

        selectTitleLayout.setVisibility(View.GONE);
        if (selectAdapter != null)
        {
            selectAdapter.notifyDataSetChanged();
            selectTitleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Enables or disables the region picker, the search button and the project field together. The
     * fixed-project flow disables them so the project cannot change.
     */
    private void isSearch(boolean bSearch)
    {
        regionSelectLayout.setEnabled(bSearch);
        searchProjectText.setEnabled(bSearch);
        inputProjectEdit.setEnabled(bSearch);
    }

    /**
     * Resets the form after a search-flow submit. It clears the texts, the region, the picked
     * projects held by projectProvider, the intention sets and the business choice. dataList goes
     * back to just headView.
     */
    private void clearContent()
    {
        Log.e("TAG", "清空充值数据");
        inputNameEdit.setText("");
        inputPhoneEdit.setText("");
        inputProjectEdit.setText("");
        inputRemarkEdit.setText("");
        region = "";
        mregionId = null;
        idcardMarkText.setVisibility(View.INVISIBLE);
        inputIdcardEdit.setText("");
        regionText.setText(getString(com.miretia.agency_im.R.string.region));
        dataList.clear();
        dataList.add(headView);

        if (projectProvider != null)
        {
            projectProvider.getSelectId().clear();
            projectProvider.getProjects().clear();
            projectProvider.getIdCard().clear();
            multiTypeAdapter.notifyDataChanged(dataList, true);
        }
        checkTYpeNameSet.clear();
        positionSet.clear();
        // mAdapter is created only in setCustomerIntentionData, so this call needs the intention
        // list to have arrived first.
        mAdapter.notifyDataSetChanged();
        serviceId = "";
        businessNameFirst.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidffffff_strok2ababab);
        businessNameFirst.setTextColor(Color.parseColor("#ababab"));
        businessNameSecond.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidffffff_strok2ababab);
        businessNameSecond.setTextColor(Color.parseColor("#ababab"));
    }

    /**
     * Shows the pinned chip bar only when the header row has scrolled off and selectView is at
     * index 1. Any other state hides it.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            if (((LinearLayoutManager) submitMultitypeView.getLayoutManager()).findFirstVisibleItemPosition() > 0)
            {
                if (1 < dataList.size() && dataList.get(1) instanceof View)
                {
                    selectTitleLayout.setVisibility(View.VISIBLE);
                } else
                {
                    selectTitleLayout.setVisibility(View.GONE);
                }
            } else
            {
                selectTitleLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int getLayoutId()
    {
        return com.miretia.agency_im.R.layout.fragment_report_submit;
    }

    /**
     * Called when the confirmation dialog is accepted. It stores the suggested names and phones
     * for the IM step in submitData, then sends the report with the recommended ids.
     */
    @Override
    public void onReportingConfirmClick(List<String> suggestProjectNames, String recommendationStr, List<String> suggestTelphones)
    {
        suggestNames = suggestProjectNames;
        suggestTels = suggestTelphones;
        submitCustomerInfo1(recommendationStr);
    }

    /**
     * One watcher per form field, told apart by the view's id. It shows the field's delete icon
     * while there is text and hides it when the field is empty.
     */
    class TextChange implements TextWatcher
    {
        private View view;

        public TextChange(View view)
        {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            RelativeLayout.LayoutParams params = null;
            switch (view.getId())
            {
                // Drops an inserted chunk that contains a digit. For example, "Li" plus a typed
                // "3" at start 2, count 1, is rebuilt as "Li" with the cursor at 2. setText
                // triggers this watcher again on the digit-free text, and that second pass updates
                // the delete icon.
                case com.miretia.agency_im.R.id.item_input_name_edit:
                    // 去除输入中的数字
                    int endIndex = start + count;
                    boolean bDigit = PromptHelperB.hasDigit(s.subSequence(start, endIndex));
                    if (bDigit)
                    {
                        String newStr = s.subSequence(0, start).toString() +
                                s.subSequence(endIndex, s.length());
                        inputNameEdit.setText(newStr);
                        inputNameEdit.setSelection(start);
                        return;
                    }

                    // The layout changes run only on a state change. When the field becomes empty,
                    // the icon hides and the field stretches right with dip15 padding. When the
                    // first character arrives, the icon shows and the right alignment is removed
                    // so the icon has room.
                    if (s.length() <= 0)
                    {
                        nameDelImage.setVisibility(View.INVISIBLE);
                        inputNameEdit.setPadding(0, 0, dip15, 0);
                        params = (RelativeLayout.LayoutParams) inputNameEdit.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        inputNameEdit.setLayoutParams(params);
                    } else if (nameDelImage.getVisibility() != View.VISIBLE)
                    {
                        inputNameEdit.setPadding(0, 0, 0, 0);
                        nameDelImage.setVisibility(View.VISIBLE);
                        params = (RelativeLayout.LayoutParams) inputNameEdit.getLayoutParams();
                        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        inputNameEdit.setLayoutParams(params);
                    }
                    break;
                case com.miretia.agency_im.R.id.item_input_phone_edit:
                    if (s.length() <= 0)
                    {
                        phoneDelImage.setVisibility(View.INVISIBLE);
                        inputPhoneEdit.setPadding(0, 0, dip15, 0);
                        params = (RelativeLayout.LayoutParams) inputPhoneEdit.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        inputPhoneEdit.setLayoutParams(params);
                    } else if (phoneDelImage.getVisibility() != View.VISIBLE)
                    {
                        phoneDelImage.setVisibility(View.VISIBLE);
                        inputPhoneEdit.setPadding(0, 0, 0, 0);
                        params = (RelativeLayout.LayoutParams) inputPhoneEdit.getLayoutParams();
                        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        inputPhoneEdit.setLayoutParams(params);
                    }
                    break;
                case com.miretia.agency_im.R.id.item_input_idcard_edit:
                    if (s.length() <= 0)
                    {
                        idcardDelImage.setVisibility(View.INVISIBLE);
                        inputIdcardEdit.setPadding(0, 0, dip15, 0);
                        params = (RelativeLayout.LayoutParams) inputIdcardEdit.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        inputIdcardEdit.setLayoutParams(params);
                    } else if (idcardDelImage.getVisibility() != View.VISIBLE)
                    {
                        idcardDelImage.setVisibility(View.VISIBLE);
                        inputIdcardEdit.setPadding(0, 0, 0, 0);
                        params = (RelativeLayout.LayoutParams) inputIdcardEdit.getLayoutParams();
                        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        inputIdcardEdit.setLayoutParams(params);
                    }
                    break;
                case com.miretia.agency_im.R.id.item_input_remark_edit:
                    if (s.length() <= 0)
                    {
                        remarkDelImage.setVisibility(View.INVISIBLE);
                        inputRemarkEdit.setPadding(0, 0, dip15, 0);
                        params = (RelativeLayout.LayoutParams) inputRemarkEdit.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        inputRemarkEdit.setLayoutParams(params);
                    } else if (remarkDelImage.getVisibility() != View.VISIBLE)
                    {
                        remarkDelImage.setVisibility(View.VISIBLE);
                        inputRemarkEdit.setPadding(0, 0, 0, 0);
                        params = (RelativeLayout.LayoutParams) inputRemarkEdit.getLayoutParams();
                        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        inputRemarkEdit.setLayoutParams(params);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }

    /**
     * Shown when authentication status is 0 or 2. Its confirm opens GoIdentityActivity through
     * onSureClickListener.
     */
    private void ocrIdCardDialog()
    {
        HomeOcrIdCardDialog dialog = new HomeOcrIdCardDialog(getActivity());
        dialog.show();
        dialog.setOnDialogClickListener(this);
    }

    /**
     * Confirm handler of the OCR prompt. It only opens the identity screen and does not submit the
     * report.
     */
    @Override
    public void onSureClickListener()
    {
        Intent intent = new Intent(getActivity(), GoIdentityActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Shown when the agent is authenticated but the guide has not been marked as seen. The report
     * is not submitted from this path.
     */
    private void idCardGuideDialog()
    {
        IdCardGuideDialog dialog = new IdCardGuideDialog(getActivity());
        dialog.setData();
        dialog.show();
    }

    /**
     * 添加或则移除选中事件
     * @param position 选中的角标
     * @param itemname 选中的名称
     */
    private void addOrRemove(int position, String itemname)
    {
        // Toggles the tapped chip. Its position and name are added or removed together, so both
        // sets always hold the same selections. selectMode becomes false once nothing is selected.
        if (positionSet.contains(position))
        {
            positionSet.remove(position);
            checkTYpeNameSet.remove(itemname);

        } else
        {
            positionSet.add(position);
            checkTYpeNameSet.add(itemname);
        }

        if (positionSet.size() == 0)
        {
            mAdapter.notifyDataSetChanged();
            selectMode = false;
        } else
        {
            mAdapter.notifyDataSetChanged();
        }
    }
}
