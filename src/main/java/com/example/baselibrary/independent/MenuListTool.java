/*
 * Builds a bottom sheet in code and shows it in a PopupWindow at the bottom of the anchor's
 * window. Each item gets a 47 dp row with a 1 px divider under it, then come a 6 dp grey gap and
 * the bold cancel row. Showing the sheet dims the activity window to half alpha. Every way of
 * closing it goes through the dismiss listener, which restores full alpha, and the popup is
 * returned so the caller can dismiss it too.
 */
package com.example.baselibrary.independent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A bottom menu: one row per item and a "取消" row. Choosing a row closes the menu and replies the
 * row's index (Integer); "取消", back and an outside touch close it without a reply.
 */
public class MenuListTool {

    public static PopupWindow menuShow(final Context context, List<String> items, View anchor,
                                       final AllReplyClicklistener clicklistener) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: on a density-3 screen the rows are 141 px high and the gap 18 px.
        int rowHeight = (int) (47 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Final copy of i for the click listener, which replies with this position as an
                // Integer.
                final int index = i;
                TextView row = new TextView(context);
                row.setTextSize(15);
                row.setTextColor(0xFF333333);
                row.setGravity(Gravity.CENTER);
                row.setText(items.get(i));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the reply, so the window is already undimmed when the
                        // listener runs.
                        popupWindow.dismiss();
                        if (clicklistener != null) {
                            clicklistener.reply(index);
                        }
                    }
                });
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                View line = new View(context);
                line.setBackgroundColor(0xFFE0E0E0);
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        View gap = new View(context);
        gap.setBackgroundColor(0xFFF5F5F5);
        root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (6 * density)));
        TextView cancel = new TextView(context);
        cancel.setTextSize(15);
        cancel.setTextColor(0xFF000000);
        cancel.getPaint().setFakeBoldText(true);
        cancel.setGravity(Gravity.CENTER);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        // Focusable, outside-touchable and a non-null background together let the back key and an
        // outside touch dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(context, 1f);
            }
        });
        // A finishing activity can't show a new window, so the popup is returned unshown and
        // nothing is dimmed.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return popupWindow;
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // The dim is applied after showing, and dismissing restores alpha 1 through the listener
        // above.
        dim(context, 0.5f);
        return popupWindow;
    }

    /**
     * Only an Activity has a window to dim; other contexts leave the screen unchanged.
     */
    private static void dim(Context context, float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
