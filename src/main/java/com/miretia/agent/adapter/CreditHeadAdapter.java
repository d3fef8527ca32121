/*
 * Shows a credit count in a header row that vlayout places with the layout helper given to the
 * constructor. The constructor also fixes how many rows this adapter supplies and the layout
 * params each row gets. setCredit only stores the text. That text reaches the TextView when a row
 * is bound with offset, while the plain bind only applies layout params. A new value therefore
 * appears only after the row is bound again.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.miretia.agency_im.R;

/**
 *
 * 用条目代替recyclerview，用于嵌套
 */

public class CreditHeadAdapter extends DelegateAdapter.Adapter<CreditHeadAdapter.ViewHolder> {


    private Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Returned unchanged by getItemCount, so 0 shows no header row and 1 shows one.
     */
    private int mCount = 0;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * Starts as "0" so the count reads zero until setCredit supplies a value.
     */
    private String credit = "0";

    public CreditHeadAdapter(Context context, LayoutHelper layoutHelper, int count,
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
    public CreditHeadAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_credit_head, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Builds a new params object from the stored one for each bound view, instead of giving
        // the same instance to every row.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));


    }

    @Override
    protected void onBindViewHolderWithOffset(ViewHolder holder, int position, int offsetTotal) {

        // The offset of this adapter within the whole list is ignored. Every row shows the same
        // stored credit string.
        holder.adapter_credit_head_count.setText(credit);


    }

    @Override
    public int getItemCount() {
        return mCount;
    }


    /**
     * Looks up the count view once per inflated row, so binding does not search the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView adapter_credit_head_count;

        public ViewHolder(View itemView) {
            super(itemView);

            adapter_credit_head_count = (TextView) itemView.findViewById(R.id.adapter_credit_head_count);

        }
    }


}
