/*
 * Base for one row's presenter in BaseListAdapter. Each bind calls convert, which records the
 * holder's root view, its context, the row data, the position and the list size. It then inflates
 * the subclass layout into the shared frame, wires click and long-click to overridable hooks, and
 * binds data only when the data is non-null. setRootViewBackground, getmContext and findViewById
 * depend on convert having run, since rootView and mContext are set there.
 */
package com.miretia.agent.function_package.base.listadapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.miretia.agency_im.R;

/**
 * 所有adapter的item的基类
 */
public abstract class BaseList {

    /**
     * 整体根布局
     */
    private View rootView;

    private Context mContext;

    /**
     * 所属的适配器
     */
    private BaseListAdapter listAdapter;

    private FrameLayout rootLayout;

    /**
     * 当前的item
     */
    private int position;

    /**
     * 整个列表的item
     */
    private int totalPosition;

    /**
     * 内容体
     */
    private Object obj;


    public BaseList(BaseListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    /**
     * 设置这个list的根布局的背景
     * @param resId
     */
    public void setRootViewBackground(int resId) {
        rootView.setBackgroundResource(resId);
    }

    /**
     * 当前item的数据源对象
     * @return
     */
    public Object getObj() {
        return obj;
    }

    /**
     * 当前item的位置
     * @return
     */
    public int getPosition() {
        return position;
    }

    /**
     * 整个列表的item数量
     * @return
     */
    public int getTotalPosition() {
        // Holds the list size passed by the adapter, not a position; in a 5-row list every row
        // sees 5.
        return totalPosition;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * 设置当前item的内容
     * @param holder
     * @param model
     * @param position
     * @param totalPosition
     */
    public void convert(BaseListAdapter.BaseViewHolder holder, Object model, int position, int totalPosition) {
        rootView = holder.getItemView();
        mContext = rootView.getContext();
        this.obj = model;
        this.position = position;
        this.totalPosition = totalPosition;
        // inflate runs before bindContentView so that subclasses can look up their views in
        // inflateContentView before data is bound.
        inflate();
        if (obj != null) {
            bindContentView();
        }
    }

    /**
     * 初始化view
     */
    protected void inflate() {
        //只要加载一次
        rootLayout = (FrameLayout) findViewById(R.id.base_list_root);
        // A recycled holder whose frame already has children skips inflation, so the subclass
        // layout is added only once per item view.
        if (rootLayout.getChildCount() == 0) {
            View.inflate(rootView.getContext(), getContentResId(), rootLayout);
        }
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseList.this.onItemClickListener(view);
            }
        });
        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                BaseList.this.onItemLongClickListener(view);
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
        inflateContentView();
    }

    /**
     * 获取所属的适配器
     * @return
     */
    public BaseListAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * 绑定显示元素和数据
     */
    protected abstract void bindContentView();

    /**
     * 获得item的布局
     * @return
     */
    protected abstract int getContentResId();

    /**
     * 加载view
     */
    protected abstract void inflateContentView();

    /**
     * Searches the current holder's item view, so the result changes when convert rebinds this
     * object to another holder.
     */
    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * item点击事件
     * @param v
     */
    protected void onItemClickListener(View v) {
    }

    /**
     * item长按事件
     * @param v
     */
    protected void onItemLongClickListener(View v) {
    }

}
