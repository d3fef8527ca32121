/*
 * Shows a vertical list of items, each a map with "pic", "title", "updateTime" and "id" string
 * entries. Each row is built in code with a rounded thumbnail on the left, a bold title of up to
 * two lines and a date line beside it, and a divider below. The adapter keeps the list given to
 * setItemList and grows or empties it through addItemList and clearData, calling
 * notifyDataSetChanged when it changes. Row views are built without XML, and the view holder finds
 * its child views by index, so createItemView and the holder must keep the same child order.
 * Tapping a row opens HtmlShowActivity with the item's title, its picture and a page address built
 * from its id and the current session id.
 */
package com.miretia.agent.function_package.mainpage.homepage.commercial_college;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.List;
import java.util.Map;

public class MyActionListAdapter extends RecyclerView.Adapter<MyActionListAdapter.MyListViewHolder>{
    private Context mContext;
    /**
     * Holds the caller's own list rather than a copy, so addItemList and clearData change that
     * same list; null means there are no items.
     */
    private List<Map<String,Object>> itemList;
    /**
     * Pixel sizes are read once from dimension resources; getDimension returns pixels as a float,
     * and the cast drops the fraction.
     */
    private int dip4;
    private int dip8;
    private int dip15;
    private int dip62;
    private int dip83;

    public MyActionListAdapter(Context context){
        mContext=context;
        initAdapter();
    }

    private void initAdapter(){
        dip4 = (int) mContext.getResources().getDimension(R.dimen.dip_4);
        dip8 = (int) mContext.getResources().getDimension(R.dimen.dip_8);
        dip15 = (int) mContext.getResources().getDimension(R.dimen.dip_15);
        dip62 = (int) mContext.getResources().getDimension(R.dimen.dip_62);
        dip83 = (int) mContext.getResources().getDimension(R.dimen.dip_83);
    }

    public void setItemList(List<Map<String,Object>> list){
        itemList=list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is taken as is, even when it is null; otherwise a null or
     * empty list is ignored and nothing changes.
     */
    public void addItemList(List<Map<String,Object>> list){
        if (itemList==null){
            setItemList(list);
        }else if (list!=null&&list.size()>0){
            itemList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies the view only when there was something to remove.
     */
    public void clearData(){
        if (itemList!=null&&itemList.size()>0){
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public MyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyListViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(MyListViewHolder holder, int position) {
        Map<String,Object> map =itemList.get(position);

        String imgUrl = (String) map.get("pic");
        String title = (String) map.get("title");
        String updateTime = (String) map.get("updateTime");
        String id = (String) map.get("id");

        // Keeps only the text before the first space, so "A B" gives index 1 and shows "A"; with
        // no space the whole value is shown.
        int index=updateTime.indexOf(" ");
        String time=index!=-1? updateTime.substring(0,index):updateTime;

        DownloadPictureHelper.downPic(mContext,imgUrl,holder.itemImage);
        holder.itemTitle.setText(title);
        holder.itemTime.setText("活动时间 ："+time);
        // Holders are recycled, so the listener's data is replaced on every bind to match the row
        // now shown.
        holder.clickListener.setInfo(imgUrl,title,id);
    }

    @Override
    public int getItemCount() {
        return itemList==null?0:itemList.size();
    }

    private View createItemView(){
        RelativeLayout rootView = new RelativeLayout(mContext);
        rootView.setBackgroundColor(0xffffffff);
        rootView.setPadding(dip15,dip15,dip15,0);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        RoundAngleImageView imageView = new RoundAngleImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setRoundWidth(dip4);
        imageView.setRoundHeight(dip4);
        imageView.isAngle(true,true,true,true);
        imageView.setImageResource(R.drawable.page_list_img_psz);
        imageView.setBackgroundResource(R.drawable.page_list_img_psz);
        // The generated id lets the title, time and divider be placed relative to the image
        // through RelativeLayout rules.
        imageView.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(dip83, dip62);
        rootView.addView(imageView,imageLp);

        TextView itemTitle = new TextView(mContext);
        itemTitle.setTextSize(14f);
        itemTitle.setTextColor(0xff000000);
        itemTitle.getPaint().setFakeBoldText(true);
        itemTitle.setMaxLines(2);
        itemTitle.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        topLp.addRule(RelativeLayout.RIGHT_OF,imageView.getId());
        topLp.leftMargin=dip8;
        rootView.addView(itemTitle,topLp);

        TextView itemTime = new TextView(mContext);
        itemTime.setTextSize(12f);
        itemTime.setTextColor(0xff636970);
        RelativeLayout.LayoutParams timeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLp.addRule(RelativeLayout.RIGHT_OF,imageView.getId());
        // Aligning its bottom with the image puts the time at the foot of the row, while the title
        // sits at the top.
        timeLp.addRule(RelativeLayout.ALIGN_BOTTOM,imageView.getId());
        timeLp.leftMargin=dip8;
        rootView.addView(itemTime,timeLp);

        View bottomLine = new View(mContext);
        bottomLine.setBackgroundColor(0xffe0e0e0);
        // The divider is one pixel high, not one dip.
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        lineLp.addRule(RelativeLayout.BELOW,imageView.getId());
        lineLp.topMargin=dip15;
        rootView.addView(bottomLine,lineLp);

        return rootView;
    }

    public class MyListViewHolder extends RecyclerView.ViewHolder{
        private final ImageView itemImage;
        private final TextView itemTitle;
        private final TextView itemTime;
        private final MyActionClickListener clickListener;

        public MyListViewHolder(View rootView) {
            super(rootView);
            // Child indexes 0, 1 and 2 match the order in which createItemView adds its views;
            // reordering them there breaks these casts.
            RelativeLayout layout= (RelativeLayout) rootView;
            itemImage= (ImageView) layout.getChildAt(0);
            itemTitle= (TextView) layout.getChildAt(1);
            itemTime= (TextView) layout.getChildAt(2);
            // One listener per holder, set on the whole row, so a tap anywhere on the row opens
            // the item.
            clickListener=new MyActionClickListener();
            rootView.setOnClickListener(clickListener);
        }

        class MyActionClickListener implements View.OnClickListener{
            private String imgUrl;
            private String title;
            private String id;

            public void setInfo(String imgUrl,String title,String id){
                this.imgUrl=imgUrl;
                this.title=title;
                this.id=id;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HtmlShowActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("pic",imgUrl);
                //#app_domain#/hdnews/{活动ID}.htm
                intent.putExtra("url","https://m.agent-site.example/hdnews/"+id+".htm?jty=1&sessionId="+UserHelper.getSessionId(mContext));
                mContext.startActivity(intent);
            }
        }
    }
}
