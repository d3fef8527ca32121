/*
 * Shows a list of residential-community search results and returns the one the user taps to the
 * calling Activity. The caller sets the search text with setInput and the rows with setItemList.
 * onBindViewHolder reads each row's map and fills four text views. showSearch colours the
 * characters of the search text that appear in the community name. Each row is built in code by
 * createItemView, and the view holder finds its text views by child index, so the order of the
 * addView calls matters. A tap puts the input, name, id and newSub into an Intent, sets it as the
 * Activity result and finishes, so the context must be an Activity.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;

import java.util.List;
import java.util.Map;

/**
 * 功能描述: 发布二手房 搜索小区 适配器
 *
 */
public class ReleaseSearchPlotAdapterF extends RecyclerView.Adapter<ReleaseSearchPlotAdapterF.SearchPlotViewHolder> {
    /**
     * Rows are read by the keys saleCount, subName, subId, subAddress, alias and newSub. A null
     * list shows zero rows.
     */
    private List<Map<String,Object>> itemList;
    /**
     * Used both for highlighting and as the searchInput extra in the result.
     */
    private String input;
    private String selectId;
    private Context mContext;
    /**
     * These pixel sizes are read once from dimension resources and truncated to int.
     */
    private int dip3;//3dp
    private int dip4;//4dp
    private int dip13;//13dp
    private int dip18;//18dp
    private int dip14;//14dp
    private int dip49;//49dp

    /**
     * This does not rebind rows. Rows already on screen keep their old highlighting until the next
     * bind, for example after setItemList.
     */
    public void setInput(String input) {
        this.input = input;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public ReleaseSearchPlotAdapterF(Context context){
        mContext=context;
        initAdapter();
    }

    /**
     *初始化尺寸
     */
    private void initAdapter() {
        dip3 = (int) mContext.getResources().getDimension(R.dimen.dip_3);
        dip4 = (int) mContext.getResources().getDimension(R.dimen.dip_4);
        dip13 = (int) mContext.getResources().getDimension(R.dimen.dip_13);
        dip14 = (int) mContext.getResources().getDimension(R.dimen.dip_14);
        dip18 = (int) mContext.getResources().getDimension(R.dimen.dip_18);
        dip49 = (int) mContext.getResources().getDimension(R.dimen.dip_49);
    }

    /**
     * The list is kept by reference and every row is refreshed.
     */
    public void setItemList(List<Map<String,Object>> list){
        itemList=list;
        notifyDataSetChanged();
    }

    @Override
    public ReleaseSearchPlotAdapterF.SearchPlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one view type, built in code rather than inflated.
        return new SearchPlotViewHolder(createItemView());
    }

    @Override
    public void onBindViewHolder(ReleaseSearchPlotAdapterF.SearchPlotViewHolder holder, int position) {
        Map<String, Object> temp = itemList.get(position);
        // String.valueOf turns a missing key into the text "null" before removeZero is applied.
        // The row then shows, for example, the count followed by 套.
        String saleCount = PromptHelperB.removeZero(String.valueOf(temp.get("saleCount")));//套数
        String subName = (String) temp.get("subName");//小区名
        String subId = PromptHelperB.removeZero(String.valueOf(temp.get("subId")));//小区id
        String subAddress = (String) temp.get("subAddress");//小区地址
        String alias = (String) temp.get("alias");//蓝牌地址
        holder.houseNum.setText(saleCount+"套");
        holder.addressText.setText(subAddress);
        // The empty case must be cleared explicitly, or a recycled row would keep the previous
        // row's alias.
        if (TextUtils.isEmpty(alias)){
            holder.blueAddressText.setText("");
        }else{
            holder.blueAddressText.setText("("+alias+")");
        }
        showSearch(subName,holder.plotName);
        // The listener belongs to the recycled holder, so the position is refreshed on every bind
        // so a tap reads the right map.
        holder.clickListener.setInfo(position);
    }

    /**
     * 功能描述: 高亮显示与输入内容相同的字符
     */
    private void showSearch(String subName,TextView textView) {
        // Only the first occurrence of each input character in the name is coloured, and each span
        // covers one character. For example, input 花园 and name 花园小区 colour indexes 0 and 1. A name
        // like 园园 with input 园 colours only index 0.
        if (TextUtils.isEmpty(subName)){
            textView.setText("");
            return;
        }
        if(TextUtils.isEmpty(input)){
            textView.setText(subName);
            return;
        }
        SpannableString ss = new SpannableString(subName);
        // Splitting on the empty regex gives one string per character, and an empty first entry
        // can appear. The emptiness check below skips it.
        String[] split = input.split("");// 拆分为单个字符
        for (int i = 0; i < split.length; i++) {//截取字符
            String st = split[i];
            if(TextUtils.isEmpty(st)) continue;
            int indexOf = subName.indexOf(st);//下标
            if(-1 != indexOf){//有这个值
                // The colour comes from another module's R class and is resolved again for each
                // match.
                int color = mContext.getResources().getColor(com.miretia.agency_im.R.color.house_ranking_text_more);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);//创建对象
                int start = indexOf;//开始位置
                int end = indexOf+1;//结束位置
                int flags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;//规则
                // 为特定的字符串添加颜色
                ss.setSpan(foregroundColorSpan, start, end, flags);
            }
        }
        textView.setText(ss);
    }

    @Override
    public int getItemCount() {
        return itemList==null?0:itemList.size();
    }

    public class SearchPlotViewHolder extends RecyclerView.ViewHolder {
        private final PlotClickListener clickListener;
        private final RelativeLayout itemRootLayout;
        private final TextView plotName;
        private final TextView blueAddressText;
        private final TextView houseNum;
        private final TextView addressText;

        public SearchPlotViewHolder(View itemView) {
            super(itemView);
            // The cast needs the root built by createItemView. Indexes 0 to 3 are name, alias,
            // count and address in the order they were added, and index 4 is the divider.
            // Reordering those addView calls would break these casts.
            itemRootLayout= (RelativeLayout) itemView;
            plotName =(TextView) itemRootLayout.getChildAt(0);
            blueAddressText =(TextView) itemRootLayout.getChildAt(1);
            houseNum =(TextView) itemRootLayout.getChildAt(2);
            addressText =(TextView) itemRootLayout.getChildAt(3);
            // One listener per holder is reused across binds, with only its position changing.
            clickListener = new PlotClickListener();
            itemRootLayout.setOnClickListener(clickListener);
        }

        class PlotClickListener implements View.OnClickListener {
            private int position;

            public void setInfo(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (v.equals(itemRootLayout)){
                    // Uses the position set in the last bind against the current itemList.
                    Map<String, Object> temp = itemList.get(position);
                    String subName = (String) temp.get("subName");
                    String subId = PromptHelper.removeZero(String.valueOf(temp.get("subId")));
                    String newSub = (String) temp.get("newSub");
                    // The calling Activity reads the result through these extra keys.
                    Intent intent = new Intent();
                    intent.putExtra("searchInput",input);//输入的值
                    intent.putExtra("subName",subName);
                    intent.putExtra("subId",subId);
                    intent.putExtra("newSub",newSub);
                    ((Activity) mContext).setResult(Activity.RESULT_OK,intent);//返回选中的小区
                    ((Activity) mContext).finish();//关闭当前页
                }
            }
        }
    }

    /**
     * 得到方块，将方块看成是一个view
     */
    private View createItemView() {
        // There is no bottom padding; the divider's top margin gives the row its lower spacing.
        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);//最底部的相对布局
        mRelativeLayout.setBackgroundColor(Color.WHITE);
        mRelativeLayout.setPadding(dip18,dip13,dip18,0);//左右上间距
        LayoutParams mLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//最底部的相对布局参数
        mRelativeLayout.setLayoutParams(mLayoutParams);

        TextView plotName = new TextView(mContext);//小区名称
        plotName.setTextSize(15.0F);
        plotName.setTextColor(Color.BLACK);
        // Only the name and the address get generated ids, because the other views are positioned
        // relative to them.
        plotName.setId(ToolHelper.generateViewId());//小区名称id
        RelativeLayout.LayoutParams plotNameParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mRelativeLayout.addView(plotName, plotNameParam);

        TextView blueAddressText = new TextView(mContext);//蓝牌地址
        blueAddressText.setTextSize(11.0F);
        blueAddressText.setTextColor(0xff666666);
        // This text is replaced on every bind.
        blueAddressText.setText("(蓝牌地址蓝牌地址)");
        RelativeLayout.LayoutParams blueAddressTextParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        blueAddressTextParam.addRule(RelativeLayout.ALIGN_BOTTOM,plotName.getId());//与小区名称底部对齐
        blueAddressTextParam.addRule(RelativeLayout.RIGHT_OF,plotName.getId());//位于小区名称右侧
        blueAddressTextParam.leftMargin = dip3;
        mRelativeLayout.addView(blueAddressText, blueAddressTextParam);

        TextView houseNum = new TextView(mContext);//几套
        houseNum.setTextSize(15.0F);
        houseNum.setTextColor(0xff222222);
        RelativeLayout.LayoutParams houseNumParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//长高
        // The count sits at the right edge of the top line.
        houseNumParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//靠右
        mRelativeLayout.addView(houseNum, houseNumParam);

        TextView addressText = new TextView(mContext);//地址
        addressText.setTextSize(12.0F);
        addressText.setTextColor(0xff666666);
        addressText.setId(ToolHelper.generateViewId());//地址
        addressText.setText("地址地址地址");
        RelativeLayout.LayoutParams addressTextParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//长高
        addressTextParam.addRule(RelativeLayout.BELOW,plotName.getId());//位于小区名称下方
        addressTextParam.topMargin = dip3;
        mRelativeLayout.addView(addressText, addressTextParam);

        View view = new View(mContext);//下划线
        view.setBackgroundColor(0xffe0e0e0);
        // The divider is 1 raw pixel high, not 1dp, and sits 14dp below the address.
        RelativeLayout.LayoutParams UnderTheParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        UnderTheParam.addRule(RelativeLayout.BELOW, addressText.getId());//位于地址下方
        UnderTheParam.topMargin = dip14;
        mRelativeLayout.addView(view, UnderTheParam);
        return mRelativeLayout;
    }
}
