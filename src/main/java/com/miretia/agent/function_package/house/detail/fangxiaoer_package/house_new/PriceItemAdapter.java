/*
 * Fills one row per price kind from a map item and reuses recycled rows. The project state given
 * at construction puts the same mark on every row.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.baselibrary.custom_view.CommonMapListAdapter;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

/**
 * Reference prices of a new-build project, one row per kind ("name" + "type", "money" per square
 * metre). A price of 0 is not yet set; a sold-out project (projectState "3") marks its prices.
 */
public class PriceItemAdapter extends CommonMapListAdapter {

    private final String projectState;

    public PriceItemAdapter(Context context, List<Map<String, Object>> items, String projectState) {
        super(context, items);
        this.projectState = projectState;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.house_new_price_item, parent, false);
        }
        Map<String, Object> item = getItems().get(position);
        TextView name = convertView.findViewById(R.id.house_new_price_name);
        TextView price = convertView.findViewById(R.id.house_new_price_value);
        TextView unit = convertView.findViewById(R.id.house_new_price_unit);
        // Name and type are joined with no separator, and a missing part adds nothing. For
        // example, name "A" and type "B" give "AB", and name "A" alone gives "A".
        String title = text(item.get("name")) + text(item.get("type"));
        if ("3".equals(projectState)) {
            title = title + "(售完)";
        }
        name.setText(title);
        // The money text goes through removeZero before the zero test. Money that is missing gives
        // "" and counts as not set.
        String money = PromptHelperB.removeZero(text(item.get("money")));
        if (money.isEmpty() || "0".equals(money)) {
            price.setText("待定");
            // The unit label is hidden together with the placeholder and shown again for a real
            // price, because rows are reused.
            unit.setVisibility(View.GONE);
        } else {
            price.setText(money);
            unit.setVisibility(View.VISIBLE);
            unit.setText("元/㎡");
        }
        return convertView;
    }

    /**
     * null becomes "" rather than the text "null".
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
