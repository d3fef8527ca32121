/*
 * Adapts a list of question maps into rows that show the question, the asker's phone value, the
 * date and the reply. A list flag, fixed at construction, picks between two modes. In list mode
 * the rows stay plain. Otherwise rows get a white background and narrower margins, and a tap opens
 * AskActivity for the project set through setProject. No header or footer rows are produced.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zxing.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class AskListAdapter extends HeaderViewRecyclerAdapter {

    private Context context;
    private List<Map<String, Object>> mItems;
    /**
     * This flag defaults to list mode and never changes after construction, so both holder
     * creation and binding can rely on it.
     */
    private boolean list = true;

    public AskListAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.mItems = items;
    }

    /**
     * Only this constructor calls initAdapter, which matches the fact that only non-list mode
     * reads the dip values.
     */
    public AskListAdapter(Context context, List<Map<String, Object>> items, boolean isList) {
        this.context = context;
        this.mItems = items;
        this.list = isList;
        initAdapter();
    }

    /**
     * These are pixel sizes read from dimension resources, truncated to int; they stay 0 unless
     * initAdapter has run.
     */
    private int dip13;
    private int dip16;
    private int dip28;
    private int dip30;

    private void initAdapter() {
        dip13 = (int) context.getResources().getDimension(R.dimen.dip_13);
        dip16 = (int) context.getResources().getDimension(R.dimen.dip_16);
        dip28 = (int) context.getResources().getDimension(R.dimen.dip_28);
        dip30 = (int) context.getResources().getDimension(R.dimen.dip_30);
    }

    /**
     * The stored values are read only by the row click handler in non-list mode, so they must be
     * set before a row is tapped.
     */
    public void setProject(String projectId, String projectName) {
        this.projectId = projectId;
        this.projectName = projectName;
    }

    private String projectId;

    private String projectName;

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getItemViewCount() {
        // A null item list counts as empty rather than throwing.
        return null == mItems ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.ask_list, parent, false);

        return new AskListHandler(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AskListHandler askListHandler = (AskListHandler) holder;
        Map<String, Object> ask = mItems.get(position);
        String time = (String) ask.get("askTime");
        askListHandler.content.setText((String) ask.get("content"));
        askListHandler.username.setText((String) ask.get("tel"));
        // askTime must have at least 10 characters, with the date first: "yyyy-MM-dd hh:mm"
        // becomes "yyyy.MM.dd". A shorter value throws StringIndexOutOfBoundsException, and a
        // missing one throws NullPointerException.
        askListHandler.time.setText(time.substring(0, 10).replace("-", "."));
        askListHandler.answer.setText((String) ask.get("replyContent"));

        // The listener is attached only in non-list mode; since the mode never changes, recycled
        // holders never carry a listener from the other mode.
        if (!list) {
            askListHandler.listRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
            askListHandler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap opens the same project's full question list, passing the values
                    // stored by setProject, which are null if it was never called.
                    Intent intent = new Intent(context, AskActivity.class);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("projectName", projectName);
                    context.startActivity(intent);
                }
            });
        }

        // The first row hides its top divider; the else branch is needed because a recycled holder
        // may arrive with the divider hidden.
        if (position == 0) {
            askListHandler.topLine.setVisibility(View.GONE);
        } else {
            askListHandler.topLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's views once per inflated row; non-list margin changes are made here rather
     * than on each bind.
     */
    public class AskListHandler extends RecyclerView.ViewHolder {
        public TextView content;
        public TextView time;
        public TextView answer;
        public TextView username;
        private final RelativeLayout mainLayout;
        private final LinearLayout requestLayout;
        private final RelativeLayout listRoot;
        private final View topLine;
        private final ImageView requestImage;

        public AskListHandler(View itemView) {
            super(itemView);
            mainLayout = (RelativeLayout) itemView.findViewById(com.miretia.agency_im.R.id.ask_main_layout);
            content = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.ask_content);

            time = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.ask_time);
            requestLayout = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.request_layout);
            answer = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.ask_answer);
            username = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.ask_username);
            listRoot = (RelativeLayout) itemView.findViewById(com.miretia.agency_im.R.id.ask_list_root);
            topLine = itemView.findViewById(com.miretia.agency_im.R.id.ask_line);
            requestImage = (ImageView) itemView.findViewById(com.miretia.agency_im.R.id.request_image);

            // Non-list mode uses adjusted margins
            if (!list) {
                // The casts assume each of these views has a RelativeLayout parent. For example,
                // the main block gets dip28 on the left and 0 on the right, while the text blocks
                // get dip16 on the right.
                RelativeLayout.LayoutParams mainLP = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                mainLP.rightMargin = 0;
                mainLP.leftMargin = dip28;
                mainLayout.setLayoutParams(mainLP);
                RelativeLayout.LayoutParams timeLP = (RelativeLayout.LayoutParams) time.getLayoutParams();
                timeLP.rightMargin = dip16;
                time.setLayoutParams(timeLP);
                RelativeLayout.LayoutParams contentLP = (RelativeLayout.LayoutParams) content.getLayoutParams();
                contentLP.rightMargin = dip16;
                content.setLayoutParams(contentLP);
                RelativeLayout.LayoutParams requestLP = (RelativeLayout.LayoutParams) requestLayout.getLayoutParams();
                requestLP.rightMargin = dip16;
                requestLayout.setLayoutParams(requestLP);
                RelativeLayout.LayoutParams requestImageLP = (RelativeLayout.LayoutParams) requestImage.getLayoutParams();
                requestImageLP.leftMargin = dip13;
                requestImage.setLayoutParams(requestImageLP);
            }
        }
    }
}
