/*
 * Shows a grid of five tool entries and routes a tap on each one. The onCreate method looks up the
 * five containers and attaches this activity as their click listener, then fills each container's
 * icon and label from two parallel arrays. A tap either starts a native screen, opens a web page
 * in HtmlShowActivity, or asks for confirmation before handing an external address to the system
 * viewer.
 */
package com.miretia.agent.function_package.mainpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.mainpage.housingloan.MortgageCalculatorActivity;
import com.miretia.agent.function_package.price.WantEvaluateActivity;

public class AssistantActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout account;
    private RelativeLayout process;
    private RelativeLayout schoolDistrct;
    private RelativeLayout reserved;
    private RelativeLayout recordContract;
    private int[] images;
    private String[] titles;
    private ViewGroup[] assistantViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("便捷工具");
        setContentView(R.layout.activity_assistant);

        initView();
        initData();
    }

    private void initView() {
        account = (RelativeLayout) findViewById(R.id.assistant_account);
        process = (RelativeLayout) findViewById(R.id.assistant_process);
        schoolDistrct = (RelativeLayout) findViewById(R.id.assistant_school_distrct_house);
        reserved = (RelativeLayout) findViewById(R.id.assistant_reserved);
        recordContract = (RelativeLayout) findViewById(R.id.assistant_record_contract);
        account.setOnClickListener(this);
        process.setOnClickListener(this);
        schoolDistrct.setOnClickListener(this);
        reserved.setOnClickListener(this);
        recordContract.setOnClickListener(this);
    }

    /**
     * The images, titles and assistantViews arrays are matched by index, so all three must keep
     * the same length and order. For example, index 3 puts the valuation icon and "房价评估" onto the
     * reserved container.
     */
    private void initData() {
        images = new int[]{R.drawable.page_fczs_img_jsq, R.drawable.page_fczs_img_lc, R.drawable.page_fczs_img_xqf
                , R.drawable.page_bjgj_icon_fjpg, R.drawable.page_fczs_img_ba};
        titles = new String[]{"房贷计算器", "落户流程", "学区查询", "房价评估", "备案合同查询"};
        assistantViews = new ViewGroup[]{account, process, schoolDistrct, reserved, recordContract};

        for (int i = 0; i < assistantViews.length; i++) {
            // Each container is expected to hold a RelativeLayout as its first child, with an
            // ImageView at index 0 and a TextView at index 1. The casts fail if the layout changes
            // this.
            RelativeLayout view = (RelativeLayout) assistantViews[i].getChildAt(0);
            ImageView imageView = (ImageView) view.getChildAt(0);
            TextView textView = (TextView) view.getChildAt(1);
            imageView.setImageResource(images[i]);
            textView.setText(titles[i]);
        }
    }

    @Override
    public void onClick(View view) {
        // This default intent is only used by the two web-page cases, which add type and url and
        // then fall through to the final startActivity. The other cases replace it or return
        // early.
        Intent intent = new Intent(this, HtmlShowActivity.class);
        intent.putExtra("jty", "1");
        switch (view.getId()) {
            case R.id.assistant_account:
                intent = new Intent(this, MortgageCalculatorActivity.class);
                startActivity(intent);
                return;
            case R.id.assistant_process:
                intent.putExtra("type", "落户流程");
                intent.putExtra("url", "https://m.house-portal.example/news/72121.htm");
                break;
            case R.id.assistant_school_distrct_house:
                intent.putExtra("type", "学区查询");
                intent.putExtra("url", "https://event.house-portal.example/20190824JQ.htm?jty=1");
                break;
            case R.id.assistant_reserved:
                intent = new Intent(this, WantEvaluateActivity.class);
                startActivity(intent);
                return;
            case R.id.assistant_record_contract:
                String title = "备案合同查询";
                String url = "https://218.25.83.4:7001/newbargain/download/findht/loginHth.jsp";
                String message = "跳转到沈阳房产网-查询备案合同";
                // This case starts no activity here; navigation happens only if the dialog is
                // confirmed.
                assistantDialog(title, url, message);
                return;
        }
        startActivity(intent);
    }

    /**
     * On confirm, the url is sent as a generic ACTION_VIEW intent, so the system picks an app to
     * open it. Choosing the back option does nothing and leaves the user on this screen.
     */
    private void assistantDialog(String title, String url, String message) {
        PromptHelperB.reminderDialog(AssistantActivity.this, "提示", message, "否", "是"
                , false, new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                    @Override
                    public void dialogInnerBack() {
                    }
                });
    }

}
