/*
 * Displays article rows from a list of maps, each with picture, description, title and date, and
 * opens the article in HtmlShowActivity when tapped. It keeps the list reference it is given, so
 * the owner can append to that list and call notifyDataSetChanged. onBindViewHolder reads the row
 * map fresh on each bind and installs a new click listener holding that row's id, picture and url.
 */
package com.miretia.agent.function_package.buyguide;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;

import java.util.List;
import java.util.Map;

/**
 * 消息适配器
 */
public class BuyGuideRvAdapter extends RecyclerView.Adapter<BuyGuideRvAdapter.BuyViewHolder> {

    private String categoryId;

    private List<Map<String,Object>> items;

    private Context context;

    public BuyGuideRvAdapter(Context context,List<Map<String,Object>> items,String categoryId) {
        this.context = context;
        this.items = items;
        this.categoryId = categoryId;
    }

    @Override
    public BuyGuideRvAdapter.BuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout parameters on the row layout's root are not
        // applied from XML.
        View view = LayoutInflater.from(context).inflate(R.layout.buy_guide_list,null);
        BuyViewHolder holder = new BuyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BuyGuideRvAdapter.BuyViewHolder holder, int position) {
        Map<String,Object> map = items.get(position);
        // Every row map must contain "id"; its string form builds the fallback article address.
        String id = map.get("id").toString();
        final String pic = (String) map.get("pic");
        DownloadPictureHelper.downPic(context,pic,holder.pic);

        String content = (String) map.get("description");



        holder.content.setText(content);

        String updateTime = (String) map.get("updateTime");
        if (!TextUtils.isEmpty(updateTime)) {
            // Only the part before the first space is shown, e.g. "day time" shows "day"; a value
            // without a space is shown whole.
            int index = updateTime.indexOf(" ");
            if (index == -1) {
                holder.time.setText(updateTime);
            } else {
                holder.time.setText(updateTime.substring(0, index));
            }
        } else {
            // Clearing the text stops a recycled row from keeping the previous row's date.
            holder.time.setText("");
        }


        String title = (String) map.get("title");


        holder.title.setText(title);

        // Captured as final so the listener, created anew on each bind, opens this row's own link.
        final String url = (String) map.get("url");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null url opens the built article page and marks it with "news".
                if (TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, HtmlShowActivity.class);
                    intent.putExtra("url","https://m.realty.example/news/"+id+".htm");
                    // Both branches send jty "1", the localized details title and the picture.
                    intent.putExtra("jty","1");
                    intent.putExtra("title",context.getString(R.string.information_details));//咨询详情
                    intent.putExtra("pic", pic);
                    intent.putExtra("news","1");

                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HtmlShowActivity.class);
                    if (url.contains("http")) {
                        intent.putExtra("url",url);
                    } else {
                        intent.putExtra("url","https://"+url);
                    }
                    intent.putExtra("jty","1");
                    intent.putExtra("title",context.getString(R.string.information_details));//咨询详情
                    intent.putExtra("pic", pic);
                    context.startActivity(intent);
                }


            }
        });

    }



    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * A non-static inner holder that looks up the four row views once, so each bind only sets
     * their content.
     */
    public class BuyViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView content;
        TextView title;

        TextView time;

        public BuyViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.buy_guide_big_picture);
            content = (TextView) itemView.findViewById(R.id.buy_guide_content);

            title = (TextView) itemView.findViewById(R.id.buy_guide_title);

            time = (TextView) itemView.findViewById(R.id.buy_guide_time);

        }
    }

}
