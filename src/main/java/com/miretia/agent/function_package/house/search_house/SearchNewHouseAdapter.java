/*
 * Lists new-house search results, each row showing the project name, a label for villas or office
 * buildings, up to three feature tags and the region. onBindItemViewHolder reads one map per row
 * from items and passes the six tag views, in a fixed order, to visiableType, which shows or hides
 * each one while counting how many are shown. Tapping a row opens DetailActivity for that project.
 * Header and footer sections are empty.
 */
package com.miretia.agent.function_package.house.search_house;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.detail.DetailActivity;

import java.util.List;
import java.util.Map;

public class SearchNewHouseAdapter extends HeaderViewRecyclerAdapter {

    /**
     * Each map supplies "projectName", "regionName", "id", "projectType" and the six tag flags
     * "ispz", "isyf", "issy", "isgy", "isbs" and "isxzj".
     */
    private List<Map<String, Object>> items;
    private Context mContext;

    public SearchNewHouseAdapter(List<Map<String, Object>> items, Context context) {
        this.items = items;
        this.mContext = context;
    }

    @Override
    public int getHeaderViewCount() {
        // No header rows, so the header holder methods have nothing to build or bind.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewCount() {
        // A null list counts as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout parameters
        // from the RecyclerView without adding it here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_house_new_search, parent, false);
        return new NewHouseViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewHouseViewHolder newHouseViewHolder = (NewHouseViewHolder) holder;

        final Map<String, Object> item = items.get(position);
        String subName = (String) item.get("projectName");
        final String regionName = (String) item.get("regionName");
        final String projectName = (String) item.get("projectName");
        // Concatenating with an empty string turns any value into text, e.g. a numeric id 42
        // becomes "42", and a missing id becomes "null".
        final String projectTableId = item.get("id")+"";
        String projectType = (String) item.get("projectType");
        String isPz = (String) item.get("ispz");
        String isYf = (String) item.get("isyf");
        String isSy = (String) item.get("issy");
        String isGy = (String) item.get("isgy");
        String isBs = (String) item.get("isbs");
        String isXzj = (String) item.get("isxzj");

        newHouseViewHolder.subName.setText(subName);
        // projectType "2" and "3" get a bracketed label; any other value, null included, clears
        // the label so a reused row does not keep an old one.
        if ("2".equals(projectType)) {
            newHouseViewHolder.houseTypeText.setText("（别墅）");
        } else if ("3".equals(projectType)) {
            newHouseViewHolder.houseTypeText.setText("（写字楼）");
        } else {
            newHouseViewHolder.houseTypeText.setText("");
        }

        // at most three tags are shown
        int count = 0;
        // Tags are checked in the order pz, yf, sy, gy, bs, xzj, so earlier ones win the three
        // slots: if pz, yf, sy and gy are all "1", the first three are shown and gy is hidden
        // because count has already reached 3.
        count = visiableType(count, isPz, newHouseViewHolder.housePz);
        count = visiableType(count, isYf, newHouseViewHolder.houseYf);
        count = visiableType(count, isSy, newHouseViewHolder.houseSy);
        count = visiableType(count, isGy, newHouseViewHolder.houseGy);
        count = visiableType(count, isBs, newHouseViewHolder.houseBs);
        count = visiableType(count, isXzj, newHouseViewHolder.houseXzj);

        newHouseViewHolder.regionName.setText(regionName);
        // Tapping opens DetailActivity with the project name, id and region captured when the row
        // was bound.
        newHouseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("projectName", projectName);
                intent.putExtra("projectId", projectTableId);
                intent.putExtra("region", regionName);
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Shows the tag only when its flag is exactly "1" and fewer than three tags are shown so far,
     * returning count plus one in that case; otherwise it hides the tag and returns count
     * unchanged. Every call sets the visibility one way or the other, which resets tags left over
     * on reused rows.
     */
    public int visiableType(int count, String flag, View view ) {
        if ("1".equals(flag) && count < 3) {
            count++;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return count;
    }

    @Override
    public int getFooterViewCount() {
        // No footer rows, so the footer holder methods stay empty.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Looks up the nine views once per holder, so binding only has to set their text and
     * visibility.
     */
    class NewHouseViewHolder extends RecyclerView.ViewHolder {

        private final TextView subName;
        private final TextView houseTypeText;
        private final TextView regionName;
        private final TextView housePz;
        private final TextView houseYf;
        private final TextView houseSy;
        private final TextView houseGy;
        private final TextView houseBs;
        private final TextView houseXzj;

        public NewHouseViewHolder(View view) {
            super(view);
            subName = (TextView) view.findViewById(R.id.sub_name);
            houseTypeText = (TextView) view.findViewById(R.id.house_type_text);
            regionName = (TextView) view.findViewById(R.id.region_name);
            housePz = (TextView) view.findViewById(R.id.adapter_new_house_pz);
            houseYf = (TextView) view.findViewById(R.id.adapter_new_house_yf);
            houseSy = (TextView) view.findViewById(R.id.adapter_new_house_sy);
            houseGy = (TextView) view.findViewById(R.id.adapter_new_house_gy);
            houseBs = (TextView) view.findViewById(R.id.adapter_new_house_bs);
            houseXzj = (TextView) view.findViewById(R.id.adapter_new_house_xzj);
        }
    }
}
