/*
 * Builds the list for the basic-information step of creating a panorama listing from a list of
 * maps, each tagged under the itemType key with one of four row kinds: a reminder strip, a layout
 * card, an other-rooms card and a next button. Every row view is built in code, and the view
 * holders find their children by fixed child index, so the order of addView calls in each create
 * method is part of the contract with its holder. Each card hosts a nested
 * CreatePanoramaBaseInfoItemAdapter that receives a List<String[]> from the row's map at bind
 * time. User actions leave through the shared AllReplyClicklistener: the button sends "next", the
 * other-rooms title row sends "other", and the nested base rows send their position.
 */
package com.miretia.agent.function_package.house.panorama;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

import java.util.List;
import java.util.Map;

/**
 * 创建全景房源修改基本信息页面适配器
 */
public class CreatePanoramaBaseInfoAdapter extends RecyclerView.Adapter {

    /**
     * Used to read dimensions and to construct every view; the nested adapters receive the same
     * context.
     */
    private Context mContext;

    /**
     * Pixel sizes read once in initAdapter; the int cast drops any fractional pixel, so a
     * dimension of 22.6 px becomes 22.
     */
    private int dip15;
    private int dip20;
    private int dip22;
    private int dip25;
    private int dip40;
    private int dip46;
    private int dip50;

    //基础信息开头提醒
    public static final int BASE_INFO = 16;
    //房屋详情
    public static final int HOUSE_INFO = 32;
    //其它房源
    public static final int OTHER_HOUSE = 48;
    //下一步按钮
    public static final int NEXT_BUTTON = 64;

    /**
     * Map key under which each row stores its type as an Integer equal to one of the four
     * constants above; getItemViewType unboxes it, so a row without this key throws a
     * NullPointerException.
     */
    public static final String itemType = "itemType";
    /**
     * Held by reference, not copied, so clearData and addItemList also change the list the caller
     * passed in.
     */
    private List<Map<String, Object>> itemList;

    /**
     * Should be set before the first cards are built: BaseHouseViewHolder hands the value current
     * at that moment to its nested adapter, so later changes do not reach existing base rows,
     * while the button and title-row listeners read this field at click time.
     */
    private AllReplyClicklistener clicklistener;

    public CreatePanoramaBaseInfoAdapter(Context context) {
        mContext = context;

        // Dimensions must be loaded in the constructor because every create method below uses
        // them.
        initAdapter();
    }

    private void initAdapter() {
        dip15 = (int) mContext.getResources().getDimension(R.dimen.dip_15);
        dip20 = (int) mContext.getResources().getDimension(R.dimen.dip_20);
        dip22 = (int) mContext.getResources().getDimension(R.dimen.dip_22);
        dip25 = (int) mContext.getResources().getDimension(R.dimen.dip_25);
        dip40 = (int) mContext.getResources().getDimension(R.dimen.dip_40);
        dip46 = (int) mContext.getResources().getDimension(R.dimen.dip_46);
        dip50 = (int) mContext.getResources().getDimension(R.dimen.dip_50);
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        // Rebinds every row, since no finer change information is kept.
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addItemList(List<Map<String, Object>> list) {
        // With no list yet, the incoming list itself becomes the backing list (a null one keeps
        // the count at zero); otherwise non-empty input is appended, and empty or null input is
        // ignored without a refresh.
        if (itemList == null)
            setItemList(list);
        else
            if (list != null && list.size() > 0) {
                itemList.addAll(list);
                notifyDataSetChanged();
            }
    }

    public void clearData() {
        // Skips the refresh when there is nothing to clear.
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case pairs a view factory with the holder that reads that factory's children by
        // index, so the two must change together.
        switch (viewType) {
            case BASE_INFO:
                return new ReminderViewHolder(createReminderView());
            case HOUSE_INFO:
                return new BaseHouseViewHolder(createHouseInfo());
            case OTHER_HOUSE:
                return new OtherHouseViewHolder(createOtherHouse());
            case NEXT_BUTTON:
                return new NextViewHolder(createNextLayout());
        }
        // Any type other than the four constants yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the two cards carry per-row data; the reminder strip and the button are static and
        // need no binding.
        switch (getItemViewType(position)) {
            case HOUSE_INFO:
                onBindBaseHouseViewHolder((BaseHouseViewHolder) holder, itemList.get(position));
                break;
            case OTHER_HOUSE:
                onBindOtherHouseViewHolder((OtherHouseViewHolder) holder, itemList.get(position));
                break;
        }
    }

    /**
     * 填充基础信息数据，基础信息和户型必须填写
     */
    private void onBindBaseHouseViewHolder(BaseHouseViewHolder holder, Map<String, Object> info) {
        // A HOUSE_INFO map must hold a CharSequence under "layout", shown at the right of the
        // title, and a List<String[]> under "base" that replaces the nested rows; a value of
        // another type fails the cast with a ClassCastException.
        holder.titleValueText.setText((CharSequence) info.get("layout"));

        holder.itemAdapter.setItemList((List<String[]>) info.get("base"));
    }

    /**
     * 填充其它信息
     */
    private void onBindOtherHouseViewHolder(OtherHouseViewHolder holder, Map<String, Object> info) {
        // An OTHER_HOUSE map supplies its nested rows under "other".
        holder.itemAdapter.setItemList((List<String[]>) info.get("other"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is shown before data arrives.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (int) itemList.get(position).get(itemType);
    }

    /**
     * 开头提醒
     */
    private View createReminderView() {
        // Fixed dip20 tall strip with the label on the left and the hint pinned right, both
        // centred vertically.
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setPadding(dip22, 0, dip22, 0);
        layout.setBackgroundColor(0XFFFEF6EF);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip20));

        TextView baseText = new TextView(mContext);
        baseText.setTextColor(0XFF999999);
        baseText.setTextSize(12);
        baseText.setText("基础信息");
        RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        baseParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(baseText, baseParams);

        TextView hintText = new TextView(mContext);
        hintText.setTextColor(0XFFFF5200);
        hintText.setTextSize(12);
        hintText.setText("填写基础信息后进入拍摄页面");
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.addView(hintText, hintParams);

        return layout;
    }

    /**
     * 房屋详情
     */
    private View createHouseInfo() {
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setPadding(dip22, 0, dip22, 0);
        layout.setBackgroundColor(0XFFFFFFFF);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout titleRL = new RelativeLayout(mContext);
        // Generated ids let the BELOW rules of later siblings point at this title row and at the
        // divider, since RelativeLayout rules refer to siblings by id.
        titleRL.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip46);
        // Child 0 of the card, read by BaseHouseViewHolder at that index.
        layout.addView(titleRL, titleParams);

        TextView titleTitleText = new TextView(mContext);
        titleTitleText.setTextSize(14);
        titleTitleText.setTextColor(0XFF333333);
        titleTitleText.setText("户型");
        titleTitleText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleRL.addView(titleTitleText, textParams);

        // Child 1 of the title row; BaseHouseViewHolder takes it as titleValueText and fills it
        // from "layout".
        TextView titleValueText = new TextView(mContext);
        titleValueText.setTextSize(14);
        titleValueText.setTextColor(0XFF333333);
        titleValueText.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleRL.addView(titleValueText, valueParams);


        View deliver = new View(mContext);
        deliver.setBackgroundColor(0XFFE0E0E0);
        deliver.setId(ToolHelperB.generateViewId());
        // One-pixel divider, child 1 of the card.
        RelativeLayout.LayoutParams deliverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        deliverParams.addRule(RelativeLayout.BELOW, titleRL.getId());
        layout.addView(deliver, deliverParams);

        // Child 2 of the card, which BaseHouseViewHolder casts to RecyclerView and gives its
        // nested adapter.
        RecyclerView detailRL = new RecyclerView(mContext);
        detailRL.setBackgroundColor(0XFFFFFFFF);
        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        detailParams.addRule(RelativeLayout.BELOW, deliver.getId());
        layout.addView(detailRL, detailParams);

        return layout;
    }

    /**
     * 其它房源
     */
    private View createOtherHouse() {
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setBackgroundColor(0XFFFFFFFF);
        layout.setPadding(dip22, 0, dip22, 0);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout titleRL = new RelativeLayout(mContext);
        titleRL.setBackgroundColor(0XFFFFFFFF);
        titleRL.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip46);
        layout.addView(titleRL, titleParams);

        TextView titleTitleText = new TextView(mContext);
        titleTitleText.setTextColor(0XFF333333);
        titleTitleText.setTextSize(14);
        titleTitleText.setGravity(Gravity.CENTER);
        SpannableString sp = new SpannableString("其他房间 ( 易漏拍 )");
        // Greys everything from index 4 to the end: the first four characters, 其他房间, keep the dark
        // title colour, and " ( 易漏拍 )" turns 0XFF999999.
        sp.setSpan(new ForegroundColorSpan(0XFF999999), 4, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleTitleText.setText(sp);
        titleRL.addView(titleTitleText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        ImageView databaseImage = new ImageView(mContext);
        databaseImage.setScaleType(ImageView.ScaleType.CENTER);
        databaseImage.setImageResource(com.miretia.agency_im.R.drawable.page_list_jr);
        // The arrow gets an id so the prompt text can be placed LEFT_OF it; title-row children end
        // up as title 0, arrow 1, prompt 2.
        databaseImage.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams databaseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        databaseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleRL.addView(databaseImage, databaseParams);

        TextView databaseText = new TextView(mContext);
        databaseText.setTextSize(14);
        databaseText.setTextColor(0XFF999999);
        databaseText.setText("请选择 ");
        databaseText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams databaseTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        databaseTextParams.addRule(RelativeLayout.LEFT_OF, databaseImage.getId());
        // Child 2 of the title row, which OtherHouseViewHolder keeps as chooseMoreText.
        titleRL.addView(databaseText, databaseTextParams);

        View deliver = new View(mContext);
        deliver.setBackgroundColor(0XFFE0E0E0);
        deliver.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams deliverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        deliverParams.addRule(RelativeLayout.BELOW, titleRL.getId());
        layout.addView(deliver, deliverParams);

        // Child 2 of the card, read by OtherHouseViewHolder just as in the layout card.
        RecyclerView detailRL = new RecyclerView(mContext);
        detailRL.setBackgroundColor(0XFFFFFFFF);
        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        detailParams.addRule(RelativeLayout.BELOW, deliver.getId());
        layout.addView(detailRL, detailParams);

        return layout;
    }

    /**
     * 下一步按钮
     */
    private View createNextLayout() {
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setBackgroundColor(0XFFFFFFFF);
        layout.setPadding(dip22, 0, dip22, 0);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView nextText = new TextView(mContext);
        nextText.setTextColor(0XFFFFFFFF);
        nextText.setTextSize(14);
        nextText.setText("进入全景拍摄");
        nextText.setGravity(Gravity.CENTER);
        nextText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner_solidff5200);
        // Full-width button dip40 tall with dip25 above and below; it is the layout's only child,
        // which NextViewHolder reads as child 0.
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dip40);
        nextParams.topMargin = dip25;
        nextParams.bottomMargin = dip25;
        layout.addView(nextText, nextParams);

        return layout;
    }


    /**
     * 基础信息开头提醒
     */
    class ReminderViewHolder extends RecyclerView.ViewHolder {

        public ReminderViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * 开始拍摄 - 进入拍摄页面
     */
    class NextViewHolder extends RecyclerView.ViewHolder {

        private final TextView nextText;

        public NextViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layout = (RelativeLayout) itemView;

            nextText = (TextView) layout.getChildAt(0);

            nextText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until a listener is set; the field is read at click time.
                    if (clicklistener != null) {
                        clicklistener.reply("next");
                    }
                }
            });
        }
    }

    /**
     * 户型控制卡
     */
    class BaseHouseViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleValueText;
        private final RecyclerView baseHouseRL;

        private final CreatePanoramaBaseInfoItemAdapter itemAdapter;

        public BaseHouseViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layout = (RelativeLayout) itemView;

            // Index 0 is the title row built in createHouseInfo; its child 1 is the value text.
            RelativeLayout titleRL = (RelativeLayout) layout.getChildAt(0);
            titleValueText = (TextView) titleRL.getChildAt(1);

            // Index 2 skips the divider at index 1.
            baseHouseRL = (RecyclerView) layout.getChildAt(2);

            itemAdapter = new CreatePanoramaBaseInfoItemAdapter(mContext);
            // The type must be set before setAdapter, because the nested adapter reads it when
            // creating its row views.
            itemAdapter.setItemType(CreatePanoramaBaseInfoItemAdapter.ITEM_BASE);
            // Copies the listener current now; base rows report their position through it.
            itemAdapter.setClicklistener(clicklistener);
            baseHouseRL.setLayoutManager(new LinearLayoutManager(mContext));
            baseHouseRL.setAdapter(itemAdapter);
        }
    }

    /**
     * 其它房源控制卡
     */
    class OtherHouseViewHolder extends RecyclerView.ViewHolder {

        private final TextView chooseMoreText;
        private final RecyclerView otherHouseRL;

        private final CreatePanoramaBaseInfoItemAdapter itemAdapter;

        public OtherHouseViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layout = (RelativeLayout) itemView;

            RelativeLayout titleRL = (RelativeLayout) layout.getChildAt(0);
            // Index 2 is the prompt text placed left of the arrow.
            chooseMoreText = (TextView) titleRL.getChildAt(2);

            otherHouseRL = (RecyclerView) layout.getChildAt(2);

            itemAdapter = new CreatePanoramaBaseInfoItemAdapter(mContext);
            // This nested adapter gets no listener, so taps on this card are reported only by the
            // title row below.
            itemAdapter.setItemType(CreatePanoramaBaseInfoItemAdapter.ITEM_OTHER);
            otherHouseRL.setLayoutManager(new LinearLayoutManager(mContext));
            otherHouseRL.setAdapter(itemAdapter);

            // The whole title row, not just the prompt, is the tap target.
            titleRL.setOnClickListener(new MoreOnClickListener());
        }

        /**
         * 点击选择其它房间
         */
        class MoreOnClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    // Tells the listener the user wants to pick other rooms.
                    clicklistener.reply("other");
                }
            }
        }
    }
}
