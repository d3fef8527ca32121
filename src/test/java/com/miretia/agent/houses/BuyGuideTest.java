package com.miretia.agent.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.buyguide.BuyGuideActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;

/** The buying guide (the home advert "宣传进行时"): the guide's articles from the server, each opening its page. */
public class BuyGuideTest extends HousesTestBase {

    @Test
    public void guideListsItsArticlesAndOpensOne() {
        AppFlow flow = new AppFlow(null);
        BuyGuideActivity guide = flow.launch(BuyGuideActivity.class, new Intent().putExtra("isBackHome", true));
        Houses.text(flow, guide, "首套房贷款利率下调");
        Houses.text(flow, guide, "二手房交易流程");
        assertFalse(Houses.shows(guide, "如何做好带看"));   // another category

        Houses.clickRow(flow, guide, "二手房交易流程");
        HtmlShowActivity page = flow.until(HtmlShowActivity.class);
        assertEquals("https://m.estate-platform.example/news/3.htm", page.getIntent().getStringExtra("url"));
    }
}
