/*
 * Opens the buying guide from the home page's advert banner. It checks that the guide lists its
 * own category's articles from the server, and that an article row opens HtmlShowActivity with
 * that article's address.
 */
package com.miretia.agent.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.viewpager.widget.ViewPager;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.buyguide.BuyGuideActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;

/** The buying guide (the home advert "宣传进行时"): the guide's articles from the server, each opening its page. */
public class BuyGuideTest extends HousesTestBase {

    @Test
    public void homeAdvertOpensTheGuideWithItsArticles() {
        AppFlow flow = new AppFlow(null);
        HomeActivity home = flow.launch(HomeActivity.class, null);
        ViewPager banner = home.findViewById(R.id.fragment_home_ad599).findViewById(R.id.ad_view_pager);
        // The adapter is set only after the adverts arrive, and four pages mean both adverts plus
        // the two wrap-around copies.
        Houses.waitFor(flow, () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4, "the banner's two adverts");
        banner.setCurrentItem(2);   // the second advert (the pages wrap: last, first, second, first)
        Houses.tapPager(banner);
        BuyGuideActivity guide = flow.until(BuyGuideActivity.class);
        Houses.text(flow, guide, "首套房贷款利率下调");
        Houses.text(flow, guide, "二手房交易流程");
        assertFalse(Houses.shows(guide, "如何做好带看"));   // another category

        Houses.clickRow(flow, guide, "二手房交易流程");
        HtmlShowActivity page = flow.until(HtmlShowActivity.class);
        // The address is read from the intent's "url" extra, so this check does not depend on the
        // page loading.
        assertEquals("https://m.estate-platform.example/news/3.htm", page.getIntent().getStringExtra("url"));
    }
}
