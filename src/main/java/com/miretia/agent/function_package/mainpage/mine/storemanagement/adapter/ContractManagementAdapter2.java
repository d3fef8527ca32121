/*
 * Lists contract rows, each a map with the keys contractType, state and id, in a RecyclerView, and
 * gives each row a title and a styled state button. setItemList, addItemList and clearData change
 * the one held list and redraw everything. Binding splits the id into three fixed-offset pieces
 * and styles the button by state. A click starts UploadContractActivity in a mode taken from the
 * state, with the pieces as extras.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.UploadContractActivity;

import java.util.List;
import java.util.Map;

public class ContractManagementAdapter2 extends RecyclerView.Adapter {
   private Activity context;
   /**
    * Every row's title starts with this value, which the latest addItemList call sets for all
    * rows, old and new alike, since it is read at bind time.
    */
   private String year;
   /**
    * The caller's own list object; later adds and clears act on it directly, so it must be
    * mutable. While null, the adapter shows zero rows.
    */
   private List<Map<String, Object>> itemList;

   public ContractManagementAdapter2(Activity context) {
      this.context = context;
   }

   public void setItemList(List<Map<String, Object>> itemList) {
      this.itemList = itemList;
      this.notifyDataSetChanged();
   }

   /**
    * With no held list, list is taken as is, even if null or empty. Otherwise a null or empty list
    * is ignored without a redraw, but year is still replaced.
    */
   public void addItemList(List<Map<String, Object>> list, String year) {
      this.year = year;
      if (this.itemList == null) {
         this.setItemList(list);
      } else if (list != null && list.size() > 0) {
         this.itemList.addAll(list);
         this.notifyDataSetChanged();
      }

   }

   public void clearData() {
      if (this.itemList != null && this.itemList.size() > 0) {
         this.itemList.clear();
         this.notifyDataSetChanged();
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The parent is passed only so the row's layout params are built; attachToRoot false lets
      // RecyclerView attach the row.
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_contract_management, parent, false);
      return new ContractManagementAdapter2.CommissionDetailHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ContractManagementAdapter2.CommissionDetailHolder holder = (ContractManagementAdapter2.CommissionDetailHolder)viewHolder;
      Map<String, Object> item = this.itemList.get(position);
      String contractType = (String)item.get("contractType");
      // For instance "2024" plus "A" gives the title "2024A"; a null part appears as "null".
      holder.tv_title.setText(this.year + contractType);
      String state = (String)item.get("state");
      // Needs at least 13 characters, or substring throws, and a null id throws too. For example,
      // "xyz9876q2024rshop" yields 9876, 2024 and shop.
      String fullId = (String)item.get("id");
      // The id packs the contract id, the contract year and the type at fixed offsets
      String contractId = fullId.substring(3, 7);
      String contractYear = fullId.substring(8, 12);
      String type = fullId.substring(13);
      Log.e("TAG", "----" + contractId + "   " + contractYear + " " + type);
      // Only states -1, 0, 2 and 1 restyle the button; any other value, or null, sets no label,
      // colour or background here.
      if ("-1".equals(state)) {
         holder.tv_state.setText("上传");
         holder.tv_state.setTextColor(Color.parseColor("#FF5200"));
         holder.tv_state.setBackgroundResource(R.drawable.back_shape_corner4_fff1ea);
      } else if ("0".equals(state)) {
         holder.tv_state.setText("编辑");
         holder.tv_state.setTextColor(Color.parseColor("#161616"));
         holder.tv_state.setBackgroundResource(R.drawable.back_shape_corner4_f0f0f0);
      } else if ("2".equals(state)) {
         holder.tv_state.setText("驳回");
         holder.tv_state.setTextColor(Color.parseColor("#EB2F30"));
         holder.tv_state.setBackgroundResource(R.drawable.back_shape_corner4_f0f0f0);
      } else if ("1".equals(state)) {
         holder.tv_state.setText("查看");
         holder.tv_state.setTextColor(Color.parseColor("#2666C7"));
         holder.tv_state.setBackgroundResource(R.drawable.back_shape_corner4_eaf2ff);
         holder.tv_state.setBackgroundResource(R.drawable.back_shape_corner4_eaf2ff);
      }

      // The captured values belong to this bind, and each rebind sets a new listener. -1 starts
      // the screen as newadd, 0 and 2 start it as maintain, 1 starts it as look, and other states
      // do nothing.
      holder.tv_state.setOnClickListener(view -> {
         if ("-1".equals(state)) {
            Intent intent = new Intent(this.context, UploadContractActivity.class);
            intent.putExtra("classify", "newadd");
            intent.putExtra("id", contractId);
            intent.putExtra("contractyear", contractYear);
            intent.putExtra("type", type);
            this.context.startActivity(intent);
         } else if (!"0".equals(state) && !"2".equals(state)) {
            if ("1".equals(state)) {
               Intent intent = new Intent(this.context, UploadContractActivity.class);
               intent.putExtra("classify", "look");
               intent.putExtra("id", contractId);
               intent.putExtra("contractyear", contractYear);
               intent.putExtra("type", type);
               this.context.startActivity(intent);
            }
         } else {
            Intent intent = new Intent(this.context, UploadContractActivity.class);
            intent.putExtra("classify", "maintain");
            intent.putExtra("id", contractId);
            intent.putExtra("contractyear", contractYear);
            intent.putExtra("type", type);
            this.context.startActivity(intent);
         }
      });
   }

   @Override
   public int getItemCount() {
      return this.itemList == null ? 0 : this.itemList.size();
   }

   public class CommissionDetailHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.tv_state)
      TextView tv_state;
      @BindView(com.netease.nim.demo.R.id.tv_title)
      TextView tv_title;

      public CommissionDetailHolder(View view) {
         super(view);
         // Fills the two fields from the row view; a missing id throws.
         ButterKnife.bind(this, view);
      }
   }
}
