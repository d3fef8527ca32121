/*
 * Lists refresh templates for one house and lets the user book or cancel an automatic refresh on
 * each row. onCreate and init read the house id, type and any earlier order id from the intent and
 * map the type to a table name, and each onResume fetches the template list through http. The
 * first non-empty response creates the adapter and wires the row button through anyway, and each
 * response hands over the status array and the rows. A row's button label picks orderRefreshNet or
 * cancelRefreshNet, the row's position is kept in orderPosition or cancelPosition, and the
 * matching callback writes that row's new state into status and redraws.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.OrderAdapter;
import com.miretia.agent.callback.CommentOnClick;
import com.miretia.agent.function_package.connect.GetNetData;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRefreshActivity extends BaseActivity{

	private RecyclerView recycler_d_v;
	
	private String houseId;
	private String houseType;
	/**
	 * Earlier order id from the intent; empty, absent or the literal string "null" all count as no
	 * earlier order, which decides the booking endpoint and the state a booked row gets.
	 */
	private String stickOrderId="";
	
	private String linkTable;
	private String firstDateStick; // 第一次推送的时间
	private String intervalStick; // 推送间隔
	private String countStick; // 推送次数
	
	/**
	 * Adapter positions of the last booked and cancelled rows, set on click and read by orderBack
	 * and cancelBack when their responses arrive.
	 */
	private int orderPosition;
	private int cancelPosition;
	
	private Intent intent; // 传递进入的数据
	private GetNetData data; // 插入日志的对象管理类，不要忘记了对其进行初始化，这个跟用什么方法是不相关的
	private OrderAdapter adapter;
	/**
	 * Holds per-row state by adapter position: "1" is a new booking, "2" is booked against an
	 * existing order, "" is cancelled. The array is grown when a response holds more rows.
	 */
	private String[] status = new String[15];
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_d);
        setTitleText(R.string.order_refresh);
        intent = getIntent();
        data = new GetNetData(this);
        init();
	}
	
	private void init(){
		houseId = intent.getStringExtra("houseId");
		houseType = intent.getStringExtra("houseType");
		stickOrderId = intent.getStringExtra("stickOrderId");
		
		recycler_d_v = (RecyclerView) findViewById(R.id.recycler_d_v);
		recycler_d_v.setLayoutManager(new LinearLayoutManager(this));
		
		// Table name sent with a new booking; a houseType other than 1 to 4 leaves linkTable null.
		if("2".equals(houseType)){ // 租房
			linkTable="RentHouseInfo";
		}else if("1".equals(houseType)){ // 售房
			linkTable="SaleHouseInfo";
		}else if("3".equals(houseType)){ // 商铺
			linkTable="Shops";
		}else if("4".equals(houseType)){ // 写字楼
			linkTable="Offices";
		}
	}
	
	@Override
    protected void onResume() {
		// Runs on every resume. addData replaces the adapter's rows, so they are not appended again.
		http();
        super.onResume();
        if(TextUtils.isEmpty(stickOrderId)||"null".equals(stickOrderId)){ // 表示没有预约过
        	
        }else{ // 已经预约过
        	
        }
	}

	@Override
    protected void onPause() {
        super.onPause();
        if(TextUtils.isEmpty(stickOrderId)||"null".equals(stickOrderId)){ // 表示没有预约过
        }else{ // 已经预约过
        }
	}
	
	/**
	 * 网络请求查询
	 * 是否预约信息
	 */
	RequestHelper.RequestCallback callback=new RequestHelper.RequestCallback() {
		@Override
		public void doSuccess(Map<String, Object> map) {
			// A null or empty list returns early, leaving any rows already shown as they were.
			List response = (List) map.get("content");
			if(response==null||response.size()==0)
				return;
			if(status.length<response.size()){
				status = Arrays.copyOf(status, response.size());
			}
			// The adapter and its click handler are created once, on the first non-empty response;
			// later responses reuse them.
			if(adapter==null){
				adapter = new OrderAdapter(OrderRefreshActivity.this);
				recycler_d_v.setAdapter(adapter);
				anyway();
			}
			// The status array is handed over before the rows so each row can be drawn with its
			// booked or cancelled state.
			adapter.selectItem(status);
			adapter.addData(response);
			adapter.notifyDataSetChanged();
		}
		
		@Override
		public void doFail(int result) {
			
		}
	};
	
	private void http(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		CommonUtil.addId(this, params);
		RequestHelper.httpRequire(this, params, "https://api.example/apiv1/house/viewTemplateList", callback,true);	
	}
	
	private void anyway(){
		adapter.setOnClickCheck(new CommentOnClick() {
			
			@Override
			public void moreBtn(View view, Map<String,Object> item) {
				// The button's tag carries the row's adapter position as an Integer, and its label
				// text, cancel or book, picks the request; any other label does nothing.
				int p = (Integer) view.getTag();
				String text = ((TextView)view).getText().toString();
				if("取消".equals(text)){
					cancelPosition = p;
					// A cancel sends only the row's line and train; cancelRefreshNet adds the user
					// id and the house fields.
					Map<String, Object> params = new HashMap<String, Object>();
					String line = (String) item.get("line");
					String train= (String) item.get("train");
					params.put("line", line);
					params.put("train", train);
					cancelRefreshNet(params);
				}else if("预约".equals(text)){
					orderPosition = p;
					orderRefreshNet(item);
				}
			}
		});
	}
	
	/**
	 * 预约后台
	 */
	RequestHelper.RequestCallback orderBack=new RequestHelper.RequestCallback() {
		@Override
		public void doSuccess(Map<String, Object> map) {
			PromptHelperB.displayMessage(OrderRefreshActivity.this,"预约刷新成功！");
			// A row booked with no earlier order becomes "1" and is logged through data; with an
			// earlier order it becomes "2".
			if(TextUtils.isEmpty(stickOrderId)||"null".equals(stickOrderId)){ // 没有预约过
				status[orderPosition] = "1";
				data.addLogs("推送预约刷新", "推送预约刷新");
			}else{
				status[orderPosition] = "2";
			}
			adapter.selectItem(status);
			adapter.notifyDataSetChanged();
		}
		
		@Override
		public void doFail(int result) {
			
		}
	};
	private void orderRefreshNet(Map<String, Object> item){
		Map<String, Object> params = new HashMap<String, Object>();
		CommonUtil.addId(this, params);
		String sth = (String) item.get("sth");
		String stm = (String) item.get("stm");
		String line = (String) item.get("line");
		String train = (String) item.get("train");
		String number = (String) item.get("number");
		String space = (String) item.get("space");
		String url=null;
		// With an earlier order, the row's hour and minute are joined into an HH:MM first date,
		// with a single digit padded by a zero: sth 9 and stm 5 give 09:05, while sth 14 and stm
		// 30 give 14:30. Interval and count come from space and number.
		if(!TextUtils.isEmpty(stickOrderId)&&!"null".equals(stickOrderId)){  // 已经预约过，按预约单请求刷新
			firstDateStick = "";
			if(!TextUtils.isEmpty(sth)&&sth.length()==1){
				firstDateStick=firstDateStick+"0"+sth;
			}else{
				firstDateStick=firstDateStick+sth;
			}
			firstDateStick=firstDateStick+":";
			if(!TextUtils.isEmpty(stm)&&stm.length()==1){
				firstDateStick=firstDateStick+"0"+stm;
			}else{
				firstDateStick=firstDateStick+stm;
			}
			intervalStick = space;
			countStick = number;
			params.put("houseId", houseId);
			params.put("houseType", houseType);
			params.put("stickOrderId", stickOrderId);
			params.put("firstDate", firstDateStick);
			params.put("interval", intervalStick);
			params.put("count", countStick);
			url="https://api.example/apiv1/house/addHouseRefresh";
		}else{
			// Without an earlier order, the row's raw fields go to the auto-refresh endpoint with
			// the table name from init and the house id under houseIds.
			params.put("linkTable", linkTable);
			params.put("sth", sth);
			params.put("stm", stm);
			params.put("space", space);
			params.put("number", number);
			params.put("line", line);
			params.put("train", train);
			params.put("houseIds", houseId);
			url="https://api.example/apiv1/house/addAutoRefresh";
		}
		RequestHelper.httpRequire(this, params, url, orderBack,true);	
	}
	
	/**
	 * 取消预约或取消自动刷新的网络请求后台
	 */
	RequestHelper.RequestCallback cancelBack=new RequestHelper.RequestCallback() {
		@Override
		public void doSuccess(Map<String, Object> map) {
			PromptHelperB.displayMessage(OrderRefreshActivity.this,"取消成功");
			// An empty string marks the row as cancelled, and the adapter is redrawn with the new
			// states.
			status[cancelPosition] = "";
			adapter.selectItem(status);
			adapter.notifyDataSetChanged();
		}
		
		@Override
		public void doFail(int result) {
			
		}
	};
	private void cancelRefreshNet(Map<String, Object> params){
		CommonUtil.addId(this, params);
		// These locals read the same intent extras that init stored in the fields, and are sent
		// with the cancel as houseIds and houseType.
		String houseId = intent.getStringExtra("houseId");
		String houseType = intent.getStringExtra("houseType");
		params.put("houseIds", houseId);
		params.put("houseType", houseType);
		RequestHelper.httpRequire(this, params, "https://api.example/apiv1/house/deleteAutoRefresh", cancelBack,true);
	}
	
}
