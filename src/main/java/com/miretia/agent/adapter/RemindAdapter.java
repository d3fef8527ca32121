/*
 * Lists reminder notices from row maps, each with a title, content, date and an optional customer
 * phone line. Tapping the phone asks for confirmation and then opens the dialer with that number.
 * The adapter keeps an Activity because it starts the dial intent itself. The list has no header
 * or footer.
 */
package com.miretia.agent.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class RemindAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Activity context;
    /**
     * Row maps given once in the constructor; the list is held by reference.
     */
    private List<Map<String, Object>> dataTemp;

    public RemindAdapter(Activity context, List<Map<String, Object>> data) {
        this.context = context;
        this.dataTemp = data;
    }

    /*获取普通listitem的个数*/
    @Override
    public int getItemViewCount() {
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_notice, null);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> itemMap = dataTemp.get(position);
        NoticeHolder noticeHolder = (NoticeHolder) holder;
        String content = (String) itemMap.get("Content");
        String startTime = (String) itemMap.get("startTime");
        String tel = (String) itemMap.get("Tel");//客户电话
        String typeName = (String) itemMap.get("typeName");//标题
        // Falls back to the fixed expiry-reminder title when typeName is null or empty.
        noticeHolder.adapter_notice_title.setText(TextUtils.isEmpty(typeName) ? "到期提醒" : typeName);
        noticeHolder.adapter_notice_describe.setText(content);
        // Keeps only the first ten characters of startTime, so startTime must be non-null and at
        // least ten characters long.
        noticeHolder.adapter_notice_date.setText(startTime.substring(0, 10));
        noticeHolder.adapter_notice_img.setImageResource(R.mipmap.page_news_list_img_tx);
        // The phone row is shown only when Tel is non-empty, and hidden otherwise so that a
        // recycled holder does not show an old number.
        if (!TextUtils.isEmpty(tel)) {
            noticeHolder.ll_notice_customer_phone.setVisibility(View.VISIBLE);
            noticeHolder.adapter_notice_customer_phone.setText(tel);
        } else {
            noticeHolder.ll_notice_customer_phone.setVisibility(View.GONE);
        }
        // The listener is attached even when the phone row is hidden, but a gone view cannot be
        // tapped.
        noticeHolder.adapter_notice_customer_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptHelperB.showReturnDialog(context, "是否呼叫电话?", new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        // Reads the number back from the text view at confirm time rather than
                        // from the tel captured at bind, so the dialed number is whatever the view
                        // shows then.
                        if (!TextUtils.isEmpty(noticeHolder.adapter_notice_customer_phone.getText().toString().trim())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // Each "转" becomes ",,", and Android dial strings treat a comma as a
                            // pause, e.g. "123转45" becomes "tel:123,,45". ACTION_DIAL only opens
                            // the dialer prefilled and does not place the call.
                            intent.setData(Uri.parse("tel:" + noticeHolder.adapter_notice_customer_phone.getText().toString().trim().replace("转", ",,")));
                            context.startActivity(intent);
                        }
                    }

                    // Cancelling the dialog does nothing.
                    @Override
                    public void dialogInnerBack() {

                    }
                });
            }
        });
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

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Caches the notice row views; the phone text and its container come from the
     * tv_customer_phone and ll_customer_phone ids.
     */
    public class NoticeHolder extends RecyclerView.ViewHolder {
        TextView adapter_notice_title;
        TextView adapter_notice_describe;
        ImageView adapter_notice_img;
        TextView adapter_notice_date;
        TextView adapter_notice_customer_phone;
        LinearLayout ll_notice_customer_phone;

        public NoticeHolder(View item_view) {
            super(item_view);
            adapter_notice_title = item_view.findViewById(R.id.adapter_notice_title);
            adapter_notice_describe = item_view.findViewById(R.id.adapter_notice_describe);
            adapter_notice_img = item_view.findViewById(R.id.adapter_notice_img);
            adapter_notice_date = item_view.findViewById(R.id.adapter_notice_date);
            adapter_notice_customer_phone = item_view.findViewById(R.id.tv_customer_phone);
            ll_notice_customer_phone = item_view.findViewById(R.id.ll_customer_phone);
        }
    }
}
