/*
 * Shows four entry icons and reports taps to a listener, and also keeps per-position counts whose
 * total the caller can read. Icons come from imagesTwo in order, and getItemCount returns 4, so
 * each position matches its icon index. Click handlers are attached at bind time only when a
 * listener is already set.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.tencent.mm.opensdk.utils.Log;

/*
 * 首页入口的适配器
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
    private int dip10;
    private int dip11;
    private int dip9;
    private LayoutInflater mInflater;
    private String mState;

    private OnItemClickListener mOnItemClickListener;

    public void setState(String state) {
        this.mState = state;
    }

    // 记录指定位置的数量
    public void setCount(int position, String c) {
        Log.e("TAG", "position" + position + "   count" + c);
        counts[position] = c;
    }

    // 含小数的数量直接按100计
    public int getAllCount() {
        // Null or empty entries are skipped, and entries that don't parse as integers are logged
        // and skipped. The first entry containing a dot ends the loop with 100. For example,
        // counts "3", "12" and "abc" give 15, while "3" and "2.5" give 100.
        int count = 0;
        for (int i = 0; i < counts.length; i++) {
            if (!TextUtils.isEmpty(counts[i])) {
                if (counts[i].contains(".")) {
                    return 100;
                }
                try {
                    count = count + Integer.parseInt(counts[i]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
        return count;
    }

    public interface OnItemClickListener {
        /**
         * y receives the tapped image's height and x the adapter position at the moment of the
         * tap.
         */
        public abstract void onItemClick(View textView, int y, int x);

        public abstract void onItemLongClick(View textView, int i);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mOnItemClickListener = li;
    }

    /**
     * Dimensions are read once here and truncated to whole pixels.
     */
    public HomeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        initAdapter(context);
    }

    private void initAdapter(Context context) {
        dip9 = (int) context.getResources().getDimension(com.example.zxing.R.dimen.dip_9);
        dip10 = (int) context.getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip11 = (int) context.getResources().getDimension(com.example.zxing.R.dimen.dip_11);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.adapter_home_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.imageView.setImageResource(imagesTwo[position]);
        if (position == 5) {
            holder.imageView.setPadding(dip10, dip9, dip10, dip11);
        } else {
            holder.imageView.setPadding(dip10, dip10, dip10, dip10);
        }
        // A listener set after a row is bound only takes effect for rows bound later.
        if (mOnItemClickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct if items have moved.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, holder.imageView.getHeight(), pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return ITEM_COUNT;
    }

    /**
     * Must not exceed the length of imagesTwo, which onBindViewHolder indexes by position.
     */
    private final int ITEM_COUNT = 4;

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        private final TextView text;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.adapter_home_image);
            text = (TextView) view.findViewById(R.id.count_text);
        }
    }

    /**
     * Filled by setCount and summed by getAllCount; slots never set stay null and are skipped.
     */
    private String[] counts = new String[8];

    private int[] imagesTwo = new int[]{
            R.drawable.page_index_list_btn_nh,
            R.drawable.page_index_list_btn_hainai_reporting,
            R.drawable.page_index_list_btn_hdqd,
            R.drawable.page_index_list_btn_more
    };


}
