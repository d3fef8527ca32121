/*
 * Covers the personal page's report screens: the member's reports and their search, deals with
 * their track and pictures, and the deal date filter. It also covers the onsite report process
 * with its first-visit confirmation, picture upload and paging, and the subsidised-customer list.
 * Each test opens its screen from mine(), waits for the backend rows to show and acts through
 * clicks, dialogs and activity results. It then checks both what the screen shows and what the
 * backend recorded. picture writes real PNG files of a chosen side, so the size check on upload
 * can be exercised.
 */
package com.miretia.agent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.function_package.mainpage.mine.ReportProcessActivity;
import com.miretia.agent.function_package.mainpage.mine.SubsidizedCustomersListActivity;
import com.miretia.agent.function_package.mainpage.mine.report.activity.MyDealActivity;
import com.miretia.agent.function_package.mainpage.mine.report.activity.MyReportActivity;
import com.miretia.agent.function_package.mainpage.mine.report.activity.MyReportTrackActivity;
import com.miretia.agent.function_package.mainpage.mine.report.activity.UploadMaterialsActivity;
import com.miretia.agent.function_package.mainpage.mine.report.activity.ViewReportPictureActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** My reports, deals with their tracks and pictures, the report process with its materials, subsidised customers. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends MineTestBase {

    /** 我的报备: the member's reports with their progress; the search narrows them. */
    @Test
    public void myReports() {
        // The text checks confirm that both customers and a progress value are listed before the
        // search narrows them.
        click(mine().findViewById(R.id.fragment_mine_myreport));
        MyReportActivity reports = until(MyReportActivity.class);
        text(reports, "周先生");
        text(reports, "吴女士");
        text(reports, "客户已到访");
        EditText search = reports.findViewById(R.id.shop_statistics_search);
        search.setText("吴");
        // The search runs from the keyboard's search action, so that action id is fed to the field
        // directly.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = reports.findViewById(R.id.rv_report);
        // 吴 matches only 吴女士, which leaves one row, and 周先生 must then be absent from the list.
        waitFor("one report", () -> rv.getAdapter().getItemCount() == 1);
        assertNull(AppFlow.findText(rv, "周先生"));
    }

    /** 我的成交 -> 查看诉求单 shows the deal's track; 查看备件 its pictures. */
    @Test
    public void dealsTrackAndPictures() {
        click(mine().findViewById(R.id.fragment_mine_mydeal));
        MyDealActivity deals = until(MyDealActivity.class);
        text(deals, "锦绣华府");
        RecyclerView rv = deals.findViewById(R.id.mydeal_rv);
        // Both buttons are taken from the row found by 周先生, so the track and the pictures belong
        // to the same deal.
        click(row(rv, "周先生").findViewById(R.id.tv_view_requirements));
        MyReportTrackActivity track = until(MyReportTrackActivity.class);
        text(track, "成交信息：3号楼2单元1201 98.5㎡");
        text(track, "已签约");
        // Going back returns to the deals screen, whose list rv serves the second row lookup.
        flow.back();
        click(row(rv, "周先生").findViewById(R.id.tv_view_spare_part));
        ViewReportPictureActivity pictures = until(ViewReportPictureActivity.class);
        RecyclerView deal = pictures.findViewById(R.id.rv_deal_pic);
        // The adapter may still be null while the pictures load, so the wait checks it first; two
        // deal pictures are expected, and the visit picture section stays visible.
        waitFor("deal pictures", () -> deal.getAdapter() != null && deal.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.ll_visit_pic).getVisibility());
    }

    /** 我的成交 -> 筛选 offers the date ranges. */
    @Test
    public void dealDateRanges() {
        click(mine().findViewById(R.id.fragment_mine_mydeal));
        MyDealActivity deals = until(MyDealActivity.class);
        click(deals.findViewById(R.id.screen));
        RecyclerView ranges = deals.findViewById(R.id.rv_screen);
        // Three date ranges are expected once the filter panel's list is filled.
        waitFor("the date ranges", () -> ranges.getAdapter() != null && ranges.getAdapter().getItemCount() == 3);
    }

    /** 上报流程 (onsite staff): confirming a first visit, then the materials: a picture is uploaded and the materials confirmed. */
    @Test
    public void reportProcessAndMaterials() throws Exception {
        click(mine().findViewById(R.id.fragment_mine_report));
        ReportProcessActivity process = until(ReportProcessActivity.class);
        text(process, "郑先生");
        RecyclerView rv = process.findViewById(R.id.rv_report);
        // The first-visit confirmation opens a dialog, and its 提交 button is found by its text in
        // the dialog's window.
        click(row(rv, "郑先生").findViewById(R.id.btn_first_confirm));
        click(AppFlow.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交"));
        // the list clears and reloads after the confirmation: wait for the reloaded rows before tapping one
        java.util.List<java.util.Map<String, Object>> items = org.robolectric.util.ReflectionHelpers.getField(rv.getAdapter(), "items");
        waitFor("first visit confirmed", () -> items.stream().anyMatch(m -> "11".equals(m.get("id")) && "2".equals(m.get("state"))));
        // Besides the list, the backend's onsite report 11 must now be in state 2.
        assertEquals("2", record("onsiteReports", "id", "11").get("state"));

        // 冯女士's row is report 12, whose materials page starts with one picture already on file.
        click(row(rv, "冯女士").findViewById(R.id.tv_upload_visit_form1));
        UploadMaterialsActivity materials = until(UploadMaterialsActivity.class);
        RecyclerView pics = materials.findViewById(R.id.rv_materials);
        waitFor("the report's pictures", () -> pics.getAdapter().getItemCount() == 1);
        click(materials.findViewById(R.id.tv_add_picture));
        // Adding a picture starts a content picker, and its result is delivered back with
        // receiveResult and a file Uri.
        Intent pick = shadowOf(materials).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(materials).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(100))));
        // A 100-pixel square is refused with the 450*450 message; the upload count is taken only
        // after that, so the wait below counts the 600-pixel picture alone.
        toast("450*450");
        int before = records("uploads").size();
        shadowOf(materials).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(600))));
        waitFor("picture uploaded", () -> records("uploads").size() == before + 1);
        // The new upload, at index before, is tied to member 1001.
        assertEquals("1001", records("uploads").get(before).get("memberId"));
        waitFor("the upload among the report's pictures", () -> pics.getAdapter().getItemCount() == 2);
        // With two pictures on the list, confirming sets picConfirmState of report 12 to 1.
        click(materials.findViewById(R.id.tv_confirm));
        toast("提交成功");
        assertEquals("1", record("onsiteReports", "id", "12").get("picConfirmState"));
    }

    /** 上报流程: pushing up past the end of the list loads the next page, not the first one again. */
    @Test
    public void reportProcessLoadsNextPage() {
        click(mine().findViewById(R.id.fragment_mine_report));
        ReportProcessActivity process = until(ReportProcessActivity.class);
        text(process, "郑先生");
        RecyclerView rv = process.findViewById(R.id.rv_report);
        View refresh = process.findViewById(R.id.refresh_report);
        row(rv, "冯女士"); // scrolled to the last row
        long t = android.os.SystemClock.uptimeMillis();
        // The drag runs from y 800 up to y 200 within 50 ms, a 600-pixel swipe upward on the
        // refresh layout past the list's last row.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        // The wait ends when the latest dialog is no longer showing, which the test takes as the
        // end of the page load.
        waitFor("the next page", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The list must hold exactly two rows after the load.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    /**
     * Writes a square bitmap of the given edge length to a temporary PNG file; the quality of 100
     * has no effect because PNG is lossless.
     */
    private File picture(int side) throws Exception {
        File f = File.createTempFile("pick", ".png");
        Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** 补贴指标房源: open when the member holds the dynamic subsidy right; the member's customers with their orders, by tab. */
    @Test
    public void subsidizedCustomers() {
        // Set up on the backend before mine() opens the page, so the page can find the member's
        // subsidy right when it loads.
        Backend.openPorts(AppFlow.PHONE, 365, "MSP");
        MineActivity mine = mine();
        View entry = mine.findViewById(R.id.fragment_mine_subsidy_default);
        // The subsidy right loads after the page appears, so the entry is clicked again on each
        // poll until the list activity comes to the top.
        waitFor("subsidy right loaded", () -> {
            click(entry);
            return flow.top() instanceof SubsidizedCustomersListActivity;
        });
        SubsidizedCustomersListActivity list = until(SubsidizedCustomersListActivity.class);
        RecyclerView rv = list.findViewById(R.id.common_recycler);
        assertNotNull(row(rv, "孙女士"));
        assertNotNull(row(rv, "订单编号：HS2024022001"));
        // With orders present, the empty-state panel stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.no_order_root).getVisibility());
        // The 进行中 tab narrows the list to two rows, and the ongoing order's number must be among
        // them.
        click(list.findViewById(R.id.rl_onclick3)); // 进行中
        waitFor("the ongoing customer only", () -> rv.getAdapter().getItemCount() == 2);
        assertNotNull(row(rv, "订单编号：HS2024030501"));
    }
}
