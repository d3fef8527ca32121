/*
 * A RecyclerView that wraps whatever adapter it is given so that a footer row can be appended, and
 * calls a LoadMoreListener when a downward scroll reaches that last row. The scroll listener added
 * in init does three jobs: it reports which watched positions are fully visible, it triggers
 * loading, and it finishes two-phase moves started by smoothMoveToPosition. mIsFooterEnable and
 * mHaveMoreData are shared by the scroll listener and AutoLoadAdapterWrapper, and the footer
 * counts as an item only while both are true. notifyStartLoadMore turns the footer on before the
 * callback runs, and notifyLoadMoreFinish turns it off and refreshes the list.
 */
package com.miretia.agent.function_package.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;

import java.util.HashMap;
import java.util.Map;

public class LoadMoreRecyclerView extends RecyclerView {


    /**
     * View type reserved for the footer row. getItemViewType throws if the wrapped adapter returns
     * this value, so the two types cannot collide.
     */
    public static final int TYPE_M_FOOTER = Integer.MAX_VALUE;
    private boolean mIsLoading;
    private int mLoadMorePosition;
    private AutoLoadAdapterWrapper mAutoLoadAdapterWrapper;
    private boolean mIsFooterEnable = true;
    private boolean reuseHolder = true;
    private LoadMoreListener mListener;
    private ItemDecoration mOldItemDecoration;
    private AllReplyClicklistener clicklistener;
    /**
     * Watched positions in strictly ascending order. itemHeight holds one entry per watched
     * position, and itemStatus maps each watched position to whether it has been fully shown.
     */
    private int[] notifyItemNum;
    private boolean clickSelect = false;

    private int[] itemHeight;
    private Map<Integer, Boolean> itemStatus;
    private int visiableHeight;

    public enum DataType {
        TYPE_HAVE,
        TYPE_NO,
    }
    private boolean mHaveMoreData = true;


    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }



    public LoadMoreRecyclerView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public LoadMoreRecyclerView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }



    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /**
     * Throws RuntimeException for a null listener, a null or empty array, or values that are not
     * strictly increasing: {5, 10} passes, while {5, 5} and {10, 5} throw. On success the heights
     * and the status map are reset, so earlier reports are forgotten.
     */
    public void setNotifyItemNum(int[] notifyItemNum, AllReplyClicklistener clicklistener, int visiableHeight) {

        if (clicklistener == null) {
            throw new RuntimeException("item\u6570\u91cf\u7684\u76d1\u542c\u63a5\u53e3\u4e0d\u80fd\u4e3a\u7a7a");
        }
        if (notifyItemNum == null || notifyItemNum.length == 0) {
            throw new RuntimeException("item\u6570\u91cf\u68c0\u6d4b\u6570\u7ec4\u4e0d\u80fd\u4e3a\u7a7a");
        }
        if (notifyItemNum.length >= 2) {
            for (int i = 0; i < notifyItemNum.length - 1; i++) {
                if (notifyItemNum[i] >= notifyItemNum[i + 1]) {
                    throw new RuntimeException("item\u6570\u91cf\u68c0\u6d4b\u6570\u7ec4\u7684\u503c\u9700\u8981\u4ece\u5c0f\u5230\u5927\u6392\u5217");
                }
            }
        }
        this.clicklistener = clicklistener;
        this.notifyItemNum = notifyItemNum;
        this.visiableHeight = visiableHeight;
        itemHeight = new int[notifyItemNum.length];
        for (int i = 0; i < itemHeight.length; i++) {
            itemHeight[i] = 0;
        }
        itemStatus = new HashMap<>();
    }

    private void init() {
        // The listener is added once per construction and is never removed.
        super.addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching idle runs the second phase of a pending move. By now the target has
                // been laid out, so smoothMoveToPosition takes its on-screen branch and applies
                // the saved diff.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    clickSelect = false;
                    // finish a pending move that first had to bring the target into view
                    if (mShouldScroll) {
                        mShouldScroll = false;
                        smoothMoveToPosition(LoadMoreRecyclerView.this, mToPosition,diff);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView,
                    int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Watched positions are checked only on vertical movement and only with a
                // LinearLayoutManager, because checkItem casts to that type.
                if (clicklistener != null&&notifyItemNum!=null && notifyItemNum.length > 0) {
                    if (dy != 0) {
                        if(getLayoutManager() instanceof LinearLayoutManager){
                            checkItem();
                        }
                    }

                }


                // Load-more fires only on a downward scroll, while more data is expected and no
                // load is marked as running. mIsLoading changes only through setIsLoading, so
                // scroll events at the bottom keep firing until the caller sets it. Example: with
                // 20 items plus the footer the count is 21, and a last visible position of 20
                // triggers the load.
                if (mListener != null && mHaveMoreData && !mIsLoading && dy > 0) {
                    int afterInt = getLastVisiblePosition();
                    if (afterInt + 1 == mAutoLoadAdapterWrapper.getItemCount()){
                        mLoadMorePosition = afterInt;
                        notifyStartLoadMore();
                        mListener.onLoadMore();
                    }

                }


                // While a move is pending and the target is not the first visible item, the idle
                // handler is called directly with state 0 (SCROLL_STATE_IDLE). That clears
                // mShouldScroll and runs the second phase at once.
                if (mShouldScroll) {
                    if (!computePosition((LinearLayoutManager) recyclerView.getLayoutManager(), LoadMoreRecyclerView.this.mToPosition)) {
                        this.onScrollStateChanged(recyclerView, 0);
                        return;
                    }
                }

            }
        });
    }


    /**
     * Returns true only when targetPos is the first visible adapter position.
     */
    private boolean computePosition(LinearLayoutManager manager,
            int targetPos) {
        int firstPos = manager.findFirstVisibleItemPosition();
        if (firstPos == targetPos) {
            return true;
        }
        return false;
    }

    /**
     * State for a two-phase move: mShouldScroll marks a pending move, mToPosition is its target
     * and diff is the pixel offset from the top.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private int diff;

    /**
     * Scrolls so that the item at position n ends up diff pixels below the top.
     */
    public void smoothMoveToPosition(RecyclerView mRecyclerView, int n, int diff) {
        // A negative target is clamped to position 0 with no offset.
        if (n < 0) {
            smoothMoveToPosition(mRecyclerView, 0, 0);
            return;
        }
        this.diff = diff;
        // m and q are the layout positions of the first and last attached children.
        int m = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int q = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (n < m) {
            // The target is above the attached children, so it is only jumped into view and no
            // offset is applied.
            mRecyclerView.scrollToPosition(n);
        } else if (n <= q) {
            // The target is already attached, at child index n - m. Example: m = 10, n = 13, child
            // top 300, diff 50 gives a scroll of 250, which leaves the item 50px below the top.
            int i = n - m;
            if (0 <= i && i < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(i).getTop() - diff;
                mRecyclerView.smoothScrollBy(0, top);
            }
            clickSelect=false;
        } else {
            // The target is below the attached children. The view jumps there first, and the
            // scroll listener later runs the offset scroll once the target is laid out.
            mRecyclerView.scrollToPosition(n);
            mToPosition = n;
            mShouldScroll = true;
        }
    }

    // reports which watched positions are fully visible (true) or not yet reached (false)
    public void checkItem() {
        // Returns -1 when no item is fully visible, so every watched position is then reported
        // false. itemStatus exists only after setNotifyItemNum has been called.
        int location = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
        // Watched positions at or before the last fully visible one are marked true and the rest
        // false. reply is called after every put, once per watched position. Example: {5, 10} with
        // location 7 marks 5 true and 10 false, and reply is called twice.
        for (int i = this.notifyItemNum.length - 1; i >= 0; i--) {
            int n = this.notifyItemNum[i];
            if (location >= n) {
                if (null != clicklistener) {
                    itemStatus.put(n, true);
                    clicklistener.reply(itemStatus);
                }
            }
        }

        for (int i = 0; i < this.notifyItemNum.length; i++) {
            int k = this.notifyItemNum[i];
            if (location < k) {
                if (null != clicklistener) {
                    itemStatus.put(k, false);
                    clicklistener.reply(itemStatus);
                }
            }
        }

    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.mListener = loadMoreListener;
    }

    /**
     * The only place mIsLoading changes. The scroll listener skips load-more while it is true.
     */
    public void setIsLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    public void setReuseHolder(boolean reuseHolder) {
        this.reuseHolder = reuseHolder;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter != null) {
            mAutoLoadAdapterWrapper = new AutoLoadAdapterWrapper(adapter);
        }
        super.swapAdapter(mAutoLoadAdapterWrapper, true);
    }


    /**
     * Staggered grids report one last position per span, and the largest is used. For any other
     * layout manager the last index is returned, so every downward scroll counts as reaching the
     * end.
     */
    private int getLastVisiblePosition() {
        int position;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            position = getMaxPosition(lastPositions);
        } else {
            position = getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    private int getMaxPosition(int[] positions) {
        // Starts from Integer.MIN_VALUE, which is also the result for an empty array.
        int maxPosition = Integer.MIN_VALUE;
        for (int cur : positions) {
            maxPosition = Math.max(maxPosition, cur);
        }
        return maxPosition;
    }


    /**
     * Any earlier decoration is removed first, so repeated calls replace the spacing instead of
     * stacking it.
     */
    public void setItemSpace(int spacePixels, int headerNum,boolean isFirst,boolean isLast) {

        if (mOldItemDecoration != null) {
            removeItemDecoration(mOldItemDecoration);
            mOldItemDecoration = null;
        }
        mOldItemDecoration = new mItemDecoration(spacePixels, headerNum,isFirst,isLast);
        addItemDecoration(mOldItemDecoration);

    }

    public void notifyLoadMoreFinish() {
        // The footer is disabled first, so the refresh drops the footer row from the wrapper's
        // count. An exception thrown by notifyDataSetChanged is printed and swallowed.
        setAutoLoadMoreEnable(false);
        if (LoadMoreRecyclerView.this.getAdapter() != null) {
            try {
                LoadMoreRecyclerView.this.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyStartLoadMore() {
        setAutoLoadMoreEnable(true);

    }

    public void notifyRefreshFinish() {
        // Has no null check, so it requires setAdapter to have been called.
        LoadMoreRecyclerView.this.getAdapter().notifyDataSetChanged();

    }

    public void setAutoLoadMoreEnable(boolean enable) {
        mIsFooterEnable = enable;

    }

    public void setHaveMoreData(boolean have) {
        // The footer is not refreshed here. The change in count takes effect on the next notify,
        // and false also stops further load-more calls.
        mHaveMoreData = have;
    }


    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Positions 0 to n-1 map directly onto the wrapped adapter. The extra last position, present
     * only while both flags are true, is the footer.
     */
    public class AutoLoadAdapterWrapper extends Adapter<RecyclerView.ViewHolder> {


        private Adapter mInternalAdapter;


        public AutoLoadAdapterWrapper(Adapter mInternalAdapter) {

            this.mInternalAdapter = mInternalAdapter;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the final position, and only while the footer counts as an item, gets the
            // footer type. Every other position takes its type from the wrapped adapter.
            if ((getItemCount() - 1 == position && mHaveMoreData && mIsFooterEnable)) {
                return TYPE_M_FOOTER;
            } else {
                int type = mInternalAdapter.getItemViewType(position);
                if (type == Integer.MAX_VALUE) {
                    throw new IllegalStateException("getItemViewType(" + position
                            + ") cannot be equal to" + Integer.MAX_VALUE);
                } else {
                    return type;
                }
            }


        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_M_FOOTER) {
                holder = new FooterViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.view_more, parent, false));
            } else {
                holder = mInternalAdapter.onCreateViewHolder(parent, viewType);
            }
            // With reuse turned off, every holder is marked non-recyclable, footer holders
            // included.
            if (!reuseHolder) {
                holder.setIsRecyclable(false);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer needs no data, so it is never passed to the wrapped adapter.
            if (getItemViewType(position) != TYPE_M_FOOTER) {
                mInternalAdapter.onBindViewHolder(holder, position);
            }

            // When the bound position is a watched position plus one, the measured heights of
            // positions 0 up to the watched position minus one are summed, stopping at the first
            // view that is not laid out. Example: with {5}, binding position 6 sums positions 0 to
            // 4. The outer loop stops once a watched value is past the position, which relies on
            // the ascending order.
            if(getLayoutManager() instanceof LinearLayoutManager) {
                if (LoadMoreRecyclerView.this.notifyItemNum != null && LoadMoreRecyclerView.this.notifyItemNum.length > 0) {
                    for (int i = 0; i < notifyItemNum.length; i++) {
                        if (notifyItemNum[i] + 1 == position) {
                            itemHeight[i] = 0;
                            for (int j = 0; j < notifyItemNum[i]; j++) {
                                View view = ((LinearLayoutManager) getLayoutManager()).findViewByPosition(j);

                                if (view != null) {
                                    itemHeight[i] += view.getMeasuredHeight();
                                } else {
                                    break;
                                }
                            }
                        } else if (notifyItemNum[i] > position) {
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Lifecycle callbacks are forwarded to the wrapped adapter for every holder, footer
            // holders included.
            mInternalAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            mInternalAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            mInternalAdapter.onViewRecycled(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            mInternalAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            mInternalAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // One extra slot is added for the footer only while both flags are true. Example: 20
            // wrapped items give 21.
            int count = mInternalAdapter.getItemCount();
            if (mIsFooterEnable && mHaveMoreData) {
                count++;
            }
            return count;

        }


        /**
         * Plain holder for the inflated view_more layout. It carries no binding logic.
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);
            }

        }
    }


    /**
     * Adds vertical spacing only, and left and right are always 0. Items at or after headerNum get
     * top spacing. The first item gets top spacing when isFirst is set, and the last item gets
     * spacing above and below when isLast is set.
     */
    private class mItemDecoration extends ItemDecoration {

        private int spacing;
        private boolean firstMargin;
        private boolean lastMargin;
        private int headerNum;


        public mItemDecoration(int spacing, int headerNum,boolean isFirst,boolean isLast) {
            this.spacing = spacing;
            this.headerNum = headerNum;
            this.firstMargin = isFirst;
            this.lastMargin = isLast;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                RecyclerView parent, RecyclerView.State state) {
            // A view without an adapter position yields -1, which falls through to the header
            // check and, for a non-negative headerNum, gets zero offsets.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0&&firstMargin) {
               outRect.left = 0;
               outRect.right = 0;
               outRect.top = spacing;
               outRect.bottom = 0;
            } else {
                // The count comes from the parent's adapter, which is the wrapper. While the
                // footer is shown, the last position is the footer row.
                if(position==parent.getAdapter().getItemCount()-1&&lastMargin){
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = spacing;
                    outRect.bottom = spacing;
                }else {

                    // Example: with headerNum 2, positions 0 and 1 get no spacing (unless isFirst
                    // applies to 0), and positions 2 and later get spacing on top.
                    if (position - headerNum >= 0) {
                        outRect.left = 0;
                        outRect.right = 0;
                        outRect.top = spacing;
                        outRect.bottom = 0;
                    } else {
                        outRect.left = 0;
                        outRect.right = 0;
                        outRect.top = 0;
                        outRect.bottom = 0;
                    }
                }
            }

        }


    }
}
