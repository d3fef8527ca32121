/*
 * Shows a house type's parameters (prices, room type, area, type and optional extra rows), filled
 * through one of two startView overloads. onViewCreated looks up every view and wires the click
 * handlers. Each startView stores the project name, id and type in fields, which onClick later
 * passes as extras to NewHouseTypeActivity. Each startView hides the rows whose input is empty and
 * then aligns label widths through setWidth. startView must be called only after onViewCreated,
 * because it dereferences the views found there.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;

public class TypeHouseParamFragment extends Fragment implements View.OnClickListener {
    private TextView unitPrice;
    private TextView totalPrice;
    private TextView roomType;
    private TextView area;
    private TextView paramType;

    private TextView roomTypeTitle, areaTitle, typeTitle;
    private TextView freeAreaTitle, puzaiFreeTitle, buildingTitle;
    private TextView priceUnit, totalUnit;

    private LinearLayout freeAreaLayout;
    private TextView freeArea;

    private LinearLayout puzaiFreeAreaLayout;
    private TextView puzaiFreeArea;

    private LinearLayout buildingLayout;
    private TextView building;

    private LinearLayout puZaiLayout;

    /**
     * Groups of label views that setWidth gives one shared width per group; filled in
     * onViewCreated.
     */
    private TextView[] leftTitle, rightTitle;

    private int marginLeft;

    private ImageView ivLayoutPrice;

    private TextView tvParamName;
    private LinearLayout llParamName;
    /**
     * These three are set by either startView and read by onClick; they stay null if a click comes
     * before any startView call.
     */
    private String mProjectName;
    private String mProjectId;
    private String mProjectType;
    /**
     * Optional; onClick notifies it only when non-null, after launching NewHouseTypeActivity.
     */
    private AllReplyClicklistener replyClicklistener;
    private ImageView counter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; view lookups happen later in onViewCreated.
        return inflater.inflate(R.layout.fragment_param_type_house, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        marginLeft = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.valuation_margin_left);
        puZaiLayout = view.findViewById(R.id.param_puZai);

        unitPrice = view.findViewById(R.id.unit_price);
        totalPrice = view.findViewById(R.id.total_price);
        ivLayoutPrice = view.findViewById(R.id.iv_layout_price);
        tvParamName = view.findViewById(R.id.tv_param_name);
        llParamName = view.findViewById(R.id.ll_param_name);
        counter = view.findViewById(R.id.param_counter);
        roomType = view.findViewById(R.id.param_room_type);
        area = view.findViewById(R.id.param_area);
        paramType = view.findViewById(R.id.param_type);

        freeAreaLayout = view.findViewById(R.id.free_area_layout);
        freeArea = view.findViewById(R.id.param_free_area);
        puzaiFreeAreaLayout = view.findViewById(R.id.param_puzai_free_area_layout);
        puzaiFreeArea = view.findViewById(R.id.param_puzai_free_area);
        buildingLayout = view.findViewById(R.id.param_building_layout);
        building = view.findViewById(R.id.param_building);

        roomTypeTitle = view.findViewById(R.id.param_room_type_title);
        areaTitle = view.findViewById(R.id.param_area_title);
        typeTitle = view.findViewById(R.id.param_type_title);

        freeAreaTitle = view.findViewById(R.id.free_area_title);
        puzaiFreeTitle = view.findViewById(R.id.param_puzai_free_area_title);
        buildingTitle = view.findViewById(R.id.param_building_title);
        priceUnit = view.findViewById(R.id.price_unit);
        totalUnit = view.findViewById(R.id.total_price_unit);

        // Group membership decides which measured width a label receives: the left group copies
        // areaTitle's width and the right group copies freeAreaTitle's.
        leftTitle = new TextView[]{roomTypeTitle, areaTitle, puzaiFreeTitle, buildingTitle};
        rightTitle = new TextView[]{typeTitle, freeAreaTitle};
        counter.setOnClickListener(this);
        tvParamName.setOnClickListener(this);
        llParamName.setOnClickListener(this);
    }

    /**
     * Does nothing when width is 0 or negative (for example, a label not yet measured) or when the
     * array is null or empty. The cast requires each view to sit directly inside a LinearLayout,
     * or it throws ClassCastException.
     */
    private void setWidth(TextView[] textViews, int width) {
        if (width > 0 && textViews != null && textViews.length > 0) {
            for (int i = 0; i < textViews.length; i++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textViews[i].getLayoutParams();
                params.width = width;
                textViews[i].setLayoutParams(params);
            }
        }
    }

    /**
     * Shorter overload: fills the room, area, type and optional free rows, and always hides the
     * puZai, puzai free-area and building rows. It leaves the price texts, unit labels and
     * price-introduction image as they were.
     */
    public void startView(String room, String type, String area, String free, String puFreeArea, String projectName, String projectId, String projectType) {
        mProjectName = projectName;
        mProjectType = projectType;
        mProjectId = projectId;
        puZaiLayout.setVisibility(View.GONE);
        puzaiFreeAreaLayout.setVisibility(View.GONE);
        buildingLayout.setVisibility(View.GONE);

        this.roomType.setText(room);
        // The shown text is the helper's output followed by the square-metre sign, so a helper
        // result of "89" displays as "89㎡".
        this.area.setText(PromptHelperB.removeZero(area) + "㎡");
        this.paramType.setText(type);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the row.
        if (TextUtils.isEmpty(free)) {
            freeAreaLayout.setVisibility(View.GONE);
        } else {
            freeAreaLayout.setVisibility(View.VISIBLE);
            freeArea.setText(free);
        }
        tvParamName.setText(projectName);
        // getMeasuredWidth returns 0 until a layout pass has measured the label; setWidth then
        // skips, and the labels keep the widths from the layout.
        int width = areaTitle.getMeasuredWidth();
        setWidth(leftTitle, width);
        width = freeAreaTitle.getMeasuredWidth();
        setWidth(rightTitle, width);

    }

    /**
     * Full overload: besides the shared rows, it handles the unit and total prices, the
     * price-introduction image, and the puzai free-area and building rows, showing or hiding each
     * row on every call.
     */
    public void startView(String unitP, String totalP, String room, String type, String area, String free,
                          String puzhuFreeArea, String building, String buildTime, String priceintroduce, String projectName, String projectId, String projectType) {
        mProjectName = projectName;
        mProjectType = projectType;
        mProjectId = projectId;
        // The image is shown only for non-empty input. "1" selects one drawable, and any other
        // non-empty value selects the other.
        if (!TextUtils.isEmpty(priceintroduce)) {
            ivLayoutPrice.setVisibility(View.VISIBLE);
            if ("1".equals(priceintroduce)) {
                ivLayoutPrice.setImageResource(R.drawable.page_xf_detail_img_qj);//全价
            } else {
                ivLayoutPrice.setImageResource(R.drawable.page_xf_detail_img_jj);//均价
            }
        } else {
            ivLayoutPrice.setVisibility(View.GONE);
        }
        String u = PromptHelperB.removeZero(unitP);
        String total = PromptHelperB.removeZero(totalP);
        // If the helper returns an empty string or exactly "0", placeholder text is shown and the
        // unit label is hidden. For example, "0" gives the placeholder and "12000" gives "12000".
        // The test compares strings, so "0.0" counts as zero only if the helper reduces it to "0".
        if (TextUtils.isEmpty(u) || "0".equals(u)) {
            unitPrice.setText("待定");
            priceUnit.setVisibility(View.GONE);
        } else {
            unitPrice.setText(u);
        }
        // The total price follows the same zero-or-empty rule as the unit price, hiding totalUnit
        // in that case.
        if (TextUtils.isEmpty(total) || "0".equals(total)) {
            totalPrice.setText("待定");
            totalUnit.setVisibility(View.GONE);
        } else {
            totalPrice.setText(total);
        }
        tvParamName.setText(projectName);


        roomType.setText(room);
        paramType.setText(type);
        area = PromptHelperB.removeZero(area);
        this.area.setText(area + "㎡");
        if (!TextUtils.isEmpty(free)) {
            freeAreaLayout.setVisibility(View.VISIBLE);
            // This overload overwrites the free-area title with a fixed label; the shorter
            // overload never resets it.
            freeAreaTitle.setText("朝向");
            freeArea.setText(free);

        } else {
            freeAreaLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(puzhuFreeArea)) {
            puzaiFreeAreaLayout.setVisibility(View.GONE);
        } else {
            puzaiFreeAreaLayout.setVisibility(View.VISIBLE);
            puzaiFreeArea.setText(puzhuFreeArea);
        }
        if (TextUtils.isEmpty(building)) {
            buildingLayout.setVisibility(View.GONE);
        } else {
            buildingLayout.setVisibility(View.VISIBLE);
            this.building.setText(building);
        }
        // Widths come from the last layout pass, not from the text just set, so a label that has
        // not been measured yet still gives 0 here.
        int width = areaTitle.getMeasuredWidth();
        setWidth(leftTitle, width);
        width = freeAreaTitle.getMeasuredWidth();
        setWidth(rightTitle, width);
    }


    public void setReplyClicklistener(AllReplyClicklistener replyClicklistener) {
        this.replyClicklistener = replyClicklistener;
    }

    @Override
    public void onClick(View v) {
        // The project-name text and its container both lead to the same branch.
        switch (v.getId()) {
            case R.id.ll_param_name:
            case R.id.tv_param_name:
                Intent intent = new Intent(getContext(), NewHouseTypeActivity.class);
                intent.putExtra("projectId", mProjectId);
                intent.putExtra("projectType", mProjectType);
                intent.putExtra("projectName", mProjectName);
                startActivity(intent);
                if (replyClicklistener != null) {
                    // The listener receives a one-element array holding
                    // TypeOfHouseActivity.MEDIP_STOP, sent after the new activity has been
                    // started.
                    replyClicklistener.reply(new int[]{TypeOfHouseActivity.MEDIP_STOP});
                }
                break;
            // Opens HtmlShowActivity with a fixed url, a "jty" flag, a title from resources and a
            // share title.
            case R.id.param_counter:
                Intent counterIntent = new Intent(getActivity(), HtmlShowActivity.class);
                counterIntent.putExtra("url", "https://m.housing-portal.example/static/calc.htm");
                counterIntent.putExtra("jty", "1");
                counterIntent.putExtra("title", getString(R.string.page_title_counter));
                counterIntent.putExtra("shareTitle", "房贷计算器");
                startActivity(counterIntent);
                break;
        }

    }
}
