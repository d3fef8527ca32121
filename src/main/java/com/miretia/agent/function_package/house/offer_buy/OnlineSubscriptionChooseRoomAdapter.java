/*
 * Lays out rooms five to a row in a RecyclerView, where each adapter position is one row of five
 * cells built in code, and tracks one selected room by its flat index in the item list.
 * setItemList supplies the room maps. onBindViewHolder turns row position p into list indexes p*5
 * to p*5+4, labels each cell from unit, floor and door according to buildTypeId, and styles it by
 * its status. A click listener shared by the row maps the tapped cell back to its flat index, and
 * the selection moves only onto rooms whose status is "1". Cell width and spacing are measured
 * once in the constructor and reused for every row.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.Utils;
import com.example.zxing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OnlineSubscriptionChooseRoomAdapter extends RecyclerView.Adapter<OnlineSubscriptionChooseRoomAdapter.ChooseRoomViewHolder> {

    private Context mContext;

    private List<Map<String, Object>> itemList;
    /**
     * Flat index into itemList, not a row position, so its row is selected / 5; -1 means nothing
     * is selected yet.
     */
    private int selected = -1;
    private String buildTypeId;
    /**
     * Pixel sizes computed once in initAdapter; layoutWidth is the fixed width of each of the five
     * cells and space is the right margin between neighbouring cells.
     */
    private int dip8, dip10, margin, dip20, dip23, layoutWidth, space;

    public OnlineSubscriptionChooseRoomAdapter(Context context) {
        mContext = context;
        initAdapter();
    }

    /**
     * Sizes each cell to fit both a sample label and the cell bitmap, then splits the rest of the
     * screen width into four equal gaps. Example: a 1080 px screen with margin 30 and layoutWidth
     * 150 gives (1080 - 60 - 750) / 4 = 67.5, which is cast to 67 and then reduced by 1 to 66 px.
     * The context must be a FragmentActivity because of the cast passed to Utils.getScreenWidth.
     */
    private void initAdapter() {
        dip8 = (int) mContext.getResources().getDimension(R.dimen.dip_6);
        dip10 = (int) mContext.getResources().getDimension(R.dimen.dip_10);
        margin = (int) mContext.getResources().getDimension(R.dimen.dip_10);
        dip20 = (int) mContext.getResources().getDimension(R.dimen.dip_20);
        dip23 = (int) mContext.getResources().getDimension(R.dimen.dip_23);
        // A throwaway TextView at the same 12sp size as the cell labels measures the sample text,
        // so the width matches what onBindViewHolder draws; adding 1 before truncating keeps the
        // width at least as large as the measured text.
        TextView testText = new TextView(mContext);
        testText.setTextSize(12);
        String testStr = "00-00-0";
        Paint paint = testText.getPaint();
        layoutWidth = (int) (paint.measureText(testStr) + 1);
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.miretia.agency_im.R.drawable.page_xzfh_btn_yx_big);
        // The cell is as wide as whichever is larger, the label or the image shown in each cell.
        layoutWidth = Math.max(layoutWidth, bitmap.getWidth());
        int screenWidth = Utils.getScreenWidth((FragmentActivity) mContext);
        // Five cells leave four gaps between them; subtracting 1 keeps five widths plus four gaps
        // at or below the padded row width after truncation.
        space = (int) ((1.0f * screenWidth - margin * 2 - layoutWidth * 5) / 4) - 1;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Stores a flat item index without notifying, so a caller that changes it after binding must
     * refresh the affected rows itself.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setBuildTypeId(String buildTypeId) {
        this.buildTypeId = buildTypeId;
    }

    private void createVirtualData() {
        itemList = new ArrayList<>();
        Map<String, Object> map;
        Random random = new Random();
        for (int i = 0; i < 250; i++) {
            map = new HashMap<>();
            String info = random.nextInt(99) + "-" + random.nextInt(99) + "-" + random.nextInt(9);
            map.put("number", info);
            itemList.add(map);
        }
    }

    /**
     * Keeps a reference to the given list and rebinds every row; the current selection index is
     * not reset here.
     */
    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChooseRoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChooseRoomViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseRoomViewHolder holder, int position) {
        // Row position p covers items p*5 to p*5+4. With 12 items, row 2 shows indexes 10 and 11
        // and hides its last three cells.
        for (int i = 0; i < 5; i++) {
            int num = position * 5 + i;
            if (num < itemList.size()) {
                holder.images[i].setVisibility(View.VISIBLE);
                holder.texts[i].setVisibility(View.VISIBLE);
                Map<String, Object> map = itemList.get(num);
                String state = (String) map.get("status");
                String unit = (String) map.get("unit");
                String floor = (String) map.get("floor");
                String door = (String) map.get("door");
                // buildTypeId "6" shows only the door, "10" and "11" show unit-floor, and any
                // other value, null included, shows unit-floor-door; in the joined forms a missing
                // map value appears as the word null.
                if ("6".equals(buildTypeId)) {
                    holder.texts[i].setText(door);
                } else if ("10".equals(buildTypeId) || "11".equals(buildTypeId)) {
                    holder.texts[i].setText(unit + "-" + floor);
                } else {
                    holder.texts[i].setText(unit + "-" + floor + "-" + door);
                }
                // Runs after setText so that status "0" can overwrite the label that was just set.
                checkImage(holder.images[i], holder.texts[i], state, num);
            } else {
                // Cells past the end of the list are hidden so the last row can be partial; the
                // branch above sets them visible again because holders are recycled across rows.
                holder.images[i].setVisibility(View.GONE);
                holder.texts[i].setVisibility(View.GONE);
            }
        }
        // All five cells share one listener, which is told its row on every bind because the
        // holder may now serve a different row.
        holder.clickListener.setInfo(position);
    }

    /**
     * Status "0" replaces the label with a placeholder text and then falls through into "1", so it
     * gets the same selected or unselected image and colour. "2", "3" and "4" get fixed images and
     * colours, and any other status leaves whatever image and colour the recycled view last had.
     */
    private void checkImage(ImageView image, TextView textView, String state, int realPos) {
        switch (state) {
            case "0":
                textView.setText("待完善");
            case "1":
                if (selected == realPos) {
                    image.setImageResource(com.miretia.agency_im.R.drawable.page_xzfh_btn_yx_big);
                    textView.setTextColor(0xffff6f28);
                } else {
                    image.setImageResource(com.miretia.agency_im.R.drawable.page_xzfh_btn_kx_big);
                    textView.setTextColor(0xff777777);
                }
                break;
            case "2":
                image.setImageResource(com.miretia.agency_im.R.drawable.page_xzfh_btn_zsd_big);
                textView.setTextColor(0xffffc539);
                break;
            case "3":
            case "4":
                image.setImageResource(com.miretia.agency_im.R.drawable.page_xzfh_btn_ysc_big);
                textView.setTextColor(0xffc5c5c5);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Rounds up to whole rows: 11 items give (11 + 4) / 5 = 3 rows.
        return itemList == null ? 0 : (itemList.size() + 4) / 5;
    }

    /**
     * Builds one row in code; the holder finds its parts by child index, so the order of the five
     * cell layouts, each holding an image and then a text, must stay as created here.
     */
    private View createItemView() {
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setPadding(margin, 0, margin, 0);
        ViewGroup.LayoutParams mainLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLP);

        for (int i = 0; i < 5; i++) {
            // Only the last cell is passed state 1, which skips its right margin, so a row has
            // four gaps across five cells.
            if (i == 4) {
                createUnitView(mainLayout, 1);
                continue;
            }
            createUnitView(mainLayout, 0);
        }
        return mainLayout;
    }

    private void createUnitView(LinearLayout mainLayout, int state) {
        // unit
        LinearLayout unitLayout = new LinearLayout(mContext);
        unitLayout.setOrientation(LinearLayout.VERTICAL);
        unitLayout.setGravity(Gravity.CENTER);
        // The fixed width keeps the five cells aligned in columns from row to row.
        LayoutParams unitLP = new LayoutParams(layoutWidth, LayoutParams.WRAP_CONTENT);
        if (state == 0) {
            unitLP.rightMargin = space;
        }
        mainLayout.addView(unitLayout, unitLP);
        // image
        ImageView image = new ImageView(mContext);
        // The starting image and colour are placeholders that checkImage replaces for statuses "0"
        // to "4".
        image.setImageResource(com.miretia.agency_im.R.drawable.page_xzfh_btn_yx_big);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams imageLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLP.topMargin = dip20;
        unitLayout.addView(image, imageLP);
        // text
        TextView text = new TextView(mContext);
        text.setTextSize(12);
        text.setTextColor(0xffff6f28);
        text.setGravity(Gravity.CENTER);
        LayoutParams textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLP.topMargin = dip8;
        unitLayout.addView(text, textLP);
    }

    /**
     * Caches the five images and texts in arrays indexed by column, so onBindViewHolder can
     * address cell i directly.
     */
    public class ChooseRoomViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout unitZeroLayout, unitOneLayout, unitTwoLayout, unitThreeLayout, unitFourLayout;
        private ImageView unitZeroImage, unitOneImage, unitTwoImage, unitThreeImage, unitFourImage;
        private TextView unitZeroText, unitOneText, unitTwoText, unitThreeText, unitFourText;
        private ImageView[] images;
        private TextView[] texts;
        private ChooseRoomClickListener clickListener;

        public ChooseRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup mainLayout = (ViewGroup) itemView;
            unitZeroLayout = (LinearLayout) mainLayout.getChildAt(0);
            unitOneLayout = (LinearLayout) mainLayout.getChildAt(1);
            unitTwoLayout = (LinearLayout) mainLayout.getChildAt(2);
            unitThreeLayout = (LinearLayout) mainLayout.getChildAt(3);
            unitFourLayout = (LinearLayout) mainLayout.getChildAt(4);

            unitZeroImage = (ImageView) unitZeroLayout.getChildAt(0);
            unitZeroText = (TextView) unitZeroLayout.getChildAt(1);

            unitOneImage = (ImageView) unitOneLayout.getChildAt(0);
            unitOneText = (TextView) unitOneLayout.getChildAt(1);

            unitTwoImage = (ImageView) unitTwoLayout.getChildAt(0);
            unitTwoText = (TextView) unitTwoLayout.getChildAt(1);

            unitThreeImage = (ImageView) unitThreeLayout.getChildAt(0);
            unitThreeText = (TextView) unitThreeLayout.getChildAt(1);

            unitFourImage = (ImageView) unitFourLayout.getChildAt(0);
            unitFourText = (TextView) unitFourLayout.getChildAt(1);

            images = new ImageView[]{unitZeroImage, unitOneImage, unitTwoImage, unitThreeImage, unitFourImage};
            texts = new TextView[]{unitZeroText, unitOneText, unitTwoText, unitThreeText, unitFourText};

            // There is one listener per holder rather than per cell; onClick tells the cells apart
            // by comparing the clicked view with the five cached layouts.
            clickListener = new ChooseRoomClickListener();
            unitZeroLayout.setOnClickListener(clickListener);
            unitOneLayout.setOnClickListener(clickListener);
            unitTwoLayout.setOnClickListener(clickListener);
            unitThreeLayout.setOnClickListener(clickListener);
            unitFourLayout.setOnClickListener(clickListener);
        }

        class ChooseRoomClickListener implements View.OnClickListener {
            private int position;

            public void setInfo(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Rebuilds the flat index from the bound row and the tapped column: row 3, fourth
                // cell gives 3 * 5 + 3 = 18.
                int realPos = position * 5;
                if (v.equals(unitZeroLayout)) {
                    realPos += 0;
                } else if (v.equals(unitOneLayout)) {
                    realPos += 1;
                } else if (v.equals(unitTwoLayout)) {
                    realPos += 2;
                } else if (v.equals(unitThreeLayout)) {
                    realPos += 3;
                } else if (v.equals(unitFourLayout)) {
                    realPos += 4;
                }
                // The index is checked against the current list, and only a room with status "1"
                // that is not already selected becomes the selection.
                if (realPos < itemList.size()) {
                    String state = (String) itemList.get(realPos).get("status");
                    if ("1".equals(state) && selected != realPos) {
                        int oldPos = selected;
                        selected = realPos;
                        // Refreshes the old row and the new row, which may be the same row. When
                        // nothing was selected before, oldPos is -1, and -1 / 5 truncates to 0 in
                        // Java, so row 0 is refreshed.
                        notifyItemChanged(oldPos / 5);
                        notifyItemChanged(selected / 5);
                    }
                }
            }
        }
    }
}
