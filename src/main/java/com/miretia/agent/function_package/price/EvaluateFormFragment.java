package com.miretia.agent.function_package.price;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.ui.SearchPlotActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房价评估表单: the community, layout, area, orientation and floors of the house; "开始评估"
 * opens ValuationResultsActivity, which computes the price (request 51 of the host, which hands
 * the result back to the list so that it shows the new evaluation).
 */
public class EvaluateFormFragment extends Fragment implements View.OnClickListener {

    public static final int REQUEST_EVALUATE = 51;
    private static final int REQUEST_PLOT = 33;
    private static final String[] ROOMS = {"1室", "2室", "3室", "4室", "5室", "6室"};

    private TextView plotText;
    private TextView roomText;
    private EditText areaEdit;
    private TextView forwardText;
    private EditText currentFloorEdit;
    private EditText totalFloorEdit;

    private String subId;
    private String roomId;
    private String forwardId;
    private final List<String[]> forwards = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate_form, container, false);
        plotText = view.findViewById(R.id.evaluate_plot_text);
        roomText = view.findViewById(R.id.evaluate_room_text);
        areaEdit = view.findViewById(R.id.evaluate_area_edit);
        forwardText = view.findViewById(R.id.evaluate_forward_text);
        currentFloorEdit = view.findViewById(R.id.evaluate_current_floor_edit);
        totalFloorEdit = view.findViewById(R.id.evaluate_total_floor_edit);
        plotText.setOnClickListener(this);
        roomText.setOnClickListener(this);
        forwardText.setOnClickListener(this);
        view.findViewById(R.id.evaluate_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setTitleText("房价评估");
            // The list's title actions ("再估一套") do not belong to the form.
            activity.getRightText().setVisibility(View.GONE);
            activity.enableImageButton(0, null).setVisibility(View.GONE);
        }
        if (forwards.isEmpty()) {
            getForwards();
        }
    }

    private void getForwards() {
        RequestHelper.httpRequire(getContext(), new HashMap<String, Object>(),
                "https://api.house-publish.example/apiv1/house/getForwardFilter", new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
                        if (content == null) {
                            return;
                        }
                        forwards.clear();
                        for (Map<String, Object> item : content) {
                            forwards.add(new String[]{String.valueOf(item.get("name")),
                                    PromptHelperB.removeZero(String.valueOf(item.get("id")))});
                        }
                    }

                    @Override
                    public void doFail(int code) {
                    }
                }, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.evaluate_plot_text) {
            startActivityForResult(new Intent(getContext(), SearchPlotActivity.class), REQUEST_PLOT);
        } else if (id == R.id.evaluate_room_text) {
            new AlertDialog.Builder(requireContext()).setTitle("请选择户型")
                    .setItems(ROOMS, (dialog, which) -> {
                        roomId = String.valueOf(which + 1);
                        roomText.setText(ROOMS[which]);
                    }).show();
        } else if (id == R.id.evaluate_forward_text) {
            if (forwards.isEmpty()) {
                PromptHelperB.displayMessage(getContext(), "数据加载中，请稍后");
                getForwards();
                return;
            }
            String[] names = new String[forwards.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = forwards.get(i)[0];
            }
            new AlertDialog.Builder(requireContext()).setTitle("请选择朝向")
                    .setItems(names, (dialog, which) -> {
                        forwardId = forwards.get(which)[1];
                        forwardText.setText(forwards.get(which)[0]);
                    }).show();
        } else if (id == R.id.evaluate_submit) {
            submit();
        }
    }

    private void submit() {
        String area = areaEdit.getText().toString().trim();
        String currentFloor = currentFloorEdit.getText().toString().trim();
        String totalFloor = totalFloorEdit.getText().toString().trim();
        String message = null;
        if (TextUtils.isEmpty(subId)) {
            message = "请选择小区";
        } else if (TextUtils.isEmpty(roomId)) {
            message = "请选择户型";
        } else if (TextUtils.isEmpty(area) || parse(area) <= 0) {
            message = "请输入面积";
        } else if (TextUtils.isEmpty(forwardId)) {
            message = "请选择朝向";
        } else if (TextUtils.isEmpty(currentFloor)) {
            message = "请输入所在楼层";
        } else if (TextUtils.isEmpty(totalFloor) || parse(totalFloor) < 1) {
            message = "请输入总楼层";
        } else if (parse(currentFloor) > parse(totalFloor)) {
            message = "所在楼层不能大于总楼层";
        }
        if (message != null) {
            PromptHelperB.displayMessage(getContext(), message);
            return;
        }
        Intent intent = new Intent(getContext(), ValuationResultsActivity.class);
        intent.putExtra("subId", subId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("forwardType", forwardId);
        intent.putExtra("area", area);
        intent.putExtra("currentFloor", currentFloor);
        intent.putExtra("totalFloor", totalFloor);
        // Started by the host, so that the answer reaches the list (which refetches on 51).
        requireActivity().startActivityForResult(intent, REQUEST_EVALUATE);
    }

    private double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PLOT && resultCode == android.app.Activity.RESULT_OK && data != null) {
            String id = data.getStringExtra("id");
            // A typed name that matches no community comes back with an empty id.
            if (TextUtils.isEmpty(id)) {
                PromptHelperB.displayMessage(getContext(), "请从列表中选择小区");
                return;
            }
            subId = id;
            plotText.setText(data.getStringExtra("selected"));
        }
    }
}
