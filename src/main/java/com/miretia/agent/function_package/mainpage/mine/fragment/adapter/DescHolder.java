/*
 * Holds the views of one order row inflated from hotel_desc_item: the order text fields, the
 * follow-up action buttons and the stack or expand switch. The constructor looks each view up
 * once, so that HotelEntityAdapter's bind step can set text, visibility, backgrounds and click
 * listeners directly on the public fields every time the holder is recycled.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;

public class DescHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter hides this view (INVISIBLE, keeping its space) only for a section with one order
     * and no stacked orders, and shows it in every other layout case.
     */
    public View view;

    public TextView tv_duidie,sourceItem,favorablePrice,orderNo,delegateStatus,followUpStatus;

    /**
     * Row container; tapping it opens the customer info screen, and the adapter switches its
     * background between plain white and a rounded-bottom shape.
     */
    public LinearLayout clItemOrder;
        /**
         * tvInvalidUser 无效用户
         * tvReporting 已报备
         * tvTelephoneReturn 电话回访
         * tvCancelSafe 不能有操作
         */
        public TextView tvInvalidUser, tvReporting, tvTelephoneReturn,tvCancelSafe;

        //堆叠
        public LinearLayout llItemSwitch;
        public TextView tvItemSwitch;
        public ImageView ivItemSwitch;




    public DescHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Every id must exist in hotel_desc_item, because findViewById returns null for a missing id
     * and the adapter dereferences each field while binding.
     */
    private void initView(){
        sourceItem = (TextView) itemView.findViewById(R.id.source_item);
        favorablePrice = (TextView) itemView.findViewById(R.id.favorable_price);
        orderNo = (TextView) itemView.findViewById(R.id.order_no);
        delegateStatus = (TextView) itemView.findViewById(R.id.delegate_status);
        followUpStatus = (TextView) itemView.findViewById(R.id.follow_up_status);
        view = itemView.findViewById(R.id.view);
        clItemOrder = (LinearLayout) itemView.findViewById(R.id.cl_item_order);
        tvInvalidUser = (TextView) itemView.findViewById(R.id.tv_invalid_user);
        tvReporting = (TextView) itemView.findViewById(R.id.tv_reporting);
        tvTelephoneReturn = (TextView) itemView.findViewById(R.id.tv_telephone_return);
        tvCancelSafe = (TextView) itemView.findViewById(R.id.tv_cancel_safe);
        llItemSwitch = (LinearLayout) itemView.findViewById(R.id.ll_item_switch);
        tvItemSwitch = (TextView) itemView.findViewById(R.id.tv_item_switch);
        ivItemSwitch = (ImageView) itemView.findViewById(R.id.iv_item_switch);
    }
}
