/*
 * Checks the broker screens reached from the feature list: searching brokers, editing one, and
 * listing the brokers of one store. Each test enters through features(), so it starts logged in on
 * reset server data that holds three brokers. Results arrive after each tap, so the tests poll the
 * RecyclerView's adapter count instead of reading it once.
 */
package com.miretia.agent.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity.BrokerInfoMaintainMainActivity;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity.BrokerManagementActivity;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity.BrokerSearchListActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.CheckOutAuditActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Broker search, broker maintenance, the brokers of a store. */
@RunWith(RobolectricTestRunner.class)
public class BrokerTest extends MineTestBase {

    /**
     * Counts items through the adapter, not the laid-out children, so rows off screen still count.
     * A list with no adapter yet counts 0, which lets waitFor keep polling instead of failing on
     * null.
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** 经纪人维护: all brokers, then by name and by phone. */
    @Test
    public void brokerSearch() {
        click(features().findViewById(R.id.tv_maintenance_broker));
        BrokerSearchListActivity search = until(BrokerSearchListActivity.class);
        RecyclerView rv = search.findViewById(R.id.rv_broker);
        waitFor("all brokers", () -> rows(rv) == 3);
        EditText keyword = search.findViewById(R.id.et_search);
        // A name fragment narrows the three brokers to one.
        keyword.setText("李");
        click(search.findViewById(R.id.tv_search));
        waitFor("by name", () -> rows(rv) == 1);
        text(search, "李娜");
        // A full phone number also narrows the list to one. The wait checks which broker is left,
        // not only the count.
        keyword.setText("13800000003");
        click(search.findViewById(R.id.tv_search));
        waitFor("by phone", () -> rows(rv) == 1 && AppFlow.findText(rv, "王强") != null);
    }

    /** 编辑 on a broker: the form shows the server's data; the sign-up end before its start is refused; the change is kept. */
    @Test
    public void brokerMaintenance() {
        click(features().findViewById(R.id.tv_maintenance_broker));
        BrokerSearchListActivity search = until(BrokerSearchListActivity.class);
        RecyclerView rv = search.findViewById(R.id.rv_broker);
        waitFor("brokers", () -> rows(rv) == 3);
        // Taps the edit control on the first laid-out row, which opens the form for that broker.
        click(rv.getChildAt(0).findViewById(R.id.tv_others_store));
        BrokerInfoMaintainMainActivity broker = until(BrokerInfoMaintainMainActivity.class);
        EditText name = broker.findViewById(R.id.et_user_name);
        waitFor("broker data", () -> "王强".contentEquals(name.getText()));
        assertEquals("沈阳安居房产经纪有限公司", ((EditText) broker.findViewById(R.id.et_affiliated_store)).getText().toString());
        EditText end = broker.findViewById(R.id.et_end_time);
        // An end date before the sign-up start is refused. A valid end is then set before the name
        // is changed, so a single save carries both fields.
        submit(end, "2023-12-31", broker.findViewById(R.id.tv_sava_info), "结束时间不能小于开始时间");
        end.setText("2026-12-31");
        submit(name, "王强强", broker.findViewById(R.id.tv_sava_info), "保存信息成功");
        // The server record, found by the broker's userId, holds both edited fields. The list
        // behind the form must then reload to show the new name.
        assertEquals("王强强", record("brokers", "userId", "2003").get("name"));
        assertEquals("2026-12-31", record("brokers", "userId", "2003").get("reportDateEnd"));
        waitFor("list reloaded", () -> AppFlow.findText(rv, "王强强") != null);
    }

    /** 管理经纪人 on a store row: the brokers of that store only. */
    @Test
    public void brokersOfAStore() {
        click(features().findViewById(R.id.tv_maintain_store));
        CheckOutAuditActivity stores = until(CheckOutAuditActivity.class);
        text(stores, "安居房产");
        RecyclerView list = stores.findViewById(R.id.maintenance_payment_rv);
        // Opens broker management for the first store row. That store's brokers must be listed,
        // and a broker from another store must be absent, which findText returning null shows.
        click(list.getChildAt(0).findViewById(R.id.tv_management_broker));
        BrokerManagementActivity brokers = until(BrokerManagementActivity.class);
        text(brokers, "张伟");
        text(brokers, "王强");
        assertEquals(null, AppFlow.findText(brokers.getWindow().getDecorView(), "李娜"));
    }
}
