/*
 * Exercises commission settlement from the personal page. deal() searches the commission projects
 * by part of a project name and returns 周先生's deal row, and every test works from that row's
 * buttons. The tests check the deal's figures and the search count, and that an empty second
 * search clears the rows. They also cover the collection and settlement screens with a receipt,
 * the payment letter's picture upload and later display, invoice deletion with the photo rule for
 * new invoices, and a new payment account with its date check. Backend records are read back after
 * each save to show what was written.
 */
package com.miretia.agent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.AddInvoiceActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.AddPaymentAccountMainActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.CommissionDetailActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.CommissionPayInfoPicActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.CommissionPaymentActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.CommissionProjectActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.CommissionReceiptActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.MaintenancePaymentActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.ManageInvoicesActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Photos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Settlement: commission deals, their payments and receipts, invoices, payment accounts. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest extends MineTestBase {

    /** Personal page -> 佣金结算 -> 佣金结算 -> a search by project name. */
    private View deal() {
        // The first search, with an empty name, is refused with the fill-in message, which the
        // helper checks before typing a name.
        click(features().findViewById(R.id.tv_commission_settlement));
        CommissionProjectActivity search = until(CommissionProjectActivity.class);
        click(search.findViewById(R.id.commission_detail_search_tv));
        toast("请填写搜索信息");
        ((EditText) search.findViewById(R.id.commission_detail_project_name_input)).setText("锦绣");
        click(search.findViewById(R.id.commission_detail_search_tv));
        return row(search.findViewById(R.id.commission_detail_project_rv), "周先生");
    }

    /** 佣金结算: a search finds the member's deal with its figures. */
    @Test
    public void commissionProjects() {
        View deal = deal();
        assertEquals("3号楼2单元1201", ((TextView) deal.findViewById(R.id.commission_item_house_number_tv)).getText().toString());
        assertEquals("已回款", ((TextView) deal.findViewById(R.id.commission_item_payment_tv)).getText().toString());
        assertEquals("已结算", ((TextView) deal.findViewById(R.id.commission_item_settle_tv)).getText().toString());
        // The header sums up the search: one matching deal under the member's name.
        text(flow.top(), "已为您搜到您名下有 1 条符合条件的成交信息");
    }

    /** 佣金结算: a second search that finds nothing drops the first one's rows. */
    @Test
    public void aSearchWithoutMatchesClearsTheList() {
        deal();
        CommissionProjectActivity search = until(CommissionProjectActivity.class);
        ((EditText) search.findViewById(R.id.commission_detail_project_name_input)).setText("奥体壹号");
        click(search.findViewById(R.id.commission_detail_search_tv));
        RecyclerView rv = search.findViewById(R.id.commission_detail_project_rv);
        // An empty result may leave no adapter at all or an empty one, and either shows that the
        // earlier rows are gone.
        waitFor("the old rows gone", () -> rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0);
    }

    /** 回款 shows the collections of the deal; 结算明细 its settlements, whose receipt opens with its pictures. */
    @Test
    public void paymentsSettlementsAndReceipt() {
        View deal = deal();
        click(deal.findViewById(R.id.commission_item_payment_btn));
        CommissionPaymentActivity pay = until(CommissionPaymentActivity.class);
        // The collections screen lists the collection of 2024-03-20 for 20000.
        text(pay, "2024-03-20");
        text(pay, "20000");
        // Back on the search page, the same deal row still offers the commission detail button.
        flow.back();
        click(deal.findViewById(R.id.commission_item_commission_btn));
        CommissionDetailActivity detail = until(CommissionDetailActivity.class);
        text(detail, "收款账户：6222020000000001");
        // The settlement is found by its time text, and the receipt button is looked up from that
        // text's root view.
        click(text(detail, "结算时间：2024-03-25").getRootView().findViewById(R.id.tv_view_receipt));
        CommissionReceiptActivity receipt = until(CommissionReceiptActivity.class);
        text(receipt, "已开具");
        RecyclerView pics = receipt.findViewById(R.id.commission_picture_rv);
        // Two receipt pictures are expected once the adapter is set.
        waitFor("receipt pictures", () -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 2);
    }

    /** 上传 (付款说明函): two pictures from the album are uploaded and kept on the deal, each a full address; its row then offers 查看 with them. */
    @Test
    public void settlementPictureUpload() {
        // Two named pictures are put in the album, and two are later picked from it, so the deal
        // receives two uploads.
        Photos.gallery("letter.jpg", "letter2.jpg");
        click(deal().findViewById(R.id.commission_pay_intro_tv));
        CommissionPayInfoPicActivity letter = until(CommissionPayInfoPicActivity.class);
        java.util.List<android.view.ViewGroup> slots = ReflectionHelpers.getField(letter, "imageLayoutList");
        // The third child of the first image slot opens the picker.
        click(slots.get(0).getChildAt(2));
        Photos.fromAlbum(flow, 2);
        click(letter.findViewById(R.id.submit_to_save));
        toast("上传成功");
        // The pictures are kept on deal B1 as one string joined by |, which is split here with an
        // escaped pipe because split takes a regex.
        String pics = String.valueOf(record("commissionDeals", "id", "B1").get("paysettlementPic"));
        String[] each = pics.split("\\|");
        assertEquals(pics, 2, each.length);
        for (String pic : each) {
            assertTrue(pics, pic.startsWith("https://img.example/") && record("uploads", "path", pic.substring(20)) != null);
        }
        // Saving returns to the search page, where 周先生's row switches its button to 查看 once it
        // reloads.
        View deal = row(until(CommissionProjectActivity.class).findViewById(R.id.commission_detail_project_rv), "周先生");
        waitFor("查看", () -> "查看".contentEquals(((TextView) deal.findViewById(R.id.commission_pay_intro_tv)).getText()));
        click(deal.findViewById(R.id.commission_pay_intro_tv));
        waitFor("the kept picture shown", () -> {
            // The viewer's pictures come from the shared ImageItemKeeper work list, which must
            // hold both kept addresses in their stored order.
            java.util.List<com.example.baselibrary.independent.ImageItem> shown = com.example.baselibrary.independent.ImageItemKeeper.getInstance().getWorkList(9);
            return shown.size() == 2 && each[0].equals(shown.get(0).imagePath) && each[1].equals(shown.get(1).imagePath);
        });
    }

    /** 发票管理: the deal's invoices; one is deleted after the confirmation; a new one needs its photo. */
    @Test
    public void invoices() {
        View deal = deal();
        click(deal.findViewById(R.id.commission_manage_receipt));
        ManageInvoicesActivity invoices = until(ManageInvoicesActivity.class);
        RecyclerView rv = invoices.findViewById(R.id.rv_invoices);
        click(row(rv, "04400001").findViewById(R.id.tv_del_invoices));
        // Deleting asks first, and tv_sure in the confirmation dialog carries the deletion out.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // The backend record goes first; the list then reloads to one invoice without 04400001.
        waitFor("deleted", () -> record("invoices", "id", "1") == null);
        waitFor("list reloaded", () -> rv.getAdapter().getItemCount() == 1 && AppFlow.findText(rv, "04400001") == null);
        click(invoices.findViewById(R.id.tv_add_invoice));
        AddInvoiceActivity add = until(AddInvoiceActivity.class);
        click(add.findViewById(R.id.tv_submit_to_save));
        // Saving a new invoice with no photo is refused.
        toast("请上传发票照片");
    }

    /** 维护账户: the store's payment accounts; a new account needs its dates in order and is then kept. */
    @Test
    public void paymentAccounts() {
        View deal = deal();
        click(deal.findViewById(R.id.commission_edit_account));
        MaintenancePaymentActivity accounts = until(MaintenancePaymentActivity.class);
        text(accounts, "6222020000000001");
        click(accounts.findViewById(R.id.tv_add_account));
        AddPaymentAccountMainActivity add = until(AddPaymentAccountMainActivity.class);
        Spinner type = add.findViewById(R.id.sp_account_type);
        // The account types arrive from the server; two are expected, and position 1 is stored as
        // type "2".
        waitFor("account types", () -> type.getAdapter() != null && type.getAdapter().getCount() == 2);
        type.setSelection(1);
        ((EditText) add.findViewById(R.id.et_card_name)).setText("沈阳安居房产经纪有限公司");
        ((EditText) add.findViewById(R.id.et_card_num)).setText("6222020000000099");
        ((EditText) add.findViewById(R.id.et_bank)).setText("建设银行和平支行");
        ((TextView) add.findViewById(R.id.tv_start_time)).setText("2024-06-01");
        ((TextView) add.findViewById(R.id.tv_end_time)).setText("2024-01-01");
        // An end of 2024-01-01 before the start of 2024-06-01 is refused; 2025-05-31 then passes.
        click(add.findViewById(R.id.tv_save));
        toast("结束时间不能早于开始时间");
        ((TextView) add.findViewById(R.id.tv_end_time)).setText("2025-05-31");
        click(add.findViewById(R.id.tv_save));
        toast("保存成功");
        assertEquals("2", record("banks", "cardNum", "6222020000000099").get("type"));
        // The new account is tied to intermediary 1.
        assertEquals("1", record("banks", "cardNum", "6222020000000099").get("agentIntermediaryId"));
        // Saving returns to the account list, which now shows the new card number.
        text(until(MaintenancePaymentActivity.class), "6222020000000099");
        // A card number that was never saved has no record, so the lookups above are matching real
        // rows.
        assertNull(record("banks", "cardNum", "nothing"));
    }
}
