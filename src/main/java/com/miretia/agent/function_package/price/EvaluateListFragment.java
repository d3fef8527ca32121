/*
 * Shows the user's saved house-price evaluations as a vertical list and sends them to the
 * evaluation form when there are none. onResume sets up the BaseActivity title bar, then either
 * rebinds the cached calresult list or calls getData. getData's success callback stores the list
 * and hands it to showListData, which attaches a fresh ListAdapter. The fromEvaluate flag is set
 * by switchFormFragment and read by showListData to decide what an empty result does. Tapping a
 * row opens ValuationResultsActivity; deleting a row calls the delete endpoint, removes the row
 * and fetches the list again.
 */
package com.miretia.agent.function_package.price;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EvaluateListFragment extends Fragment {
    /**
     * Built in code in onCreateView and returned as the fragment's entire root view; every adapter
     * is attached here.
     */
    private RecyclerView list;

    /**
     * Last list received from the server, kept across onResume so a non-empty list is rebound
     * without a new request; the adapter wraps this same ArrayList object, so its removals also
     * change this cache.
     */
    private ArrayList<Map<String, Object>> calresult;
    /**
     * Starts at 0 and becomes 1 in switchFormFragment; nothing shown here resets it, so once the
     * form has been opened, every later empty result closes the activity instead of reopening the
     * form.
     */
    private int fromEvaluate = 0;      //判断是否是从评估页面过来的

    /**
     * Pixel values read in onActivityCreated (the float from getDimension is truncated) and used
     * as the price block's top margin: dip9 when a total price is shown, dip13 for the no-data
     * layout.
     */
    private int dip9;
    private int dip13;

    /**
     * Shared by the title-bar icon and the right-hand text so both open the evaluation form.
     */
    View.OnClickListener formClickListener = (v)->{
        switchFormFragment();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        list.setLayoutParams(layoutParams);
        list.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        // A LinearLayoutManager built with only a context lays rows out vertically.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resolved once the activity exists; onBindViewHolder reads these fields, and binding only
        // starts after onResume supplies data.
        dip9 = (int) getActivity().getResources().getDimension(R.dimen.dip_9);
        dip13 = (int) getActivity().getResources().getDimension(R.dimen.dip_13);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title-bar setup runs on every resume, so it is restored after returning from the form;
        // hosts that are not BaseActivity get no button, text or title.
        if(getActivity() instanceof BaseActivity){
            ImageView view = ((BaseActivity) getActivity()).enableImageButton(com.miretia.agency_im.R.drawable.page_fjpg_icon,
                    formClickListener);
            view.setPadding(0,0, getResources().getDimensionPixelOffset(R.dimen.dip_3),0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dip_15);
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dip_13);
            view.setLayoutParams(layoutParams);
            TextView rightText = ((BaseActivity) getActivity()).getRightText();
            rightText.setText("再估一套");
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(formClickListener);
            ((BaseActivity) getActivity()).setTitleText("房价评估");
        }

        // A null or empty cache triggers a network fetch; otherwise the cached rows are rebound
        // with no request.
        if(calresult == null || calresult.size() == 0){
            getData();
        }else{
            showListData(calresult);
        }
    }

    /**
     * 切换到房价评估表单页
     */
    public void switchFormFragment(){
        // Recorded before the transaction so that the next empty list, seen after backing out of
        // the form, finishes the activity rather than looping back into the form.
        fromEvaluate = 1;
        EvaluateFormFragment fragment = new EvaluateFormFragment();
        // addToBackStack(null) lets the back key pop the form and restore this fragment, whose
        // onResume then rebinds or refetches.
        getActivity().getSupportFragmentManager().beginTransaction().replace(com.miretia.agency_im.R.id.supper_main_content_ll, fragment).addToBackStack
                (null).commit();
    }

    private void getData(){
        Map<String,Object> map = new HashMap<>();
        // The value stored under "historyTab" by SPUtils is sent as a request parameter; sessionId
        // is added only when UserHelper returns a non-null id.
        String historyTab = (String) SPUtils.get(getContext(), "historyTab", "historyTab", "");
        map.put("historyTab", historyTab);
        String sessionid = UserHelper.getSessionId(getContext());
        if(sessionid != null){
            map.put("sessionId", sessionid);
        }


        // The response is read as a "content" map holding a "calresult" list, with unchecked
        // casts; a failure is ignored and leaves whatever list is already shown.
        RequestHelper.httpRequire(getContext(), map,
                "https://api.house-price.example/apiv1/other/analyzeMobilePriceIndex", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> objectMap) {
                Map<String, Object> content = (Map<String, Object>) objectMap.get("content");
                // Stored in the field before display so later resumes can reuse it.
                calresult = (ArrayList<Map<String, Object>>) content.get("calresult");
                showListData(calresult);
            }

            @Override
            public void doFail(int i) {

            }
        }, true);
    }

    private void showListData(ArrayList<Map<String, Object>> calresult){
        // With no rows: if the form has been visited, the activity is finished and the method
        // returns; otherwise the form is opened and execution falls through to attach an adapter
        // over the empty or null list, which reports 0 items.
        if(calresult == null || calresult.size() == 0){
            if(1 == fromEvaluate){
                getActivity().finish();
                return;
            }else{
                switchFormFragment();
            }
        }
        // A new adapter is created on every call and replaces the previous one.
        ListAdapter listAdapter = new ListAdapter(calresult);
        list.setAdapter(listAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with the form's REQUEST_EVALUATE code triggers a refetch whatever its
        // resultCode; other request codes are ignored.
        if(requestCode == EvaluateFormFragment.REQUEST_EVALUATE){
            getData();
        }
    }

    /**
     * Binds each evaluation map to an adapter_assess_house row; it holds the list it is given, not
     * a copy.
     */
    class ListAdapter extends RecyclerView.Adapter<MyViewHolder> {

        ArrayList<Map<String, Object>> data;

        public ListAdapter(ArrayList<Map<String, Object>> data) {
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(com.miretia.agency_im.R.layout.adapter_assess_house, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final Map<String, Object> map = data.get(position);
            String subName = (String) map.get("subName");

            // 楼盘的信息
            StringBuilder stringBuilder = new StringBuilder();
            // Only keys that are present are joined, each followed by " | ", and floors need both
            // values; e.g. room "A" with floors 5 and 18 gives "A | 5层/共18层", while a row with
            // only a room gives "A | ".
            if(map.get("room") != null){
                stringBuilder.append(map.get("room")).append(" | ");
            }
            if(map.get("area") != null){
                stringBuilder.append(PromptHelperB.removeZero((String)map.get("area"))).append("㎡ | ");
            }
            if(map.get("forwardType") != null){
                stringBuilder.append(map.get("forwardType")).append(" | ");
            }
            if(map.get("currentFloor") != null && map.get("totalFloor") != null){
                stringBuilder.append(map.get("currentFloor")).append("层/共").append(map.get("totalFloor")).append("层");
            }
            // 涨幅
            String rate = (String) map.get("rate");
            //评估总价
            String totalPrice = (String) map.get("totalPrice");
            // Stays 0 when rate is null or unparsable; the exception is only logged, so such rows
            // fall into the flat branch below.
            double doubleRate = 0;
            try {
                doubleRate = Double.parseDouble(rate);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            // Visibility and text size are reset on every bind because holders are recycled and
            // the flat branch hides the image and shrinks the text.
            holder.rankingImage.setVisibility(View.VISIBLE);
            holder.rankingText.setTextSize(15);
            // Any "-" in the string means a fall: "-1.25" shows "1.25%" with the down icon; a
            // non-zero parsed value such as "0.8" shows "0.8%" with the up icon; "0", "0.00",
            // null, empty or unparsable strings show "持平".
            if (!TextUtils.isEmpty(rate) && rate.contains("-")) {
                holder.rankingImage.setImageResource(com.miretia.agency_im.R.drawable.page_index_icon_down);
                holder.rankingText.setText(rate.replace("-", "") + "%");
                holder.rankingText.setTextColor(0xFF23D7BC);
            } else if (!TextUtils.isEmpty(rate) && 0 != doubleRate) {
                holder.rankingImage.setImageResource(com.miretia.agency_im.R.drawable.page_index_icon_up);
                holder.rankingText.setText(rate + "%");
                holder.rankingText.setTextColor(0xFFF74242);
            } else {
                holder.rankingImage.setImageResource(com.miretia.agency_im.R.drawable.page_index_icon_ping);
                holder.rankingImage.setVisibility(View.GONE);
                holder.rankingText.setText("持平");
                holder.rankingText.setTextColor(0xFFFE5200);
                holder.rankingText.setTextSize(12);
            }

            holder.projectName.setText(subName);
            holder.projectInfo.setText(stringBuilder.toString());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceLayout.getLayoutParams();
            // 有评估总价时显示总价和单价，否则显示暂无数据
            if (!TextUtils.isEmpty(totalPrice) && 0!=Double.parseDouble(totalPrice)){
                holder.assessPrice.setText(PromptHelperB.removeZero(totalPrice));
                holder.assessPrice.setVisibility(View.VISIBLE);
                holder.assessPriceUnit.setText("万");
                // calPrice is wrapped as "(value元/㎡)", e.g. "8500" gives "(8500元/㎡)".
                holder.unitPrice.setText(String.format("(%s元/㎡)", (String) map.get("calPrice")));
                layoutParams.topMargin = dip9;
            }else{
                holder.assessPriceUnit.setText("暂无数据");
                holder.assessPrice.setVisibility(View.GONE);
                holder.unitPrice.setText("");
                holder.rankingImage.setImageResource(com.miretia.agency_im.R.drawable.page_index_icon_ping);
                holder.rankingImage.setVisibility(View.GONE);
                holder.rankingText.setText("----");
                holder.rankingText.setTextColor(0xFFBBBBBB);
                layoutParams.topMargin = dip13;
            }

            holder.priceLayout.setLayoutParams(layoutParams);

            //设置第一个item距离顶部为18dp
            RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the first row gets the dip_18 top margin; other rows reset it to 0 because a
            // recycled holder may still carry it.
            if(position == 0){
                itemLayoutParams.topMargin = EvaluateListFragment.this.getResources().getDimensionPixelSize(R.dimen
                        .dip_18);
            }else{
                itemLayoutParams.topMargin = 0;
            }

            // The map captured for this bind supplies the subId and evaId strings passed to the
            // results screen.
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ValuationResultsActivity.class);
                    intent.putExtra("subId", (String) map.get("subId"));
                    intent.putExtra("evaId", (String) map.get("evaId"));
                    startActivity(intent);
                }
            });
            // Delete asks for confirmation; cancel does nothing. Confirming posts the row's evaId,
            // and only a successful response changes the list.
            holder.delete.setOnClickListener((view)->{
                PromptHelperB.showBtnDialog(getActivity(), "确定要删除当前房价评估吗?", "取消", "确定", new PromptHelperB.OnDialogClick(){
                    @Override
                    public void dialogInnerSure() {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("evaId", map.get("evaId"));
                        RequestHelper.httpRequire(getContext(), map1,
                                "https://api.house-price.example/apiv1/house/delMobilePrice", new RequestHelper.RequestCallback() {
                            @Override
                            public void doSuccess(Map<String, Object> objectMap) {
                                // Removes the entry at the index captured when this row was bound;
                                // because data is the fragment's calresult, the cache shrinks too.
                                data.remove(position);
                                notifyDataSetChanged();
                                // The refetch goes through showListData, so a newly empty list
                                // reaches the empty-list branch and a non-empty one gets a new
                                // adapter.
                                getData();
                            }

                            @Override
                            public void doFail(int i) {

                            }
                        }, true);
                    }

                    @Override
                    public void dialogInnerBack() {

                    }
                });

            });
        }

        @Override
        public int getItemCount() {
            // A null list yields no rows.
            return data == null ? 0: data.size();
        }
    }

    /**
     * Looks up each row view once per inflated item so binds only set values.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView; setOnClickListener attaches row clicks to
         * it.
         */
        private final View itemView;
        private TextView projectName;
        private TextView projectInfo;
        private TextView assessPrice;
        private TextView assessPriceUnit;
        private TextView rankingText;
        private ImageView rankingImage;
        private TextView unitPrice;
        private final LinearLayout priceLayout;
        private ImageView delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            projectName = itemView.findViewById(com.miretia.agency_im.R.id.assess_project_name);
            projectInfo = itemView.findViewById(com.miretia.agency_im.R.id.assess_project_info);
            assessPrice = itemView.findViewById(com.miretia.agency_im.R.id.assess_price);
            assessPriceUnit = itemView.findViewById(com.miretia.agency_im.R.id.assess_price_unit);
            rankingImage = itemView.findViewById(com.miretia.agency_im.R.id.ranking_image);
            rankingText = itemView.findViewById(com.miretia.agency_im.R.id.ranking_text);
            unitPrice = itemView.findViewById(com.miretia.agency_im.R.id.assess_unitprice);
            delete = itemView.findViewById(com.miretia.agency_im.R.id.assess_project_delete);
            priceLayout = itemView.findViewById(com.miretia.agency_im.R.id.price_layout);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }
    }
}
