/*
 * Covers store management reached from the personal page's 门店维护 entry. stores() opens the list and
 * checks for the first store, and rowButton takes a button from a row by its place in the list.
 * The tests disable a store after confirmation and find it again through the state filter, and
 * edit the store's data after first leaving a required field empty. They also set a performance
 * split whose shares must add up to 100, and open the contracts list, a contract's pages and the
 * upload rule. Each save is checked against the backend's intermediaries records.
 */
package com.miretia.agent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.BusinessSettingsActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.CheckOutAuditActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.ContractManagementActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.MaintainStoreMainActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.UploadContractActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Store management: the store list (check-out audit), store info, performance split, contracts. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends MineTestBase {

    /** Personal page -> 佣金结算 -> 门店维护: the store list of the server. */
    private CheckOutAuditActivity stores() {
        click(features().findViewById(R.id.tv_maintain_store));
        CheckOutAuditActivity list = until(CheckOutAuditActivity.class);
        // 安居房产 is the first store, and checking for it makes sure the rows exist before rowButton
        // reads them.
        text(list, "安居房产");
        return list;
    }

    private View rowButton(CheckOutAuditActivity list, int row, int id) {
        RecyclerView rv = list.findViewById(R.id.maintenance_payment_rv);
        // The row index counts the laid-out children from the top of the list, so it follows the
        // list order only while the list is unscrolled.
        return rv.getChildAt(row).findViewById(id);
    }

    /** 门店维护: the enabled stores; disabling one after the confirmation; the state filter. */
    @Test
    public void storeListDisableAndFilter() {
        CheckOutAuditActivity list = stores();
        text(list, "宜居置业");
        click(rowButton(list, 0, R.id.tv_forbidden));
        // Disabling asks for confirmation; tv_sure applies it, and the backend then gives store 1
        // state "0" and 已禁用.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitFor("disabled", () -> "0".equals(record("intermediaries", "id", "1").get("state")));
        assertEquals("已禁用", record("intermediaries", "id", "1").get("stateValue"));
        // the list shows enabled stores; the state filter "禁用" lists the disabled one
        RecyclerView rv = list.findViewById(R.id.maintenance_payment_rv);
        // Only enabled stores stay in the default list, which drops from two stores to one.
        waitFor("one enabled store", () -> rv.getAdapter().getItemCount() == 1);
        click(list.findViewById(R.id.screen_three_ll));
        android.widget.ListView states = list.findViewById(R.id.lv_state);
        // Position 2, the third entry of the state list, is 禁用, and it is clicked through
        // performItemClick with its row view, position and id.
        states.performItemClick(states.getChildAt(2), 2, 2);
        waitFor("the disabled store", () -> rv.getAdapter().getItemCount() == 1
                && AppFlow.findText(rv, "沈阳安居房产经纪有限公司") != null);
    }

    /** 修改: the store's data from the server; a required field left empty is refused; the edit is kept for review. */
    @Test
    public void storeInfo() {
        CheckOutAuditActivity list = stores();
        click(rowButton(list, 0, R.id.tv_edit));
        MaintainStoreMainActivity store = until(MaintainStoreMainActivity.class);
        EditText alias = store.findViewById(R.id.et_company_abbreviation);
        // The form fills from the server after opening, so the alias is awaited before any edit.
        waitFor("store data", () -> "安居房产".contentEquals(alias.getText()));
        assertEquals("沈阳安居房产经纪有限公司", ((TextView) store.findViewById(R.id.et_corporate_name)).getText().toString());
        EditText tel = store.findViewById(R.id.et_telephone);
        // An empty telephone is refused with the ask-for-phone message, and a number is entered
        // before the real save.
        submit(tel, "", store.findViewById(R.id.tv_sava_info), "请输入店铺联系电话");
        tel.setText("024-88889999");
        submit(alias, "安居房产南京街店", store.findViewById(R.id.tv_sava_info), "保存信息成功");
        assertEquals("安居房产南京街店", record("intermediaries", "id", "1").get("channelNameAlias"));
        assertEquals("024-88889999", record("intermediaries", "id", "1").get("contactNumber"));
        // The saved edit puts the store back to 待审核.
        assertEquals("待审核", record("intermediaries", "id", "1").get("stateValue"));
    }

    /** 调整 (a B split): the main and assisting shares must be whole numbers adding up to 100; the B fields are kept. */
    @Test
    public void performanceSplit() {
        CheckOutAuditActivity list = stores();
        // The 50%:50% split is shown in the list before the adjustment.
        text(list, "50%:50%");
        click(rowButton(list, 1, R.id.tv_adjust_A)); // the B split of the second store
        BusinessSettingsActivity split = until(BusinessSettingsActivity.class);
        EditText join = split.findViewById(R.id.et_join_performance);
        EditText assist = split.findViewById(R.id.et_assist_performance);
        join.setText("70");
        // 70 plus 20 makes 90, which is refused; 70 plus 30 makes 100 and is saved.
        submit(assist, "20", split.findViewById(R.id.tv_save), "主力与辅助业绩比例之和须为100");
        submit(assist, "30", split.findViewById(R.id.tv_save), "设置成功");
        assertEquals("70%", record("intermediaries", "id", "2").get("joinUserPerformanceB"));
        assertEquals("30%", record("intermediaries", "id", "2").get("assistUserPerformanceB"));
        // Only the B fields change: they read 70% and 30%, while joinUserPerformanceA stays empty.
        assertEquals("", record("intermediaries", "id", "2").get("joinUserPerformanceA"));
    }

    /** 上传合同: the store's contracts by year; a signed one shows its pages, a new one needs five pictures. */
    @Test
    public void contracts() {
        CheckOutAuditActivity list = stores();
        click(rowButton(list, 0, R.id.tv_upload_contract));
        ContractManagementActivity contracts = until(ContractManagementActivity.class);
        text(contracts, "2024年联动合同");
        // 查看 on the signed contract opens its five pages.
        click(text(contracts, "查看"));
        UploadContractActivity look = until(UploadContractActivity.class);
        RecyclerView pics = look.findViewById(R.id.rv_picture_display);
        waitFor("five pages", () -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 5);
        // Back on the contracts list, 上传 opens an empty upload page, and saving it without five
        // pictures is refused.
        flow.back();
        click(text(until(ContractManagementActivity.class), "上传"));
        UploadContractActivity upload = until(UploadContractActivity.class);
        click(upload.findViewById(R.id.submit_to_save));
        toast("请上传5张合同");
    }
}
