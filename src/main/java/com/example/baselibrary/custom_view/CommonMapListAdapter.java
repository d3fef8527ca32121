/*
 * A base adapter over a list of string-keyed maps. The count, item and id methods treat a null
 * list as empty and out-of-range positions as missing, while getView only returns the recycled
 * view it is given.
 */
package com.example.baselibrary.custom_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

public class CommonMapListAdapter extends BaseAdapter {
    private List<Map<String,Object>> items;//子集合Map
    private LayoutInflater inflater;
    private Context context;

    public CommonMapListAdapter(Context context,List<Map<String, Object>> items) {
        // With a null context, no field is set, so getCount returns 0 and getInflater returns
        // null.
        if(context==null){
            return;
        }
        this.inflater= LayoutInflater.from(context);
        this.items=items;
        this.context=context;
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or the position is outside 0..size-1.
        return items!=null && position>=0 && position<items.size()?items.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, and 0 when out of range, so a missing item has the same
        // id as row 0.
        return items!=null && position>=0 && position<items.size()?position:0;
    }
   /**
    * Nothing here notifies observers, so an attached view is not told that the list changed.
    */
   public void setItems(List<Map<String,Object>> items){
        this.items=items;
   }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns whatever convertView was passed in, which may be null.
        return convertView;
    }
}
