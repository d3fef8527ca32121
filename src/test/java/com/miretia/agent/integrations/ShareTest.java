/*
 * Opens the house management list, taps one listing's share button and picks WeChat and then QQ on
 * the share board. With neither app installed, each pick shows its own not-installed toast
 * followed by a general failure toast. boardItem finds the board as the application's latest
 * PopupWindow after a short settle.
 */
package com.miretia.agent.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing a listing to other apps: WeChat and QQ are not installed here, and the app says so. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
        Backend.reset();
    }

    private static View boardItem(AppFlow flow, String name) {
        flow.settle(400);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the share board shows", board != null && board.isShowing());
        View item = AppFlow.findText(board.getContentView(), name);
        assertTrue("board item " + name, item != null);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        return item;
    }

    @Test
    public void sharingAListingToAppsThatAreNotInstalledFailsWithTheirNames() {
        AppFlow flow = new AppFlow(null);
        Steps.signIn(flow);
        ManageHouseActivity houses = flow.launch(ManageHouseActivity.class, new Intent().putExtra("houseType", "1"));
        // The row is found through the listing's title, so the share button clicked is that
        // listing's own.
        View row = Steps.row(Steps.text(flow, houses, "铁西广场 精装一室"));

        flow.click(row.findViewById(R.id.share_ll));
        flow.click(boardItem(flow, "微信好友"));
        // showedToast looks at every toast shown in the test, while getTextOfLatestToast reads
        // only the last one. Together they show that the failure toast comes after the
        // not-installed toast.
        assertTrue(ShadowToast.showedToast("您未安装微信，请先安装微信客户端"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        flow.click(row.findViewById(R.id.share_ll));
        flow.click(boardItem(flow, "QQ"));
        assertTrue(ShadowToast.showedToast("您未安装QQ，请先安装QQ客户端"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
