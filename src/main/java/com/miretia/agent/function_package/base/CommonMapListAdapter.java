/*
 * A reusable BaseAdapter over a list of string-keyed maps. It keeps the inflater, context and
 * list, and answers count, item and id queries with bounds checks against that list. Its getView
 * hands back the recycled view unchanged.
 */
package com.miretia.agent.function_package.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

public class CommonMapListAdapter extends BaseAdapter {

	//布局加载器
	private LayoutInflater inflater;
	//需要显示的数据对象
	private List<Map<String, Object>> items;
	//上下文
	private Context context;

	/**
	 * context为null时不做任何初始化
	 * @param context
	 * @param items
	 */
	public CommonMapListAdapter(Context context, List<Map<String, Object>> items) {

		// With a null context the constructor returns early, leaving inflater, items and context
		// all null, so getCount reports 0.
		if (context == null) {
			return;
		}

		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;

	}

	/**
	 * 获取数据
	 * @return
	 */
	public List<Map<String, Object>> getItems() {
		return this.items;
	}

	/**
	 * 获取加载器
	 * @return
	 */
	public LayoutInflater getInflater() {
		return this.inflater;
	}

	public Context getContext() {
		return this.context;
	}

	/*
	 * 以下方法为实现父类的方法
	 */
	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (this.items != null && position >= 0
				&& position < this.items.size()) {
			return this.items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		if (this.items != null && position >= 0
				&& position < this.items.size()) {
			return position;
		}
		// Positions outside the list also yield 0, the same id the first row gets.
		return 0;
	}

	/**
	 * 重新赋值
	 * @param items
	 */
	public void setItems(List<Map<String, Object>> items) {
		// This only swaps the reference; the list view redraws after notifyDataSetChanged is
		// called.
		this.items = items;
	}

	/**
	 * 获取item的 view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;

	}
}
