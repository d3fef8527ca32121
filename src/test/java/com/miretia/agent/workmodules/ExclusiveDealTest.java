/*
 * Walks an agent from the exclusive manage page to the deal form of one second-hand house and
 * fills it in. The test checks that a single picture is refused before the deal goes out. After
 * the submit returns to the manage list, it reads house 901 back from the backend to confirm the
 * price and both picture entries.
 */
package com.miretia.agent.workmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.ExclusiveHouseDealDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveManageActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveManageListActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.miretia.agent.testsupport.Photos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** An exclusive house's deal (独家房源管理 -> 二手房 -> 录入成交), sent with its pictures. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveDealTest {

    private final AppFlow flow = new AppFlow(null);

    @Test
    public void aDealIsSubmittedWithItsPictures() {
        Backend.start();
        Backend.reset();
        flow.launch(HomeMoreActivity.class, null);
        Ui.login(flow, "13800000001", "123456");
        // The album gets two pictures so the form can take two, which is the minimum its submit
        // accepts.
        Photos.gallery("contract.jpg", "keys.jpg");
        ExclusiveManageActivity manage = flow.launch(ExclusiveManageActivity.class, null);
        // The 二手房 entry has no id to match, so it is picked as the clickable, centre-cropped
        // image; changing either property of that image breaks this lookup.
        flow.click(Ui.find(manage.getWindow().getDecorView(), ImageView.class,
                v -> v.hasOnClickListeners() && v.getScaleType() == ImageView.ScaleType.CENTER_CROP)); // 二手房
        ExclusiveManageListActivity list = flow.until(ExclusiveManageListActivity.class);
        flow.click(Ui.exact(AppFlow.row(flow.text(list, "南京街 独家精装三居 满五唯一")), "录入成交"));
        ExclusiveHouseDealDetailActivity deal = flow.until(ExclusiveHouseDealDetailActivity.class);
        ((CheckBox) deal.findViewById(R.id.my_check_box)).setChecked(true);
        ((EditText) deal.findViewById(R.id.deal_price)).setText("140");
        flow.click(deal.findViewById(R.id.deal_time_layout));
        flow.click(deal.findViewById(R.id.btnSubmit));   // the date picker, on today
        // The counter text is also a check: "0/10" here and "1/10" later only match if the first
        // pick was counted.
        Photos.tap(flow, flow.text(deal, "0/10"));
        Photos.fromAlbum(flow, 1);
        flow.click(deal.findViewById(R.id.exclusive_submit_text));
        // Agreement, price and time are already set, so this refusal isolates the two-picture
        // rule.
        flow.toast("最少上传两张图片");
        Photos.tap(flow, flow.text(deal, "1/10"));
        Photos.fromAlbum(flow, 1);
        flow.click(deal.findViewById(R.id.exclusive_submit_text));
        flow.until(ExclusiveManageListActivity.class);
        flow.toast("发布成功");

        Map<String, Object> house = Ui.record("houses", "houseId", "901");
        assertEquals(house.toString(), "140", house.get("dealPrice"));
        String pictures = String.valueOf(house.get("imgValue"));
        assertTrue(pictures, pictures.startsWith("WU_FILE_0|") && pictures.contains(",WU_FILE_1|"));
        // "WU_FILE_1|" is ten characters, so substring(10) strips that prefix from the second
        // entry and leaves the part that must appear among the uploads.
        assertTrue(Backend.records("uploads"), Backend.records("uploads").contains(pictures.split(",")[1].substring(10)));
    }
}
