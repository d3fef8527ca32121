package com.miretia.agent.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.buyguide.BuyGuideActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The buying guide (the home advert "宣传进行时"): the guide's articles from the server, each opening its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class BuyGuideTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.reset();
        Houses.startPicasso();
    }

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
