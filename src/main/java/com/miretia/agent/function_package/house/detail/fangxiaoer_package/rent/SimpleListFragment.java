/*
 * Shows a short list of related listings (rent, sale or shops) under a title, fetched from a
 * remote endpoint. `onCreateView` inflates the layout and finds the title, check-all container and
 * list. The host must then call `startView`, which sets the title, endpoint and page size for the
 * chosen type, and `getHouseList` requests page 1. The response callback builds the adapter
 * matching the type and installs it. An empty id or an empty result hides the fragment's root
 * view.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent;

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
import com.miretia.agent.function_package.house.list.RentListAdapter;
import com.miretia.agent.function_package.house.list.SecondHandListAdapter;
import com.miretia.agent.function_package.house.list.ShopListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleListFragment extends Fragment{

    /**
     * These three views are set in `onCreateView` and are null before it runs.
     */
    TextView mTitleView;
    LinearLayout mCheckAllLL;
    RecyclerView mListView;

    /**
     * Type codes for `startView`. Any other value leaves the fragment untouched: no title, no
     * request.
     */
    public static final int LIST_TYPE_SELL = 1;
    public static final int LIST_TYPE_RENT = 2;
    public static final int LIST_TYPE_SHOP = 3;

    /**
     * Replaced with a new adapter on each successful response.
     */
    RecyclerView.Adapter mAdapter;
    private String mUrl;
    /**
     * Kept as a String because it goes into the request parameter map as is.
     */
    private String mPageSize;
    private ArrayList<Map<String, Object>> paramList;
    /**
     * `typeId` is stored only for the shop type. `shopId` is stored for every type and sent as
     * `except`.
     */
    private String typeId,shopId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the XML root are not turned into layout
        // params.
        View view = inflater.inflate(R.layout.simple_list_fragment_layout, null);
        mListView = view.findViewById(R.id.simple_list_lv);
        // The list does not take focus and does not dispatch nested scrolling, so an enclosing
        // scrolling container handles scrolling.
        mListView.setFocusable(false);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setNestedScrollingEnabled(false);
        mTitleView = view.findViewById(R.id.simple_list_title_tv);
        mCheckAllLL = view.findViewById(R.id.simple_list_check_all_ll);
        return view;
    }

    /**
     * Delegates with a null tag.
     */
    public void startView(int type, String typeId, String id,String rent, String sell, String shop){
        startView(type,typeId,id,rent,sell,shop,null);
    }

    /**
     * Precondition: the fragment's view must already exist, because this uses `getView()` and the
     * views found in `onCreateView`.
     */
    public void startView(final int type, String typeId, String id, String rent, String sell, String shop,String tag){
        // A null or empty id hides the whole fragment view and sends no request.
        if (id == null || id.length() == 0){
            getView().setVisibility(View.GONE);
            return;
        }
        // Saved before the type branch, so every type sends it as the `except` parameter.
        shopId = shop;
        if (type == LIST_TYPE_RENT){
            mTitleView.setText(R.string.simple_list_title_rent);
            mUrl = "https://api.house-portal.example/apiv1/house/viewRentHouseList";
            // Rent requests 2 items, and the title comes straight from a string resource.
            mPageSize = "2";
            getHouseList(id,type);
        }else if (type == LIST_TYPE_SELL){
            mPageSize = "2";
            // The sale title is `typeId` followed by the resource text; `typeId` is not stored for
            // this type.
            mTitleView.setText(typeId + getString(R.string.simple_list_title_sell));
            mUrl = "https://api.house-portal.example/apiv1/house/viewHouses";
            // The cast assumes the list's parent is a LinearLayout. Both horizontal margins get
            // the `dip_5` dimension, whose pixel float is truncated to int.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            params.rightMargin = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_5);
            params.leftMargin = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_5);
            mListView.setLayoutParams(params);
            getHouseList(id,type);
        }else if (type == LIST_TYPE_SHOP){
            // Only the shop type stores `typeId`, which `getHouseList` sends as `typeId`.
            this.typeId = typeId;
            // Shops request 4 items per page instead of 2.
            mPageSize = "4";
            mTitleView.setText(R.string.page_title_arround_shop);
            mUrl = "https://api.house-portal.example/apiv1/house/viewShops";
            getHouseList(id,type);
        }
    }
    
    /**
     * Always asks for page "1" with the current `mPageSize`. The id goes out as `plateId` for
     * shops and as `subId` otherwise, and `except` carries `shopId`, which may be null because
     * HashMap accepts null values.
     */
    private void getHouseList(String id,final int type){
        Map<String,Object> params = new HashMap<>();
        params.put("page","1");
        params.put("pageSize",mPageSize);
        if (type == LIST_TYPE_SHOP){
            params.put("typeId",typeId);
            params.put("plateId",id);
        }else {
            params.put("subId",id);
        }
        params.put("except",shopId);
        RequestHelper.httpRequire(getActivity(), params, mUrl, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // The response can arrive after the fragment's view is gone; returning here avoids
                // touching views that no longer exist.
                if (getView() == null) {
                    return;
                }
                List<Map<String,Object>> detailList = (List<Map<String, Object>>) map.get("content");
                // A null or empty `content` hides the root view. Execution continues, so an
                // adapter is still built from the same list.
                if (detailList == null || detailList.size() == 0){
                    getView().setVisibility(View.GONE);
                }
                // `type` is the final parameter captured by this callback, so the adapter kind
                // always matches the request that was sent.
                if (type == LIST_TYPE_RENT){
                    mAdapter = new RentListAdapter(getActivity(),detailList,null);
                    ((RentListAdapter) mAdapter).setAuction(false);
                }else if (type == LIST_TYPE_SELL){
                    mAdapter = new SecondHandListAdapter(getActivity(),detailList,null);
                    ((SecondHandListAdapter) mAdapter).setAuction(false);
                }else if (type == LIST_TYPE_SHOP){
                    // For shops, `setMaxItem(2)` is also applied, on top of the page size of 4.
                    mAdapter = new ShopListAdapter(getActivity(),detailList,null);
                    ((ShopListAdapter) mAdapter).setAuction(false);
                    ((ShopListAdapter) mAdapter).setMaxItem(2);
                }
                // Replaces any adapter set by an earlier response.
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void doFail(int errorCode) {

            }
        },false);
    }
}
