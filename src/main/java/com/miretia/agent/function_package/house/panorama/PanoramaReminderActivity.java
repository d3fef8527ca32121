/*
 * Entry screen for creating a panorama: a reference image above two buttons, one opening the
 * shooting flow and one opening the draft upload screen. The screen finds the shared PanoramaData
 * stored under the subName, houseType and houseId extras and resets its status to 0 on creation.
 * onResume reads the status that later screens set and rewrites this activity's own intent, which
 * every button forwards as is. Leaving through the system back key or the title-bar back button
 * returns RESULT_OK with the current panoId.
 */
package com.miretia.agent.function_package.house.panorama;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;

public class PanoramaReminderActivity extends BaseActivity implements View.OnClickListener {

    private PanoramaData data;
    /**
     * Request code for callers that start this screen for a result.
     */
    public static final int REQUEST_PANORAMA_REMINDER=68;
    //dimension
    private int dip20;
    private int dip22;
    private int dip25;
    private int dip40;
    private int dip109;

    private TextView draftText;
    private TextView shootText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setTitleText("创建全景");
        setContentView(createView());
    }

    private void initData() {
        dip20=(int)getResources().getDimension(R.dimen.dip_20);
        dip22=(int)getResources().getDimension(R.dimen.dip_22);
        dip25=(int)getResources().getDimension(R.dimen.dip_25);
        dip40=(int)getResources().getDimension(R.dimen.dip_40);
        dip109=(int)getResources().getDimension(R.dimen.dip_109);

        //取参数
        Intent intent=getIntent();
        String subName=intent.getStringExtra("subName");
        String houseType=intent.getStringExtra("houseType");
        String houseId=intent.getStringExtra("houseId");
        //获取存储的全景数据
        data=(PanoramaData) PanoramaData.getClassByKey(PanoramaData.panoramaDataClass,subName+houseType+houseId);

        // Starting from status 0 means onResume only reacts to status 1 or 2 set by screens opened
        // from here.
        data.setStatus(0);
        // The title-bar back button is routed to onClick, which handles it by the
        // supper_back_button_ll id.
        setBackListener(this);
    }

    private View createView() {
        RelativeLayout layout=new RelativeLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(dip22,0,dip22,0);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //创建2个按钮,创建全景照片上传
        draftText=new TextView(this);
        draftText.setTextColor(0xFFFF5200);
        draftText.setTextSize(14);
        draftText.setText("上传全景");
        draftText.setGravity(Gravity.CENTER);
        draftText.setId(ToolHelperB.generateViewId());
        draftText.setOnClickListener(this);
        draftText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner_solidffffff_strokeff5200);
        RelativeLayout.LayoutParams draftParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip40);
        draftParams.topMargin=dip20;
        draftParams.bottomMargin=dip109;
        // The layout is built from the bottom up: this button is pinned to the bottom with a 109
        // margin, the shoot button sits above it, and the image fills the space above that.
        draftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout.addView(draftText,draftParams);

        shootText=new TextView(this);
        shootText.setTextColor(Color.WHITE);
        shootText.setTextSize(14);
        shootText.setText("拍摄全景");
        shootText.setId(ToolHelperB.generateViewId());
        shootText.setOnClickListener(this);
        shootText.setGravity(Gravity.CENTER);
        shootText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner_solidff5200);
        RelativeLayout.LayoutParams shootParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip40);
        shootParams.addRule(RelativeLayout.ABOVE,draftText.getId());
        layout.addView(shootText,shootParams);
        //参考图
        ImageView cjImage=new ImageView(this);
        cjImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cjImage.setImageResource(com.miretia.agency_im.R.drawable.page_cj);
        RelativeLayout.LayoutParams cjParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        cjParams.addRule(RelativeLayout.ABOVE,shootText.getId());
        layout.addView(cjImage,cjParams);


        return layout;
    }

    @Override
    public void onClick(View v) {
        // The launching intent itself is reused and mutated, so extras put here stay on it and go
        // along with later clicks and with the result.
        Intent intent=getIntent();
        if (v.equals(shootText)) {
            // These extras tell the base-info screen that it was opened from here and which label
            // to show.
            intent.putExtra("from","reminder");
            intent.putExtra("nextText","进入全景拍摄");
            intent.setClass(this, CreatePanoramaBaseInfoActivity.class);
            startActivity(intent);
        } else if (v.equals(draftText)) {
            intent.setClass(this, PanoramaDraftActivity.class);
            startActivity(intent);
        } else if (v.getId()==com.miretia.agency_im.R.id.supper_back_button_ll) {//左上角返回
            // The title-bar back path returns the same result as the system back key.
            intent.putExtra("panoId",data.getPanoId());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent=getIntent();
        intent.putExtra("panoId",data.getPanoId());
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String panoId=data.getPanoId();
        int state=data.getStatus();
        Intent intent=getIntent();
        // Status 1 with a panoId marks the intent with the id and a wait flag and drops the audit
        // extras, while status 2 drops the id; the next navigation or result then carries this
        // state.
        if (1==state&&!TextUtils.isEmpty(panoId)) {
            intent.putExtra("panoId",panoId);
            intent.putExtra("wait",true);
            intent.removeExtra("panAuditInfo");
            intent.removeExtra("panStatus");
        } else if (2==state) {
            intent.removeExtra("panoId");
        }
    }
}
