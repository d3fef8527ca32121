/*
 * Backs the label list: it holds reply maps with name and hasDynamic keys and draws each row as an
 * icon, a one-line label and a divider. The hosting Activity creates it on the first reply and
 * sets selectName once. Before each non-empty page it sets the project name and id, which are sent
 * back with the chosen item. Rows whose hasDynamic is "1" can be picked, and the one equal to
 * selectName is highlighted. Other rows are greyed out and show a message when tapped.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicRelevanceAdapter extends RecyclerView.Adapter<DynamicRelevanceAdapter.RelevanceViewHolder>{
    private Context mContext;
    /**
     * After the first setItemList this list is kept, and later pages are added into it in place,
     * so it must accept additions.
     */
    private List<Map<String,Object>> itemList;
    private String selectName;
    private String projectName;
    private String projectId;
    /**
     * Pixel sizes read once from dimension resources for the row margins.
     */
    private int dip2,dip6,dip19;

    public DynamicRelevanceAdapter(Context mContext) {
        this.mContext = mContext;
        initAdapter();
    }

    private void initAdapter(){
        dip2= (int) mContext.getResources().getDimension(R.dimen.dip_2);
        dip6= (int) mContext.getResources().getDimension(R.dimen.dip_6);
        dip19= (int) mContext.getResources().getDimension(R.dimen.dip_19);
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Replaces the list outright. Passing null empties the view, since getItemCount then returns
     * 0.
     */
    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * If there is no current list, the given one is taken as is, even if null. Otherwise a
     * non-empty list is appended, and null or empty is ignored.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if(this.itemList==null){
            setItemList(itemList);
        }else {
            if(itemList!=null&&itemList.size()>0) {
                this.itemList.addAll(itemList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the list in place and keeps the same object, so the next addItemList appends to it
     * rather than replacing it.
     */
    public void clearData(){
        if(itemList!=null&&itemList.size()>0){
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    @Override
    public RelevanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelevanceViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(RelevanceViewHolder holder, int position) {
        // hasDynamic is read as a String. Any value other than "1", null included, gets the grey
        // style and icon.
        Map<String, Object> itemData = itemList.get(position);
        String disName= (String) itemData.get("name");
        String hasDynamic= (String) itemData.get("hasDynamic");
        holder.itemText.setText(disName);
        if("1".equals(hasDynamic)){
            // equals is called on the name, so a row with hasDynamic "1" must carry a non-null
            // name. Colour and icon are set on every bind because holders are reused across rows.
            if(disName.equals(selectName)){
                holder.itemText.setTextColor(0xffff5200);
                holder.itemImage.setImageResource(com.miretia.agency_im.R.drawable.page_dtfb_bjfb_img_tjbq_c);
            }else{
                holder.itemText.setTextColor(0xff000000);
                holder.itemImage.setImageResource(com.miretia.agency_im.R.drawable.page_dtfb_bjfb_img_glhx);
            }
        }else {
            holder.itemText.setTextColor(0xff999999);
            holder.itemImage.setImageResource(com.miretia.agency_im.R.drawable.page_dtfb_bjfb_img_wuxiao);
        }
        // Each holder has a single listener that is handed the position on every bind, since a
        // reused holder moves to a new row.
        holder.clickListener.setInfo(position);
    }

    @Override
    public int getItemCount() {
        return itemList==null?0:itemList.size();
    }

    /**
     * The order of children matters: the holder reads the image at index 0 and the text at index
     * 1, so adding a view before them would break that lookup.
     */
    private View createItemView() {
        RelativeLayout relativeLayout=new RelativeLayout(mContext);
        relativeLayout.setBackgroundColor(0xffffffff);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView itemImage=new ImageView(mContext);
        itemImage.setImageResource(com.miretia.agency_im.R.drawable.page_dtfb_bjfb_img_glhx);
        itemImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        itemImage.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams itemImage_params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        itemImage_params.rightMargin=dip6;
        itemImage_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout.addView(itemImage,itemImage_params);

        TextView itemText=new TextView(mContext);
        itemText.setTextSize(14);
        itemText.setTextColor(0xff000000);
        itemText.setMaxLines(1);
        itemText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams itemText_params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        itemText_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        itemText_params.addRule(RelativeLayout.RIGHT_OF,itemImage.getId());
        itemText_params.topMargin=dip19;
        itemText_params.bottomMargin=dip19;
        relativeLayout.addView(itemText,itemText_params);

        View lineView=new View(mContext);
        lineView.setBackgroundColor(0xFFe0e0e0);
        // A one-pixel divider with no position rule, so it sits at the top of the row.
        RelativeLayout.LayoutParams lineView_params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        relativeLayout.addView(lineView,lineView_params);
        return relativeLayout;
    }

    public class RelevanceViewHolder extends RecyclerView.ViewHolder{
        private final ImageView itemImage;
        private final TextView itemText;
        private final ItemClickListener clickListener;

        public RelevanceViewHolder(View itemView) {
            super(itemView);
            RelativeLayout relativeLayout= (RelativeLayout) itemView;
            itemImage= (ImageView) relativeLayout.getChildAt(0);
            itemText= (TextView) relativeLayout.getChildAt(1);
            clickListener=new ItemClickListener();
            itemView.setOnClickListener(clickListener);
        }
        class ItemClickListener implements View.OnClickListener{
            private int position;

            public void setInfo(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Looks up the row by its bound position. A selectable row is copied into a
                // HashMap so it can go into the intent as a Serializable, together with the
                // project name and id. The hosting Activity then gets RESULT_OK and finishes, so
                // the context passed in must be an Activity.
                Map<String, Object> itemData = itemList.get(position);
                String hasDynamic= (String) itemData.get("hasDynamic");
                if("1".equals(hasDynamic)){
                    Map<String,Object> itemMap=new HashMap<>();
                    itemMap.putAll(itemData);
                    Intent intent=new Intent();
                    intent.putExtra("relevanceItem",(Serializable) itemMap);
                    intent.putExtra("projectName",projectName);
                    intent.putExtra("projectId",projectId);
                    ((Activity)mContext).setResult(Activity.RESULT_OK,intent);
                    ((Activity)mContext).finish();
                }else {
                    PromptHelperB.displayMessage(mContext,"项目保护，暂时不支持关联");
                }
            }
        }
    }
}
