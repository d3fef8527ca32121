/*
 * Fragment that shows a project's hardbound room types as a horizontal strip. onCreateView
 * inflates the layout and binds houseHardboundRoomType through ButterKnife. startView then reads
 * the "modelPicList" list from the map and hands it to a new HardboundRoomTypeAdapter. startView
 * must run after onCreateView and before onDestroyView, because binding sets the RecyclerView
 * field and unbind clears it to null.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;

import java.util.List;
import java.util.Map;

public class HardboundRoomInfoFragment extends BaseInfoFragment {
    private View mView;
    Unbinder unbinder;
    @BindView(R.id.house_hardbound_room_type)
    RecyclerView houseHardboundRoomType;

    private String projectId;
    private String projectName;
    private HardboundRoomTypeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against a
        // container.
        mView = inflater.inflate(R.layout.fragment_hardbound_room_info, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void generateView() {

    }

    @Override
    public void prepareViewMap(SparseArray<TextView> spViews) {

    }

    /**
     * Each call builds a new layout manager and adapter, replacing any earlier adapter; projectId
     * and projectName are only stored in fields.
     */
    public void startView(Map<String, Object> map, String projectId, String projectName) {
        super.startView(map);
        this.projectId = projectId;
        this.projectName = projectName;
        // Unchecked cast: the "modelPicList" value must be a list of maps in the shape
        // HardboundRoomTypeAdapter reads.
        List<Map<String, Object>> listModel = (List<Map<String, Object>>) map.get("modelPicList");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        houseHardboundRoomType.setLayoutManager(linearLayoutManager);
        adapter=new HardboundRoomTypeAdapter(listModel,getActivity());
        houseHardboundRoomType.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
