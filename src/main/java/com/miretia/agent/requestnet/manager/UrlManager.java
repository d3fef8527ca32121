/*
 * Keeps a shared lookup from keys to URLs, guarded by one lock. getUrl returns the mapped URL, or
 * the key itself when the key is absent, and put merges entries, with later values replacing
 * earlier ones.
 */
package com.miretia.agent.requestnet.manager;

import java.util.HashMap;
import java.util.Map;

public class UrlManager {
    public static Map<String, String> urlMap = new HashMap<>();
    private static Object lock =new Object();


    public static String getUrl(String key){
        synchronized (lock){
            if (urlMap.containsKey(key)){
                return urlMap.get(key);
            }else {
                return key;
            }
        }
    }

    public static void put(Map<String,String> map){
        synchronized (lock){
            urlMap.putAll(map);
        }
    }
}
