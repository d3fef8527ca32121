/*
 * Shows the signed-in agent's level, total score, month score and a ranking list, from two
 * requests that onCreate starts together. Both answers come through httpBack in either order, and
 * itemString links them. If the agent's own data arrives first, boardList appends that row to the
 * list before building the adapter; if the list arrives first, scoreBoard adds the row through
 * addItem.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.standings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的积分排名
public class StandingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView gradeNum;//等级数字
    private TextView week;//总积分
    private TextView month;//月积分
    private RecyclerView listRL;
    private ImageView image;
    private String itemString;
    private StandingAdapter adapter;
    private LinearLayout starLayout;
    /**
     * Star padding in pixels, read in initData; being static, it is shared by every instance.
     */
    public static int dip2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        setContentView(R.layout.activity_standings);
        initView();
        initData();
        getData();
    }

    private void initView() {
        gradeNum = findViewById(R.id.standing_grade_num);
        week = findViewById(R.id.standing_week);
        month = findViewById(R.id.standing_month);
        listRL = findViewById(R.id.standing_list_rl);
        image = findViewById(R.id.standing_image);
        starLayout = findViewById(R.id.level_star_layout);

        findViewById(R.id.back_image).setOnClickListener(this);
    }

    private void initData() {
        // Has to be set before scoreBoard calls addStar, which holds because onCreate calls
        // initData before getData.
        dip2 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_2);
    }

    private void getData() {
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", UserHelper.getSessionId(StandingsActivity.this));
        httpData("https://api.agent.example/apiv1/other/getAgentScoreBoard", param, UrlType.SCORE_BOARD);
        httpData("https://api.agent.example/apiv1/other/getAgentScoreBoardList", null, UrlType.SCORE_BOARD_LIST);
    }

    /**
     * Each content field is cast to String, and agentLevel must parse as an int because it also
     * sets the star count.
     */
    private void scoreBoard(Map<String, Object> data) {
        Map<Object, Object> content = (Map<Object, Object>) data.get("content");
        String realName = (String) content.get("realName");
        String agentLevel = (String) content.get("agentLevel");
        String totalScore = (String) content.get("totalScore");
        String monthScore = (String) content.get("monthScore");

        gradeNum.setText(agentLevel);
        // One star view per level, so level 3 adds three; they are appended after whatever
        // starLayout already holds.
        addStar(Integer.parseInt(agentLevel));
        week.setText(totalScore);
        // A month score that removeZero turns into "0" is shown as "--", the same rule the adapter
        // uses for row scores.
        if ("0".equals(PromptHelperB.removeZero(monthScore))) {
            month.setText("--");
        } else {
            month.setText(monthScore);
        }

        // Built in the three-field form the adapter splits: level, name, month score.
        itemString = agentLevel + "," + realName + "," + monthScore;
        if (adapter != null) {
            adapter.addItem(itemString);
        }
    }

    private void addStar(int level) {
        for (int i = 0; i < level; i++) {
            ImageView star = new ImageView(StandingsActivity.this);
            star.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            star.setImageResource(R.drawable.ratingbar_white);
            star.setPadding(dip2, 0, dip2, 0);
            starLayout.addView(star);
        }
    }

    /**
     * The content list is stored by the adapter as its backing list, so the own row appended here,
     * and any later addItem, changes this same list.
     */
    private void boardList(Map<String, Object> data) {
        List itemDatas = (List) data.get("content");
        if (!TextUtils.isEmpty(itemString)) {
            itemDatas.add(itemString);
        }

        adapter = new StandingAdapter(StandingsActivity.this, itemDatas);
        listRL.setLayoutManager(new LinearLayoutManager(StandingsActivity.this));
        listRL.setNestedScrollingEnabled(false);
        listRL.setAdapter(adapter);
    }

    @Override
    protected void httpBack(Map<String, Object> data, int httpType) {
        super.httpBack(data, httpType);
        switch (httpType) {
            case UrlType.SCORE_BOARD:
                scoreBoard(data);
                break;
            case UrlType.SCORE_BOARD_LIST:
                boardList(data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }
}
