/*
 * Renders score-board rows from strings holding three comma-separated fields, plus one extra
 * trailing row. Each row's star, divider and shade images are chosen by its position relative to
 * the end of the list. StandingsActivity builds it from the board list and may add the agent's own
 * row afterwards through addItem.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.standings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.regex.Pattern;

public class StandingAdapter extends RecyclerView.Adapter<StandingAdapter.StandingViewHolder> {
    private List<String> itemList;
    private Context mContext;

    public StandingAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.itemList = list;
    }

    /**
     * Strings already present are skipped, so adding the same row twice does nothing; a null list
     * is also left alone.
     */
    public void addItem(String s) {
        if (itemList != null && !itemList.contains(s)) {
            itemList.add(s);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public StandingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_standing, parent, false);
        return new StandingViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull StandingViewHolder holder, int position) {
        // The extra row at position itemList.size() has no string behind it and gets empty texts.
        if (itemList.size() > position) {
            String s = itemList.get(position);
            // The -1 limit keeps trailing empty strings, so a string with an empty score, such as
            // "3,Li,", still gives three parts.
            String[] item = s.split(",", -1);
            holder.gradle.setText("x" + item[0]);
            // An empty score, or one that removeZero turns into "0", is shown as "--".
            if (TextUtils.isEmpty(item[2]) || "0".equals(PromptHelperB.removeZero(item[2]))) {
                holder.score.setText("--");
            } else {
                holder.score.setText(item[2]);
            }
            // A middle field made only of digits is a head count, so "12" shows as "达到奖励等级共12人".
            // The pattern also matches an empty field, and anything else, such as a name, is shown
            // as it is.
            if (Pattern.compile("[0-9]*").matcher(item[1]).matches()) {
                holder.text.setText("达到奖励等级共" + item[1] + "人");
            } else {
                holder.text.setText(item[1]);
            }
        } else {
            holder.gradle.setText("");
            holder.score.setText("");
            holder.text.setText("");
        }
        // With n strings there are n+1 rows. For n = 3, rows 0 get star and line, row 1 star and
        // top shade, row 2 star only, and row 3, the empty extra row, only the bottom shade.
        if (position == itemList.size() - 2) {
            holder.starImage.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
            holder.shadeTop.setVisibility(View.VISIBLE);
            holder.shadeBottom.setVisibility(View.GONE);
        } else if (position == itemList.size() - 1) {
            holder.starImage.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
            holder.shadeTop.setVisibility(View.GONE);
            holder.shadeBottom.setVisibility(View.GONE);
        } else if (position == itemList.size()) {
            holder.starImage.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.shadeTop.setVisibility(View.GONE);
            holder.shadeBottom.setVisibility(View.VISIBLE);
        } else {
            holder.starImage.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.shadeTop.setVisibility(View.GONE);
            holder.shadeBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the trailing shade row; a null list gives 0 rows.
        return itemList == null ? 0 : itemList.size() + 1;
    }

    public class StandingViewHolder extends RecyclerView.ViewHolder {
        private final TextView gradle;
        private final ImageView starImage;
        private final TextView score;
        private final ImageView shadeBottom;
        private final ImageView shadeTop;
        private final TextView text;
        private final View line;

        //列表
        public StandingViewHolder(View itemView) {
            super(itemView);
            starImage = itemView.findViewById(R.id.start_image);
            gradle = itemView.findViewById(R.id.standing_gradle);
            text = itemView.findViewById(R.id.standing_text);
            score = itemView.findViewById(R.id.standing_score);
            line = itemView.findViewById(R.id.standing_line);
            shadeTop = itemView.findViewById(R.id.standing_shade_top);
            shadeBottom = itemView.findViewById(R.id.standing_shade_bottom);
        }
    }
}
