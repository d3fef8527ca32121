/*
 * Shows related second-hand listings, requested from a server, beneath a house detail screen.
 * onCreateView inflates the layout and sets up a vertical RecyclerView that sits inside a
 * scrolling parent. The host calls startView with the request parameters. startView hides the
 * fragment for an empty map or a totalPlate of "0"; otherwise it sets margins and the title and
 * calls getData. getData adds paging keys, sends the request through RequestHelper.httpRequire,
 * and on success fills the list with a SecondHandListAdapter or hides the fragment when nothing
 * comes back.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.second;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.house.list.SecondHandListAdapter;

import java.util.List;
import java.util.Map;

public class SameConditionsHouseFragment extends Fragment {

    RecyclerView mListView;
    TextView mTitleView;
    LinearLayout mCheckAllLL;
    RecyclerView.Adapter mAdapter;

    public SameConditionsHouseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_list_fragment_layout, null);
        mListView = view.findViewById(R.id.simple_list_lv);
        // Keeps the list from taking focus when the screen loads.
        mListView.setFocusable(false);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off nested scrolling so the outer scroll container moves the list along with
        // everything else.
        mListView.setNestedScrollingEnabled(false);
        mTitleView = view.findViewById(R.id.simple_list_title_tv);
        mCheckAllLL = view.findViewById(R.id.simple_list_check_all_ll);
        return view;
    }

    public void startView(Map<String, Object> list,String address,String totalPlate,String regionName,String agentId,String fangxiaoerAreaId) {
        // A null or empty map hides the root view. This needs getView() to be non-null, so it must
        // run after onCreateView.
        if (null == list || list.size() == 0) {
            getView().setVisibility(View.GONE);
            return;
        }
        //同小区没有房源
        if ("0".equals(totalPlate)){
            // Compared as a String, so null or any other value carries on to the request.
            getView().setVisibility(View.GONE);
            return;
        }

        // The cast requires the list's parent to be a LinearLayout. Both side margins come from
        // the dip_5 dimension in the com.example.zxing resources.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
        params.rightMargin = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        params.leftMargin = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        mListView.setLayoutParams(params);
        // If either id is null, the plain title is used. If both are present, the same-price-range
        // wording is placed between the address and the label.
        if ( null == agentId || null == fangxiaoerAreaId)  {
            mTitleView.setText(address + getActivity().getString(R.string.home_buy_second_house));
        }else {
            mTitleView.setText( address +"同价位"+ getActivity().getString(R.string.home_buy_second_house));
        }
        getData(list);
    }

    private void getData(Map<String, Object> list) {
        Map<String, Object> param = list;
        // These keys go into the caller's own map, since param is the same reference. The request
        // asks for page 1 with a page size of 2.
        param.put("page", 1);
        param.put("pageSize", 2);

        String url = "https://api.housing.example/apiv1/house/viewHouses";
        RequestHelper.httpRequire(getActivity(),param,url , new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // The response can arrive after the fragment's view or activity is gone, and
                // touching views then would fail.
                if (getView() == null || getActivity() == null) {
                    return;
                }
                // content is cast to a list; if it is null or empty, the fragment is hidden.
                final List<Object> ls = (List<Object>) map.get("content");
                if (ls == null || ls.size() == 0) {
                    getView().setVisibility(View.GONE);
                    return;
                }
                // A new adapter is created for each successful response, with auction mode turned
                // off.
                mAdapter = new SecondHandListAdapter(getActivity(),(List) ls,null);
                ((SecondHandListAdapter) mAdapter).setAuction(false);
                mListView.setAdapter(mAdapter);
            }

            // A failed request changes nothing on screen.
            @Override
            public void doFail(int resposeCode) {
            }
        },false);


    }
}
