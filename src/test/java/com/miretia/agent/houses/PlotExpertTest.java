package com.miretia.agent.houses;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.expert_interpretation.PlotExpertInterpretationActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent.CommonDetailActivity;
import com.miretia.agent.function_package.house.sr_search.SRSearchHouseActivity;
import com.miretia.agent.testsupport.AppFlow;

import org.junit.Test;

/** Experts' interpretations of a sub-district: a searched plot with no second-hand house opens its page, which shows them. */
public class PlotExpertTest extends HousesTestBase {

    @Test
    public void plotPageShowsItsExpertsInterpretations() {
        AppFlow flow = new AppFlow(null);
        Intent secondHand = new Intent().putExtra("key", "5").putExtra("houseName", "二手房").putExtra("houseTypes", "2");
        SRSearchHouseActivity search = flow.launch(SRSearchHouseActivity.class, secondHand);
        ((EditText) search.findViewById(R.id.act_input_house_name)).setText("长白");
        flow.clickRow(flow.text(search, "长白岛花园"));

        // the plot's page shows the newest interpretation; its block opens them all
        CommonDetailActivity plot = flow.until(CommonDetailActivity.class);
        flow.text(plot, "地铁2号线长白岛站步行五分钟。");
        flow.text(plot, "李明");
        // each topic under its own label
        flow.text(plot, "交通情况   地铁2号线长白岛站步行五分钟。");
        flow.text(plot, "周边学校   对口长白一校。");
        flow.click(plot.findViewById(R.id.interpretation_layout));
        PlotExpertInterpretationActivity experts = flow.until(PlotExpertInterpretationActivity.class);
        flow.text(experts, "小区配套   小区绿化好，人车分流。");
        flow.text(experts, "周边学校   对口长白一校。");
        flow.text(experts, "李明");
        assertNull(AppFlow.findText(experts.getWindow().getDecorView(), "赵强"));
    }
}
