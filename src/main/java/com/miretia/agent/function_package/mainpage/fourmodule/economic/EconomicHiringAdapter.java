/*
 * Adapter for the hiring screen's resume rows. Each row shows an avatar, name, post type and a
 * summary line, and has a phone button that opens a call dialog. The list is held by reference:
 * addItemList appends into it, clearItemList empties it in place, and each change calls
 * notifyDataSetChanged.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.dialog.TelDialog;

import java.util.List;
import java.util.Map;

public class EconomicHiringAdapter extends RecyclerView.Adapter<EconomicHiringAdapter.HiringViewHolder> {
    private Activity mContext;
    private List<Map<String,Object>> itemList;
    private TelDialog telDialog;

    public EconomicHiringAdapter(Activity context){
        this.mContext = context;
    }

    /**
     * Keeps the caller's list object itself, so later add and clear calls change that list.
     */
    public EconomicHiringAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.mContext = context;
        this.itemList = itemList;
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * When no list is held yet, the passed list is adopted as-is, and later appends go into that
     * same object.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if (this.itemList != null){
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }else{
            setItemList(itemList);
        }
    }

    /**
     * Empties the list but keeps the same object, so the next addItemList appends into it.
     */
    public void clearItemList(){
        if (itemList != null){
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public HiringViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_hiring_economic, parent,false);
        HiringViewHolder viewHolder = new HiringViewHolder(inflate);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(HiringViewHolder holder, int i) {
        // Each value is cast to String, so a non-string value in the row map throws
        // ClassCastException.
        Map<String, Object> item = itemList.get(i);
        String pic = (String) item.get("pic");
        String realName = (String) item.get("realName");
        String typeName = (String) item.get("typeName");
        String sex = (String) item.get("sex");
        String birthYear = (String) item.get("birthYear");
        String jobWorkingLife = (String) item.get("jobWorkingLife");

        String phone = (String) item.get("mobile");
        //图片
        DownloadPictureHelper.downPic(mContext,pic,holder.headImage);
        //姓名
        holder.name.setText(realName);
        //岗位
        holder.postType.setText(typeName);
        //简短信息
        String info = sex;
        if (!TextUtils.isEmpty(birthYear)){
            info = info + " | " + birthYear + "岁";
        }
        if (!TextUtils.isEmpty(jobWorkingLife)){
            info = info + " | " + jobWorkingLife;
        }
        holder.hiringInfoText.setText(info);
        //点击电话
        holder.phoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tel(phone);
            }
        });
    }

    /**
     * Ignores an empty phone and the placeholder value; otherwise it creates a new dialog on every
     * tap.
     */
    private void tel(String s) {
        if (!TextUtils.isEmpty(s) && !"暂无资料".equals(s)){
            telDialog = new TelDialog(mContext, R.style.MyDialogBackgroundBlack);
            telDialog.setContent(s, 0);
            telDialog.show();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which is what the activity's empty-list check relies
        // on.
        return itemList == null? 0: itemList.size();
    }

    /**
     * Looks up the child views once per inflated row so that binding does not search for them
     * again.
     */
    public class HiringViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headImage;
        private final TextView name;
        private final TextView postType;
        private final TextView hiringInfoText;
        private final ImageView phoneImage;

        public HiringViewHolder(View itemView) {
            super(itemView);

            headImage = (ImageView) itemView.findViewById(R.id.item_hiring_head_image);
            name = (TextView) itemView.findViewById(R.id.item_hiring_name);
            postType = (TextView) itemView.findViewById(R.id.item_hiring_post_type);
            hiringInfoText = (TextView) itemView.findViewById(R.id.item_hiring_info);
            phoneImage = (ImageView) itemView.findViewById(R.id.item_hiring_callphone);
        }
    }
}
