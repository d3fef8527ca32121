/*
 * Lets the user add a new payment account for an intermediary or edit an existing one, then save
 * it to the server. onCreate reads the intent extras, fills the form in edit mode and starts
 * loading the account types. That load fills two parallel lists, typeIds and typeNames, which back
 * the spinner. save() checks the form in a fixed order and stops at the first failure with a
 * prompt. It sends the chosen type id and the form fields to the server; on success it posts a
 * refresh event and closes the screen.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds (type "1") or edits (type "2") a payment account of an intermediary
 * ("agentIntermediaryId"): the account type from viewBankTypeFilter, the account name, the card
 * number, the bank and the authorisation period. In edit mode the extras of the account row fill
 * the form. Saving goes to saveOrUpdateMainBankInfo, after which the account list reloads.
 */
public class AddPaymentAccountMainActivity extends BaseActivity {

    private Spinner spAccountType;
    private EditText etCardName, etCardNum, etBank;
    private TextView tvStartTime, tvEndTime;

    /**
     * "2" means edit mode; any other value, including null, is treated as adding a new account.
     */
    private String type;
    /**
     * Id of the account being edited; save() sends it only in edit mode.
     */
    private String id;
    private String agentIntermediaryId;
    /**
     * Type id of the edited account; getTypeFilter() looks it up in typeIds to preselect the
     * spinner.
     */
    private String invoiceType;
    /**
     * typeIds and typeNames stay index-aligned: entry i of each describes the same option, so a
     * spinner position indexes both lists.
     */
    private final List<String> typeIds = new ArrayList<>();
    private final List<String> typeNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_account);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        agentIntermediaryId = getIntent().getStringExtra("agentIntermediaryId");
        invoiceType = getIntent().getStringExtra("invoiceType");
        setTitleText("2".equals(type) ? "编辑收款账户" : "添加收款账户");

        spAccountType = findViewById(R.id.sp_account_type);
        etCardName = findViewById(R.id.et_card_name);
        etCardNum = findViewById(R.id.et_card_num);
        etBank = findViewById(R.id.et_bank);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        // Only edit mode copies the row's values into the form; add mode starts empty and lets the
        // date fields be picked.
        if ("2".equals(type)) {
            etCardName.setText(getIntent().getStringExtra("cardName"));
            etCardNum.setText(getIntent().getStringExtra("cardNum"));
            etBank.setText(getIntent().getStringExtra("bank"));
            tvStartTime.setText(getIntent().getStringExtra("startTime"));
            tvEndTime.setText(getIntent().getStringExtra("endTime"));
        }
        tvStartTime.setOnClickListener(v -> pickDate(tvStartTime));
        tvEndTime.setOnClickListener(v -> pickDate(tvEndTime));
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        getTypeFilter();
    }

    /** Fills the account type choice; in edit mode the account's own type is preselected. */
    private void getTypeFilter() {
        // Sends no parameters; the response's "content" is read as a list of maps with "id" and
        // "name" strings.
        RequestHelper.httpRequire(this, new HashMap<>(), Urls.URL_JSBAPI_V3_VIEWBANK_TYPEFILTER, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
                // Both lists are cleared before refilling, so a repeated load neither duplicates
                // options nor breaks their index alignment.
                typeIds.clear();
                typeNames.clear();
                if (content != null) {
                    for (Map<String, Object> item : content) {
                        typeIds.add((String) item.get("id"));
                        typeNames.add((String) item.get("name"));
                    }
                }
                // The adapter is backed by typeNames itself, so the spinner rows follow the list
                // that was just filled.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(AddPaymentAccountMainActivity.this,
                        android.R.layout.simple_spinner_item, typeNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spAccountType.setAdapter(adapter);
                // If invoiceType is not among the ids, indexOf gives -1 and the spinner keeps its
                // default first item.
                int selected = typeIds.indexOf(invoiceType);
                if (selected >= 0) {
                    spAccountType.setSelection(selected);
                }
            }

            @Override
            public void doFail(int code) {
            }
        }, false);
    }

    private void pickDate(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on today's date. Its month is 0-based, so month index 0 is written
        // "01", and all fields are zero-padded with ASCII digits.
        new DatePickerDialog(this, (picker, year, month, day) ->
                target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void save() {
        String cardName = etCardName.getText().toString().trim();
        String cardNum = etCardNum.getText().toString().trim();
        String bank = etBank.getText().toString().trim();
        String startTime = tvStartTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        // With no types loaded the spinner has no selection and returns -1, which this check turns
        // into the "choose account type" prompt.
        int position = spAccountType.getSelectedItemPosition();
        if (position < 0 || position >= typeIds.size()) {
            PromptHelper.displayMessage(this, "请选择账户类型");
            return;
        }
        if (TextUtils.isEmpty(cardName)) {
            PromptHelper.displayMessage(this, "请输入账户名");
            return;
        }
        if (TextUtils.isEmpty(cardNum)) {
            PromptHelper.displayMessage(this, "请输入银行账号");
            return;
        }
        if (TextUtils.isEmpty(bank)) {
            PromptHelper.displayMessage(this, "请输入开户行");
            return;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            PromptHelper.displayMessage(this, "请选择授权时间");
            return;
        }
        // This is a plain string comparison. It follows the calendar only for zero-padded
        // year-month-day text like pickDate writes, where month "09" sorts before "10".
        if (startTime.compareTo(endTime) > 0) {
            PromptHelper.displayMessage(this, "结束时间不能早于开始时间");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // Only edit mode sends "id"; add mode sends the same fields without it.
        if ("2".equals(type)) {
            param.put("id", id);
        }
        param.put("agentIntermediaryId", agentIntermediaryId);
        // The server gets the type id at the selected position, not the displayed name.
        param.put("type", typeIds.get(position));
        param.put("cardName", cardName);
        param.put("cardNum", cardNum);
        param.put("bank", bank);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        RequestHelper.httpRequire(this, param, Urls.URL_JSBAPI_V3_SAVE_OR_UPDATE_MAINBANKINFO, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                PromptHelper.displayMessage(AddPaymentAccountMainActivity.this, "保存成功");
                // The list screen listens for this event name to reload; finish() then returns the
                // user to it.
                EventBus.getDefault().post(new MessageMsg("maintenance_ayment_list_refresh"));
                finish();
            }

            @Override
            public void doFail(int code) {
            }
        }, true);
    }
}
