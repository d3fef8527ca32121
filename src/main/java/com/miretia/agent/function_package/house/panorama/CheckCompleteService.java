/*
 * Keeps a per-account queue of panoramas and handles one item at a time. For each item it polls a
 * server until every scene has a preview, then registers the finished panorama against its house
 * and drops it from the queue. The queue lives in checkList and is mirrored as JSON in the
 * "panorama" preferences under key "check", keyed by the user's mobile, so onBind can reload it
 * and resume. Callers reach the service only through CheckCompleteBinder.setCheckInfo, which
 * queues an item and calls checkStart when the service is idle or stopped. Every reply returns
 * through httpData, whose callback advances position, retries after a delay via sleepCheck, or
 * stops.
 */
package com.miretia.agent.function_package.house.panorama;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckCompleteService extends Service {

    /**
     * Bound to the main looper, so the delayed retry posted from checkRunnable's worker thread
     * sends its request on the main thread.
     */
    private Handler handler;

    private CheckCompleteBinder binder;

    /**
     * Run state read by setCheckInfo: 0 is idle with nothing queued and 1 is a check under way. 2
     * means checking stopped at the last item after a failure or an empty reply, and the next
     * setCheckInfo restarts from item 0.
     */
    private int request;

    /**
     * Index in checkList of the item being checked; panoId, houseId and houseType hold copies of
     * that item's values.
     */
    private int position;

    private String panoId;

    private String houseId;

    private String houseType;

    /**
     * Set to 1 each time checking stops in state 2.
     */
    private int isFailed;

    /**
     * Request body for the completion poll. Every retry resends this same map, so whatever id
     * checkStart last put here is the one that gets polled.
     */
    private Map<String, Object> checkComplete;

    /**
     * Pending items for the current account, each a map with panoId, houseId and houseType.
     * Removing an item shifts later ones down, which is how the upload branch reaches the next
     * item without changing position.
     */
    private List<Map<String, Object>> checkList;

    /**
     * All accounts' queues keyed by mobile. It is assigned only in checkLocalLog, which onBind
     * runs before returning the binder, so addCheck and delCheckInfo rely on a bind having
     * happened first.
     */
    private Map<String, List<Map<String, Object>>> checkAllData;

    public CheckCompleteService() {
        handler = new Handler(Looper.getMainLooper());
        binder = new CheckCompleteBinder();
        request = 0;
        position = 0;
        isFailed = 0;
        checkComplete = new HashMap<>();
        checkList = new ArrayList<>();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Loading the saved queue before returning the binder lets a fresh bind resume items left
        // from an earlier run.
        binder.checkLocalLog();
        return this.binder;
    }

    /**
     * 开始检查
     */
    private void checkStart() {
        //请求一次全景是否处理完成的接口
        request = 1;
        // Writing the current item's id into the shared map is what switches later retries over to
        // this item.
        checkComplete.put("id", panoId);
        checkComplete.put("sessionId", UserHelper.getSessionId(CheckCompleteService.this));
        String url = "https://panorama.service.example/panocomplete";
        httpData(url, checkComplete, UrlType.CHECK_PANORAMA_COMPLETE);
    }

    /**
     * 删除已经检查完的全景日志
     */
    private void delCheckInfo() {
        // The bound check keeps an out-of-range position from throwing; after the removal, the
        // next item, if any, sits at the same index.
        if (position < checkList.size())
            checkList.remove(position);
        String mobile = UserHelper.getMobile(CheckCompleteService.this);
        checkAllData.put(mobile, checkList);
        // The whole map for all accounts is rewritten, so other accounts' queues are kept; commit
        // writes synchronously before returning.
        String checkStr = new Gson().toJson(checkAllData);
        SharedPreferences sharedPreferences = getSharedPreferences("panorama", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("check", checkStr).commit();
    }

    /**
     * 检查全景图是否处理完成
     *
     * @param map 接口那边返回的内容
     */
    private void checkComplete(Map<String, Object> map) {
        // A reply without content is treated as a dead item: checking skips to the next item or,
        // if this was the last, stops in state 2. Example: with three items and position 2,
        // position + 1 is 3, not below 3, so state becomes 2.
        final Map<String, Object> content = (Map<String, Object>) map.get("content");
        if (null == content) {
            if ((position + 1) < checkList.size()) {
                position++;
                panoId = (String) checkList.get(position).get("panoId");
                houseId = (String) checkList.get(position).get("houseId");
                houseType = (String) checkList.get(position).get("houseType");
                checkStart();
            } else {
                if (checkList.size() > 0) {
                    isFailed = 1;
                    //后面没有检查数据，停止检查
                    request = 2;
                }
            }
            return;
        }
        // The panorama counts as finished only when the scene list is non-empty and every scene
        // has a non-empty preview; the first scene lacking one schedules a retry and returns.
        List<Map<String, Object>> sceneList = (List<Map<String, Object>>) content.get("scenes");
        Log.d("CheckCompleteService", "检查请求执行了一次：" + System.currentTimeMillis());
        if (null != sceneList && sceneList.size() != 0) {
            for (int i = 0; i < sceneList.size(); i++) {
                Map<String, Object> sceneMap = sceneList.get(i);
                String preview = (String) sceneMap.get("preview");
                if (TextUtils.isEmpty(preview)) {
                    //如果没处理完，稍后再次检查
                    sleepCheck();
                    return;
                }
            }
            //全景图片预览图
            String imageUrl = (String) content.get("panopreview");
            String panoUrl = (String) content.get("panoUrl");
            // The registration reply is handled by the UPLOAD_PANORAMA_PICTURE branch of httpData,
            // which deletes this item and then moves on.
            Map<String, Object> viewMap = new HashMap<>();
            //other1 = 全景图片编号
            viewMap.put("other1", panoId);
            //panImageUrl = 全景图片预览图
            viewMap.put("panImageUrl", imageUrl);
            viewMap.put("panUrl", panoUrl);
            //sessionId = 用户的sessionId
            viewMap.put("sessionId", UserHelper.getSessionId(CheckCompleteService.this));
            //houseID = 房源Id
            viewMap.put("houseID", houseId);
            //houseType = 房源类型
            viewMap.put("houseType", houseType);
            String url = "https://api.service.example/apiv1/house/add3DViewPictureForApp";
            httpData(url, viewMap, UrlType.UPLOAD_PANORAMA_PICTURE);
        } else {
            //如果没处理完，稍后再次检查
            sleepCheck();
        }
    }

    /**
     * 让线程睡眠500毫秒，再检查
     */
    Runnable checkRunnable = new Runnable() {
        // Runs on its own thread so the 500 ms wait does not block the main thread, then posts the
        // request back to the main handler. An interrupt only prints the stack trace, and no retry
        // is sent.
        @Override
        public void run() {
            try {
                Thread.sleep(500);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = "https://panorama.service.example/panocomplete";
                        httpData(url, checkComplete, UrlType.CHECK_PANORAMA_COMPLETE);
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 让线程休眠一会，再做操作
     */
    private void sleepCheck() {
        // A new thread is started for each unfinished reply, so exactly one retry follows each
        // such reply.
        new Thread(checkRunnable).start();
    }

    /**
     * Sends map to url through RequestHelper and routes the reply by type: poll replies go to
     * checkComplete, and registration replies delete the item and start the next one.
     */
    private void httpData(String url, Map<String, Object> map, final int type) {
        RequestHelper.httpRequire(CheckCompleteService.this, map, url,
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        switch (type) {
                            case UrlType.CHECK_PANORAMA_COMPLETE:
                                checkComplete(map);
                                break;
                            case UrlType.UPLOAD_PANORAMA_PICTURE:
                                // After the delete, position already points at what was the next
                                // item. Example: queue [A, B] at position 0; removing A leaves
                                // [B], and 0 < 1, so B is checked. If A was the only item the list
                                // is empty and state returns to 0.
                                delCheckInfo();
                                //如果检查的全景的后面没有检查数据，当做请求成功处理，如果有下一条数据，调接口检查数据
                                if (checkList.size() > 0) {
                                    //判断下一条数据的位置是否比总数据大，小就继续处理下一条数据，大当作没有数据处理
                                    if (position < checkList.size()) {
                                        panoId = (String) checkList.get(position).get("panoId");
                                        houseId = (String) checkList.get(position).get("houseId");
                                        houseType = (String) checkList.get(position).get("houseType");
                                        checkStart();
                                    } else {
                                        isFailed = 1;
                                        //后面没有检查数据，停止检查
                                        request = 2;
                                    }
                                } else {
                                    //没有检查数据，停止检查
                                    request = 0;
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void doFail(int errorType) {
                        // A failed registration or a failed poll (type 99) skips ahead, or stops
                        // in state 2 if this was the last item.
                        if (type == UrlType.UPLOAD_PANORAMA_PICTURE || type == UrlType.CHECK_PANORAMA_COMPLETE) {
                            // Same skip rule as an empty poll reply; when the queue is empty,
                            // nothing here changes the state.
                            if ((position + 1) < checkList.size()) {
                                position++;
                                panoId = (String) checkList.get(position).get("panoId");
                                houseId = (String) checkList.get(position).get("houseId");
                                houseType = (String) checkList.get(position).get("houseType");
                                checkStart();
                            } else {
                                if (checkList.size() > 0) {
                                    isFailed = 1;
                                    //后面没有检查数据，停止检查
                                    request = 2;
                                }
                            }
                        }
                    }
                }, false
        );
    }

    /**
     * 绑定器，外部调用这个方法检查是否有需要处理的全景图
     */
    public class CheckCompleteBinder extends Binder {

        /**
         * 设置检查内容
         *
         * @param panoId    全景编号
         * @param houseId   房源id
         * @param houseType 房源类型
         */
        public boolean setCheckInfo(String panoId, String houseId, String houseType) {
            // Shows the busy toast by default.
            return setCheckInfo(panoId, houseId, houseType, true);
        }

        /**
         * 设置检查内容
         *
         * @param panoId    全景编号
         * @param houseId   房源id
         * @param houseType 房源类型
         * @param displayToast 是否展示toast
         */
        public boolean setCheckInfo(String panoId, String houseId, String houseType, boolean displayToast) {
            // Returns true when the item is being checked now or nothing needed doing. It returns
            // false when the item was only queued or a stopped run was restarted, and toasts
            // appear only on those false results, and only with displayToast set.
            if (2 == request) {
                //上次检查已停止，添加这条数据后从第一条重新开始检查
                if (displayToast) {
                    PromptHelperB.displayMessage(getBaseContext(), "全景图片正在处理中，请稍后再次上传");
                }
                addCheck(panoId, houseId, houseType);
                // The run restarts from item 0, which is not necessarily the item just added.
                if (checkList.size() > 0)
                    position = 0;
                CheckCompleteService.this.panoId = (String) checkList.get(position).get("panoId");
                CheckCompleteService.this.houseId = (String) checkList.get(position).get("houseId");
                CheckCompleteService.this.houseType = (String) checkList.get(position).get("houseType");
                checkStart();
                return false;
            }
            // An empty id queues nothing; it only reports whether the service is idle.
            if (TextUtils.isEmpty(panoId)) {
                if (CheckCompleteService.this.request != 0) {
                    if (displayToast) {
                        PromptHelperB.displayMessage(getBaseContext(), "全景图片正在处理中，请稍后再次上传");
                    }
                    return false;
                }
            } else {
                // While a check runs, the same id as the current item is accepted without being
                // queued twice.
                if (!panoId.equals(CheckCompleteService.this.panoId) || CheckCompleteService.this.request == 0) {
                    addCheck(panoId, houseId, houseType);
                    if (CheckCompleteService.this.request != 0) {
                        if (displayToast) {
                            PromptHelperB.displayMessage(getBaseContext(), "全景图片正在处理中，请稍后再次上传");
                        }
                        return false;
                    } else {
                        // Checking starts at item 0, which may be an older item restored by
                        // checkLocalLog rather than the one just added.
                        position = 0;
                        CheckCompleteService.this.panoId = (String) checkList.get(position).get("panoId");
                        CheckCompleteService.this.houseId = (String) checkList.get(position).get("houseId");
                        CheckCompleteService.this.houseType = (String) checkList.get(position).get("houseType");
                        checkStart();
                        return true;
                    }
                } else {
                    return true;
                }
            }
            return true;
        }

        /**
         * 添加全景需要检查预览图
         *
         * @param panoId    全景编号
         * @param houseId   房源id
         * @param houseType 房源类型
         */
        private void addCheck(String panoId, String houseId, String houseType) {
            // A duplicate is an item with the same panoId and houseId, with houseType ignored; a
            // duplicate is neither added nor saved again.
            if (!checkExist(panoId, houseId)) {
                Map<String, Object> pano = new HashMap<>();
                pano.put("panoId", panoId);
                pano.put("houseId", houseId);
                pano.put("houseType", houseType);
                checkList.add(pano);
                String mobile = UserHelper.getMobile(CheckCompleteService.this);
                checkAllData.put(mobile, checkList);
                String checkStr = new Gson().toJson(checkAllData);
                SharedPreferences sharedPreferences = getSharedPreferences("panorama", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("check", checkStr).commit();
            }
        }

        /**
         * 判断待检查中是否存在这个数据
         *
         * @param panoId    全景编号
         * @param houseId   房源id
         */
        private boolean checkExist(String panoId, String houseId) {
            for (int i = 0; i < checkList.size(); i++) {
                Map<String, Object> map = checkList.get(i);
                String panoId1 = (String) map.get("panoId");
                String houseId1 = (String) map.get("houseId");
                if (panoId1.equals(panoId) && houseId1.equals(houseId)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 检查本地是否有未被处理的日志
         */
        public void checkLocalLog() {
            // Skips loading when items are already in memory, so a rebind does not append the
            // saved list a second time.
            if (checkList.size() > 0)
                return;
            SharedPreferences sharedPreferences = getSharedPreferences("panorama", Context.MODE_PRIVATE);
            String checkStr = sharedPreferences.getString("check", "");
            if (!TextUtils.isEmpty(checkStr)) {
                Type type = new TypeToken<Map<String, List<Map<String, Object>>>>() {
                }.getType();
                // A null parse result is replaced with an empty map below.
                checkAllData = new Gson().fromJson(checkStr, type);
                if (null == checkAllData) {
                    checkAllData = new HashMap<>();
                }
                String mobile = UserHelper.getMobile(CheckCompleteService.this);
                // Only the current account's list is loaded; other accounts' entries stay in
                // checkAllData and are written back unchanged on the next save.
                if (checkAllData.containsKey(mobile) && null != checkAllData.get(mobile)) {
                    checkList.addAll(checkAllData.get(mobile));
                }
                if (checkList.size() > 0) {
                    position = 0;
                    // Restarts without a toast. Item 0 is already queued, so addCheck adds
                    // nothing, and with state 0 the check begins at item 0.
                    setCheckInfo((String) checkList.get(position).get("panoId"),
                            (String) checkList.get(position).get("houseId"),
                            (String) checkList.get(position).get("houseType"),
                            false);
                }
            } else {
                // With nothing saved, an empty map gives later saves a place to write.
                checkAllData = new HashMap<>();
            }
        }
    }
}
