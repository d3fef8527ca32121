/*
 * Wraps the favorite endpoints: adding, removing and checking whether an item is a favorite. Every
 * method sends the caller's params map unchanged through RequestHelper.httpRequire and acts only
 * in its callback. On success, the add and remove methods first run the caller's
 * OnOperationCollectionSuccessed and then show a prompt. The add methods cast the context to
 * Activity for their dialogs, so they need an Activity. The two check methods differ only in which
 * pair of icons they put on the ImageView.
 */
package com.miretia.agent.function_package.tool;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.Map;

public class CollectionHouseUtil {

    /**
     * Runs the success callback and then shows a two-button confirmation dialog. On a failed
     * request the caller is not notified.
     */
    public void addCollection(final Context context, Map<String,Object> params, final OnOperationCollectionSuccessed onOperationCollectionSuccessed) {
        RequestHelper.httpRequire(context,params,"https://api.house-app.example/apiv1/active/newFavorite", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> datas) {
                onOperationCollectionSuccessed.onOperationSuccessed();
                PromptHelperB.showBtnDialog((Activity) context, "收藏成功！", "查看我的收藏", "继续看房", new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {


                    }

                    @Override
                    public void dialogInnerBack() {
                    }
                });
            }

            @Override
            public void doFail(int code) {

            }
        },false);

    }

    /**不带返回弹窗
     */
    public void addCollectionNews(final Context context, Map<String,Object> params, final OnOperationCollectionSuccessed onOperationCollectionSuccessed) {
        // Posts to the same endpoint as addCollection, but shows a different success dialog after
        // the callback.
        RequestHelper.httpRequire(context,params,"https://api.house-app.example/apiv1/active/newFavorite", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> datas) {
                onOperationCollectionSuccessed.onOperationSuccessed();
                PromptHelperB.showNewsDialog((Activity) context, new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {

                    }

                    @Override
                    public void dialogInnerBack() {
                    }
                });
            }

            @Override
            public void doFail(int code) {

            }
        },false);

    }

    /**
     * On success, runs the callback and then shows the remove_collection string as a message.
     * Nothing happens when the request fails.
     */
    public void removeCollection(final Context context, Map<String,Object> params, final OnOperationCollectionSuccessed onOperationCollectionSuccessed) {
        RequestHelper.httpRequire(context,params,"https://api.house-app.example/apiv1/active/cancelFavorite",new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> datas) {
                onOperationCollectionSuccessed.onOperationSuccessed();
                PromptHelperB.displayMessage(context, R.string.remove_collection);
            }

            @Override
            public void doFail(int code) {

            }
        },false);

    }

    public void checkCollection(final Context context, Map<String,Object> params, final ImageView img, final OnCollectionStatus onCollectionStatus) {
        RequestHelper.httpRequire(context,params,"https://api.house-app.example/apiv1/active/checkFavorite",new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> datas) {
                // The response's content entry must be present and hold a Double; a missing value
                // or any other type throws when it is cast and unboxed.
                double status = (double) datas.get("content");
                if (status == 0) {
                    img.setImageResource(R.drawable.page_detail_nav_btn_nsel);//未关注
                    onCollectionStatus.onChangeStatus(false);
                } else if (status == 1) {
                    img.setImageResource(R.drawable.page_detail_list_btn_selsc);//已关注
                    onCollectionStatus.onChangeStatus(true);
                }
            }

            @Override
            public void doFail(int code) {
                // On failure the status is reported as false, but the icon is left as it was.
                onCollectionStatus.onChangeStatus(false);
            }
        },false);

    }

    /**
     * Same flow as checkCollection, but it sets the circular icon pair used by this screen.
     */
    public void checkNewCollection(final Context context, Map<String,Object> params, final ImageView img, final OnCollectionStatus onCollectionStatus) {
        RequestHelper.httpRequire(context, params, "https://api.house-app.example/apiv1/active/checkFavorite", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> datas) {

                double status = (double) datas.get("content");
                if (status == 0) {
                    img.setImageResource(R.drawable.page_xf_btn_uncollect_circle);//未关注
                    onCollectionStatus.onChangeStatus(false);
                } else if (status == 1) {
                    img.setImageResource(R.drawable.page_xf_btn_incollect);//已关注
                    onCollectionStatus.onChangeStatus(true);
                }
            }

            @Override
            public void doFail(int code) {
                onCollectionStatus.onChangeStatus(false);
            }
        },false);

    }

    /**
     * Receives true when the server reports the item as a favorite and false when it does not or
     * when the request fails.
     */
    public interface OnCollectionStatus{
        void onChangeStatus(boolean isCollection);
    }

    /**
     * Called only after the server call succeeds, and before any prompt is shown.
     */
    public interface OnOperationCollectionSuccessed{

        void onOperationSuccessed();
    }
}
