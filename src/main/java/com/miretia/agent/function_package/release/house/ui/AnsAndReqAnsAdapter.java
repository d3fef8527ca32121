/*
 * Shows the replies to a question as a list under one header row that holds a count. The header
 * shows the text given to setCount, or the number of replies while that text is still empty. Each
 * row reads realName, memberType, replyContent and replyTime from its map. For member types "2"
 * and "3" it shows the full name with a blue "经纪人" tag. Every other type gets a masked name with
 * an orange "个人" tag. There are no footer rows.
 */
package com.miretia.agent.function_package.release.house.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;

import java.util.List;
import java.util.Map;

/**
 * description: 回答适配器
 */
public class AnsAndReqAnsAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Map<String,Object>> itemList;
    /**
     * Stays "" until setCount is called, and while it is empty the header falls back to the list
     * size.
     */
    private String  count="";  //我的提问的头部
    public AnsAndReqAnsAdapter(Context context, List<Map<String, Object>> itemList) {
        this.mContext = context;
        this.itemList = itemList;
    }
    /**
     * Only stores the value and does not notify the adapter, so the header shows it at its next
     * bind.
     */
    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public int getItemViewCount() {
        // A null list gives zero rows, but the header still appears because getHeaderViewCount
        // returns 1.
        return  itemList == null ? 0 :itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ansreq_ans,null);
        return new MyViewHolder(view);
    }
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ansreq_ans_head,null);
        return new MyHeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHeadViewHolder myHeadViewHolder = (MyHeadViewHolder)holder;
        // A non-empty count wins. Otherwise a null list shows "0" and a list of 7 replies shows
        // "7".
        if(!"".equals(count)){
            myHeadViewHolder.headText.setText(count);
        }else {
            if(itemList == null) myHeadViewHolder.headText.setText("0");
            else myHeadViewHolder.headText.setText(itemList.size()+"");
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        Map<String,Object> map = itemList.get(position);
        String realName = (String)map.get("realName");
        String memberType = (String) map.get("memberType");
        String replyContent = (String)map.get("replyContent");
        String replyTime = (String) map.get("replyTime");
        // replyTime must be non-null and contain a space, because only the text before the first
        // space is kept: "a b" becomes "a".
        String replyDate = replyTime.substring(0,replyTime.indexOf(" "));
        // Replaced with "" because a switch on a null String throws NullPointerException.
        if(memberType==null){
            memberType="";
        }
        // Maps "1" to 2, "2" to 0 and "3" to 1; any other value leaves i at -1.
        int i = -1;
        switch (memberType){
            case "1":
                 i = 2;
                break;
            case "2":
                 i = 0;
                break;
            case "3":
                 i = 1;
                break;
        }
        // Cases 0 and 1 (member types "2" and "3") share the tagged full-name branch, while 2 and
        // -1 fall to default.
        switch (i){
            case 0:
            case 1:
                myViewHolder.name.setText(realName);
                myViewHolder.type.setText("经纪人");
                myViewHolder.type.setTextColor(0xff55a3f8);
                myViewHolder.type.setBackgroundColor(0xffe1effc);
                break;
                default:
                    // 个人用户只显示姓名首尾字
                    if(!TextUtils.isEmpty(realName)){
                        // Names of one or two characters keep only the first one, so a
                        // two-character name shows "X**"; longer names keep first and last, e.g.
                        // five characters become "A**E". Empty or null names clear the view text.
                        if(realName.length() <=2){
                            myViewHolder.name.setText(realName.substring(0,1)+"**");
                        }else {
                            myViewHolder.name.setText(realName.substring(0,1)+"**"+realName.substring(realName.length()-1));
                        }
                    }else {
                        myViewHolder.name.setText("");
                    }
                    myViewHolder.type.setText("个人");
                    myViewHolder.type.setTextColor(0xfff87055);
                    myViewHolder.type.setBackgroundColor(0xffffeae5);
        }
        // Content and date are set on every row, whatever branch ran above.
        myViewHolder.request.setText(replyContent);
        myViewHolder.time.setText(replyDate);
    }

    @Override
    public int getHeaderViewCount() {
        // Exactly one header row, bound by onBindHeaderViewHolder.
        return 1;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Holds the four TextViews of one reply row, found once when the row is created.
     */
    public class  MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView name,type,request,time;
        public  MyViewHolder(View view){
            super(view);
            name = (TextView) view.findViewById(R.id.adapter_ansreq_ans_name);
            type = (TextView) view.findViewById(R.id.adapter_ansreq_ans_type);
            request = (TextView) view.findViewById(R.id.adapter_ansreq_ans_request);
            time = (TextView) view.findViewById(R.id.adapter_ansreq_ans_time);
        }
    }
    /**
     * Holds only the header's count text.
     */
    public class  MyHeadViewHolder extends RecyclerView.ViewHolder{
        private final TextView headText;
        public  MyHeadViewHolder(View view){
            super(view);
            headText = (TextView) view.findViewById(R.id.ans_req_ans_second);
        }
    }

}
