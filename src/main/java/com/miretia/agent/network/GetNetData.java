/*
 * Wraps two calls to the app's HTTP helper: addLogs posts an operation log entry and discards the
 * outcome, while actDate(GET_NET_DATE) asks the server for its current time. The time request
 * writes its answer into the shared field str from its callbacks, and actDate returns whatever str
 * holds once netTime has returned.
 */
package com.miretia.agent.network;

import android.content.Context;
import android.text.TextUtils;

import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class GetNetData{

	public static final int GET_NET_DATE = 0;

	private Context context;
	/**
	 * Holds the latest time string from the callbacks; actDate clears it before each request.
	 */
	private String str = "0";

	public GetNetData(Context context) {
		this.context=context;
	}
	

	public void addLogs(String content,
			String detail) {
	// A null or empty operation sends nothing.
	if (!TextUtils.isEmpty(content)) {
			Map<String,Object> map = new HashMap<String,Object>();
			// The map gets its identifying fields from CommonUtil first, then the log fields; type
			// is always "3" for entries sent from here.
			CommonUtil.addId(context, map);
			map.put("operation", content);
			map.put("detail", detail);
			map.put("type", "3");
			
			RequestHelper.httpRequire(context, map,
					"https://api.example/apiv1/other/addLog",
					new RequestHelper.RequestCallback() {
						@Override
						public void doSuccess(Map<String,Object> jsonMap) {
						}

						@Override
						public void doFail(int result) {
						}
					}, false);
		}
	}


	private void netTime() {

		RequestHelper.httpRequire(context, null,
				"https://api.example/apiv1/other/getCurrentTime",
				new RequestHelper.RequestCallback() {
					@Override
					public void doSuccess(Map<String, Object> jsonMap) {
                        // A success stores the response's "content" value, cast to String, as the
                        // time.
                        str = (String) jsonMap.get("content");
					}
					@Override
					public void doFail(int result) {
						// A failure leaves str empty, matching what actDate set before the
						// request.
						str = "";
					}
				}, false);

	}
	
	public String actDate(int act)
	{
		// Any act other than GET_NET_DATE therefore returns an empty string.
		str = "";
		switch (act) {
		case GET_NET_DATE:

				netTime();
  
			break;

		default:
			break;
		}
		
		return str;
	}
}
