/*
 * Shows a list of news entries, each a map with string keys, in a RecyclerView that has three row
 * layouts: single picture, three pictures and video. setItems replaces the list, addItems extends
 * it and clearDate empties it, and each of these refreshes the whole view. getItemViewType parses
 * the map's "newsShowType" string as the view type, so "1", "2" and "3" choose the holder that
 * onCreateViewHolder inflates and onBindViewHolder casts to. Tapping a video row opens the video
 * list at once when MyApp.isVideo is set, and otherwise only after the check in isWifi. Tapping
 * any other row opens the news page activity with the entry's id, first picture and resolved url.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowNewsActivity;
import com.miretia.agent.activity.VideoListActivity;
import com.miretia.agent.ad.DownloadPictureHelper;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.function_package.tool.WifiStatusTool;

import java.util.List;
import java.util.Map;

public class NewsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Map<String, Object>> items;
    /**
     * Category this adapter was built for. "149" lets the withoutPic flag hide pictures, "166"
     * shows the type mark, and the value is passed on to both detail screens.
     */
    private String categoryId;
    /**
     * These view type codes must equal the integers stored in "newsShowType", because
     * getItemViewType returns that string parsed rather than looking it up.
     */
    private final int NEWS_ONE_PIC = 0X01;
    private final int NEWS_MORE_PICS = 0X02;
    private final int NEWS_VIDEO_PIC = 0X03;

    public NewsAdapter(Context context, String categoryId) {
        this.context = context;
        this.categoryId = categoryId;

        Log.e("TAG","id" + categoryId);
    }

    /**
     * 加载资讯数据
     */
    public void setItems(List<Map<String, Object>> items){
        // The list is held as given, so addItems and clearDate later change this same list object.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 加载更多的数据
     */
    public void addItems(List<Map<String, Object>> itemTemp) {
        // A null batch is ignored. An empty batch still triggers a refresh.
        if (itemTemp == null) {
            return;
        }

        // With no list yet, the first batch becomes the list itself instead of being appended to
        // one.
        if (items == null){
            setItems(itemTemp);
        }else {
            items.addAll(itemTemp);
            notifyDataSetChanged();
        }
    }

    /**
     * 清除资讯数据
     */
    public void clearDate() {
        // The list is cleared and the adapter is notified, so rows on screen are removed at once.
        if (items != null && items.size() > 0) {
            // A null or already empty list is left alone, and no refresh is sent.
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder reNews = null;
        // The view type comes from getItemViewType. A code other than 1, 2 or 3 leaves reNews
        // null, and that null is returned.
        if (NEWS_ONE_PIC == viewType) {
            // Inflated without a parent, so the root's layout attributes from the XML are not
            // applied. The video row instead passes parent with attachToRoot false.
            View view = layoutInflater.inflate(R.layout.single_news_detail,null);
            reNews = new NewsOneHolder(view);
        }else if (NEWS_MORE_PICS == viewType){
            View view = layoutInflater.inflate(R.layout.multi_news_pic,null);
            reNews = new NewsMoreHolder(view);
        }else if (NEWS_VIDEO_PIC == viewType){
            View view = layoutInflater.inflate(R.layout.news_video_detail, parent, false);
            reNews = new NewsVideoHolder(view) ;
        }
        return reNews;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each field is read from the row's map by key and cast to String. "id" goes through
        // toString, so a non-string id also works.
        Map<String,Object> map = items.get(position);
        String newsShowType = (String) map.get("newsShowType");
        String updateTime = (String) map.get("updateTime");
        String categoryName = (String) map.get("categoryName");
        String title = (String) map.get("title");
        String newsUrl = (String) map.get("url");
        String mobileUrl = (String) map.get("mobileUrl");
        String newsTypeValue = (String) map.get("newsTypeValue");

        String withoutPic = (String) map.get("withoutPic");

        //分享内容
        String shareDefault = (String) map.get("shareDefault");
        String id = map.get("id").toString();
        // List of maps whose "pic" values go to the picture loader. Single-picture and video rows
        // read index 0 and the multi-picture row reads 0 to 2, so that row needs at least three
        // entries.
        List<Map<String,Object>> picList = (List<Map<String, Object>>) map.get("pics");


        // The branch follows newsShowType, which matches the holder type built for this position.
        // Any value other than "1" or "2" is bound as a video row.
        if ("1".equals(newsShowType)){
            NewsOneHolder newsOneHolder = (NewsOneHolder) holder;
            //单图展示
            DownloadPictureHelper.getInstance().downZoomablePic(context,(String) picList.get(0).get("pic"),newsOneHolder.pic);
            // A withoutPic of "1" hides the picture only in category "149". Visibility is set in
            // every branch because the holder may be recycled from a row that hid it.
            if("149".equals(categoryId)){
                if("1".equals(withoutPic)){
                    newsOneHolder.pic.setVisibility(View.GONE);
                }else{
                    newsOneHolder.pic.setVisibility(View.VISIBLE);
                }
            }else{
                newsOneHolder.pic.setVisibility(View.VISIBLE);
            }
            //设置时间
            if(!TextUtils.isEmpty(updateTime)){
                // Only the text before the first space is shown: "day time" shows "day". With no
                // space, the whole string is shown.
                int index = updateTime.indexOf(" ");
                if(index == -1){
                    newsOneHolder.time.setText(updateTime);
                }else{
                    newsOneHolder.time.setText(updateTime.substring(0,index));
                }
            }else{
                // Set explicitly so a recycled holder does not keep an earlier row's time.
                newsOneHolder.time.setText("");
            }
            newsOneHolder.title.setText(title);
            // The mark label is only made visible here, for category "166", and is filled with
            // newsTypeValue.
            if("166".equals(categoryId)){
                newsOneHolder.markText.setVisibility(View.VISIBLE);
                newsOneHolder.markText.setText(newsTypeValue);
            }
        }else if ("2".equals(newsShowType)){
            //多图展示
            if("149".equals(categoryId)){
                // In category "149", a withoutPic of "1" hides the three-picture strip and shows
                // the plain view instead. Every other case shows the strip and hides that view.
                if("1".equals(withoutPic)){
                    NewsMoreHolder newsMoreHolder = (NewsMoreHolder) holder;
                    newsMoreHolder.ivNewsThree.setVisibility(View.GONE);
                    newsMoreHolder.view.setVisibility(View.VISIBLE);
                }else{
                    NewsMoreHolder newsMoreHolder = (NewsMoreHolder) holder;
                    newsMoreHolder.ivNewsThree.setVisibility(View.VISIBLE);
                    newsMoreHolder.view.setVisibility(View.GONE);
                }
            }else{
                NewsMoreHolder newsMoreHolder = (NewsMoreHolder) holder;
                newsMoreHolder.ivNewsThree.setVisibility(View.VISIBLE);
                newsMoreHolder.view.setVisibility(View.GONE);
            }
            //多图展示
            NewsMoreHolder newsMoreHolder = (NewsMoreHolder) holder;
            newsMoreHolder.tvMoreTitle.setText(title);
            // Unlike the single-picture row, the full updateTime string is shown without trimming.
            newsMoreHolder.tvMoreTime.setText(updateTime);
            // Pictures are loaded even when the strip is hidden, so three entries are always
            // needed here.
            DownloadPictureHelper.getInstance().downZoomablePic(context,(String) picList.get(0).get("pic"),newsMoreHolder.ivMoreOnePic);
            DownloadPictureHelper.getInstance().downZoomablePic(context,(String) picList.get(1).get("pic"),newsMoreHolder.ivMoreTwoPic);
            DownloadPictureHelper.getInstance().downZoomablePic(context,(String) picList.get(2).get("pic"),newsMoreHolder.ivMoreThreePic);
        }else {
            //视频展示
            NewsVideoHolder newsVideoHolder = (NewsVideoHolder) holder;
            // Video rows show "newVideoTime" rather than updateTime.
            newsVideoHolder.tvNewsVideoTime.setText((String) map.get("newVideoTime"));
            newsVideoHolder.tvNewsVideoTitle.setText(title);
            DownloadPictureHelper.getInstance().downZoomablePic(context,(String) picList.get(0).get("pic"),newsVideoHolder.ivVideoPic);
        }
        // A new listener is set on every bind and replaces the one from the holder's previous row.
        // It captures this row's values.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When MyApp.isVideo is set, the check is skipped. Otherwise isWifi runs it and
                // may set that flag.
                if("3".equals(newsShowType)){
                    if(MyApp.isVideo){
                        play(id);
                    }else{
                        isWifi(id);
                    }
                }else{
                    Intent intent;
                    intent = new Intent(context, HtmlShowNewsActivity.class);
                    intent.putExtra("title",categoryName);
                    // The first picture is sent as well, so these rows also need a non-empty pic
                    // list.
                    intent.putExtra("pic",(String) picList.get(0).get("pic"));
                    intent.putExtra("shareDefault",shareDefault);
                    intent.putExtra("categoryId",categoryId);
                    intent.putExtra("jty","1");
                    intent.putExtra("news","1");
                    intent.putExtra("newId",id);
                    // A null or empty url falls back to a page built from the id, with the title
                    // sent for sharing.
                    if(TextUtils.isEmpty(newsUrl)){
                        intent.putExtra("url","https://m.house-portal.example/news/"+id+".htm");
                        intent.putExtra("shareTitle",title);
                    }else if(newsUrl.contains("http")){
                        intent.putExtra("url",newsUrl);
                    }else{
                        intent.putExtra("url","https://"+newsUrl);
                    }
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is "newsShowType" parsed as an int, so "2" gives NEWS_MORE_PICS. A missing
        // or non-numeric value makes parseInt throw NumberFormatException.
        if (items.size() > 0) {
            String newsType = (String) items.get(position).get("newsShowType");
            return Integer.parseInt(newsType);
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    public class NewsOneHolder extends RecyclerView.ViewHolder{
        ImageView pic;
        TextView title;
        TextView time;
        /**
         * Only filled and shown for category "166".
         */
        private final TextView markText;

        public NewsOneHolder(View itemView) {
            super(itemView);
            this.pic = (ImageView) itemView.findViewById(R.id.buy_guide_big_picture);
            this.title = (TextView) itemView.findViewById(R.id.buy_guide_title);
            this.time = (TextView) itemView.findViewById(R.id.buy_guide_time);
            markText = (TextView) itemView.findViewById(R.id.must_read_item_mark_text);
        }
    }

    class NewsMoreHolder extends RecyclerView.ViewHolder{

        TextView tvMoreTitle;
        TextView tvMoreTime;
        ImageView ivMoreOnePic;
        ImageView ivMoreTwoPic;
        ImageView ivMoreThreePic;
        /**
         * Shown in place of the picture strip for rows in category "149" whose withoutPic is "1".
         */
        View view;
        LinearLayout ivNewsThree;

        public NewsMoreHolder(View itemView) {
            super(itemView);

            tvMoreTitle = (TextView) itemView.findViewById(R.id.tv_news_more_title);
            tvMoreTime = (TextView) itemView.findViewById(R.id.tv_news_more_time);
            ivMoreOnePic = (ImageView) itemView.findViewById(R.id.iv_news_more_one_pic);
            ivMoreTwoPic = (ImageView) itemView.findViewById(R.id.iv_news_more_two_pic);
            ivMoreThreePic = (ImageView) itemView.findViewById(R.id.iv_news_more_three_pic);
            ivNewsThree = (LinearLayout) itemView.findViewById(R.id.iv_news_three);
            view = itemView.findViewById(R.id.view);
        }
    }

    class NewsVideoHolder extends RecyclerView.ViewHolder{

        TextView tvNewsVideoTitle;
        TextView tvNewsVideoTime;
        ImageView ivVideoPic;
        ImageView ivNewsVideoPlay;

        public NewsVideoHolder(View itemView) {
            super(itemView);

            tvNewsVideoTitle = (TextView) itemView.findViewById(R.id.tv_news_video_title);
            tvNewsVideoTime = (TextView) itemView.findViewById(R.id.tv_news_video_time);
            ivVideoPic = (ImageView) itemView.findViewById(R.id.iv_news_video_pic);
            ivNewsVideoPlay = (ImageView) itemView.findViewById(R.id.iv_news_video_play);
        }
    }

    /**
     * Opens the video list, passing the tapped row's id as "videoId" and the adapter's categoryId
     * as "orderId".
     */
    void play(String id){
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("videoId",id);
        intent.putExtra("orderId",categoryId);
        context.startActivity(intent);
    }

    void isWifi(final String mId){
        // WifiStatusTool gets the wifi_status_msg text and reports back an int. Reply 1 plays this
        // video once. Reply 3 also sets MyApp.isVideo so later taps skip the check. Any other
        // reply does nothing.
        WifiStatusTool.isWifi(context, context.getResources().getString(R.string.wifi_status_msg), new AllReplyClicklistener() {
            @Override
            public void reply(Object obj) {
                int s = (int) obj;
                switch (s){
                    case 1:
                        play(mId);
                        break;
                    case 3:
                        MyApp.isVideo = true;
                        play(mId);
                        break;
                }
            }
        });
    }
}
