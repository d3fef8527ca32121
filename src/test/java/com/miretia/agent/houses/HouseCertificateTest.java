/*
 * Walks an agent uploading a property-certificate photo: sign in, stage a gallery photo, open the
 * house from the managed list, try an empty submit, then add the photo and submit. It starts its
 * own backend and fresh app rather than extending HousesTestBase. It then checks the server's
 * houseCertificates record against the house, its type, the agent and a picture path that the
 * uploads record must also hold.
 */
package com.miretia.agent.houses;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.detail.vedio.InterimDetailActivity;
import com.miretia.agent.detail.vedio.UploadHouseCardActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.miretia.agent.testsupport.Photos;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A house's property certificate, uploaded from the house's page (上传房产证). */
@RunWith(RobolectricTestRunner.class)
public class HouseCertificateTest {

    private final AppFlow flow = new AppFlow(null);

    @Test
    public void theCertificatePhotoIsUploadedForTheHouse() {
        Backend.start();
        Backend.reset();
        AppFlow.freshApp();
        flow.signIn();
        // Staged before any screen opens, so the album pick below has a photo to return.
        Photos.gallery("deed.jpg");
        flow.launch(ManageHouseActivity.class, new Intent().putExtra("houseType", "1"));
        View item = (View) flow.text(flow.top(), "铁西广场 精装一室 南北通透").getParent();
        flow.click(item.findViewById(R.id.comment_list_item_ll));   // the row's click view, beside its title
        flow.until(InterimDetailActivity.class);
        flow.click(flow.top().findViewById(R.id.interim_upload_card_item));
        flow.until(UploadHouseCardActivity.class);

        flow.click(flow.top().findViewById(R.id.btn_upload_card));
        // An empty submit only toasts and stays on the upload page; the next submit must add a
        // photo first.
        flow.toast("请上传图片最少一张");
        flow.click(addSlot());
        Photos.fromAlbum(flow, 1);
        flow.click(flow.top().findViewById(R.id.btn_upload_card));
        flow.until(InterimDetailActivity.class);
        flow.toast("提交成功!");

        String cards = Backend.records("houseCertificates");
        Matcher picture = Pattern.compile("\"picList\":\"(oss_images/[^\"]+)\"").matcher(cards);
        // picture.find() sits last in the &&, so group(1) below is reached only after a match; the
        // failure message is the whole record dump.
        assertTrue(cards, cards.contains("\"houseId\":\"9\"") && cards.contains("\"houseType\":\"1\"")
                && cards.contains("\"memberId\":\"1001\"") && picture.find());
        assertTrue(Backend.records("uploads").contains(picture.group(1)));   // the photo itself went to the picture store
    }

    /** The first picture slot's "add" panel (UploadHouseCardActivity builds the slots in image_show_layout). */
    private View addSlot() {
        ViewGroup rows = flow.top().findViewById(R.id.image_show_layout);
        return ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getChildAt(2);
    }
}
