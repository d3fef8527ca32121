/*
 * Shows a rotating one-line list of announcement titles and opens the announcement screens when
 * tapped. The root view starts hidden. setNotice requests page 1 with 10 items, and the callback
 * shows the view and fills the marquee only when the response holds a non-empty content list;
 * otherwise it hides the view. onResume and onPause start and stop the marquee, and onResume
 * starts it only once an adapter has been set. The lifecycle methods rely on mMarqueeLayout having
 * been assigned in onCreateView.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.marquee.MarqueeAdapter;
import com.miretia.agent.function_package.custom.marquee.MarqueeRecyclerLayout;
import com.miretia.agent.function_package.mainpage.mine.NoticeActivity;
import com.miretia.agent.function_package.mainpage.mine.NoticeDetailActivity;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseNewsFragment extends Fragment  implements View.OnClickListener{
    private AllReplyClicklistener clicklistener;

    private MarqueeRecyclerLayout mMarqueeLayout;
    private HouseNewMarqueeAdapter marqueeAdapter;
    private ImageView imageView;

    private String notice;

    /**
     * Stores the text that is passed to NoticeActivity on root clicks, then reloads the first ten
     * announcements.
     */
    public void setNotice(String notice) {
        this.notice = notice;
        getRefreshData(1,10);
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
        // The listener is applied here if the layout exists, or otherwise in onCreateView, so it
        // may be set before or after the view is created.
        if (mMarqueeLayout != null) {
            mMarqueeLayout.setClicklistener(clicklistener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_house_news, null);
        mMarqueeLayout = (MarqueeRecyclerLayout) view.findViewById(com.example.zxing.R.id.marquee_layout);
        mMarqueeLayout.setClicklistener(clicklistener);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                intent.putExtra("notice", notice);
                getActivity().startActivity(intent);
            }
        });
        imageView = (ImageView) view.findViewById(R.id.iv_to_news);
        // Stays hidden until a load returns announcements.
        view.setVisibility(View.GONE);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void getRefreshData(int page, int pageNum) {
        // The same parameter map is reused across calls, so keys from earlier calls remain unless
        // overwritten.
        if (mParam == null) {
            mParam = new HashMap<String, Object>();
        }
        String agent = null;
        // With no attached activity, no agent value is obtained. The request is then skipped and
        // the view hidden, and the same happens when the returned value is empty or the string
        // "null".
        if (getActivity() != null) {
            agent = CommonUtil.addId(getActivity(), mParam);
        }
        if (TextUtils.isEmpty(agent) || "null".equals(agent)) {
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
            return;
        }
        mParam.put("type", "1");
        mParam.put("page", page);
        mParam.put("pageNum", pageNum);
        // Results arrive in callback, which decides the view's visibility.
        RequestHelper.httpRequire(getActivity(), mParam, "https://api.example/apiv1/news/viewAnnouncements", callback, false);
    }

    Map<String, Object> mParam;

    class HouseNewMarqueeAdapter extends MarqueeAdapter<Map<String, Object>> {

        public HouseNewMarqueeAdapter(Context context) {
            super(context);
        }

        /**
         * Shows the map's Title value, which must be a CharSequence or null, and a tap opens
         * NoticeDetailActivity with that item's anId.
         */
        @Override
        public void marqueeBindHolder(RecyclerView.ViewHolder holder, final Map<String, Object> itemData) {
            ((HouseNewMarqueeViewHolder) holder).itemText.setText((CharSequence) itemData.get("Title"));
            ((HouseNewMarqueeViewHolder) holder).itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String anid = (String) itemData.get("anId");
                    Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                    intent.putExtra("anId", anid);
                    getActivity().startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(View view) {
            return new HouseNewMarqueeViewHolder(view);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_simple_text;
        }

        class HouseNewMarqueeViewHolder extends RecyclerView.ViewHolder {
            private final TextView itemText;

            public HouseNewMarqueeViewHolder(View itemView) {
                super(itemView);
                itemText = itemView.findViewById(com.example.zxing.R.id.tv_news_title);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts only if a load has already set an adapter.
        if (mMarqueeLayout.getAdapter() != null) {
            mMarqueeLayout.start();
        }
    }

    @Override
    public void onPause() {
        // Stopped before the superclass call on each pause; onResume restarts it.
        mMarqueeLayout.end();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> m) {
            // content must be a list of maps; a missing or empty list hides the fragment's view
            // rather than showing an empty marquee.
            List<Map<String, Object>> content = (List<Map<String, Object>>) m.get("content");
            if (content == null || content.size() == 0) {
                if (getView() != null) {
                    getView().setVisibility(View.GONE);
                }
                return;
            }
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
            // The adapter and timing are set up once per marquee layout: a 4000 ms pause between
            // items and a 1000 ms animation. Later loads only replace the data.
            if (marqueeAdapter == null || mMarqueeLayout.getAdapter() == null) {
                marqueeAdapter = new HouseNewMarqueeAdapter(getActivity());
                mMarqueeLayout.setAdapter(marqueeAdapter);
                mMarqueeLayout.setTimeInterval(4000L);
                mMarqueeLayout.setAnimalTimeInterval(1000f);
            }
            // Each successful load replaces the shown items and restarts scrolling.
            marqueeAdapter.setDataList(content);
            mMarqueeLayout.start();
        }

        // A failure changes nothing, so the view keeps whatever visibility and items it already
        // had.
        @Override
        public void doFail(int state) {

        }
    };

    @Override
    public void onClick(View v) {
        // Only iv_to_news is handled, and it opens the same notice list as tapping the root view.
        if (v.getId() == R.id.iv_to_news) {
            Intent intent = new Intent(getActivity(), NoticeActivity.class);
            intent.putExtra("notice", notice);
            getActivity().startActivity(intent);
        }
    }

}
