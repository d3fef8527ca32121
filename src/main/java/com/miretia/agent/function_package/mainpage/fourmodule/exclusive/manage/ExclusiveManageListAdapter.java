/*
 * Shows a list of house listings, each held as a string-keyed map, and handles each row's actions:
 * open the row's detail page, toggle an edit/delete menu, toggle a help image, open the deal
 * detail page, edit, and delete after a confirm dialog. The houseType set on the adapter ("1" or
 * "3") decides which keys and layouts a row uses, which state key is read, and which edit screen
 * opens. Rows are bound in onBindViewHolder, which gives each holder's listener its row position.
 * The adapter-level moreLayout field is shared by all rows so that only one row's menu is open at
 * a time. A delete sends a request and removes the row only when the request succeeds.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.ExclusiveHouseDealDetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveSecondActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveShopActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter whose holders locate their child views by position in a layout built by
 * ExclusiveManageListItemView, rather than by id.
 */
public class ExclusiveManageListAdapter extends RecyclerView.Adapter<ExclusiveManageListAdapter.ExclusiveListViewHolder> {
    private Context mContext;
    /**
     * A single span instance, created once in initAdapter, colors the remark part of every
     * rejected row's state text.
     */
    private ForegroundColorSpan colorSpan;
    /**
     * Held by reference, not copied, so clearData and a successful delete also change the list the
     * caller passed in.
     */
    private List<Map<String,Object>> itemList;
    /**
     * The menu layout of the row whose menu was opened last, or null before any menu is opened; it
     * lets a newly opened menu close the previous one.
     */
    private LinearLayout moreLayout;
    /**
     * Compared only with "1" and "3"; any other value, including null, skips both type-specific
     * branches in binding and opens the shop edit screen.
     */
    private String houseType;
    public ExclusiveManageListAdapter(Context context){
        this.mContext=context;
        this.initAdapter();
    }
    private void initAdapter() {
        colorSpan = new ForegroundColorSpan(0xFFDD0000);
    }

    /**
     * Replaces the whole data set and redraws every row; this must be called before the
     * RecyclerView asks for the item count, because getItemCount reads the list's size.
     */
    public void setItemList(List<Map<String,Object>> list){
        this.itemList=list;
        notifyDataSetChanged();
    }

    /**
     * When no list is set yet, addList itself becomes the backing list. Otherwise its items are
     * appended, and a null or empty addList changes nothing and triggers no redraw.
     */
    public void addItemList(List<Map<String,Object>> addList){
        if(itemList==null){
            setItemList(addList);
        }else{
            if(addList!=null && addList.size()>0){
                itemList.addAll(addList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Redraws only when something was actually removed, so clearing an empty list does not refresh
     * the view.
     */
    public void clearData() {
        if(itemList != null && itemList.size() > 0){
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's views once and owns one click listener, which is shared by the row itself
     * and its five clickable children.
     */
    public class ExclusiveListViewHolder extends RecyclerView.ViewHolder {
        private final ImageView houseImage;
        private final TextView titleText;
        private final TextView roomText;
        private final TextView areaText;
        private final TextView priceText;
        private final TextView priceUnitText;
        private final ImageView moreImage;
        private final TextView houseStateText;
        private final ImageView helpImage;
        private final TextView dealPoliteText;
        private final LinearLayout moreLayout;
        private final TextView editText;
        private final TextView delText;
        private final ImageView helpShowImage;
        private final ExclusiveClickListener clickListener;
        private final ImageView shadowImage;

        /**
         * The casts follow the fixed child order of the item layout: index 4 is the price group, 5
         * the state/help group, 6 the edit/delete menu, 7 the help image, 9 the shadow image.
         * Reordering that layout would put the wrong views in these fields or throw a
         * ClassCastException.
         */
        public ExclusiveListViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layout=(RelativeLayout) itemView;
            houseImage=(ImageView)layout.getChildAt(0);
            titleText=(TextView)layout.getChildAt(1);
            roomText=(TextView)layout.getChildAt(2);
            areaText=(TextView)layout.getChildAt(3);
            RelativeLayout priceLayout=(RelativeLayout) layout.getChildAt(4);
            priceText=(TextView)priceLayout.getChildAt(0);
            priceUnitText=(TextView)priceLayout.getChildAt(1);
            moreImage=(ImageView)priceLayout.getChildAt(2);
            RelativeLayout helpLayout=(RelativeLayout) layout.getChildAt(5);
            houseStateText=(TextView)helpLayout.getChildAt(0);
            helpImage=(ImageView)helpLayout.getChildAt(1);
            dealPoliteText=(TextView)helpLayout.getChildAt(2);
            moreLayout=(LinearLayout) layout.getChildAt(6);
            editText=(TextView)moreLayout.getChildAt(0);
            delText=(TextView)moreLayout.getChildAt(1);
            helpShowImage=(ImageView)layout.getChildAt(7);
            shadowImage = (ImageView) layout.getChildAt(9);
            clickListener = new ExclusiveClickListener();
            moreImage.setOnClickListener(clickListener);
            helpImage.setOnClickListener(clickListener);
            dealPoliteText.setOnClickListener(clickListener);
            editText.setOnClickListener(clickListener);
            delText.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);
        }

        /**
         * A single listener tells its views apart by identity in onClick; the row position it
         * holds is refreshed on every bind, because holders are reused for other rows.
         */
        class ExclusiveClickListener implements View.OnClickListener{
            private int position;
            private String houseId;
            public ExclusiveClickListener(){

            }
            /**
             * Caches houseId when the row is bound. The row-tap and delete branches use this
             * cached id, while the deal and edit branches read the id again from itemList.
             */
            public void setInfo(int position){
                this.position=position;
                Map<String,Object> videoMap=itemList.get(position);
                String houseId=(String) videoMap.get("houseId");
                this.houseId=houseId;
            }
            @Override
            public void onClick(View v) {
                // A tap on the row copies the row map into a new HashMap, so the Intent extra
                // carries a map separate from the adapter's list.
                if(v.equals(itemView)){
                    Intent intent = new Intent(mContext, ExclusiveInterimDetailActivity.class);
                    intent.putExtra("houseId",houseId);
                    intent.putExtra("houseType",houseType);
                    Map<String,Object> itemData = new HashMap<>();
                    itemData.putAll(itemList.get(position));
                    intent.putExtra("item",(HashMap)itemData);
                    mContext.startActivity(intent);
                }else if(v.equals(moreImage)){
                    if(moreLayout.getVisibility() == View.VISIBLE){
                        moreLayout.setVisibility(View.GONE);
                    }else{
                        moreLayout.setVisibility(View.VISIBLE);
                        // close the menu previously opened in another row
                        if(ExclusiveManageListAdapter.this.moreLayout != null
                                && moreLayout != ExclusiveManageListAdapter.this.moreLayout){
                            ExclusiveManageListAdapter.this.moreLayout.setVisibility(View.GONE);
                        }
                        ExclusiveManageListAdapter.this.moreLayout = moreLayout;
                    }
                }else if(v.equals(helpImage)){
                    if(helpShowImage.getVisibility() == View.VISIBLE){
                        helpShowImage.setVisibility(View.GONE);
                    }else{
                        helpShowImage.setVisibility(View.VISIBLE);
                    }
                }else if(v.equals(dealPoliteText)){
                    String houseId = (String)itemList.get(position).get("houseId");
                    Map<String,Object> itemMap = itemList.get(position);
                    Map<String,Object> itemData = new HashMap<>();
                    itemData.putAll(itemMap);
                    Intent intent = new Intent(mContext, ExclusiveHouseDealDetailActivity.class);
                    intent.putExtra("houseType",houseType);
                    intent.putExtra("houseId",houseId);
                    intent.putExtra("itemData",(HashMap)itemData);
                    mContext.startActivity(intent);
                }else if(v.equals(editText)){
                    String houseId=(String) itemList.get(position).get("houseId");
                    Intent intent = new Intent();
                    // houseType "1" opens ExclusiveSecondActivity; every other value opens
                    // ExclusiveShopActivity. The menu is hidden after the screen starts.
                    if("1".equals(houseType)){
                        intent.setClass(mContext, ExclusiveSecondActivity.class);
                    }else{
                        intent.setClass(mContext, ExclusiveShopActivity.class);
                    }
                    intent.putExtra("houseId",houseId);
                    mContext.startActivity(intent);
                    moreLayout.setVisibility(View.GONE);
                }else if(v.equals(delText)){
                    delVideoDialog(mContext,houseId,position,moreLayout);
                }
            }
        }
    }

    @Override
    public ExclusiveListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExclusiveListViewHolder viewHolder=new ExclusiveListViewHolder(createItemView());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ExclusiveListViewHolder holder, int position) {
        Map<String,Object> item=itemList.get(position);
        String title=(String)item.get("title");
        String pic=(String)item.get("pic");
        String price=(String)item.get("price");
        String buildArea = (String)item.get("buildArea");
        String hall=(String)item.get("hall");
        String room=(String)item.get("room");
        String toilet=(String)item.get("toilet");
        String houseState=(String)item.get("state");
        String remark=(String)item.get("remark");//	失败原因
        String remarkDeal = (String)item.get("remarkDeal");
        String dealState = null;
        // A missing or empty "buildArea" falls back to "trueArea".
        if(TextUtils.isEmpty(buildArea)){
            buildArea = (String)item.get("trueArea");
        }
        // pic is a list of URLs separated by ';' and only the first is shown. A row with no "pic"
        // value skips the split.
        int index=pic==null ? -1 : pic.indexOf(";");
        if(-1!=index){
            pic=pic.substring(0,index);
        }
        // The deal state comes from "saleState" when houseType is "1" and from "shopState" when it
        // is "3"; otherwise it stays null, and no "4" deal-state branch below can match.
        if("1".equals(houseType)){//成交状态
            dealState = (String)item.get("saleState");
        }else if("3".equals(houseType)){
            dealState = (String)item.get("shopState");
        }
        DownloadPictureHelper.downPic(mContext,pic,holder.houseImage);
        // A number of "0", or an empty result from PromptHelperB.getNumFromStr, shows the text 面议
        // in place of a price and hides the unit label.
        String priceNum = PromptHelperB.getNumFromStr(price);
        if(TextUtils.isEmpty(priceNum) || "0".equals(priceNum)){
            holder.priceText.setText("面议");
            holder.priceUnitText.setVisibility(View.GONE);
        }else{
            holder.priceText.setText(priceNum);
            holder.priceUnitText.setVisibility(View.VISIBLE);
        }
        // Type "1" shows rooms and area separately. Type "3" puts the area into the title and room
        // line and hides the area view, so a title "X" with area "50" reads "(出售)X 商铺出售 50㎡".
        if("1".equals(houseType)){
            holder.titleText.setText(title);
            holder.areaText.setText(buildArea+"㎡");
            holder.roomText.setText(room+"室"+hall+"厅"+toilet+"卫");
        }else if("3".equals(houseType)){
            holder.titleText.setText("(出售)"+title+" 商铺出售 "+buildArea+"㎡");
            holder.roomText.setText(buildArea+"㎡");
            holder.areaText.setVisibility(View.GONE);
        }
        // These defaults are set again on every bind because holders are reused. Without the
        // reset, a row drawn earlier in the grey style with a shadow would pass that style on to
        // the next row bound to the same holder.
        holder.moreImage.setVisibility(View.VISIBLE);
        holder.shadowImage.setVisibility(View.GONE);
        holder.titleText.setTextColor(0xFF000000);
        holder.roomText.setTextColor(0xFF333333);
        holder.areaText.setTextColor(0xFF333333);
        holder.priceText.setTextColor(0xFFFF6F28);
        holder.priceUnitText.setTextColor(0xFFFF6F28);
        if("1".equals(houseState)){//未审核
            if("4".equals(dealState)){
                holder.dealPoliteText.setVisibility(View.VISIBLE);
                holder.houseStateText.setText("成交待审核");
            }else{
                holder.dealPoliteText.setVisibility(View.GONE);
                holder.houseStateText.setText("未审核");
            }
            holder.houseStateText.setTextColor(0xFF666666);
        }else if("3".equals(houseState)){//审核通过
            if("4".equals(dealState)){
                holder.dealPoliteText.setVisibility(View.GONE);
                holder.moreImage.setVisibility(View.GONE);
                holder.shadowImage.setVisibility(View.VISIBLE);
                holder.houseStateText.setText("已成交");
                holder.titleText.setTextColor(0xFF999999);
                holder.roomText.setTextColor(0xFF999999);
                holder.areaText.setTextColor(0xFF999999);
                holder.houseStateText.setTextColor(0xFF999999);
                holder.priceText.setTextColor(0xFF999999);
                holder.priceUnitText.setTextColor(0xFF999999);
            }else{
                holder.dealPoliteText.setVisibility(View.VISIBLE);
                holder.houseStateText.setText("审核通过");
                holder.houseStateText.setTextColor(0xFFFF6F28);
            }
        }else if("4".equals(houseState)){//未通过
            if("4".equals(dealState)){
                holder.dealPoliteText.setVisibility(View.VISIBLE);
                String s ="成交审核未通过：";
                s+=remarkDeal;
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(colorSpan,8,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.houseStateText.setText(spannableString);
            }else{
                holder.dealPoliteText.setVisibility(View.GONE);
                String s = "审核未通过：";
                s+=remark;
                SpannableString ss = new SpannableString(s);
                ss.setSpan(colorSpan,6, ss.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.houseStateText.setText(ss);
            }
            holder.houseStateText.setTextColor(0xFF666666);
        }

        // Runs after all view updates, so that clicks on this holder act on the row position and
        // houseId bound here.
        holder.clickListener.setInfo(position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Does not redraw the list; call it before the data is set, so that rows are bound with the
     * right type.
     */
    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * Builds a confirm dialog from the dialog_delete_house layout. Delete calls delVideo and then
     * dismisses the dialog; cancel only dismisses it. A tap outside the dialog does not close it.
     */
    public void delVideoDialog(final Context context, final String houseId, final int position, View moreLayout) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_house, null);
        TextView dialogText=(TextView) view.findViewById(R.id.dialog_text);
        TextView cancelDialog=(TextView) view.findViewById(R.id.cancel_dialog);
        TextView delDialog=(TextView) view.findViewById(R.id.enter_dialog);
        String text="删除后房源将不可恢复\n请谨慎操作";
        dialogText.setText(text);
        delDialog.setText("删除");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, com.example.zxing.R.style.MyDialogStyles);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        cancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });
        delDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delVideo(houseId,position,moreLayout);
                        if(dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });

        // The width and height from the dimension resources are written to the dialog's window
        // attributes after show().
        if(dialog != null){
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int)context.getResources().getDimension(com.example.zxing.R.dimen.free_cart_dialog_width);
            params.height= (int)context.getResources().getDimension(com.example.zxing.R.dimen.interim_dialog_height);
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Posts sessionId, houseId and the adapter's houseType to the delete endpoint through
     * RequestHelper.
     */
    private void delVideo(String houseId, final int position, final View moreLayout) {
        Map<String,Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("sessionId", UserHelper.getSessionId(mContext));
        paramsMap.put("houseId", houseId);
        paramsMap.put("houseType",houseType);
        String url = "https://api.agency.example/apiv1/house/deleteHouse";
        RequestHelper.httpRequire(mContext, paramsMap,url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> returnMap) {
                PromptHelperB.displayMessage(mContext, "房源删除成功！");
                moreLayout.setVisibility(View.GONE);
                // The position was captured when the row was bound. The bounds check stops a
                // removal past the end when the list has shrunk since then, for example after
                // clearData. The whole list is then redrawn, so later rows are bound again with
                // their new positions.
                if(position < itemList.size()){
                    itemList.remove(position);
                    notifyDataSetChanged();
                }
            }
            // A failed request leaves the list and the menu as they are and shows nothing here.
            @Override
            public void doFail(int resultCode) {
            }
        },true);
    }


    /**
     * The shared ExclusiveManageListItemView instance builds a new view on each call; the holder
     * constructor then depends on the child order of that view.
     */
    private View createItemView() {
        ExclusiveManageListItemView itemView=ExclusiveManageListItemView.getInstance(mContext);
        View view=itemView.createItemView(mContext);
        return view;
    }

}
