/*
 * Horizontal list of plain TextViews showing each map's name entry. The tapped entry turns red and
 * the listener gets {TypeOfHouseActivity.HABITABLE, position}. Rows are built in code rather than
 * inflated. getItemCount loads the padding and height dimensions as a side effect, and createView
 * needs those values. Selection works as in TypeHouseHallAdapter: a shared touch array, a
 * highlighted index that starts at 0, and a full redraw after each tap.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.zxing.R;

import java.util.List;
import java.util.Map;

/**
 * 户型列表
 */

public class TypeHouseNumAdapter extends RecyclerView.Adapter<TypeHouseNumAdapter.NumViewHolder> {
    private Context mContext;
    private List<Map<String,Object>> items;
    private int selectPosition = 0;
    private AllReplyClicklistener clicklistener;
    /**
     * The same array instance is handed to the listener on every tap and overwritten by the next
     * one.
     */
    private int[] touch = new int[2];

    private int textSize;
    private int right;
    private int height;

    public TypeHouseNumAdapter(Context context) {
        super();
        this.mContext = context;
    }

    public TypeHouseNumAdapter(Context context, List<Map<String, Object>> items) {
        super();
        this.mContext = context;
        this.items = items;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * This only stores the index; colours change the next time rows are bound.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public NumViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        NumViewHolder viewHolder = new NumViewHolder(createView());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NumViewHolder holder, final int position) {
        holder.numText.setText((CharSequence) items.get(position).get("name"));
        // Every bind sets the colour for both cases, so a recycled view never keeps the red of a
        // row that is no longer selected.
        if (position == selectPosition) {
            holder.numText.setTextColor(mContext.getResources().getColor(R.color.xiaoer_red));
        } else {
            holder.numText.setTextColor(mContext.getResources().getColor(com.miretia.agency_im.R.color.color_of_character));
        }

        holder.numText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    touch[0] = TypeOfHouseActivity.HABITABLE;
                    touch[1] = position;
                    // The first slot tells the listener this event came from this list rather than
                    // the hall list.
                    clicklistener.reply(touch);
                }
                selectPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 without touching resources. Otherwise getDimen refreshes right and
        // height before returning the size, and createView reads those values when RecyclerView
        // builds rows.
        return items == null ? 0 : getDimen();
    }

    /**
     * Besides returning the row count, this caches the dimension values in fields. Called with a
     * null list, items.size() would throw.
     */
    public int getDimen() {
        textSize = (int) mContext.getResources().getDimension(com.miretia.agency_im.R.dimen.type_house_num_size);
        right = (int) mContext.getResources().getDimension(com.miretia.agency_im.R.dimen.type_house_num_right);
        height = (int) mContext.getResources().getDimension(com.miretia.agency_im.R.dimen.type_house_num_height);
        return items.size();
    }

    /**
     * right and height start at 0 until getDimen has run, so a view built before that has no end
     * padding and zero height.
     */
    public TextView createView() {
        TextView textView = new TextView(mContext);
        // The float overload of setTextSize uses sp, so the text is 13 sp whatever the
        // type_house_num_size resource says.
        textView.setTextSize(13.0F);
        textView.setPadding(0, 0, right, 0);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

        textView.setTextColor(mContext.getResources().getColor(com.miretia.agency_im.R.color.color_of_character));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    public class NumViewHolder extends RecyclerView.ViewHolder {

        private final TextView numText;

        public NumViewHolder(View itemView) {
            super(itemView);
            // The row view is itself the TextView returned by createView, so no lookup is needed.
            this.numText = (TextView) itemView;
        }
    }
}
