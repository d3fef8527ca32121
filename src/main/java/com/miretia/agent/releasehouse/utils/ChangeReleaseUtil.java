/*
 * Looks up an id in a list fetched from the server and shows the matching entry's name in a
 * TextView. Both public paths send a request through RequestHelper.httpRequire. In the success
 * callback they scan the list for the first entry whose "id" equals the given id. help sets the
 * text, while regionName appends it.
 */
package com.miretia.agent.releasehouse.utils;

import android.content.Context;
import android.widget.TextView;

import com.miretia.agent.network.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeReleaseUtil {
    /*
    将属于某类的值 各个id值赋予更改的名称
     */
    public static void help(Context context, String url, final String id, final TextView tv) {
        // Uses "content" as the list key; the other overload lets the caller name it.
        http(context, url, id, tv, "content");
    }

    /*
  将属于某类的值 各个id值赋予更改的名称
   */
    public static void help(Context context, String url, final String id, final TextView tv, String listName) {
        http(context, url, id, tv, listName);
    }

    /**
     * Sends an empty parameter map, and only the first matching entry is used.
     */
    private static void http(Context context, String url, final String id, final TextView tv, final String listName) {
        RequestHelper.httpRequire(context, new HashMap<>(), url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> jsonMap) {
                List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap.get(listName);
                for (int i = 0; i < mapTemp.size(); i++) {
                    Map<String, Object> map = mapTemp.get(i);
                    // id must be non-null, and the entry's "id" value is cast to String, so ids
                    // have to arrive as strings.
                    if (id.equals((String) map.get("id"))) {
                        if (tv != null) {
                            tv.setText((String) map.get("name"));
                        }
                        break;
                    }
                }
            }

            // A failed request leaves the TextView exactly as it was.
            @Override
            public void doFail(int result) {

            }
        }, false);
    }

    /*
    将id转换为description
     */
    public static void regionName(Context context, Map<String, Object> map, String url, final String id, final TextView fragment_tv_plotName) {
        // map here is the request parameter map; the loop's local map shadows it inside the
        // callback.
        RequestHelper.httpRequire(context, map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> jsonMap) {
                List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap.get("content");
                for (int i = 0; i < mapTemp.size(); i++) {
                    Map<String, Object> map = mapTemp.get(i);
                    if (id.equals((String) map.get("id"))) {
                        String name = (String) map.get("name");
                        // Appends rather than replaces: with text "A" and name "B" the view shows
                        // "A   B", and each repeated call adds another name.
                        fragment_tv_plotName.append("   " + name);
                        break;
                    }
                }
            }

            @Override
            public void doFail(int result) {

            }
        }, false);
    }
}
