/*
 * Horizontal list of floor-plan types. Each row shows a rooms/halls/bathrooms summary, the area, a
 * sale-state badge and a marker for whether panId is set. The constructors measure the on-sale
 * badge's decoded width and read the dip_4 dimension. Every HallViewHolder then uses those values
 * to shift the row frame and the text. A tap reports {TypeOfHouseActivity.HALL, position} through
 * the shared touch array, then highlights that row and repaints the list.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class TypeHouseHallAdapter extends RecyclerView.Adapter<TypeHouseHallAdapter.HallViewHolder>{

    private Context mContext;
    private List<Map<String,Object>> items;
    /**
     * Index of the highlighted row. It starts at the first row.
     */
    private int selectPosition = 0;
    private AllReplyClicklistener clicklistener;
    /**
     * One array is reused for every click, so the listener receives the same instance each time
     * and its contents are overwritten by the next tap.
     */
    private int[] touch = new int[2];
    private int leftMargin = 0;
    private int dip4;
    public TypeHouseHallAdapter(Context context){
        super();
        this.mContext = context;
        initAdapter(context);
    }

    /**
     * Both constructors call this before any holder exists, so leftMargin and dip4 are set by the
     * time HallViewHolder reads them.
     */
    private void initAdapter(Context context){
        BitmapFactory.Options option = new BitmapFactory.Options();
        //这里设置inJustDecodeBounds属性为true，因为为了获取bitmap的相关属性，而不加载到内存
        option.inJustDecodeBounds = true;
        // Only the bounds are decoded, and decodeResource scales them for the screen density. A
        // decoded width of 60 px gives a leftMargin of 30, and the text then sits 30 + dip4 px in.
        BitmapFactory.decodeResource(context.getResources(),R.drawable.page_hxt_list_img_zs,option);
        leftMargin = option.outWidth/2;
        dip4 = (int) context.getResources().getDimension(com.example.zxing.R.dimen.dip_4);
    }
    public TypeHouseHallAdapter(Context context, List<Map<String, Object>> items) {
        super();
        this.mContext = context;
        this.items = items;
        initAdapter(context);
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * This only stores the index. Rows change colour the next time they are bound, so the caller
     * has to trigger a refresh.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public HallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_hall_type_house, parent, false);
        return new HallViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HallViewHolder holder, final int position) {
        Map<String, Object> map = items.get(position);
        String water = (String) map.get("roomType");
        String food = (String) map.get("hallType");
        String note = (String) map.get("guardType");

        String meterage = (String) map.get("buildArea");
        String state = (String) map.get("state");
        String vrState = (String) map.get("panId");

        // For roomType "3", hallType "2" and guardType "1" this shows "3室2厅1卫".
        holder.hallText.setText(water + "室" + food + "厅" + note + "卫");
        holder.hallArea.setText(meterage + "㎡");
        // States other than the three listed leave whatever badge the recycled holder showed
        // before.
        switch (state) {
            case "在售":
                holder.saleTypeImage.setImageResource(R.drawable.page_hxt_list_img_zs);
                break;
            case "待售":
                holder.saleTypeImage.setImageResource(R.drawable.page_hxt_list_img_ds);
                break;
            case "售罄":
                holder.saleTypeImage.setImageResource(R.drawable.page_hxt_list_img_sq);
        }
        // The marker is hidden when panId is empty or "0" and shown for any other value.
        if (TextUtils.isEmpty(vrState) || "0".equals(vrState) ) {
            holder.swqjImage.setVisibility(View.GONE);
        }else{
            holder.swqjImage.setVisibility(View.VISIBLE);
        }
        // The selected row gets the red frame and red text; all other rows go back to the gray
        // style, which also clears any styling left on a recycled holder.
        if (selectPosition == position) {
            holder.hallLayout.setBackgroundResource(R.drawable.back_xiaoer_red_line);
            holder.hallText.setTextColor(mContext.getResources().getColor(com.example.zxing.R.color.xiaoer_red));
            holder.hallArea.setTextColor(mContext.getResources().getColor(com.example.zxing.R.color.xiaoer_red));
        } else {
            holder.hallLayout.setBackgroundResource(R.drawable.back_gray_type_house_hall_adapter);
            holder.hallText.setTextColor(mContext.getResources().getColor(R.color.gray_type_house_hall_adapter));
            holder.hallArea.setTextColor(mContext.getResources().getColor(R.color.gray_type_house_hall_adapter));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clicklistener != null){
                    // The first slot says which list fired the event; the second gives the bound
                    // position that the tap reported.
                    touch[0] = TypeOfHouseActivity.HALL;
                    touch[1] = position;
                    clicklistener.reply(touch);
                }
                // The highlight moves to the tapped row even when no listener is set.
                selectPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class HallViewHolder extends RecyclerView.ViewHolder{

        private final RelativeLayout hallLayout;
        private final TextView hallText;
        private final TextView hallArea;
        private final ImageView saleTypeImage;
        private final ImageView swqjImage;

        public HallViewHolder(View itemView) {
            super(itemView);
            this.hallLayout = (RelativeLayout) itemView.findViewById(R.id.hall_layout);
            this.hallText = (TextView) itemView.findViewById(R.id.hall_text);
            this.hallArea = (TextView) itemView.findViewById(R.id.hall_area);
            this.saleTypeImage = (ImageView) itemView.findViewById(R.id.hall_sale_type_image);
            this.swqjImage = (ImageView) itemView.findViewById(R.id.hall_type_swqj);

            // These margins are set once per holder, not per bind, because they depend only on the
            // badge width measured in initAdapter.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hallLayout.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            hallLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) hallText.getLayoutParams();
            layoutParams1.leftMargin = leftMargin + dip4;
            hallText.setLayoutParams(layoutParams1);

        }
    }
}
