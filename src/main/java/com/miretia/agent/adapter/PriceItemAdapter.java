/*
 * Adapts a list of price maps into list rows that show a name joined with a type, a money figure
 * stripped of trailing zeros, and a fixed yuan-per-square-metre unit. Each row's three text views
 * are cached in a holder kept in the view's tag, so recycled rows skip the lookups.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.mine.adapter.CommonMapListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 新盘详情--参考价格--选项适配
 */
public class PriceItemAdapter extends CommonMapListAdapter {

    public PriceItemAdapter(Context context, List<Map<String, Object>> districtList) {
        super(context, districtList);
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        Map<String, Object> json = getItems().get(position);
        ItemHandler itemHandler;
        // A holder is created only when a new row is inflated; a recycled row brings back the
        // holder stored in its tag.
        if (convertView == null) {
            itemHandler = new ItemHandler();
            convertView = getInflater().inflate(R.layout.price_item, null);
            itemHandler.name = (TextView) convertView.findViewById(R.id.name);
            itemHandler.price = (TextView) convertView.findViewById(R.id.price);
            itemHandler.unit = (TextView) convertView.findViewById(R.id.unit);
            convertView.setTag(itemHandler);
        } else {
            itemHandler = (ItemHandler) convertView.getTag();
        }
        //显示数据
        itemHandler.name.setText((String) json.get("name")+(String)json.get("type"));
        // "money" must hold a Double. For 12000.0 the text is "12000.0", the zero rule makes it
        // "12000." and the dot rule gives "12000"; 12500.5 stays "12500.5". The dot check stops
        // the zeros of a whole number such as "12000" from being stripped.
        String price=String.valueOf(((Double)(json.get("money"))).doubleValue());
        if(price.indexOf(".")>0){
            //去掉多余的0
            price = price.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            price = price.replaceAll("[.]$", "");
        }
        itemHandler.price.setText(price);
        itemHandler.unit.setText("元/㎡");
        return convertView;
    }

    /**
     * Caches the row's three TextViews so findViewById runs once per inflated row.
     */
    private class ItemHandler {
        public TextView name;
        public TextView price;
        public TextView unit;
    }
}
