/*
 * Shows three entry images that each open a listing form. Rental and second-hand both open
 * RentOutHouseActivity, told apart by the "houseType" extra ("2" for rental, "1" for second-hand).
 * The shop image opens ShopsHouseActivity with no extra.
 */
package com.miretia.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miretia.agent.R;
import com.miretia.agent.releasehouse.ui.RentOutHouseActivity;
import com.miretia.agent.releasehouse.ui.ShopsHouseActivity;

/**
 * @Description:发布房源界面
 */
public class ReleaseHouseFragment extends Fragment implements View.OnClickListener {
    /**
     * Android needs a public no-argument constructor to recreate the fragment.
     */
    public ReleaseHouseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.activity_free_release, null);
        initView(root);
        return root;
    }

    private void initView(View root) {
        // All three images send their taps to onClick, which tells them apart by view id.
        root.findViewById(R.id.iv_free_esf).setOnClickListener(this);
        root.findViewById(R.id.iv_free_zf).setOnClickListener(this);
        root.findViewById(R.id.iv_free_sp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_free_zf:
                //出租
                Intent in1 = new Intent(getActivity(), RentOutHouseActivity.class);
                // RentOutHouseActivity reads this value to choose between rental and second-hand.
                in1.putExtra("houseType", "2");
                startActivity(in1);
                break;
            case R.id.iv_free_esf:
                //二手房
                Intent in2 = new Intent(getActivity(), RentOutHouseActivity.class);
                in2.putExtra("houseType", "1");
                startActivity(in2);
                break;
            case R.id.iv_free_sp:
                //商铺出租
                Intent in3 = new Intent(getActivity(), ShopsHouseActivity.class);
                startActivity(in3);
                break;
            default:
                break;
        }
    }
}
