/*
 * Fragment that shows a short marketing-update list in SIMPLE mode and a title bar that opens the
 * full list. onCreateView wires up the RecyclerView and the title click. The host then calls
 * startView with the data and project fields, and setCommosionTel with the phone, in either order.
 * The adapter is created on the first startView call and reused after that. The title click builds
 * a SalesDataActivity intent from the fragment's fields plus the has-flags the adapter has
 * gathered while binding.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;

import java.util.List;
import java.util.Map;

public class SalesDataFragment extends BaseInfoFragment{

    private RelativeLayout fragment_sales_data_title_ll;
    private RecyclerView fragment_sales_data_list;

    private SalesDataAdapter salesDataAdapter;
    private String projectId;
    private String projectName;
    private String projectType;
    private String commosionTel;

    public SalesDataFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from whatever container the
        // host adds it to.
        View view = inflater.inflate(R.layout.fragment_sales_data_list, null);
        fragment_sales_data_title_ll = (RelativeLayout) view.findViewById(R.id.fragment_sales_data_title_ll);
        fragment_sales_data_list = (RecyclerView) view.findViewById(R.id.fragment_sales_data_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        fragment_sales_data_list.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the short list scrolls with its enclosing page rather
        // than by itself.
        fragment_sales_data_list.setNestedScrollingEnabled(false);
        fragment_sales_data_title_ll.setOnClickListener(clickListener);
        return view;
    }

    @Override
    protected void generateView() {

    }

    /**
     * Needs onCreateView to have run first, because it sets the adapter on
     * fragment_sales_data_list.
     */
    public void startView(List<Map<String, Object>> titleList, final String buildingId, String projectName, String projectType) {

        //点击跳转的页面需要参数
        this.projectId = buildingId;
        this.projectName=projectName;
        this.projectType=projectType;
        // The adapter is created only once; later calls just swap in new data. Because projectType
        // is passed to it only here, a different projectType in a later call updates the
        // fragment's field but not the adapter's.
        if (salesDataAdapter == null) {
            salesDataAdapter = new SalesDataAdapter(getActivity());
            fragment_sales_data_list.setAdapter(salesDataAdapter);
            salesDataAdapter.setProjectType(projectType);
        }
        // Always SIMPLE, so rows hide their expand label and open SalesDataActivity when tapped.
        salesDataAdapter.setDate(titleList, SalesDataAdapter.SIMPLE);
        salesDataAdapter.setParam(projectName,buildingId);
        // An empty phone is not forwarded here. setCommosionTel covers the case where the phone
        // arrives after the adapter exists.
        if(!TextUtils.isEmpty(commosionTel)){
            salesDataAdapter.setCommosionTel(commosionTel);
        }
    }

    @Override
    public void prepareViewMap(SparseArray<TextView> viewMap) {

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fragment_sales_data_title_ll:
                    // Before startView has created the adapter there are no has-flags to send, so
                    // the tap does nothing.
                    if (salesDataAdapter == null) {
                        break;
                    }
                    //点击看全部按钮的跳转
                    Intent intent = new Intent(getActivity(), SalesDataActivity.class);

                    intent.putExtra("projectId", projectId);
                    intent.putExtra("projectName",projectName);
                    intent.putExtra("phone",commosionTel);
                    intent.putExtra("projectType",projectType);
                    // An empty dyType marks the view-all entry, unlike row taps, which send the
                    // type of the tapped row.
                    intent.putExtra("dyType","");//当前点击的事哪种动态类型
                    intent.putExtra("hasDt", salesDataAdapter.getHasDt());
                    intent.putExtra("hasJf", salesDataAdapter.getHasJf());
                    intent.putExtra("hasKp", salesDataAdapter.getHasKp());
                    intent.putExtra("hasYsz", salesDataAdapter.getHasYsz());
                    // As in the adapter, this assumes the host activity is a NewHouseTypeActivity.
                    intent.putExtra("title", ((NewHouseTypeActivity)getActivity()).getProjectTitle());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * The phone is kept in the fragment for the title-click intent and pushed to the adapter if it
     * already exists. If it doesn't, startView passes the phone on once it creates the adapter.
     */
    public void setCommosionTel(String commosionTel) {
        this.commosionTel = commosionTel;
        if(salesDataAdapter!=null){
            salesDataAdapter.setCommosionTel(commosionTel);
        }
    }
}
