/*
 * Lets the user set a commission period, a commission given as a percent or a fixed amount, a
 * settlement condition picked from a list fetched from the server (with free text for the custom
 * choice), and the contract documents needed. It hands these back through getInputData and
 * checkPageAllData. Saved values come from one of three places: the intent's houseData map, a
 * detail request when getData(Object...) supplied a houseId, or, for a new entry, a draft in
 * SharedPreferences. All three feed houseData(Map), which fills the fields and replays clicks so
 * the normal click handlers set the screen state. createBaseData then requests the condition
 * options, and conditionData puts them into pickerList and preselects the stored condition.
 * Whether a contract button is selected is held only in its text colour, which the export and
 * validation methods read back.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BasePackFragment;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.house.offer_buy.ProjectDataMap;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.TimePicker;
import com.miretia.agent.function_package.release.house.ReleasePickerCustomListener;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房屋编辑：独家基础信息  佣金设置
 */

public class SettingBrokerageBaseInfoFragment extends BasePackFragment implements View.OnClickListener{
    private TextView timeStartSelect;  //佣金开始时间
    private TextView timeEndSelect;    //佣金结束时间
    private TextView closePercent;
    private TextView closePrice;
    private TextView closeUnit;
    private EditText closeEdit;//总房款百分比  或者  佣金金额  %

    private RelativeLayout brokerageConditionLayout;  //结佣条件
    private TextView brokerageConditionText;  //结佣条件
    private RelativeLayout customConditionLayout;  //自定义结佣条件
    private EditText customConditionText;  //自定义结佣条件
    private HashMap<String, Object> houseData;
    private TextView salesContract;  //买卖合同
    private TextView depositContract; //定金合同
    private TextView entrustAgrement; //委托协议
    private TextView intermediaryAgreement; // 居间协议
    private TextView cooperationTime;//合作时间
    /**
     * The position of each id here matches the view at the same index in contractViews (sales,
     * deposit, intermediary, entrust), so id "3" is the intermediary agreement and "4" the entrust
     * agreement, the same numbering the export methods write.
     */
    private String[] contractIds = {"1", "2", "3", "4"};
    private List<String> contractIdList = Arrays.asList(contractIds);
    /**
     * This and priceContent hold the text of whichever commission mode is not on screen; the
     * percent and amount click handlers swap them with the edit box.
     */
    private String percentContent = ""; //按%记录输入框的值
    private String priceContent = ""; //按￥记录输入框的值
    /**
     * Null before the first mode click, so that first click always stores the box text and loads
     * the other mode's value, whichever button is pressed.
     */
    private Boolean percentMode = null; //当前是否为百分比模式，尚未选过为 null


    private TimePicker startPicker;   //选开始时间  弹窗
    private TimePicker endPicker;     //选结束时间   弹窗
    /**
     * Holds {year, month, day} once picked or loaded, and null otherwise; checkPageAllData asks
     * for a start date while it is null.
     */
    private int[] startTime;   //开始时间
    private int[] endTime;     //结束时间
    /**
     * Holds one map, built in createBaseData, with keys title, selectNum, "1" (the option list)
     * and optionally "select1" (the preselected index); every reader uses index 0.
     */
    private List<Map<String, Object>> pickerList = new ArrayList<>();
    private ReleasePickerCustomListener pickerCustomListener;  //选结佣条件选择器


    //合作时间默认是当前时间以及一年后的时间：参数
    private String year, month, day;
    private String endYear, endMonth, endDay;
    private String houseId, houseType;

    private Map<String, Object> param = new HashMap<>();
    private String url;
    /**
     * Taken from the loaded cooperation map through removeZero, and sent back as "id" by
     * checkPageAllData when at least one contract is selected.
     */
    private String cooperationId;  //合作ID
    /**
     * Id of the stored settlement condition; conditionData uses it to preselect an option, and "4"
     * marks the custom condition.
     */
    private String commissionCondition;

    private View[] contractViews;   //合同们

    /**
     * Returns the merged content that houseData(Map) stored, or whatever getData() took from the
     * intent, which may be null.
     */
    public HashMap<String, Object> getHouseData() {
        return houseData;
    }


    @Override
    protected void initView() {
        timeStartSelect = (TextView) findViewById(R.id.time_start_select);
        timeEndSelect = (TextView) findViewById(R.id.time_end_select);

        closePercent = (TextView) findViewById(R.id.brokerage_close_percent);
        closePrice = (TextView) findViewById(R.id.brokerage_close_price);
        closeUnit = (TextView) findViewById(R.id.brokerage_close_unit_text);
        closeEdit = (EditText) findViewById(R.id.brokerage_close_edit);

        brokerageConditionLayout = (RelativeLayout) findViewById(R.id.brokerage_condition_layout);
        brokerageConditionText = (TextView) findViewById(R.id.brokerage_condition_text);

        salesContract= (TextView) findViewById(R.id.sales_contract);
        depositContract = (TextView) findViewById(R.id.deposit_contract);
        entrustAgrement = (TextView) findViewById(R.id.entrust_agreement);
        intermediaryAgreement = (TextView) findViewById(R.id.intermediary_agreement);

        cooperationTime = (TextView) findViewById(R.id.cooperation_time);
        customConditionLayout = (RelativeLayout) findViewById(R.id.brokerage_custom_condition_layout);
        customConditionText = (EditText) findViewById(R.id.brokerage_custom_condition_text);

        // Order must follow contractIds, because houseData clicks
        // contractViews[contractIdList.indexOf(id)].
        contractViews = new View[]{salesContract, depositContract, intermediaryAgreement, entrustAgrement};

        // Keeps the commission box to at most two digits after the decimal point, in both percent
        // and amount mode.
        closeEdit.addTextChangedListener(new BrokerageTextWatcher(closeEdit));
        timeStartSelect.setOnClickListener(this);
        timeEndSelect.setOnClickListener(this);
        closePercent.setOnClickListener(this);
        closePrice.setOnClickListener(this);
        brokerageConditionLayout.setOnClickListener(this);
        salesContract.setOnClickListener(this);
        depositContract.setOnClickListener(this);
        entrustAgrement.setOnClickListener(this);
        intermediaryAgreement.setOnClickListener(this);
    }

    //用于百分比输入框限制输入两位小数
    class BrokerageTextWatcher extends MyTextWatcher {
        public BrokerageTextWatcher(TextView textView) {
            super(textView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            //如果输入的数字 小数点后位数过多  禁止输入
            int indexPoint = s.toString().indexOf(".");
            int digit = s.length() - indexPoint - 1;
            if (-1 != indexPoint && digit > 2)
            { //有小数点，且小数点位数大于2时，截取掉输入的字符串
                String str = s.subSequence(0, start).toString() + s.subSequence(count + start, s.length());
                // setText fires this watcher again, but the new text has at most two decimals, so
                // the second pass changes nothing.
                mTextView.setText(str);
                ((EditText) mTextView).setSelection(start);
            }
        }
    }


    @Override
    protected void initData2() {
        super.initData2();
        // Only new entries get default dates and a draft here; edits are loaded through getData().
        if (TextUtils.isEmpty(houseId))   //是来自于新发布，而非编辑
        {
            long time = System.currentTimeMillis();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            int y = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1; months and days below 10 get a leading
            // zero, so day 5 becomes "05".
            int m = c.get(Calendar.MONTH) + 1;
            int d = c.get(Calendar.DATE);

            year = String.valueOf(y);
            month = m < 10 ? "0" + m : String.valueOf(m);
            day = d < 10 ? "0" + d : String.valueOf(d);

            //合作时间结束时间  默认为开始时间  +  一年
            c.add(Calendar.DATE, 365);
            int y2 = c.get(Calendar.YEAR);
            int m2 = c.get(Calendar.MONTH) + 1;
            int d2 = c.get(Calendar.DATE);

            endYear = String.valueOf(y2);
            endMonth = m2 < 10 ? "0" + m2 : String.valueOf(m2);
            endDay = d2 < 10 ? "0" + d2 : String.valueOf(d2);

            //如果之前有设置过，取暂存即可
            SharedPreferences prefs = getActivity().getSharedPreferences("TEL_NUM",
                    Activity.MODE_PRIVATE);
            // With no draft, or an empty one, Gson returns a null map and the default branch below
            // runs.
            String commissionData = prefs.getString("exclusiveDraft"+houseType, "");
            // Gson turns JSON numbers in an untyped Map into Double, which is why houseData runs
            // numeric fields through String.valueOf and removeZero before comparing them with
            // strings.
            Map<String, Object> commissionMap= new Gson().fromJson(commissionData, new TypeToken<Map<String, Object>>(){}.getType());
            Map<String, Object> condition = null;
            if(commissionMap!=null)
            {
                condition = (Map<String, Object>) commissionMap.get("cooperation");
            }
            // The draft is used only when its cooperation section has at least one entry;
            // otherwise the screen starts with defaults.
            if(condition != null && condition.size()>0)
            {
                houseData(commissionMap);
            }else {

                cooperationTime.setText(year + "-" + month + "-" + day + " 至 " + endYear + "-" + endMonth + "-" + endDay);
                createBaseData();
                // Performing the click sets percent mode through the normal handler, so the unit
                // label reads "%" and both the styling and percentMode match.
                closePercent.performClick(); //选中其一，默认是百分比
            }

        }
    }

    /**
     * 设置结佣条件选择器  数据
     */
    private void createBaseData()
    {
        // Clearing keeps pickerList at exactly one entry, because houseData calls this again after
        // every load.
        pickerList.clear();
        List<Map<String,Object>> list = new ArrayList<>();
        Map<String,Object> map = new HashMap();
        map.put("title", "请选择结佣条件");
        map.put("selectNum", 1);//单项选择
        // Starts as an empty option list; conditionData replaces it with the server options when
        // the reply arrives.
        map.put("1", list); //可供 选择的值
        pickerList.add(map);
        // The reply comes back through httpDataBack with tag EXCLUSIVE_BROKERAGE_CONDITIONS and
        // goes to conditionData.
        httpData("https://housing-api.example/apiv1/house/getCommissionConditionFilter", null, UrlType.EXCLUSIVE_BROKERAGE_CONDITIONS);
        // The picker is given pickerList, whose first entry conditionData later fills with options
        // and a preselected index.
        pickerCustomListener = new ReleasePickerCustomListener(getActivity(),pickerList,dismissListener);
        pickerCustomListener.setTitleType(1);
    }


    //需要传 : houseId  房源ID    houseType 房源类型
    @Override
    public void getData(Object... obj)
    {
        // Expects at least two String arguments, houseId then houseType; fewer arguments or
        // another type throw.
        houseId = (String) obj[0];
        houseType = (String) obj[1];
    }

    @Override
    protected void getData() {
        super.getData();
        // Data from the intent takes priority; the network request below runs only when the intent
        // carries no data and a houseId is set.
        houseData = (HashMap<String, Object>) getActivity().getIntent().getSerializableExtra("houseData");
        //房屋编辑进入 或者 草稿拿到房源数据，这里处理雷同
        if(houseData!=null && houseData.size()>0)
        {
           houseData(houseData);

        }
        else if(!TextUtils.isEmpty(houseId))
        {
            param.put("sessionId", UserHelper.getSessionId(getActivity()));
            // houseType "1" requests the residence detail with houseId; any other value requests
            // the shop detail with shopId.
            if ("1".equals(houseType))// 住宅
            {
                url = "https://housing-api.example/apiv1/house/viewHouseDetail";
                param.put("houseId", houseId);
            } else // 商铺
            {
                url = "https://housing-api.example/apiv1/house/viewShopDetail";
                param.put("shopId", houseId);
            }
            httpData(url, param, UrlType.EXCLUSIVE_DETAIL);
        }
    }

    /**
     * 填充数据
     * @param data
     */
    private void houseData(Map<String, Object> data)
    {
        Map<String, Object> content = data;
        // A server response wraps its data in "content", while a draft or intent map is flat; both
        // end up as the same content map.
        if(data.containsKey("content"))
        {
            content = (Map<String, Object>) data.get("content");
        }
        if(content!=null) //将多层Map数据 都暂存 houseData，方便下一步发布房源时使用
        {
            if(houseData==null)
                houseData = new HashMap<>();

            // putAll merges each load into houseData, so keys from a later load replace those from
            // an earlier one.
            houseData.putAll(content);
        }

        // A missing cooperation section becomes an empty map, so every field below reads as null
        // and the defaults apply.
        Map<String, Object> condition = (Map<String, Object>) content.get("cooperation");
        if(condition == null)
            condition = new HashMap<>();
        String commissionBeginTime = (String) condition.get("commissionBeginTime");  //佣金开始时间  年.月.日
        String commissionEndTime = (String) condition.get("commissionEndTime");  //佣金结束时间  年.月.日
        String commissionTypeName = (String) condition.get("commissionTypeName");  //佣金  100%或者100元
        String customCommission = (String) condition.get("customCommission");  //自定义 结佣条件
        // A missing value becomes the string "null" through String.valueOf, which is not "2", so
        // the percent branch below is taken.
        String commissionType = PromptHelperB.removeZero(String.valueOf(condition.get("commissionType")));//佣金类型  1%或者2￥
        commissionCondition = PromptHelperB.removeZero(String.valueOf(condition.get("commissionCondition")));//结佣条件
        String contactType = (String) condition.get("contactType");  //合同们
        String addTime = (String) condition.get("addTime");  //存在时开始时间
        String toTime = (String) condition.get("endTime");  //合作结束时间
        //合作ID
        cooperationId=PromptHelperB.removeZero(String.valueOf(condition.get("id")));

        if("4".equals(commissionCondition)) //如果是自定义，直接显示值
        {
            customConditionLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(customCommission))
                customConditionText.setText(customCommission);
        }

        //处理各项数据，显示
        if(!TextUtils.isEmpty(commissionBeginTime)) {//佣金开始时间
            // split takes a regex, so the dot is escaped; an unescaped "." would match every
            // character and return no parts.
            String[] temp = commissionBeginTime.split("\\.");
            if(startTime==null)
                startTime = new int[3];
            startTime[0] = Integer.parseInt(temp[0]);
            startTime[1] = Integer.parseInt(temp[1]);
            startTime[2] = Integer.parseInt(temp[2]);
            timeStartSelect.setText(startTime[0]+"年"+startTime[1]+"月"+startTime[2]+"日");
        }
        if (!TextUtils.isEmpty(commissionEndTime))//佣金结束时间
        {
            String[] temp = commissionEndTime.split("\\.");
            if(endTime==null)
                endTime = new int[3];
            endTime[0] = Integer.parseInt(temp[0]);
            endTime[1] = Integer.parseInt(temp[1]);
            endTime[2] = Integer.parseInt(temp[2]);

            timeEndSelect.setText(endTime[0] + "年" + endTime[1] + "月" + endTime[2] + "日");
        }


        String value = commissionTypeName == null ? "" : PromptHelperB.getNumFromStr(commissionTypeName);//  1%或者2￥
        // The loaded value is stored in the target mode's field before the click, because the
        // click handler puts that field into the box when the mode changes. Any type other than
        // "2", including a missing one, means percent.
        if(!"2".equals(commissionType)){//1%
            percentContent = value;
            closePercent.performClick();
        }else { ///按￥记录
            priceContent = value;
            closePrice.performClick();
        }
        //合同们
        if(!TextUtils.isEmpty(contactType))
        {
            // Each click toggles one contract view to selected; an id listed twice is clicked
            // twice and ends up unselected.
            String temp[] = contactType.split(",");
            if(temp!=null) {
                for (int i = 0; i < temp.length; i++) {
                    contractViews[contractIdList.indexOf(temp[i])].performClick();
                }
            }
        }

        //合作时间
        if (!TextUtils.isEmpty(addTime) && !TextUtils.isEmpty(toTime)) {
            String[] temp = addTime.split("\\.");
            String[] temp2 = toTime.split("\\.");
            year = temp[0];
            month = temp[1];
            day = temp[2];

            endYear = temp2[0];
            endMonth = temp2[1];
            endDay = temp2[2];

        }
        cooperationTime.setText(year + "-" + month + "-" + day + " 至 " + endYear + "-" + endMonth + "-" + endDay);
        // Rebuilds the picker and requests the options again, so conditionData can preselect the
        // commissionCondition just read.
        createBaseData();
    }

    /**
     * 填充  结佣条件数据
     */
    private void conditionData(Map<String,Object> data)
    {
        // -100 means no option matched, and then no "select1" is written. Example: stored
        // condition "3" with option ids "1","2","3" gives select = 2.
        int select = -100;//默认值无
        List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("content");
        if (list != null && list.size() > 0) {
            List<ProjectDataMap> items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Each option is copied into a ProjectDataMap created with "name", the key the
                // picker reads labels from.
                ProjectDataMap map = new ProjectDataMap("name");
                map.putAll(list.get(i));
                items.add(map);

                //如果暂存的有结佣条件，默认选中
                String id= (String) list.get(i).get("id");
                if(!TextUtils.isEmpty(commissionCondition)){
                    if(commissionCondition.equals(id))
                        select = i;
                }
            }

            Map<String, Object> map = pickerList.get(0);
            map.put("1", items);
            if(-100!=select)
                map.put("select1", select);
        }
        // Calling the dismiss handler directly updates the label and the visibility of the custom
        // field to match the preselection without opening the picker.
        dismissListener.onDismiss(null);
    }


    @Override
    protected void httpDataBack(Map<String, Object> data, int tag) {
        super.httpDataBack(data, tag);
        // Only the detail and condition tags are handled; replies with any other tag are ignored
        // here.
        switch (tag) {
            case UrlType.EXCLUSIVE_DETAIL: //独家房源详情

                houseData(data);
                break;
            case UrlType.EXCLUSIVE_BROKERAGE_CONDITIONS://结佣条件
                conditionData(data);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_base_brokerage_setting;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_start_select:
                // Pickers are created on the first tap and reused afterwards, so initData seeds
                // only the first showing and later taps keep the picker's own state. The year
                // range starts at the current year.
                if(startPicker==null)
                {
                    long time = System.currentTimeMillis();
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(time);
                    int y = c.get(Calendar.YEAR);
                    startPicker = new TimePicker(getActivity(), new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            startTime = startPicker.getDate();
                            // A first value of -1 means no date was chosen, and startTime goes
                            // back to null.
                            if(-1!=startTime[0])
                                timeStartSelect.setText(startTime[0]+"年"+startTime[1]+"月"+startTime[2]+"日");
                            else
                                startTime = null;
                        }
                    },"请选择开始时间");
                    startPicker.setStartYear(y);
                    startPicker.initData(startTime);
                }
                startPicker.showTimePicker();
                break;
            case R.id.time_end_select:
                if(endPicker==null)
                {
                    long time = System.currentTimeMillis();
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(time);
                    int y = c.get(Calendar.YEAR);
                    endPicker = new TimePicker(getActivity(), new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            endTime = endPicker.getDate();
                            if(-1!=endTime[0])
                                timeEndSelect.setText(endTime[0]+"年"+endTime[1]+"月"+endTime[2]+"日");
                            else
                                endTime = null;
                        }
                    },"请选择截止时间");
                    endPicker.setStartYear(y);
                    endPicker.initData(endTime);
                }
                endPicker.showTimePicker();
                break;

            case R.id.brokerage_close_percent:
                closePercent.setTextColor(0xffffffff);
                closePercent.setBackgroundResource(R.drawable.back_corner2_solidff6f28);
                closePrice.setTextColor(0xff666666);
                closePrice.setBackgroundResource(R.drawable.back_corner2_solidfafafa);
                // The unit label is the real mode record: getInputData and checkPageAllData write
                // commissionType "1" when it reads "%" and "2" otherwise.
                closeUnit.setText("%");
                closeEdit.setHint("请输入总房款百分比");
                // Saves what was typed in amount mode before the box is replaced with the percent
                // value. Clicking percent while already in percent mode keeps the typed text.
                if (!Boolean.TRUE.equals(percentMode)) {
                    priceContent = closeEdit.getText().toString();
                    closeEdit.setText(percentContent);
                }
                percentMode = true;
                break;

            case R.id.brokerage_close_price:
                closePrice.setTextColor(0xffffffff);
                closePrice.setBackgroundResource(R.drawable.back_corner2_solidff6f28);
                closePercent.setTextColor(0xff666666);
                closePercent.setBackgroundResource(R.drawable.back_corner2_solidfafafa);
                // Any unit other than "%" is exported as commissionType "2".
                closeUnit.setText("元");
                closeEdit.setHint("请输入佣金金额");
                // Clicking amount while already in amount mode keeps the typed text.
                if (!Boolean.FALSE.equals(percentMode)) {
                    percentContent = closeEdit.getText().toString();
                    closeEdit.setText(priceContent);
                }
                percentMode = false;
                break;

            case R.id.brokerage_condition_layout:
                //选结佣条件
                pickerCustomListener.showPicker(0);
                break;

            case R.id.sales_contract://买卖合同
                // White text means selected and 0xff666666 means unselected. This colour is the
                // only selection state, and getInputData and checkPageAllData compare it exactly,
                // so new colours here must be matched there.
                if(0xffffffff==salesContract.getPaint().getColor())
                {
                    salesContract.setTextColor(0xff666666);
                    salesContract.setBackgroundResource(R.drawable.back_corner3_solidf7f7f7);
                }else
                {
                    salesContract.setTextColor(0xffffffff);
                    salesContract.setBackgroundResource(R.drawable.back_corner3_solidff6f28);
                }
                break;
            case R.id.deposit_contract://定金合同
                if(0xffffffff==depositContract.getPaint().getColor())
                {
                    depositContract.setTextColor(0xff666666);
                    depositContract.setBackgroundResource(R.drawable.back_corner3_solidf7f7f7);
                }else
                {
                    depositContract.setTextColor(0xffffffff);
                    depositContract.setBackgroundResource(R.drawable.back_corner3_solidff6f28);
                }
                break;
            case R.id.entrust_agreement://委托协议
                if(0xffffffff==entrustAgrement.getPaint().getColor())
                {
                    entrustAgrement.setTextColor(0xff666666);
                    entrustAgrement.setBackgroundResource(R.drawable.back_corner3_solidf7f7f7);
                }else
                {
                    entrustAgrement.setTextColor(0xffffffff);
                    entrustAgrement.setBackgroundResource(R.drawable.back_corner3_solidff6f28);
                }
                break;
            case R.id.intermediary_agreement://居间协议
                if(0xffffffff==intermediaryAgreement.getPaint().getColor())
                {
                    intermediaryAgreement.setTextColor(0xff666666);
                    intermediaryAgreement.setBackgroundResource(R.drawable.back_corner3_solidf7f7f7);
                }else
                {
                    intermediaryAgreement.setTextColor(0xffffffff);
                    intermediaryAgreement.setBackgroundResource(R.drawable.back_corner3_solidff6f28);
                }
                break;
        }
    }


    /**
     * Runs when the picker closes and also from conditionData; it shows the chosen option's name
     * and shows the custom condition field only when the selected id is "4".
     */
    OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(Object data) {

            Map<String,Object> data1 = pickerList.get(0);

            Map<String,Object> map1 = pickerList.get(0);
            String conditionText = pickerCustomListener.getName(map1,"name",null,null,null);
            String conditionId[] = pickerCustomListener.getSelectId(map1);

            brokerageConditionText.setText(conditionText);

            //如果是自定义，显示 输入框
            if("4".equals(conditionId[0]))
                customConditionLayout.setVisibility(View.VISIBLE);
            else
                customConditionLayout.setVisibility(View.GONE);

        }
    };


    /**
     * 供外部提取相关数据
     */
    public Map<String, Object> getInputData() {

        String content = closeEdit.getText().toString();
        String unit = closeUnit.getText().toString().trim();

        Map<String, Object> map = new HashMap<>();


        // A date is written only when startTime is set and no part is 0, as year.MM.DD with zero
        // padding; for month 3 and day 5 the string ends in ".03.05". Otherwise the key maps to
        // null.
        if (startTime != null && 0 != startTime[0] && 0 != startTime[1] && 0 != startTime[2]) {
            StringBuffer str11 = new StringBuffer();
            str11.append(startTime[0]).append(".").append(10 > startTime[1] ? "0" : "").append(startTime[1])
                    .append(".").append(10 > startTime[2] ? "0" : "").append(startTime[2]);

            Log.d("SettingBrokerageBaseInf", "佣金时间的碎片是："+startTime[0]+"  "+startTime[1]+"   "+startTime[2]);
            Log.d("SettingBrokerageBaseInf", "保存的佣金开始时间是："+str11.toString());
            map.put("commissionBeginTime", str11.toString());
        } else {
            map.put("commissionBeginTime", null);
        }

        if (endTime != null  && 0 != endTime[0] && 0 != endTime[1] && 0 != endTime[2] ) {
            StringBuffer str11 = new StringBuffer();
            str11.append(endTime[0]).append(".").append(10 > endTime[1] ? "0" : "").append(endTime[1])
                    .append(".").append(10>endTime[2]?"0":"").append(endTime[2]);
            map.put("commissionEndTime", str11.toString());
        } else {
            map.put("commissionEndTime", null);
        }

        //佣金类型  百分比或者固定金额
        if ("%".equals(unit)) {
            map.put("commissionType", "1");
        } else {
            map.put("commissionType", "2");
        }

        map.put("commissionTypeName", content);

        //结佣条件
        Map<String, Object> conditionMap = pickerList.get(0);
        String conditionId[] = pickerCustomListener.getSelectId(conditionMap);
        map.put("commissionCondition", conditionId[0]);

        //如果是自定义，带上自定义结佣条件
        if("4".equals(conditionId[0]))
            map.put("customCommission", customConditionText.getText().toString().trim());

        // Ids are appended in the fixed order 1, 2, 3, 4, and one trailing comma is removed.
        // Example: sales and intermediary selected gives "1,3," and then "1,3"; nothing selected
        // gives "".
        String contracts = "";
        if(0xffffffff==salesContract.getPaint().getColor())
        {
            contracts+="1,";
        }
        if(0xffffffff==depositContract.getPaint().getColor())
        {
            contracts+="2,";
        }
        if(0xffffffff==intermediaryAgreement.getPaint().getColor())
        {
            contracts+="3,";
        }
        if(0xffffffff==entrustAgrement.getPaint().getColor())
        {
            contracts+="4";
        }
        if(contracts.endsWith(","))
            contracts = contracts.substring(0,contracts.length()-1);
        map.put("contactType", contracts);


        return map;
    }

    /**
     * 供外部检验以及提取所有页面中的数据信息
     */
    public HashMap<String, Object> checkPageAllData() {

        String content = closeEdit.getText().toString();
        String contentRemovZero = PromptHelperB.removeZero(content);
        String unit = closeUnit.getText().toString().trim();

        String condition = brokerageConditionText.getText().toString();

        Map<String, Object> conditionMap = pickerList.get(0);
        String[] conditionId = pickerCustomListener.getSelectId(conditionMap);

        String customCondition = customConditionText.getText().toString().trim();


        if (null == startTime ||  -1==startTime[0]) {
            PromptHelperB.displayMessage(getActivity(), "请选择开始时间");
            return null;
        }

        if (null == endTime ||  -1==endTime[0]) {
            PromptHelperB.displayMessage(getActivity(), "请选择截止时间");
            return null;
        }

        //先确保 开始  结束   时间的大小正确
        if (!checkTime(startTime[0], startTime[1], startTime[2], endTime[0], endTime[1], endTime[2])) {
            PromptHelperB.displayMessage(getActivity(), "截止时间不能小于等于开始时间");
            return null;
        }


        //比较佣金时间  是否涵盖了 合作有效期
        if (!checkTime(startTime[0], startTime[1], startTime[2], Integer.parseInt(endYear), Integer.parseInt(endMonth), Integer.parseInt(endDay)) ||
                !checkTime(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), endTime[0], endTime[1], endTime[2])) {
            PromptHelperB.displayMessage(getActivity(), "请选择正确的佣金有效期");
            return null;
        }


        if (TextUtils.isEmpty(content)) {
            if ("%".equals(unit))
                PromptHelperB.displayMessage(getActivity(), "请输入总房款百分比");
            else
                PromptHelperB.displayMessage(getActivity(), "请填写固定金额");
            return null;
        }


        // The text is compared after removeZero, so only a result equal to "0" is rejected as
        // zero.
        if ("0".equals(contentRemovZero)) {
            if ("%".equals(unit))
                PromptHelperB.displayMessage(getActivity(), "总房款百分比不能为0");
            else
                PromptHelperB.displayMessage(getActivity(), "固定金额不能为0");
            return null;
        }

        // An empty label means no condition was picked, because the dismiss handler writes the
        // picker's chosen name into this label.
        if (TextUtils.isEmpty(condition)) {
            PromptHelperB.displayMessage(getActivity(), "请选择结佣条件");
            return null;
        }

        //如果选择自定义，必须填写
        if("4".equals(conditionId[0]) && TextUtils.isEmpty(customCondition))
        {
            PromptHelperB.displayMessage(getActivity(), "请输入自定义结佣条件");
            return null;
        }

        // Fails only when all four views show the unselected grey.
        if( 0xff666666 == salesContract.getPaint().getColor() && 0xff666666 == depositContract.getPaint().getColor()
               && 0xff666666 == intermediaryAgreement.getPaint().getColor() && 0xff666666 == entrustAgrement.getPaint().getColor() )
        {
            PromptHelperB.displayMessage(getActivity(), "请选择签约备件");
            return null;
        }

        HashMap<String, Object> map = new HashMap<>();

        StringBuffer str1 = new StringBuffer();
        // Formats as year-MM-DD 00:00:00 with zero padding; for month 3 and day 5 the date part
        // ends in "-03-05".
        str1.append(startTime[0]).append("-").append(10 > startTime[1] ? "0" : "").append(startTime[1])
                .append("-").append(10 > startTime[2] ? "0" : "").append(startTime[2]).append(" 00:00:00");

        StringBuffer str2 = new StringBuffer();
        str2.append(endTime[0]).append("-").append(10 > endTime[1] ? "0" : "").append(endTime[1])
                .append("-").append(10 > endTime[2] ? "0" : "").append(endTime[2]).append(" 00:00:00");

        map.put("commissionBeginTimeStr", str1.toString());
        map.put("commissionEndTimeStr", str2.toString());


        //佣金类型  百分比或者固定金额
        if ("%".equals(unit)) {
            map.put("commissionType", "1");
        } else {
            map.put("commissionType", "2");
        }

        map.put("commission", content);

        //结佣条件
        map.put("commissionCondition", conditionId[0]);

        //如果是自定义，带上自定义结佣条件
        if("4".equals(conditionId[0]) && !TextUtils.isEmpty(customCondition))
            map.put("customCommission", customCondition);

        String contracts = "";
        if(0xffffffff==salesContract.getPaint().getColor())
        {
            contracts+="1,";
        }
        if(0xffffffff==depositContract.getPaint().getColor())
        {
            contracts+="2,";
        }
        if(0xffffffff==intermediaryAgreement.getPaint().getColor())
        {
            contracts+="3,";
        }
        if(0xffffffff==entrustAgrement.getPaint().getColor())
        {
            contracts+="4";
        }
        if(contracts.endsWith(","))
            contracts = contracts.substring(0,contracts.length()-1);
        map.put("contactType", contracts);

        if(!TextUtils.isEmpty(contracts))
        {
            map.put("id", cooperationId);  //  佣金ID
        }


        return map;
    }


    /**
     * 比较日期是否符合，后者比前者小或者相同  ，则返回false
     *
     * @return
     */
    private boolean checkTime(int year, int month, int day, int year2, int month2, int day2) {
        boolean b = false;
        if (year2 >= year && (year2 != year || month2 >= month) && (year2 != year || month2 != month || day2 > day)) {
            b = true;
        }
        return b;
    }

}
