/*
 * Starts a weather search and keeps the result listener; the listener is set and cleared under the
 * inherited lock, and each search passes the current listener along with a fresh request.
 */
package com.baidu.platform.core.i;

import com.baidu.mapapi.search.weather.OnGetWeatherResultListener;
import com.baidu.mapapi.search.weather.WeatherSearchOption;
import com.baidu.platform.base.SearchType;

public class e extends com.baidu.platform.base.a
		implements
		a {
	private OnGetWeatherResultListener b;

	@Override
	public boolean a(WeatherSearchOption option) {
		b req = new b();
		req.a(SearchType.WEATHER_SEARCH);
		return a(new c_2(option), b, req);
	}

	@Override
	public void a(OnGetWeatherResultListener listener) {
		a.lock();
		b = listener;
		a.unlock();
	}

	@Override
	public void a() {
		a.lock();
		b = null;
		a.unlock();
	}
}
