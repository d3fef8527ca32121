/*
 * Shows a list of strings in a material bottom sheet under a title, coloring the entry equal to
 * the current value orange. setData builds a new sheet, title and adapter each time it is called,
 * and it must run before show, which displays the last sheet built. Tapping a row reports its text
 * and position to OnItemClick and then closes the sheet.
 */
package com.miretia.agent.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miretia.agency_im.R;

import java.util.List;

public class BottomSheetDialogView {

    private Context context;
    /**
     * The adapter reads this list at bind time, so later changes to it by the caller show up on
     * rebind.
     */
    private List<String> strings;
    private TextView bottom_sheet_tv;
    private BottomSheetDialog dialog;
    /**
     * This is the current selection; the row whose text equals it is drawn orange.
     */
    private String content;
    private OnItemClick onItemClick;

    public BottomSheetDialogView(Context context, OnItemClick onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
    }

    public OnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setData(List<String> strings, String title, String content){
        this.strings = strings;
        this.content = content;

        // A fresh dialog replaces any earlier one, so show opens the latest data.
        dialog = new BottomSheetDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dialog_recycler_view, null);

        bottom_sheet_tv = (TextView) contentView.findViewById(R.id.bottom_sheet_tv);
        bottom_sheet_tv.setText(title);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.bottom_sheet_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new SimpleAdapter());

        dialog.setContentView(contentView);
    }

    public void show() {
        // Requires setData first, since the dialog is only created there.
        dialog.show();
    }

    private class SimpleAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dialog_bottom_sheet, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // content.equals runs on every bind, so content must be non-null; a matching row turns
            // orange.
            if (content.equals(strings.get(position))){
                holder.mTextView.setTextColor(Color.parseColor("#ff5200"));
            }
            holder.mTextView.setText(strings.get(position));
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped text and index, then closes the sheet, so one tap yields
                    // one choice.
                    onItemClick.itemClick(strings.get(position), position);
                    dialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty sheet.
            return strings == null ? 0 : strings.size();
        }

    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.adapter_dialog_bottom_sheet_text);
        }
    }

    public interface OnItemClick{
        void itemClick(String content, int position);
    }
}
