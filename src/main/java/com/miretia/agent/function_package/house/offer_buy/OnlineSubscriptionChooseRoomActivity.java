/*
 * Lets the user pick one room, garage or parking space from a list the caller passes in, and
 * returns the choice as a result. onCreate reads the "chooseList", "index" and "buildType" extras,
 * sets the title by build type, builds the whole screen in code, then fills a RecyclerView through
 * OnlineSubscriptionChooseRoomAdapter. The choose button reads the adapter's selected position,
 * looks up that entry in the same list and returns its id and a formatted number through
 * setResult. Build types "10" and "11" switch the wording and result keys to the garage and
 * parking-space forms, and "6" returns the door alone.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class OnlineSubscriptionChooseRoomActivity extends BaseActivity implements View.OnClickListener {

    public static final int CHOOSE_ROOM = 85;
    public static final int CHOOSE_CAR_PORT = 101;

    private TextView chooseBtn;
    private RecyclerView roomRL;
    /**
     * The same list the adapter displays, so the adapter's selected position indexes it directly
     * in onClick.
     */
    private ArrayList<Map<String,Object>> roomList;//房源列表
    /**
     * It is only compared with string literals through equals, so a null build type falls through
     * to the room wording everywhere.
     */
    private String buildTypeId;//物业类型
    /**
     * Position to preselect, taken from the "index" extra; -1 means nothing is preselected.
     */
    private int index = -1;//选中的房源

    private int dip2;
    private int dip8;
    private int dip14;
    private int dip15;
    private int dip16;
    private int dip25;
    private int dip45;//选择按钮高

    private OnlineSubscriptionChooseRoomAdapter chooseRoomAdapter;//选择列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because the title and the view both depend on buildTypeId.
        // chooseRoom comes last because it needs the roomRL that createView makes.
        initData();
        if("11".equals(buildTypeId)){
            setTitleText("选择车位号");
        }else if("10".equals(buildTypeId)){
            setTitleText("选择车库号");
        }else{
            setTitleText("选择房号");
        }
        setContentView(createView());
        chooseRoom();
    }

    //初始化数据
    private void initData() {
        Intent intent = getIntent();
        // Unchecked cast of the serializable extra. It is null when the caller passes no list, and
        // chooseRoom treats that the same as an empty list.
        roomList = (ArrayList) intent.getSerializableExtra("chooseList");
        index = intent.getIntExtra("index",-1);
        buildTypeId = intent.getStringExtra("buildType");

        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip14 = (int) getResources().getDimension(R.dimen.dip_14);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip25 = (int) getResources().getDimension(R.dimen.dip_25);
        dip45 = (int) getResources().getDimension(R.dimen.dip_45);
    }

    //创建视图
    private View createView() {
        //背景
        RelativeLayout backgroundRL = new RelativeLayout(this);
        // Root layout: the bottom block is pinned to the bottom, and the list fills the space
        // above it.
        backgroundRL.setBackgroundColor(Color.WHITE);
        backgroundRL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //底部布局
        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        // The generated id lets the RecyclerView's ABOVE rule refer to this block.
        bottomLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        backgroundRL.addView(bottomLayout,bottomLayoutParams);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(com.miretia.agency_im.R.drawable.page_xzfh_tab_img_ty);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayout.addView(imageView,imageViewLayoutParams);

        // Legend row of four icon-and-label pairs: available, selected, temporarily locked and
        // sold. Each label sits dip8 after its icon, and each later pair starts dip25 after the
        // previous label.
        LinearLayout bottomLegendLayout = new LinearLayout(this);
        bottomLegendLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLegendLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams bottomLegendLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLegendLayoutParams.topMargin = dip14;
        bottomLayout.addView(bottomLegendLayout,bottomLegendLayoutParams);

        ImageView canSelectImageView = new ImageView(this);
        canSelectImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        canSelectImageView.setImageResource(com.miretia.agency_im.R.drawable.page_xzfh_img_kx_small);
        LinearLayout.LayoutParams canSelectImageViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLegendLayout.addView(canSelectImageView,canSelectImageViewLayoutParams);

        TextView canSelectTV = new TextView(this);
        canSelectTV.setTextSize(11);
        canSelectTV.setTextColor(Color.BLACK);
        canSelectTV.setText("可选");
        LinearLayout.LayoutParams canSelectTVLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        canSelectTVLayoutParams.leftMargin = dip8;
        bottomLegendLayout.addView(canSelectTV,canSelectTVLayoutParams);

        ImageView haveSelectImageView = new ImageView(this);
        haveSelectImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        haveSelectImageView.setImageResource(com.miretia.agency_im.R.drawable.page_xzfh_img_yx_small);
        LinearLayout.LayoutParams haveSelectImageViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        haveSelectImageViewLayoutParams.leftMargin = dip25;
        bottomLegendLayout.addView(haveSelectImageView,haveSelectImageViewLayoutParams);

        TextView haveSelectTV = new TextView(this);
        haveSelectTV.setTextSize(11);
        haveSelectTV.setTextColor(Color.BLACK);
        haveSelectTV.setText("已选");
        LinearLayout.LayoutParams haveSelectTVLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        haveSelectTVLayoutParams.leftMargin = dip8;
        bottomLegendLayout.addView(haveSelectTV,haveSelectTVLayoutParams);

        ImageView haveLockImageView = new ImageView(this);
        haveLockImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        haveLockImageView.setImageResource(com.miretia.agency_im.R.drawable.page_xzfh_img_zsd_small);
        LinearLayout.LayoutParams haveLockImageViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        haveLockImageViewLayoutParams.leftMargin = dip25;
        bottomLegendLayout.addView(haveLockImageView,haveLockImageViewLayoutParams);

        TextView haveLockTextView = new TextView(this);
        haveLockTextView.setTextSize(11);
        haveLockTextView.setTextColor(Color.BLACK);
        haveLockTextView.setText("暂锁定");
        LinearLayout.LayoutParams haveLockTextViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        haveLockTextViewLayoutParams.leftMargin = dip8;
        bottomLegendLayout.addView(haveLockTextView,haveLockTextViewLayoutParams);

        ImageView notSelectImageView = new ImageView(this);
        notSelectImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        notSelectImageView.setImageResource(com.miretia.agency_im.R.drawable.page_xzfh_img_ysc_small);
        LinearLayout.LayoutParams notSelectImageViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        notSelectImageViewLayoutParams.leftMargin = dip25;
        bottomLegendLayout.addView(notSelectImageView,notSelectImageViewLayoutParams);

        TextView notSelectTV = new TextView(this);
        notSelectTV.setTextSize(11);
        notSelectTV.setTextColor(Color.BLACK);
        notSelectTV.setText("已售出");
        LinearLayout.LayoutParams notSelectTextViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        notSelectTextViewLayoutParams.leftMargin = dip8;
        bottomLegendLayout.addView(notSelectTV,notSelectTextViewLayoutParams);

        chooseBtn = new TextView(this);
        chooseBtn.setTextSize(16);
        chooseBtn.setTextColor(Color.WHITE);
        chooseBtn.setGravity(Gravity.CENTER);
        // Uses the same build-type mapping as the title, though checked in the opposite order:
        // "10" means garage, "11" parking space, and anything else a room.
        if("10".equals(buildTypeId)){
            chooseBtn.setText("选择车库号");
        }else if("11".equals(buildTypeId)){
            chooseBtn.setText("选择车位号");
        }else{
            chooseBtn.setText("选择房号");
        }
        chooseBtn.setId(ToolHelperB.generateViewId());
        chooseBtn.setBackgroundResource(R.drawable.back_corner_solidff6f28);
        chooseBtn.setOnClickListener(this);
        // Fixed dip45 height, inset dip16 at the sides and bottom and dip15 below the legend.
        LinearLayout.LayoutParams chooseBtnLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip45);
        chooseBtnLayoutParams.leftMargin = dip16;
        chooseBtnLayoutParams.rightMargin = dip16;
        chooseBtnLayoutParams.topMargin = dip15;
        chooseBtnLayoutParams.bottomMargin = dip16;
        bottomLayout.addView(chooseBtn,chooseBtnLayoutParams);

        roomRL = new RecyclerView(this);
        roomRL.setBackgroundColor(Color.WHITE);
        roomRL.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams roomRLLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height combined with ABOVE makes the list take exactly the height left
        // above the bottom block.
        roomRLLayoutParams.addRule(RelativeLayout.ABOVE,bottomLayout.getId());
        roomRLLayoutParams.topMargin = dip2;
        backgroundRL.addView(roomRL,roomRLLayoutParams);

        return backgroundRL;
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // The adapter only exists once chooseRoom has found a non-empty list, so with no entries
        // the button does nothing.
        if(v.equals(chooseBtn) && chooseRoomAdapter != null){
            int selected = chooseRoomAdapter.getSelected();
            //判断是否选择了房号
            if(-1 == selected){
                if("10".equals(buildTypeId)){
                    PromptHelperB.displayMessage(this,"请选择车库号");
                }else if("11".equals(buildTypeId)){
                    PromptHelperB.displayMessage(this,"请选择车位号");
                }else{
                    PromptHelperB.displayMessage(this,"请选择房号");
                }
                return;
            }
            Intent intent = new Intent();
            //获取选中的房号等信息
            Map<String,Object> data = roomList.get(selected);
            String unit = (String) data.get("unit");
            String floor = (String) data.get("floor");
            String door = (String) data.get("door");
            String roomId = (String) data.get("roomId");

            // For garages and parking spaces the room id is returned under the key "floor", and
            // the label is unit-floor. For example, unit "B1" and floor "023" give "B1-023"; the
            // door is not used.
            if("10".equals(buildTypeId) || "11".equals(buildTypeId)){
                intent.putExtra("floor",roomId);
                intent.putExtra("carPort",unit + "-" + floor);
            }else{
                // Rooms return the id under "roomId". Type "6" returns the door alone as the
                // number, while other types join unit, floor and door: "2", "15" and "03" give
                // "2-15-03". A null part is joined as the text "null".
                intent.putExtra("roomId",roomId);
                if("6".equals(buildTypeId)){
                    intent.putExtra("roomNum",door);

                }else{
                    intent.putExtra("roomNum",unit + "-" + floor + "-" + door);

                }
            }
            // Only this path sets RESULT_OK with extras; leaving the screen any other way sets no
            // result here.
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    //房号选择
    private void chooseRoom(){
        if(roomList != null && roomList.size() > 0){
            // The layout manager and adapter are created once; later calls only replace the items.
            if(chooseRoomAdapter == null){
                roomRL.setLayoutManager(new LinearLayoutManager(this));
                chooseRoomAdapter = new OnlineSubscriptionChooseRoomAdapter(this);
                // The incoming index and build type reach the adapter before it is attached and
                // before the items are supplied.
                chooseRoomAdapter.setSelected(index);
                chooseRoomAdapter.setBuildTypeId(buildTypeId);

                roomRL.setAdapter(chooseRoomAdapter);
            }
            chooseRoomAdapter.setItemList(roomList);
        }else{
            // For a missing or empty list, only a message matching the build type is shown. The
            // list stays blank, and the choose button stays inactive because no adapter exists.
            if("6".equals(buildTypeId)){
                PromptHelperB.displayMessage(this,"您选择的户型没有对应的房号");
            }else if("10".equals(buildTypeId) || "11".equals(buildTypeId)){
                PromptHelperB.displayMessage(this,"您选择的区域没有对应车位号");
            }else{
                PromptHelperB.displayMessage(this,"您选择的单元号没有对应的房号");
            }
        }
    }
}
