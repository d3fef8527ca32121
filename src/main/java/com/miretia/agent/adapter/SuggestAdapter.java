/*
 * A RecyclerView adapter that shows suggestion entries, each a map of string fields. Every row has
 * a picture, a title, the part of the audit time before its first space, and a visit count. The
 * picture is loaded with DownloadPictureHelper.downCirclePic into the row's image view, and the
 * other fields are plain text. No header or footer rows are shown.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class SuggestAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<Map<String, Object>> itemList;

    public SuggestAdapter(Context context, List<Map<String, Object>> items){
        mContext = context;
        itemList = items;
    }


    @Override
    public int getItemViewCount() {
        // A null list gives zero rows.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the row's XML layout params
        // without adding the row to the parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_suggest,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Every value read here is cast to String, so each of these keys must hold a String or be
        // absent.
        Map<String, Object> map = itemList.get(position);
        String bigPicUrl = (String) map.get("bigPicUrl");
        String title = (String) map.get("title");
        String auditTime = (String) map.get("auditTime");
        String visitedTimes = (String) map.get("visitedTimes");

        final String newId = (String) map.get("newID");

        DownloadPictureHelper.downCirclePic(mContext,bigPicUrl,myViewHolder.image);
        myViewHolder.title.setText(title);
        // auditTime must be non-null and contain a space, because only the text before the first
        // space is shown; for example, "x y" shows "x". With no space, indexOf returns -1 and
        // substring throws.
        String std = auditTime.substring(0,auditTime.indexOf(" "));
        myViewHolder.time.setText(std);
        myViewHolder.num.setText(visitedTimes);
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Caches the four row views once per holder, so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private final ImageView image;
        private final TextView title;
        private final TextView time;
        private final TextView num;

        public MyViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.suggest_adapter_image);
            title = (TextView) itemView.findViewById(R.id.suggest_adapter_title);
            time = (TextView) itemView.findViewById(R.id.suggest_adapter_time);
            num = (TextView) itemView.findViewById(R.id.suggest_adapter_num);
        }
    }
}
