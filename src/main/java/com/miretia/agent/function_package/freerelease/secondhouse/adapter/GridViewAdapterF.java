/*
 * Shows a list of maps in grid cells, one centred label each, using the map's "name" as text and
 * its "id" as the key for selection. Tapping a label adds its id to or removes it from selectIds,
 * with at most maxSelect ids selected, and restyles the label at once. setHouseTrait fills the
 * selection from a comma-separated id string, and getHouseTrait joins it back the same way.
 * setHouseTrait does not redraw, so the selection shows only on a later getView, such as the one
 * setItemList triggers.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zxing.R;
import com.miretia.agent.helper.PromptHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridViewAdapterF extends BaseAdapter {

    private Context mContext;
    /**
     * Pixel sizes are read once in initAdapter: dip46 is the cell height, dip37 the label height
     * and dip9 the gap below the label.
     */
    private int dip46;
    private int dip37;
    private int dip9;

    private List<Map<String,Object>> itemList;
    /**
     * Selected ids in tap order; getHouseTrait keeps this order in its output.
     */
    private List<String> selectIds=new ArrayList<>();
    /**
     * Limit checked in the click listener before adding an id; ids already selected can always be
     * removed.
     */
    private int maxSelect=4;

    public GridViewAdapterF(Context context){
        this.mContext=context;
        initAdapter();
    }
    //初始化相关数据
    private void initAdapter(){
        dip9 = (int) mContext.getResources().getDimension(R.dimen.dip_9);
        dip37 = (int) mContext.getResources().getDimension(R.dimen.dip_37);
        dip46 = (int)mContext.getResources().getDimension(R.dimen.dip_46);
    }

    public void setItemList(List<Map<String,Object>> itemList){
        this.itemList=itemList;
        notifyDataSetChanged();
    }
    /**
     * Splits on commas, so "3,7" selects "3" and "7"; a null or empty string leaves nothing
     * selected. A duplicate such as "3,3" is added twice, and one later tap removes only one copy.
     */
    public void setHouseTrait(String houseTrait){
        selectIds.clear();
        if(!TextUtils.isEmpty(houseTrait)){
            String[] ids = houseTrait.split(",");
            for(int i=0; i < ids.length; i++){
                selectIds.add(ids[i]);
            }
        }
    }
    /**
     * Adds a comma after each id and drops the last character, so ["3","7"] gives "3,7"; no
     * selection gives "".
     */
    public String getHouseTrait(){
        if(0==selectIds.size()){
            return "";
        }
        StringBuffer stringBuffer=new StringBuffer();
        for(int i = 0; i< selectIds.size(); i++){
            stringBuffer.append(selectIds.get(i)).append(",");
        }
        if(stringBuffer.length() > 0){
            return stringBuffer.substring(0,stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    //获取数量
    @Override
    public int getCount() {
        // A null list gives an empty grid until setItemList is called.
        return itemList==null?0:itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //获取界面
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled cells keep their holder in the view tag, so the child lookup runs only once per
        // created cell.
        GridViewHolder viewHolder;
        if(null==convertView){
            convertView=createItemView();
            viewHolder=new GridViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(GridViewHolder)convertView.getTag();
        }

        // The "name" and "id" values are cast to String, so each map must hold strings under these
        // keys.
        Map<String,Object> map=itemList.get(position);
        String text= (String) map.get("name");
        String traitId= (String) map.get("id");

        viewHolder.itemText.setText(text);
        // Both states set colour and background, because a recycled cell may still show the style
        // of the item it held before.
        if(selectIds.contains(traitId)){
            viewHolder.itemText.setTextColor(0XFFFFFFFF);
            viewHolder.itemText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidff6f28);
        }else{
            viewHolder.itemText.setTextColor(0XFF545454);
            viewHolder.itemText.setBackgroundResource(R.drawable.back_corner3_solidf5f5f5);
        }
        // Each holder has one listener, and its position is reset on every bind so a tap acts on
        // the item now shown.
        viewHolder.clickListener.setInfo(position);
        return convertView;
    }

    //创建界面
    private View createItemView(){
        RelativeLayout mainLayout=new RelativeLayout(mContext);
        mainLayout.setBackgroundColor(Color.WHITE);
        // The cell is dip46 tall and holds a dip37 label with a dip9 bottom margin, which leaves
        // white space under each label.
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip46));

        TextView itemText=new TextView(mContext);
        itemText.setTextSize(13);
        itemText.setTextColor(0XFF545454);
        itemText.setGravity(Gravity.CENTER);
        itemText.setBackgroundResource(R.drawable.back_corner3_solidf5f5f5);
        RelativeLayout.LayoutParams textParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,dip37);
        textParams.bottomMargin=dip9;
        mainLayout.addView(itemText,textParams);
        return mainLayout;
    }

    /**
     * Expects the layout from createItemView, with the label as child 0 of a RelativeLayout.
     */
    class GridViewHolder {

        private View itemView;

        private final TextView itemText;
        private final GridClickListener clickListener;

        public GridViewHolder(View itemView){
            this.itemView=itemView;
            RelativeLayout mainLayout=(RelativeLayout)itemView;
            itemText=(TextView) mainLayout.getChildAt(0);
            clickListener=new GridClickListener();
            itemText.setOnClickListener(clickListener);
        }

        class GridClickListener implements View.OnClickListener {

            private int position;

            public void setInfo(int position){
                this.position=position;
            }

            @Override
            public void onClick(View v) {
                // Only the label has this listener attached, so taps on the white margin are
                // ignored.
                if(v.equals(itemText)){
                    Map<String,Object> map=itemList.get(position);
                    String traitId= (String) map.get("id");
                    if(selectIds.contains(traitId)){
                        selectIds.remove(traitId);
                        itemText.setTextColor(0XFF545454);
                        itemText.setBackgroundResource(R.drawable.back_corner3_solidf5f5f5);
                    }else{
                        // Once maxSelect ids are held, tapping an unselected label only shows a
                        // prompt and changes nothing.
                        if(maxSelect == selectIds.size()){
                            PromptHelper.displayMessage(mContext,"最多选择"+maxSelect+"个");
                            return;
                        }
                        // Restyles this label directly instead of calling notifyDataSetChanged, so
                        // the other cells are not rebound.
                        selectIds.add(traitId);
                        itemText.setTextColor(0XFFFFFFFF);
                        itemText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solidff6f28);
                    }
                }
            }
        }
    }

}
