/*
 * Fetches and shows the agents tied to a plot in a vertical list, and hides the whole fragment
 * when there are none. Setup is split across the fragment lifecycle: onCreateView inflates the
 * layout, onViewCreated finds the RecyclerView, and onActivityCreated gives it a layout manager.
 * The host then calls getData with the plot name. The reply goes through httpData's callback to
 * plotSpecialist, which shows or hides the view and fills one adapter that is reused across calls.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlotSpecialistFragment extends Fragment {
    private RecyclerView specialRL;
    private PlotSpecialistAdapter specialistAdapter;

    /**
     * The generic cast lets callers assign to any view type without a cast, but it relies on
     * getView(), so it only works once onCreateView has returned a view.
     */
    @SuppressWarnings("unchecked")
    private <T> T findViewById(int resId){
        return (T)getView().findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_specialist_plot, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The layout manager is attached here because initView, which finds the RecyclerView, has
        // already run in onViewCreated.
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initView(){
        specialRL = findViewById(R.id.plot_specialist_rl);
    }

    private void initData(){
        specialRL.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The plot name is sent under the "title" key, and the reply is tagged PLOT_SPECIALIST so the
     * shared callback routes it to plotSpecialist.
     */
    public void getData(String subName){
        Map<String, Object> param = new HashMap<>();
        param.put("title", subName);
        httpData("https://api.housing.example/apiv1/house/querySubAgentByOneSerachName", param, UrlType.PLOT_SPECIALIST);
    }

    @SuppressWarnings("unchecked")
    private void plotSpecialist(Map<String, Object> tempMap){
        // The reply can arrive after the view has been destroyed, so a null view ends the call
        // before anything is touched.
        if(getView() == null){
            return;
        }
        List<Map<String, Object>> specialList = (List<Map<String, Object>>)tempMap.get("content");
        // A missing or empty "content" list hides the entire fragment view instead of showing an
        // empty list.
        if(specialList==null || specialList.size()==0){
            getView().setVisibility(View.GONE);
        }else{
            getView().setVisibility(View.VISIBLE);
            // The adapter is created and attached only on the first non-empty reply; later replies
            // just replace its items.
            if(specialistAdapter == null){
                specialistAdapter = new PlotSpecialistAdapter(getActivity());
                specialRL.setAdapter(specialistAdapter);
            }
            specialistAdapter.setItemList(specialList);
        }
    }

    private void httpData(String url, Map<String, Object> param, final int type){
        RequestHelper.httpRequire(getActivity(), param , url,
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> tempMap) {
                        if(type == UrlType.PLOT_SPECIALIST){
                            plotSpecialist(tempMap);
                        }
                    }

                    @Override
                    public void doFail(int error) {

                    }
                }, true);
    }
}
