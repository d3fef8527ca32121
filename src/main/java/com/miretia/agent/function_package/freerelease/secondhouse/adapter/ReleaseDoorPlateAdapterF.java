/*
 * Lists door-plate choices in three tabs chosen by tabIndex (0 to 2) and adds one footer row after
 * the items whose text comes from nonContents. In tabs 0 and 1 each row is a flat name, and a tap
 * reports selectChange(tabIndex, name, id, null) to the owner. In tab 2 each row is a header;
 * tapping it stores its name in selectName and rebinds, which expands that header into its "list"
 * children, and tapping a child reports selectChange(tabIndex, name, id, showName). Tapping the
 * footer reports selectChange(-1, null, null, null). The setters for tabIndex, selectName and
 * selectSecondId do not redraw, so they must be followed by setItemList or another refresh to take
 * effect.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseDoorPlateActivityF;

import java.util.List;
import java.util.Map;

public class ReleaseDoorPlateAdapterF extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Pixel sizes read once in initAdapter from the matching dimension resources and used for
     * fixed heights, margins and padding.
     */
    private int dip1;
    private int dip2;
    private int dip3;
    private int dip4;
    private int dip7;
    private int dip26;
    private int dip27;
    private int dip36;
    private int dip40;
    private int dip45;

    /**
     * The three view type codes only need to differ from each other.
     */
    private final int NON_SELECT_ITEM = 34;
    private final int LEVEL_FIRST_ITEM = 68;
    private final int LEVEL_SECOND_ITEM = 102;
    /**
     * Footer prompts indexed by tabIndex; a tabIndex outside 0 to 2 makes the footer bind throw.
     */
    private String[] nonContents = {"没有符合的蓝牌号？","没有符合的单元号？","没有符合的楼层户室号？"};

    private List<Map<String, Object>> itemList;
    private int tabIndex = 0;
    /**
     * Name of the expanded header in tab 2, matched with equals against each row's "name".
     */
    private String selectName;
    /**
     * Id of the child to highlight inside the expanded header; set back to null when another
     * header is tapped.
     */
    private String selectSecondId;

    private ReleaseDoorPlateActivityF.TabSelectChange tabSelectChange;

    public ReleaseDoorPlateAdapterF(Context context){
        this.mContext = context;
        initAdapter();
    }
    //初始化相关数据
    private void initAdapter(){
        dip1 = (int)mContext.getResources().getDimension(R.dimen.dip_1);
        dip2 = (int)mContext.getResources().getDimension(R.dimen.dip_2);
        dip3 = (int)mContext.getResources().getDimension(R.dimen.dip_3);
        dip4 = (int)mContext.getResources().getDimension(R.dimen.dip_4);
        dip7 = (int)mContext.getResources().getDimension(R.dimen.dip_7);
        dip26 = (int)mContext.getResources().getDimension(R.dimen.dip_26);
        dip27 = (int)mContext.getResources().getDimension(R.dimen.dip_27);
        dip36 = (int)mContext.getResources().getDimension(R.dimen.dip_36);
        dip40 = (int)mContext.getResources().getDimension(R.dimen.dip_40);
        dip45 = (int)mContext.getResources().getDimension(R.dimen.dip_45);
    }

    public void setSelectName(String selectName){
        this.selectName = selectName;
    }

    public void setSelectSecondId(String selectSecondId){
        this.selectSecondId = selectSecondId;
    }

    public void setTabSelectChange(ReleaseDoorPlateActivityF.TabSelectChange tabSelectChange){
        this.tabSelectChange = tabSelectChange;
    }

    public void setTabIndex(int tabIndex){
        this.tabIndex = tabIndex;
    }

    public void setItemList(List<Map<String, Object>> itemList){
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position){
        // The position one past the last item is the footer; with a null list, position 0 is the
        // footer and the only row.
        if(null==itemList||position==itemList.size()){
            return NON_SELECT_ITEM;
        }
        // Only tab 2 uses the expandable layout; any other index uses the flat row.
        if(2==tabIndex){
            return LEVEL_SECOND_ITEM;
        }
        return LEVEL_FIRST_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == NON_SELECT_ITEM){
            return new NonSelectViewHolder(createNonSelectView());
        }else if(viewType == LEVEL_FIRST_ITEM){
            return new LevelFirstViewHolder(createLevelFirstView());
        }else if(viewType == LEVEL_SECOND_ITEM){
            return new LevelSecondViewHolder(createLevelSecondView());
        }
        // Reached only for a code getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, and the holder is cast to match, so
        // tabIndex must not change between create and bind without a refresh.
        int viewType = getItemViewType(position);
        if(viewType == NON_SELECT_ITEM){
            onBindNonViewHolder((NonSelectViewHolder)holder,position);
        }else if(viewType == LEVEL_FIRST_ITEM){
            onBindLevelFirstViewHolder((LevelFirstViewHolder)holder,position);
        }else {
            onBindLevelSecondViewHolder((LevelSecondViewHolder)holder,position);
        }
    }

    private void onBindNonViewHolder(NonSelectViewHolder viewHolder,int position){
        // The position is not used; the text depends only on the current tab.
        viewHolder.listTypeText.setText(nonContents[tabIndex]);
    }
    private void onBindLevelFirstViewHolder(LevelFirstViewHolder viewHolder,int position){
        // Read as CharSequence, so any text type under "name" works in the flat rows.
        CharSequence name = (CharSequence) itemList.get(position).get("name");
        viewHolder.itemText.setText(name);
        viewHolder.firstClickListener.setInfo(position);
    }
    private void onBindLevelSecondViewHolder(LevelSecondViewHolder viewHolder,int position){
        String name = (String) itemList.get(position).get("name");
        viewHolder.itemText.setText(name);
        // Edits the header's own layout params and writes them back at the end of the method, so
        // the height change applies to this recycled view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams();
        // Example: selectName "A" and a row named "A" give a dip40 header with the up image,
        // orange text and its children listed below; every other row stays at dip45 with its
        // divider shown.
        if(!TextUtils.isEmpty(selectName) && selectName.equals(name)){
            viewHolder.itemImage.setImageResource(com.miretia.agency_im.R.drawable.mp_img_ssj);
            layoutParams.height = dip40;
            // Old children are removed first, because a recycled holder may still hold children
            // from an earlier bind.
            viewHolder.secondItemLayout.removeAllViews();
            viewHolder.lineView.setVisibility(View.GONE);
            viewHolder.itemText.setTextColor(0XFFFF6F28);
            // Each child map gives "name" for the shown text and "id" for highlighting; a missing
            // list just shows no children.
            List<Map<String,Object>> secondList = (List<Map<String, Object>>) itemList.get(position).get("list");
            if(null != secondList){
                for(int i = 0; i < secondList.size(); i++){
                    Map<String,Object> mapValue = secondList.get(i);
                    String secondName = (String) mapValue.get("name");
                    String secondId = (String) mapValue.get("id");
                    TextView secondText = new TextView(mContext);
                    secondText.setText(secondName);
                    secondText.setTextSize(15);
                    secondText.setGravity(Gravity.CENTER);
                    // All children share the row's listener, which finds the tapped child by its
                    // index in secondItemLayout.
                    secondText.setOnClickListener(viewHolder.secondClickListener);
                    // The child whose id equals selectSecondId is drawn orange; all others are
                    // dark grey.
                    if(!TextUtils.isEmpty(selectSecondId) && selectSecondId.equals(secondId)){
                        secondText.setTextColor(0XFFFF6F28);
                    }else{
                        secondText.setTextColor(0XFF222222);
                    }
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dip36);
                    viewHolder.secondItemLayout.addView(secondText,textParams);
                }
            }
        }else{
            viewHolder.itemImage.setImageResource(com.miretia.agency_im.R.drawable.mp_img_xsj);
            layoutParams.height = dip45;
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.itemText.setTextColor(0XFF222222);
            viewHolder.secondItemLayout.removeAllViews();
        }
        viewHolder.itemLayout.setLayoutParams(layoutParams);
        // Updates the shared listener so header and child taps read the item now bound here.
        viewHolder.secondClickListener.setInfo(position);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, which is present even when the list is null.
        return itemList==null?1:1+itemList.size();
    }

    //创建未找到布局
    private View createNonSelectView(){
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        // Padding above and below gives the footer its height around its two wrapped lines of
        // text.
        mainLayout.setPadding(0,dip27,0,dip26);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView listTypeText = new TextView(mContext);
        listTypeText.setTextSize(14);
        listTypeText.setTextColor(Color.BLACK);
        mainLayout.addView(listTypeText,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView itemText = new TextView(mContext);
        itemText.setTextSize(13);
        itemText.setTextColor(0XFFFF6F28);
        itemText.getPaint().setFakeBoldText(true);
        itemText.setText("点此继续发布");
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dip4;
        mainLayout.addView(itemText,textParams);

        return mainLayout;
    }
    //创建楼栋或单元号布局
    private View createLevelFirstView(){
        RelativeLayout mainLayout = new RelativeLayout(mContext);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip45));

        TextView itemText = new TextView(mContext);
        itemText.setTextSize(15);
        itemText.setTextColor(Color.BLACK);
        itemText.setGravity(Gravity.CENTER);
        mainLayout.addView(itemText,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

        View lineView = new View(mContext);
        lineView.setBackgroundColor(0XFFEDEDED);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,dip1);
        // -1 is RelativeLayout.TRUE, which pins the divider to the bottom of the dip45 row.
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        mainLayout.addView(lineView,lineParams);

        return mainLayout;
    }
    //创建户室号布局
    private View createLevelSecondView(){
        RelativeLayout mainLayout = new RelativeLayout(mContext);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout itemLayout = new LinearLayout(mContext);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER);
        // An id is needed because secondItemLayout is placed below this header by that id.
        itemLayout.setId(ToolHelperB.generateViewId());
        mainLayout.addView(itemLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,dip45));

        TextView itemText = new TextView(mContext);
        itemText.setTextColor(Color.BLACK);
        itemText.setTextSize(15);
        itemText.setGravity(Gravity.CENTER);
        itemLayout.addView(itemText,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView itemImage = new ImageView(mContext);
        itemImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.leftMargin = dip4;
        itemLayout.addView(itemImage,imageParams);

        LinearLayout secondItemLayout = new LinearLayout(mContext);
        secondItemLayout.setBackgroundColor(0XFFF5F5F5);
        secondItemLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        secondParams.addRule(RelativeLayout.BELOW,itemLayout.getId());
        mainLayout.addView(secondItemLayout,secondParams);

        View lineView = new View(mContext);
        lineView.setBackgroundColor(0XFFEDEDED);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,dip1);
        // The divider sits at the dip45 collapsed height; in the expanded state it is hidden,
        // because the header shrinks to dip40 there.
        lineParams.topMargin = dip45;
        mainLayout.addView(lineView,lineParams);

        return mainLayout;
    }



    //未找到ViewHolder。
    private class NonSelectViewHolder extends RecyclerView.ViewHolder{
        /**
         * Child 0 of the footer layout is the tab prompt; the second text is fixed and never
         * rebound.
         */
        private final TextView listTypeText;

        public NonSelectViewHolder(View itemView) {
            super(itemView);
            LinearLayout mainLayout = (LinearLayout)itemView;
            listTypeText = (TextView) mainLayout.getChildAt(0);
            itemView.setOnClickListener(new NonSelectListener());
        }

        class NonSelectListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                if(tabSelectChange != null){
                    // -1 tells the owner the footer was tapped and no item was chosen.
                    tabSelectChange.selectChange(-1,null,null,null);
                }
            }
        }
    }
    //单元号ViewHolder。
    private class LevelFirstViewHolder extends RecyclerView.ViewHolder{
        private final TextView itemText;
        private final LevelFirstClickListener firstClickListener;

        public LevelFirstViewHolder(View itemView) {
            super(itemView);
            RelativeLayout mainLayout = (RelativeLayout)itemView;
            itemText = (TextView) mainLayout.getChildAt(0);
            firstClickListener = new LevelFirstClickListener();
            itemView.setOnClickListener(firstClickListener);
        }
        private class LevelFirstClickListener implements View.OnClickListener {
            private int position;
            public void setInfo(int position){
                this.position = position;
            }
            @Override
            public void onClick(View v) {
                if(tabSelectChange != null){
                    // Name and id are read from the current list at tap time, so they follow the
                    // latest setItemList.
                    String name = (String) itemList.get(position).get("name");
                    String id = (String) itemList.get(position).get("id");
                    tabSelectChange.selectChange(tabIndex,name,id,null);
                }
            }
        }
    }
    //户室号ViewHolder。
    private class LevelSecondViewHolder extends RecyclerView.ViewHolder{
        private final LinearLayout itemLayout;
        private final TextView itemText;
        private final ImageView itemImage;
        private final LinearLayout secondItemLayout;
        private final View lineView;
        private final LevelSecondClickListener secondClickListener;

        public LevelSecondViewHolder(View itemView) {
            super(itemView);
            RelativeLayout mainLayout = (RelativeLayout)itemView;
            // These child indices follow the build order in createLevelSecondView: the header row
            // is 0, the child list is 1 and the divider is 2.
            itemLayout = (LinearLayout)mainLayout.getChildAt(0);
            itemText = (TextView) itemLayout.getChildAt(0);
            itemImage = (ImageView)itemLayout.getChildAt(1);
            secondItemLayout = (LinearLayout)mainLayout.getChildAt(1);
            lineView = mainLayout.getChildAt(2);
            secondClickListener = new LevelSecondClickListener();
            itemView.setOnClickListener(secondClickListener);
        }
        private class LevelSecondClickListener implements View.OnClickListener {
            private int position;
            public void setInfo(int position){
                this.position = position;
            }
            @Override
            public void onClick(View v) {
                // The whole row's own tap means a header tap; any other view reaching this
                // listener is one of the child TextViews.
                if(v.equals(itemView)){
                    selectName = (String) itemList.get(position).get("name");
                    // Clearing the child id and rebinding every row collapses the header that was
                    // open before and expands the tapped one; nothing is reported to the owner
                    // yet.
                    selectSecondId = null;
                    notifyDataSetChanged();
                }else{
                    int secondPosition = -1;
                    // Child views were added in list order, so the index found here is also the
                    // index into "list".
                    for(int i = 0; i < secondItemLayout.getChildCount(); i++){
                        View childView = secondItemLayout.getChildAt(i);
                        if(v.equals(childView)){
                            secondPosition = i;
                            break;
                        }
                    }
                    // Nothing is reported if the tapped view is not found among the children or no
                    // callback is set.
                    if(-1 != secondPosition && tabSelectChange != null){
                        String name = (String) itemList.get(position).get("name");
                        List<Map<String,Object>> secondList = (List<Map<String, Object>>) itemList.get(position).get("list");
                        Map<String,Object> secondMap = secondList.get(secondPosition);
                        // The child's "showName", not its "name", is passed on as the label for
                        // the choice.
                        String showName = (String)secondMap.get("showName");
                        String id = (String)secondMap.get("id");
                        tabSelectChange.selectChange(tabIndex,name,id,showName);
                    }
                }
            }
        }
    }
}
