/*
 * Drives the online subscription flow end to end against the test backend. newOrder takes a
 * signed-in consultant from the home page through the 更多 screen and the order list to a create
 * screen with its building type already picked. The tests then fill the form, submit it and read
 * back what the backend kept. pick, fill and fillRoom work on whichever screen they are handed,
 * and codeBoxes finds the code dialog's six inputs by walking every dialog still showing. Each
 * test builds its own AppFlow and starts from its own sign-in.
 */
package com.miretia.agent.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.function_package.house.offer_buy.OnlineSubscriptionActivity;
import com.miretia.agent.function_package.house.offer_buy.OnlineSubscriptionListFragment;
import com.miretia.agent.function_package.house.offer_buy.OnlineSubscriptionOrderCreateActivity;
import com.miretia.agent.function_package.house.offer_buy.OnlineSubscriptionOrderDetailActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Online subscription: behind its gate (a consultant with an open house port), a new order for a customer confirmed
 * with the site manager's code.
 */
public class OnlineSubscriptionTest extends HousesTestBase {

    /** The seeded consultant 李娜, whose house port the test opens as a bought one. */
    private static final String CONSULTANT = "13800000002";

    @Before
    public void openPort() {
        // Runs before every test, so each one finds the consultant's house port open, which the
        // gate to the flow requires.
        Backend.openPorts(CONSULTANT, 30, "housePort");
    }

    /**
     * Signs the consultant in, goes from the home page through 更多's online subscription gate to the order list and
     * starts a new order for the first project sold online.
     */
    private static OnlineSubscriptionOrderCreateActivity newOrder(AppFlow flow) {
        flow.signIn(CONSULTANT, "654321");
        // The home page's entries sit in a RecyclerView, and the entry at adapter position 3 is
        // the one whose image leads to 更多, so reordering the home entries moves this index.
        RecyclerView entries = flow.launch(HomeActivity.class, null).findViewById(R.id.fragment_home_recycle);
        flow.click(entries.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.adapter_home_image));
        HomeMoreActivity more = flow.until(HomeMoreActivity.class);
        // The online subscription image lets the consultant through only because openPort ran
        // first; without it the flow would not reach the order list.
        flow.click(more.findViewById(R.id.online_subscription_image));
        OnlineSubscriptionActivity orders = flow.until(OnlineSubscriptionActivity.class);
        // The button at the top of the list starts a new order by first showing a project picker,
        // which pick confirms on its first entry.
        flow.click(orders.findViewById(R.id.supper_image_button_iv));
        pick(flow, orders);
        OnlineSubscriptionOrderCreateActivity create = flow.until(OnlineSubscriptionOrderCreateActivity.class);
        // The building type field is found by its hint but is not itself clickable, so the loop
        // below climbs its parents to the row that holds the click listener; clicking that row
        // opens the type picker.
        View row = Houses.byHint(create.getWindow().getDecorView(), "请选择建筑类型");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        flow.click(row);
        pick(flow, create);
        // The type picker's first entry is 住宅, so the field must now show it; a failure here means
        // the picker's order changed.
        assertEquals("住宅", Houses.byHint(create.getWindow().getDecorView(), "请选择建筑类型").getText().toString());
        return create;
    }

    /** Confirms the first entry of the picker the screen shows. */
    private static void pick(AppFlow flow, Activity a) {
        // The picker is drawn after the click, so this polls until its confirm button both exists
        // and is shown; clicking earlier would find null or a hidden view.
        Houses.waitFor(flow, () -> a.findViewById(R.id.btnSubmit) != null && a.findViewById(R.id.btnSubmit).isShown(), "picker");
        flow.click(a.findViewById(R.id.btnSubmit));
    }

    private static void fill(Activity a, String hint, String text) {
        Houses.byHint(a.getWindow().getDecorView(), hint).setText(text);
    }

    private static void fillRoom(Activity a) {
        // These are the four room fields every order needs; the building, unit and room values are
        // kept joined with single spaces, as 3号楼 2单元 1501.
        fill(a, "请输入户型面积", "98.5");
        fill(a, "请输入楼号", "3号楼");
        fill(a, "请输入单元号", "2单元");
        fill(a, "请输入房号", "1501");
    }

    private static List<EditText> codeBoxes() {
        List<EditText> boxes = new ArrayList<>();
        // The shown-dialog list can include dialogs already dismissed, so only those still showing
        // are walked. The boxes come back in view-tree order, which the tests rely on to type the
        // code one digit per box.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) collect(d.getWindow().getDecorView(), boxes);
        }
        return boxes;
    }

    private static void collect(View v, List<EditText> out) {
        // Depth-first walk: every ViewGroup's children are visited in index order, so the list
        // follows the layout's order.
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void newOrderIsConfirmedWithTheSiteCodeAndListed() {
        AppFlow flow = new AppFlow(null);
        OnlineSubscriptionOrderCreateActivity create = newOrder(flow);
        fillRoom(create);
        fill(create, "请输入手机号码", "13700000009");
        fill(create, "请输入客户姓名", "钱先生");
        fill(create, "请输入身份证号码", "21010219900101123x");
        // Generating the order sends it to the backend first, and the code dialog only appears
        // after that.
        flow.click(AppFlow.findText(create.getWindow().getDecorView(), "生成订单"));

        // the server made the order; the site manager's code confirms it
        Houses.waitFor(flow, () -> codeBoxes().size() == 6, "the code boxes");
        String orders = Backend.records("orders");
        // Before any code is entered, the kept order already carries the customer's name and the
        // status 待验证.
        assertTrue(orders, orders.contains("\"memberName\":\"钱先生\"") && orders.contains("待验证"));
        List<EditText> boxes = codeBoxes();
        // Each box takes one character, so "246810" goes into boxes 0 to 5 as 2, 4, 6, 8, 1, 0.
        // Once all six hold the right code, the create screen closes on its own.
        for (int i = 0; i < 6; i++) boxes.get(i).setText(String.valueOf("246810".charAt(i)));
        Houses.waitFor(flow, create::isFinishing, "the order screen to close");

        OnlineSubscriptionActivity list = flow.until(OnlineSubscriptionActivity.class);
        Houses.text(flow, list, "钱先生-13700000009");
        orders = Backend.records("orders");
        // The ID number was typed ending in a lowercase x and is kept with an uppercase X; the
        // status has moved from 待验证 to 待支付.
        assertTrue(orders, orders.contains("\"IDcard\":\"21010219900101123X\"") && orders.contains("待支付"));
        assertTrue(orders, orders.contains("3号楼 2单元 1501"));

        // The loop below climbs from the text to the list's item view, the direct child of the
        // RecyclerView, because the look-order button sits in the item and not under the text.
        View order = Houses.text(flow, list, "钱先生-13700000009");
        while (!(order.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) order = (View) order.getParent();
        flow.click(order.findViewById(R.id.item_look_order));
        OnlineSubscriptionOrderDetailActivity detail = flow.until(OnlineSubscriptionOrderDetailActivity.class);
        // The detail shows the project that the first entry of the project picker chose.
        Houses.text(flow, detail, "锦绣华府");
    }

    @Test
    public void orderFormRefusesMissingOrWrongCustomerDataAndAWrongCode() {
        AppFlow flow = new AppFlow(null);
        OnlineSubscriptionOrderCreateActivity create = newOrder(flow);
        View submit = AppFlow.findText(create.getWindow().getDecorView(), "生成订单");
        fillRoom(create);
        flow.click(submit);
        // Fields are checked in order and only the first failure is shown: with the room filled
        // but no phone, the form asks for the phone.
        Houses.toast(flow, "请输入手机号码");
        // Ten digits starting with 2 is not a valid mobile number, so the next submit names the
        // phone as wrong.
        fill(create, "请输入手机号码", "2370000000");
        flow.click(submit);
        Houses.toast(flow, "请输入正确的手机号码");
        fill(create, "请输入手机号码", "13700000009");
        fill(create, "请输入客户姓名", "钱先生");
        // A ten-digit ID number is refused. None of these refusals reached the backend, as the
        // assert below shows.
        fill(create, "请输入身份证号码", "2101021990");
        flow.click(submit);
        Houses.toast(flow, "请输入正确的身份证号码");
        assertFalse(Backend.records("orders").contains("钱先生"));

        // a wrong code leaves the order waiting and clears the boxes
        fill(create, "请输入身份证号码", "210102199001011234");
        flow.click(submit);
        Houses.waitFor(flow, () -> codeBoxes().size() == 6, "the code boxes");
        List<EditText> boxes = codeBoxes();
        // Six ones make a wrong code: the boxes are emptied for another try, the screen stays open
        // and the order keeps 待验证.
        for (int i = 0; i < 6; i++) boxes.get(i).setText("1");
        Houses.waitFor(flow, () -> boxes.get(0).getText().length() == 0, "the boxes to clear");
        assertFalse(create.isFinishing());
        assertTrue(Backend.records("orders").contains("待验证"));
    }

    @Test
    public void anAreaWithoutDigitsIsAskedForAgain() {
        AppFlow flow = new AppFlow(null);
        OnlineSubscriptionOrderCreateActivity create = newOrder(flow);
        fillRoom(create);
        // "." is not empty text but holds no digit, so the area check rejects it with the same
        // prompt as a blank area.
        fill(create, "请输入户型面积", ".");
        fill(create, "请输入手机号码", "13700000009");
        fill(create, "请输入客户姓名", "钱先生");
        fill(create, "请输入身份证号码", "210102199001011234");
        flow.click(AppFlow.findText(create.getWindow().getDecorView(), "生成订单"));
        Houses.toast(flow, "请输入户型面积");
        assertFalse(create.isFinishing());
        assertFalse(Backend.records("orders").contains("钱先生"));
    }

    @Test
    public void anUnpaidOrderPastItsPayWindowShowsAsExpired() {
        AppFlow flow = new AppFlow(null);
        // Signs in with AppFlow's default account, and the detail screen is then opened directly
        // rather than from the list.
        flow.signIn();
        // the seeded order of 吴女士 was made on 2024-03-05 and never paid; the list opens it as unpaid
        Intent look = new Intent().putExtra(OnlineSubscriptionOrderDetailActivity.ORDER_KEY, OnlineSubscriptionListFragment.STATUS_UNPAID)
                .putExtra("orderId", "202403050002");
        // The intent carries what the list passes: the unpaid status under ORDER_KEY and the
        // seeded order's id.
        OnlineSubscriptionOrderDetailActivity detail = flow.launch(OnlineSubscriptionOrderDetailActivity.class, look);
        Houses.text(flow, detail, "滨河湾");
        // Although it was opened as unpaid, the order's pay window has passed, so the screen shows
        // 已失效 and never 待支付.
        assertTrue(Houses.shows(detail, "已失效"));
        assertFalse(Houses.shows(detail, "待支付"));
    }
}
