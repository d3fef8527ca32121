/*
 * Builds the rows of a course list for a multi-type RecyclerView adapter, one row per Map entry.
 * createItemView assembles each row in code, and the view holder picks its widgets out by child
 * index, so the two must keep the same child order. onBindViewHolder copies the Map's picture,
 * title, visit count and divider flag into the holder and stores the row's data in the holder's
 * click listener. Tapping a row opens HtmlShowActivity with a page URL built from the row id and
 * the user's session id.
 */
package com.miretia.agent.function_package.mainpage.homepage.commercial_college;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.helper.UserHelper;
import com.shizhefei.view.multitype.ItemViewProvider;

import java.util.Map;

public class CommercialListProvider extends ItemViewProvider<Map> {

    /**
     * Pixel sizes read once from dimension resources; getDimension returns a float, and the cast
     * drops any fraction.
     */
    private int dip4, dip10, dip15, dip17, dip82, dip110;
    private Context mContext;

    public CommercialListProvider(Context context) {
        this.mContext = context;
        initProvider();
    }

    /**
     * Must run before any row is built, because createItemView sizes and spaces its views with
     * these fields; the constructor calls it first.
     */
    private void initProvider() {
        dip4 = (int) mContext.getResources().getDimension(R.dimen.dip_4);
        dip10 = (int) mContext.getResources().getDimension(R.dimen.dip_10);
        dip15 = (int) mContext.getResources().getDimension(R.dimen.dip_15);
        dip17 = (int) mContext.getResources().getDimension(R.dimen.dip_17);
        dip82 = (int) mContext.getResources().getDimension(R.dimen.dip_82);
        dip110 = (int) mContext.getResources().getDimension(R.dimen.dip_110);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int index) {
        return new CommercialListViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Map map) {
        String pic = (String) map.get("pic");
        String visitedTimes = (String) map.get("visitedTimes");
        String brief = (String) map.get("description");
        String title = (String) map.get("title");
        String id = (String) map.get("id");
        int line = 0;
        // A missing lineShow unboxes null and throws NullPointerException, which is caught, so
        // line stays 0 and the top line is hidden. A value that is not an Integer throws
        // ClassCastException, which is not caught.
        try {
            line = (Integer) map.get("lineShow");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        CommercialListViewHolder holder = (CommercialListViewHolder) viewHolder;
        DownloadPictureHelper.downPic(mContext, pic, holder.itemImage);
        holder.itemTitle.setText(title);
        holder.itemLearnNum.setText(visitedTimes + "人加入学习");

        // Only the value 1 shows the divider; 0, 2 or a missing key hide it. Both branches are
        // needed because a recycled holder keeps the visibility from its previous row.
        if (1 == line) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        // The holder keeps a single listener, so each bind replaces the data of the row it showed
        // before.
        holder.clickListener.setInfo(pic, title, brief, id);
    }

    /**
     * Children are added in the order image, title, count, top line, bottom line (indexes 0 to 4),
     * which the holder's constructor relies on.
     */
    private View createItemView() {
        RelativeLayout itemContainer = new RelativeLayout(mContext);
        itemContainer.setBackgroundColor(Color.WHITE);
        itemContainer.setPadding(dip15, 0, dip15, 0);
        itemContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RoundAngleImageView itemImage = new RoundAngleImageView(mContext);
        itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemImage.setImageResource(R.drawable.page_list_img_psz);
        itemImage.setRoundWidth(dip4);
        itemImage.setRoundHeight(dip4);
        itemImage.isAngle(true, true, true, true);
        // The image needs an id so that the other children's RelativeLayout rules can position
        // themselves against it.
        itemImage.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams itemImageParams = new RelativeLayout.LayoutParams(dip110, dip82);
        itemImageParams.topMargin = dip17;
        itemImageParams.bottomMargin = dip17;
        itemContainer.addView(itemImage, itemImageParams);

        TextView itemTitle = new TextView(mContext);
        itemTitle.setTextSize(15);
        itemTitle.setTextColor(Color.BLACK);
        itemTitle.getPaint().setFakeBoldText(true);//加粗
        itemTitle.setLineSpacing(8, 1);
        itemTitle.setMaxLines(2);
        itemTitle.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams itemTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title sits right of the image and shares its top edge, while the count line below
        // shares its bottom edge. Together they span the image's height, and the title is cut to
        // two lines with an ellipsis.
        itemTitleParams.addRule(RelativeLayout.RIGHT_OF, itemImage.getId());
        itemTitleParams.addRule(RelativeLayout.ALIGN_TOP, itemImage.getId());
        itemTitleParams.leftMargin = dip10;
        itemContainer.addView(itemTitle, itemTitleParams);

        TextView itemLearnNum = new TextView(mContext);
        itemLearnNum.setTextSize(13);
        itemLearnNum.setTextColor(0xff636970);
        RelativeLayout.LayoutParams itemLearnNumParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLearnNumParams.addRule(RelativeLayout.RIGHT_OF, itemImage.getId());
        itemLearnNumParams.addRule(RelativeLayout.ALIGN_BOTTOM, itemImage.getId());
        itemLearnNumParams.leftMargin = dip10;
        itemContainer.addView(itemLearnNum, itemLearnNumParams);

        View topLine = new View(mContext);//顶部横线
        topLine.setBackgroundColor(0xffe0e0e0);
        // Hidden until binding reads the row's lineShow flag.
        topLine.setVisibility(View.GONE);
        RelativeLayout.LayoutParams topLineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        itemContainer.addView(topLine, topLineParams);

        View bottomLine = new View(mContext);//底部横线
        bottomLine.setBackgroundColor(0xffe0e0e0);
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // The bottom line sits under the image. The image's 17 dip top and bottom margins set the
        // row's height around the 82 dip picture.
        bottomLineParams.addRule(RelativeLayout.BELOW, itemImage.getId());
        itemContainer.addView(bottomLine, bottomLineParams);

        return itemContainer;
    }

    class CommercialListViewHolder extends RecyclerView.ViewHolder {

        private final ImageView itemImage;
        private final TextView itemTitle;
        private final TextView itemLearnNum;
        private final View topLine;
        private final ListClickListener clickListener;
        private final View bottomLine;

        public CommercialListViewHolder(View itemView) {
            super(itemView);
            //这里需要根据createItemView中的顺序进行改变
            RelativeLayout itemContainer = (RelativeLayout) itemView;
            // Indexes must match the order in which createItemView adds children, or these casts
            // fail or pick the wrong view.
            itemImage = (ImageView) itemContainer.getChildAt(0);
            itemTitle = (TextView) itemContainer.getChildAt(1);
            itemLearnNum = (TextView) itemContainer.getChildAt(2);
            topLine = itemContainer.getChildAt(3);
            bottomLine = itemContainer.getChildAt(4);

            clickListener = new ListClickListener();
            itemContainer.setOnClickListener(clickListener);
        }

        /**
         * Holds the data of the row currently bound to this holder; it is filled only through
         * setInfo.
         */
        class ListClickListener implements View.OnClickListener {

            private String pic;
            private String title;
            private String description;
            private String id;

            public ListClickListener() {
            }

            public void setInfo(String pic, String title, String description, String id) {
                this.pic = pic;
                this.title = title;
                this.description = description;
                this.id = id;
            }

            @Override
            public void onClick(View v) {
                // A null or empty id shows a message and opens nothing.
                if (TextUtils.isEmpty(id)) {
                    PromptHelperB.displayMessage(mContext, "id为空");
                    return;
                }

                Intent intent = new Intent(mContext, HtmlShowActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("pic", pic);
                // The page path ends with the row id plus ".htm". A fixed jty=1 parameter and the
                // current session id are then appended as query parameters. For id "42", the path
                // ends "/kcnews/42.htm?jty=1&sessionId=" followed by the session id.
                String url = "https://m.housing.example/kcnews/" + id + ".htm";
                intent.putExtra("url", url + "?jty=1" + "&sessionId=" + UserHelper.getSessionId(mContext));
                mContext.startActivity(intent);
            }
        }
    }
}
