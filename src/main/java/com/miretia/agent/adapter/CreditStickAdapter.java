/*
 * Supplies a vlayout sub-list of rows inflated from the credit stick layout. Each row holds level
 * text, an image, a calendar icon and a date. The constructor fixes the layout helper, row count
 * and layout params. DelegateAdapter takes the helper from onCreateLayoutHelper and the row count
 * from getItemCount, then creates holders that look up the four views once. Binding attaches a
 * click listener to the calendar icon.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.miretia.agency_im.R;

public class CreditStickAdapter extends DelegateAdapter.Adapter<CreditStickAdapter.ViewHolder> {




    private Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Number of rows this adapter adds to the outer list; 0 adds none.
     */
    private int mCount = 0;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private String credit = "0";

    public CreditStickAdapter(Context context, LayoutHelper layoutHelper, int count,
                             @NonNull VirtualLayoutManager.LayoutParams layoutParams) {

        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mLayoutParams = layoutParams;

    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     * Defaults each row to full parent width and its content height.
     */
    public CreditStickAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the instance passed to the constructor rather than creating a new helper.
        // vlayout uses it to place this adapter's rows.
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_credit_stick, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A new listener object is set on each bind and replaces whatever a recycled holder had
        // before.
        holder.credit_stick_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    protected void onBindViewHolderWithOffset(ViewHolder holder, int position, int offsetTotal) {


    }

    @Override
    public int getItemCount() {
        return mCount;
    }


    /**
     * Caches the four child views when the row is created, so binding does not call findViewById
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView credit_stick_level;
        ImageView credit_stick_img;
        ImageView credit_stick_calendar;
        TextView credit_stick_date;

        public ViewHolder(View itemView) {
            super(itemView);

            credit_stick_level = (TextView) itemView.findViewById(R.id.credit_stick_level);
            credit_stick_img = (ImageView) itemView.findViewById(R.id.credit_stick_img);
            credit_stick_calendar = (ImageView) itemView.findViewById(R.id.credit_stick_calendar);
            credit_stick_date = (TextView) itemView.findViewById(R.id.credit_stick_date);

        }
    }
}
