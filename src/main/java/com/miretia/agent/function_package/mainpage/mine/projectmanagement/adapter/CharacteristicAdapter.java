/*
 * Shows one named check box for each map in itemList and keeps the ids the user has ticked in
 * ischoose, which ProjectUpdateActivity can read through getischoose. The first time an id whose
 * "checked" value is "1" is bound, it is added to ischoose; after that, only clicks on the box
 * change whether it is in ischoose. The list methods replace, extend or empty itemList and refresh
 * the whole list.
 */
package com.miretia.agent.function_package.mainpage.mine.projectmanagement.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ProjectUpdateActivity;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CharacteristicAdapter extends RecyclerView.Adapter {
    private ProjectUpdateActivity context;
    /**
     * Null until setItemList or addItemList runs; the adapter then holds the caller's list itself,
     * so addItemList and clearData change that same list in place.
     */
    private List<Map<String, Object>> itemList;
    /**
     * Ticked ids in tick order; every add is preceded by a contains check, so an id appears at
     * most once.
     */
    List<String> ischoose = new ArrayList<>();
    /**
     * Ids whose server "1" mark has already been copied into ischoose, so a later bind keeps the
     * user's choice.
     */
    private final Set<String> seededIds = new HashSet<>();

    public CharacteristicAdapter(ProjectUpdateActivity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    public void addItemList(List<Map<String, Object>> itemList) {
        // With no list yet, the incoming one is adopted as it is, even if null or empty; otherwise
        // null or empty input changes nothing and triggers no refresh.
        if (this.itemList == null) {
            setItemList(itemList);
        } else {
            if (itemList != null && itemList.size() > 0) {
                this.itemList.addAll(itemList);
                this.notifyDataSetChanged();
            }
        }
    }

    public void clearData() {
        // Only the rows are emptied; ischoose and seededIds keep their ids.
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_characteristic, null);
        return new MainTenancePayMentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts require "id", "name" and "checked" to hold strings; a value of another type
        // throws ClassCastException.
        final Map<String, Object> item = itemList.get(position);
        MainTenancePayMentHolder payHolder = (MainTenancePayMentHolder) holder;

        final String id = (String) item.get("id");//id
        final String name = (String) item.get("name");//名称
        final String checked = (String) item.get("checked");
        Log.e("TAG", "()()()" + name);
        payHolder.checkbox.setText(name);
        // Only the exact string "1" counts as checked by the server; the box shows whether the
        // id is in ischoose.
        if ("1".equals(checked) && seededIds.add(id)) {
            // The server mark is copied only on the first bind, so re-binding on scroll keeps
            // the user's choice.
            if (!ischoose.contains(id)) {
                ischoose.add(id);
            }
        }
        // This runs before the new listener is set, and setChecked does not fire an
        // OnClickListener, so restoring a recycled box's state never toggles ischoose.
        payHolder.checkbox.setChecked(ischoose.contains(id));

        // Replaces the listener left from the holder's earlier row and captures this row's id; for
        // example, a first click on id "7" adds it and a second click removes it, matching the
        // box's own toggle.
        payHolder.checkbox.setOnClickListener(v -> {
            if (ischoose.contains(id)) {
                ischoose.remove(id);
            } else {
                ischoose.add(id);
            }
        });
    }

    public class MainTenancePayMentHolder extends RecyclerView.ViewHolder {
        CheckBox checkbox;

        public MainTenancePayMentHolder(@NonNull View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.check_box);
        }
    }

    /**
     * Returns the live list rather than a copy, so the caller sees later ticks and any change it
     * makes affects the adapter.
     */
    public List<String> getischoose() {
        return ischoose;
    }
}
