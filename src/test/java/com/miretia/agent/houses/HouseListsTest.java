package com.miretia.agent.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.function_package.house.SinglePhotoActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.office.OfficeDetailActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent.CommonDetailActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.second.SecondHandDetailActivity;
import com.miretia.agent.function_package.house.list.HouseListFragment;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.shop.ShopsDetailActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;

import java.util.ArrayList;

/** The house lists with their filter bar, and a listed house's detail with the phone the server sends encoded. */
public class HouseListsTest extends HousesTestBase {

    private static Houses.ListHost openList(AppFlow flow, int kind) {
        return flow.launch(Houses.ListHost.class, new Intent().putExtra("kind", kind));
    }

    @Test
    public void listsFilterByRegionAndByShopType() {
        AppFlow flow = new AppFlow(null);
        Houses.ListHost second = openList(flow, 1);
        Houses.text(flow, second, "和平区南京街 精装两室 南北通透");
        assertTrue(Houses.shows(second, "沈河区五里河 三室两卫 临河"));

        // 区域 -> 沈河区 -> 确定: the server lists only that region's houses
        flow.click(second.findViewById(R.id.filter_tab_1_ll));
        Houses.clickRow(flow, second.findViewById(R.id.filter_content_2_lv), "沈河区");
        // its plates come next; 确定 takes the region as a whole
        Houses.waitFor(flow, () -> AppFlow.findText(second.findViewById(R.id.filter_content_3_lv), "五里河") != null, "plates");
        flow.click(second.findViewById(R.id.filter_normal_commit));
        Houses.waitFor(flow, () -> !Houses.shows(second, "精装两室"), "the filtered list");
        Houses.text(flow, second, "沈河区五里河 三室两卫 临河");
        assertEquals("沈河区", ((TextView) second.findViewById(R.id.filter_tab_1_tv)).getText().toString());

        // shops: the type tabs ask the server for shops to let (typeId 2), then for sale (typeId 1)
        Houses.ListHost shops = openList(flow, 19);
        flow.click(shops.findViewById(R.id.common_list_radio_two));
        Houses.text(flow, shops, "太原街临街旺铺出租");
        // its payment (押一付三) makes the price a monthly rent
        assertTrue(Houses.shows(shops, "万" + shops.getString(R.string.price_month_unit)));
        flow.click(shops.findViewById(R.id.common_list_radio_one));
        Houses.text(flow, shops, "奥体商业街底商出售");
        assertFalse(Houses.shows(shops, "太原街临街旺铺出租"));
    }

    @Test
    public void secondHandListSearchedByAPlotShowsThePlotAndItsSpecialists() {
        AppFlow flow = new AppFlow(null);
        Houses.ListHost second = openList(flow, 1);
        Houses.text(flow, second, "和平区南京街 精装两室 南北通透");
        // a plot picked in the search: the list above shows the plot's figures and its specialists
        ((HouseListFragment) second.getSupportFragmentManager().findFragmentById(android.R.id.custom)).houseSearch("长白岛花园", "504");
        Houses.waitFor(flow, () -> "长白岛花园".contentEquals(((TextView) second.findViewById(R.id.plot_name)).getText()), "the plot");
        Houses.waitFor(flow, () -> second.findViewById(R.id.specialist_layout).isShown(), "the specialists");
        // its two specialists, with a copy at each end for the carousel's loop
        assertEquals(4, ((ViewPager) second.findViewById(R.id.second_list_specialist)).getAdapter().getCount());
    }

    /** Opens a listed house's detail from its list and returns what its call bar's prompt says. */
    private static String callPrompt(AppFlow flow, int kind, String row, Class<? extends Activity> screen, int callBar) {
        Houses.ListHost list = openList(flow, kind);
        Houses.clickRow(flow, list, row);
        Activity detail = flow.until(screen);
        Houses.waitFor(flow, () -> ((TextView) detail.findViewById(R.id.phone_call_text_tv)).length() > 0, "the keeper");
        flow.click(detail.findViewById(callBar));
        Dialog prompt = Houses.dialogWith(R.id.prompt_b_content);
        String tip = ((TextView) prompt.findViewById(R.id.prompt_b_content)).getText().toString();
        prompt.dismiss();
        return tip;
    }

    @Test
    public void listedHousesOpenTheirDetailWithTheDecodedPhone() {
        AppFlow flow = new AppFlow(null);
        // the keepers' phones come Base64-encoded; each call prompt shows the number decoded
        String tip = callPrompt(flow, 1, "沈河区五里河 三室两卫 临河", SecondHandDetailActivity.class, R.id.ll_second_phone_ddh);
        assertTrue(tip, tip.contains("张伟\n13900000002"));
        Activity detail = flow.top();
        Houses.text(flow, detail, "滨河小区");
        assertEquals("165", ((TextView) detail.findViewById(R.id.house_detail_prices)).getText().toString());
        tip = callPrompt(flow, 12, "五里河 合租主卧 独卫", CommonDetailActivity.class, R.id.ll_common_ddh);
        assertTrue(tip, tip.contains("李娜\n13900000012"));
        tip = callPrompt(flow, 19, "奥体商业街底商出售", ShopsDetailActivity.class, R.id.ll_shops_ddh);
        assertTrue(tip, tip.contains("李娜\n13900000022"));
        tip = callPrompt(flow, 28, "市府广场甲级写字楼 整层出租", OfficeDetailActivity.class, R.id.ll_office_ddh);
        assertTrue(tip, tip.contains("13900000031"));
    }

    @Test
    public void recommendedSecondHandHouseShowsItsLoanFigures() {
        AppFlow flow = new AppFlow(null);
        HomeActivity home = flow.launch(HomeActivity.class, null);
        flow.click(home.findViewById(R.id.tab_select_second));
        Houses.clickRow(flow, home, "铁西广场 精装一室 南北通透");
        Activity detail = flow.until(SecondHandDetailActivity.class);
        // 70% of 72万 over 30 years at the five-year LPR (4.3%), paid in equal months
        TextView monthPay = detail.findViewById(R.id.house_detail_month_pay);
        Houses.waitFor(flow, () -> monthPay.length() > 0, "the monthly payment");
        assertEquals("2474.36元/月", monthPay.getText().toString());
        assertEquals("2474.36元/月", ((TextView) detail.findViewById(R.id.fragment_first_month_price)).getText().toString());
        assertEquals("4.3%", ((TextView) detail.findViewById(R.id.fragment_interest_rata_data)).getText().toString());
        assertEquals("50万元", ((TextView) detail.findViewById(R.id.fragment_total_price)).getText().toString());
    }

    @Test
    public void houseWithAVideoAndNoPhotosOpensItsVideoPage() {
        AppFlow flow = new AppFlow(null);
        Intent photos = new Intent().putExtra("type", 5).putExtra("list", new ArrayList<>()).putExtra("mediaID", "1");
        SinglePhotoActivity page = flow.launch(SinglePhotoActivity.class, photos);
        assertEquals(1, ((ViewPager) page.findViewById(com.example.zxing.R.id.main_pager)).getAdapter().getCount());
    }
}
