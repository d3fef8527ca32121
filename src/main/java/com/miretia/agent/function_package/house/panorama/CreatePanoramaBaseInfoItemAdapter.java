/*
 * Renders the rows inside one card of the panorama basic-information list from a List<String[]>,
 * showing element 1 of each array. An instance uses a single row kind, chosen with setItemType
 * before its views are created: ITEM_BASE rows carry a leading star and a trailing arrow and
 * report their position on tap, while ITEM_OTHER rows show only the text. createItemView builds
 * each row in code, and the two holders find the text view by child index, so the layout and the
 * holders must change together.
 */
package com.miretia.agent.function_package.house.panorama;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 创建全景房源修改基本信息页面布局适配器
 */
public class CreatePanoramaBaseInfoItemAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private int dip5;
    private int dip10;
    private int dip46;
    private int dip60;

    public static final int ITEM_BASE = 80;
    public static final int ITEM_OTHER = 96;
    /**
     * Defaults to ITEM_BASE; read by getItemViewType and createItemView, so it must be set before
     * the adapter is attached.
     */
    @ItemType
    private int itemType;
    /**
     * Each array needs at least two elements, because index 1 is the displayed text; index 0 is
     * not read here.
     */
    private List<String[]> itemList;

    private AllReplyClicklistener clicklistener;

    public CreatePanoramaBaseInfoItemAdapter(Context context) {
        mContext = context;
        itemType = ITEM_BASE;

        initAdapter();
    }

    private void initAdapter() {
        dip5 = (int) mContext.getResources().getDimension(R.dimen.dip_5);
        dip10 = (int) mContext.getResources().getDimension(R.dimen.dip_10);
        dip46 = (int) mContext.getResources().getDimension(R.dimen.dip_46);
        dip60 = (int) mContext.getResources().getDimension(R.dimen.dip_60);
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public void setItemList(List<String[]> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void setItemType(@ItemType int itemType) {
        this.itemType = itemType;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so all rows of one instance share a layout.
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_BASE:
                return new BaseHouseViewHolder(createItemView());
            case ITEM_OTHER:
                return new OtherHouseViewHolder(createItemView());
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_BASE:
                BaseHouseViewHolder baseHolder = (BaseHouseViewHolder) holder;
                // Rebinding a reused holder refreshes the position in its click listener, so a
                // holder moved from row 0 to row 3 reports 3 when tapped.
                baseHolder.valueText.setText(itemList.get(position)[1]);
                baseHolder.onClickListener.setInfo(position);
                break;
            case ITEM_OTHER:
                OtherHouseViewHolder otherHolder = (OtherHouseViewHolder) holder;
                otherHolder.valueText.setText(itemList.get(position)[1]);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }


    private View createItemView() {
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setBackgroundColor(0XFFFFFFFF);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip46));

        // The star is added first, so in base rows it is child 0 and the text container shifts to
        // child 1.
        if (itemType == ITEM_BASE) {
            TextView star = new TextView(mContext);
            star.setTextColor(0XFFFF5200);
            star.setText("*");
            star.setGravity(Gravity.CENTER);
            star.setId(ToolHelperB.generateViewId());
            RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            starParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layout.addView(star, starParams);
        }

        RelativeLayout titleRL = new RelativeLayout(mContext);
        titleRL.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        valueParams.leftMargin = dip10;
        layout.addView(titleRL, valueParams);

        TextView valueText = new TextView(mContext);
        valueText.setTextSize(13);
        valueText.setTextColor(0XFF999999);
        // The text view is child 0 of the inner layout in both row kinds; both holders read it
        // there.
        valueText.setText("");
        valueText.setId(ToolHelperB.generateViewId());
        valueText.setGravity(Gravity.CENTER);
        titleRL.addView(valueText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (itemType == ITEM_BASE) {
            ImageView valueImage = new ImageView(mContext);
            valueImage.setImageResource(com.miretia.agency_im.R.drawable.page_list_xl);
            valueImage.setScaleType(ImageView.ScaleType.CENTER);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // The arrow sits right of the text, which is why the text needs a generated id.
            imageParams.addRule(RelativeLayout.RIGHT_OF, valueText.getId());
            imageParams.leftMargin = dip10;
            titleRL.addView(valueImage, imageParams);
        }

        View deliver = new View(mContext);
        deliver.setBackgroundColor(0XFFE0E0E0);
        RelativeLayout.LayoutParams deliverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // One-pixel divider pinned to the bottom of the dip46 tall row.
        deliverParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout.addView(deliver, deliverParams);

        return layout;
    }

    /**
     * 需求信息选择必填控制类
     */
    class BaseHouseViewHolder extends RecyclerView.ViewHolder {
        private final BaseHouseOnClickListener onClickListener;
        private final TextView valueText;

        public BaseHouseViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layout = (RelativeLayout) itemView;
            View v = layout.getChildAt(0);
            RelativeLayout valueRL;
            // In base rows child 0 is the star TextView, so this falls through to child 1; a row
            // without the star would still be found at child 0.
            if (v instanceof RelativeLayout) {
                valueRL = (RelativeLayout) v;
            } else {
                valueRL = (RelativeLayout) layout.getChildAt(1);
            }
            valueText = (TextView) valueRL.getChildAt(0);

            onClickListener = new BaseHouseOnClickListener();
            // The whole row is the tap target.
            layout.setOnClickListener(onClickListener);
        }

        /**
         * 条目点击
         */
        class BaseHouseOnClickListener implements View.OnClickListener {
            private int position;

            public void setInfo(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    // Sends the bound position, set in onBindViewHolder, as an int.
                    clicklistener.reply(position);
                }
            }
        }
    }

    /**
     * 非必填展示类
     */
    class OtherHouseViewHolder extends RecyclerView.ViewHolder {

        private final TextView valueText;

        public OtherHouseViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layout = (RelativeLayout) itemView;
            // Rows of this kind have no star, so the text container is child 0.
            RelativeLayout valueRL = (RelativeLayout) layout.getChildAt(0);
            valueText = (TextView) valueRL.getChildAt(0);
        }
    }

    /**
     * SOURCE retention: only tools check setItemType arguments against these two values; nothing
     * is checked at run time.
     */
    @IntDef({ITEM_BASE, ITEM_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

}
