/*
 * Changes a stored deal from the deal list and resends it: it opens the deal's detail from the
 * more page, edits price, range and date on the deal form, is refused without a contract picture,
 * adds one from the album and submits. The range is picked on a separate filter screen whose
 * result AppFlow hands back to the form. At the end the backend's stored deals must show the new
 * price, an uploaded image, state 1, the chosen range and a date other than the one the server
 * held.
 */
package com.miretia.agent.screens;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BargainActivity;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.activity.SubmitBargainActivity;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.function_package.release.house.widget.CommonFilterActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.miretia.agent.testsupport.Photos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A deal changed from the deal list (更多 -> 成交 -> the house -> 修改), its 范围 picked, resent with its contract photo. */
@RunWith(RobolectricTestRunner.class)
public class SubmitBargainTest {

    /**
     * No screenshot folder, so no pictures are written.
     */
    private final AppFlow flow = new AppFlow(null);

    @Test
    public void aDealIsChangedAndResentWithItsContract() {
        // Starts signed in on the more page with housePort opened.
        HomeMoreActivity more = Agent.startOnMore(flow, "housePort");
        // The gallery is filled before any screen picks a picture, so the album step below has
        // contract.jpg to offer.
        Photos.gallery("contract.jpg");
        flow.click(more.findViewById(R.id.more_house_deal));
        BargainActivity deals = flow.until(BargainActivity.class);
        Agent.clickRow(flow, deals, "和平区南京街 精装两室 南北通透");
        DetailActivity detail = flow.until(DetailActivity.class);
        flow.click(flow.text(detail, "修改"));
        SubmitBargainActivity form = flow.until(SubmitBargainActivity.class);
        flow.text(form, "2024-03-06");   // the deal as the server holds it

        ((EditText) form.findViewById(R.id.submit_bargain_price)).setText("98");
        // 范围: the server's list of how long the owner has held the house
        flow.click(form.findViewById(R.id.submit_bargain_range));
        Agent.clickRow(flow, flow.until(CommonFilterActivity.class), "满二");
        // The filter screen finishes and hands its pick back; waiting for the form again lets
        // AppFlow deliver that result before the label is checked.
        flow.until(SubmitBargainActivity.class);
        flow.text(form, "满二");
        flow.click(form.findViewById(R.id.submit_bargain_date));
        Photos.popup(flow, "确定");   // the date picker, on today
        flow.click(form.findViewById(R.id.submit_bargain_btn));
        // Without a contract picture the form refuses to send.
        flow.toast("您还没有上传合同");
        // The first image slot is the first child of the image layout's first child.
        flow.click(((ViewGroup) ((ViewGroup) form.findViewById(R.id.submit_bargain_image_layout)).getChildAt(0)).getChildAt(0));
        Photos.fromAlbum(flow, 1);
        flow.click(form.findViewById(R.id.submit_bargain_check));
        flow.click(form.findViewById(R.id.submit_bargain_btn));
        // Once the send succeeds the form closes and the deal's detail screen is back on top.
        flow.until(DetailActivity.class);
        flow.toast("成交信息已提交");

        String deals91 = Backend.records("dealHouses");
        // The old date must be gone, since the date picker was confirmed on today.
        assertTrue(deals91, deals91.contains("\"dealPrice\":\"98\"") && deals91.contains("\"imgValue\":\"WU_FILE_0|")
                && deals91.contains("\"State\":\"1\"") && deals91.contains("\"FiveYearName\":\"满二\"") && !deals91.contains("2024-03-06 10:00:00"));
    }
}
