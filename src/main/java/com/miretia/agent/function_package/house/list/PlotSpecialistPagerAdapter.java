/*
 * Builds one ViewPager page for each map in itemList, showing a specialist's avatar, name and
 * intermediary. Each page is a white vertical LinearLayout that wraps the inflated layout, and
 * this wrapper is the page object that destroyItem removes and isViewFromObject matches. Each page
 * gets its own MyClickListener holding that entry's phone and memberId. Tapping the phone icon
 * reports 1 to the optional AllReplyClicklistener, asks for confirmation, and reports 2 after
 * either dialog button.
 */
package com.miretia.agent.function_package.house.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class PlotSpecialistPagerAdapter extends PagerAdapter {

    private Activity mContext;
    private List<Map<String, Object>> itemList;
    private AllReplyClicklistener clicklistener;

    /**
     * This constructor leaves itemList null, so the pager shows no pages until setItemList is
     * called.
     */
    public PlotSpecialistPagerAdapter(Activity context) {
        this.mContext = context;
    }

    public PlotSpecialistPagerAdapter(Activity context, List<Map<String, Object>> mlist) {
        this.mContext = context;
        this.itemList = mlist;
    }

    public void setItemList(List<Map<String, Object>> list) {
        this.itemList = list;
        // getItemPosition below returns POSITION_NONE, so this notification makes ViewPager
        // destroy and rebuild every page from the new list.
        notifyDataSetChanged();
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every existing page as gone after a data change, forcing re-instantiation rather
        // than reuse.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setBackgroundColor(Color.WHITE);//每个adapter中的LinearLayout的背景色
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //设置adapter中的标签的格式并添加到layout中
        View view =LayoutInflater.from(mContext).inflate(R.layout.adapter_specialist_plot, null);
        layout.addView(view);

        // The wrapper is added to the container before it is returned; destroyItem later removes
        // this same object.
        container.addView(layout);

        RelativeLayout specialistRoot = view.findViewById(R.id.specialist_root);
        ImageView specialHeadImage = view.findViewById(R.id.special_head_image);
        TextView specialistName = view.findViewById(R.id.specialist_name);
        TextView specialistIntermediary = view.findViewById(R.id.specialist_intermediary);
        ImageView specialistPhone = view.findViewById(R.id.specialist_phone);
        ImageView specialistLiaobei = view.findViewById(R.id.specialist_liaobei);

        String avatar = (String) itemList.get(position).get("avatar");
        String realName = (String) itemList.get(position).get("realName");
        String intermediaryName = (String) itemList.get(position).get("intermediaryName");
        String mobile = (String) itemList.get(position).get("mobile");
        // memberId may arrive as a number, so it goes through String.valueOf before removeZero. A
        // missing key becomes the text "null".
        String memberId = PromptHelperB.removeZero(String.valueOf(itemList.get(position).get("memberId")));

        DownloadPictureHelper.downPic(mContext, avatar, specialHeadImage);
        specialistName.setText(realName);
        specialistIntermediary.setText(intermediaryName);

        // 点击监听
        MyClickListener listener = new MyClickListener();
        listener.setInfo(mobile, memberId);
        specialistRoot.setOnClickListener(listener);
        specialistPhone.setOnClickListener(listener);
        specialistLiaobei.setOnClickListener(listener);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    class MyClickListener implements View.OnClickListener {

        private String memberId;
        private String phone;
        private String accid;

        public void setInfo(String phone, String memberId) {
            this.phone = phone;
            this.memberId = memberId;
            this.accid = null;
        }

        @Override
        public void onClick(View v) {
            // Only the phone icon's id is acted on; clicks from other views that share this
            // listener do nothing.
            if (v.getId() == R.id.specialist_phone) {
                if (clicklistener != null) clicklistener.reply(1);
                PromptHelperB.showReturnDialog(mContext, "是否呼叫电话？", "确定", "", new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        if (!TextUtils.isEmpty(phone)) {
                            Intent intent0 = new Intent(Intent.ACTION_DIAL);
                            // "转" in the number becomes ",," for the dialer, so "0411-123转8" dials
                            // "tel:0411-123,,8". ACTION_DIAL only opens the dialer with the number
                            // filled in and does not place the call.
                            intent0.setData(Uri.parse("tel:" + phone.replace("转", ",,")));
                            mContext.startActivity(intent0);
                        }
                        // Reply 2 is sent even when the phone is empty and no dialer opens.
                        if (clicklistener != null) clicklistener.reply(2);
                    }
                    @Override
                    public void dialogInnerBack() {
                        if (clicklistener != null) clicklistener.reply(2);
                    }
                });
            }
        }
    }
}
