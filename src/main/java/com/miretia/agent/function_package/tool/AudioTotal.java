/*
 * Reports a play of an audio item to the server by posting its id. Empty ids and the literal "aaa"
 * are only logged and never sent.
 */
package com.miretia.agent.function_package.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/**新房音乐统计**/
public class AudioTotal {
    public static void total(String audioId, Context context){
        if(TextUtils.isEmpty(audioId)||"aaa".equals(audioId)) {
            Log.e("AudioTotal_total", "audio's id is null************");
        }else{
            Map<String,Object> params = new HashMap<>();
            params.put("audioId",audioId);
            // The success response is only logged, and failures are ignored.
            RequestHelper.httpRequire(context, params, "https://api.house-app.example/apiv1/news/playAudio", new RequestHelper.RequestCallback() {
                @Override
                public void doSuccess(Map<String, Object> datas) {
                    Log.e("AudioTotal_total",datas.toString());
                }

                @Override
                public void doFail(int code) {

                }
            },false);
        }
    }
}
