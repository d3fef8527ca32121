/*
 * Lists the user's templates for one house type and one page kind, shows each as a card with edit
 * and delete actions, and keeps the list current. onCreate reads the extras, builds the view and
 * requests the list. httpBack routes each server reply by request code, either to showList or to
 * the follow-up after a delete. New and edit both open ReleaseTemplateEditActivity under
 * TEMPLATE_EDIT_REQUEST, and onActivityResult reloads the list when the editor returns OK. The
 * changed flag collects every successful delete or edit, and finish reports it to the caller.
 */
package com.miretia.agent.function_package.release.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.Urls;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模板管理: the user's templates of one kind ("houseType", and "inputKey" 53 sell points, else
 * house details), to create (新建), edit and delete. It answers RESULT_OK when a template has
 * changed, so the form reloads them.
 */
public class ReleaseTemplateManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * New and edit share this request code, so onActivityResult handles both the same way.
     */
    public static final int TEMPLATE_EDIT_REQUEST = 0x21;
    /**
     * httpBack tells replies apart by these codes, so they must stay distinct from each other.
     */
    private static final int LIST_REQUEST = 109;
    private static final int DELETE_REQUEST = 111;

    private int houseType;
    /**
     * Compared with ListingDetailsActivity.PAGE_TYPE_SELL_POINT to pick infoType, and passed on
     * unchanged to the editor.
     */
    private int pageKey;
    /**
     * Only ever set to true, never reset, so one successful change makes finish return RESULT_OK
     * even if later edits are cancelled.
     */
    private boolean changed = false;
    private LinearLayout listLayout;
    private TextView emptyText;
    /**
     * Pixel sizes read in onCreate before createView runs, because createView uses dip15 for the
     * empty-text padding and showList uses both.
     */
    private int dip10, dip15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("模板管理");
        Intent intent = getIntent();
        // Without extras the screen uses houseType 1 and the sell-point page.
        houseType = intent.getIntExtra("houseType", 1);
        pageKey = intent.getIntExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_SELL_POINT);
        // getDimension returns pixels as a float, and the int cast drops the fraction.
        dip10 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip15 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        enableRightButton("新建", this);
        // The view must exist before getData, since the reply is written into listLayout and
        // emptyText, which createView creates.
        setContentView(createView());
        getData();
    }

    private View createView() {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xfff7f7f7);
        // Lets the content fill the screen height when the list is short, so the centred empty
        // text has room.
        scrollView.setFillViewport(true);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyText = new TextView(this);
        emptyText.setTextSize(14);
        emptyText.setTextColor(0xff999999);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setPadding(0, dip15 * 4, 0, 0);
        emptyText.setText("暂无模板，点击右上角新建");
        // Stays hidden until the first list reply decides whether it shows.
        emptyText.setVisibility(View.GONE);
        content.addView(emptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(listLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("thePower", 1);
        map.put("page", 1);
        // Only page 1 with a page size of 100 is requested, and no further pages are ever fetched.
        map.put("pageSize", 100);
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("houseType", houseType);
        // The sell-point page sends infoType 1, and any other pageKey sends 2.
        map.put("infoType", ListingDetailsActivity.PAGE_TYPE_SELL_POINT == pageKey ? 1 : 2);
        httpData(Urls.TEMPLATE, map, LIST_REQUEST);
    }

    @Override
    protected void httpBack(Map<String, Object> map, int requestCode) {
        super.httpBack(map, requestCode);
        if (LIST_REQUEST == requestCode) {
            // If "content" is missing, the cast gives null, and showList treats that as an empty
            // list.
            showList((List<Map<String, Object>>) map.get("content"));
        } else if (DELETE_REQUEST == requestCode) {
            // A delete reply marks the result as changed and reloads the list, so the removed card
            // disappears.
            changed = true;
            PromptHelperB.displayMessage(this, "已删除");
            getData();
        }
    }

    private void showList(List<Map<String, Object>> list) {
        // Old cards are cleared first, so reloading after an edit or delete does not add duplicate
        // cards.
        listLayout.removeAllViews();
        // The empty text shows for both a null list and an empty one. For a null list the method
        // returns before the loop.
        emptyText.setVisibility(null == list || list.isEmpty() ? View.VISIBLE : View.GONE);
        if (null == list) {
            return;
        }
        // item is final so the click listeners below can capture this card's map.
        for (final Map<String, Object> item : list) {
            LinearLayout itemLayout = new LinearLayout(this);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setBackgroundColor(0xffffffff);
            itemLayout.setPadding(dip15, dip15, dip15, dip10);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.topMargin = dip10;
            listLayout.addView(itemLayout, itemParams);

            TextView nameText = new TextView(this);
            nameText.setTextSize(15);
            nameText.setTextColor(0xff222222);
            nameText.getPaint().setFakeBoldText(true);
            // Expects String values under "TempletName" and, below, "Content".
            nameText.setText((String) item.get("TempletName"));
            itemLayout.addView(nameText);

            TextView contentText = new TextView(this);
            contentText.setTextSize(13);
            contentText.setTextColor(0xff545454);
            // Long content is cut to three lines and ends with an ellipsis.
            contentText.setMaxLines(3);
            contentText.setEllipsize(TextUtils.TruncateAt.END);
            contentText.setPadding(0, dip10, 0, dip10);
            contentText.setText((String) item.get("Content"));
            itemLayout.addView(contentText);

            LinearLayout actionLayout = new LinearLayout(this);
            actionLayout.setOrientation(LinearLayout.HORIZONTAL);
            actionLayout.setGravity(Gravity.RIGHT);
            itemLayout.addView(actionLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView editText = createAction(actionLayout, "编辑");
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReleaseTemplateManagerActivity.this, ReleaseTemplateEditActivity.class);
                    // The map is copied into a new HashMap so it can be passed to the editor as a
                    // Serializable extra.
                    intent.putExtra("item", new HashMap<>(item));
                    intent.putExtra("houseType", houseType);
                    intent.putExtra("inputKey", pageKey);
                    startActivityForResult(intent, TEMPLATE_EDIT_REQUEST);
                }
            });
            TextView deleteText = createAction(actionLayout, "删除");
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // InfoID goes through String.valueOf and then PromptHelperB.removeZero, and
                    // the result is used as infoId. A missing value turns into the text "null".
                    deleteTemplate(PromptHelperB.removeZero(String.valueOf(item.get("InfoID"))));
                }
            });
        }
    }

    /**
     * The new TextView is added to parent and returned, so the caller can attach its listener. The
     * left padding spaces the action buttons apart.
     */
    private TextView createAction(LinearLayout parent, String name) {
        TextView action = new TextView(this);
        action.setTextSize(13);
        action.setTextColor(0xffff6f28);
        action.setText(name);
        action.setPadding(dip15, dip10, 0, 0);
        parent.addView(action);
        return action;
    }

    private void deleteTemplate(final String infoId) {
        // The delete request is sent only from dialogEnsure, after the user confirms.
        new SimpleDialog.Builder(this).setTitleText("确定删除该模板？").setTitleSize(15).setTitleColor(0xff222222)
                .setCancelText("取消").setEnterText("删除").setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("sessionId", UserHelper.getSessionId(ReleaseTemplateManagerActivity.this));
                        map.put("infoId", infoId);
                        httpData(Urls.URL_DEL_TEMPLATE_FOR_RELEASE, map, DELETE_REQUEST);
                    }

                    @Override
                    public void dialogCancel() {
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar "新建" button registered in onCreate is handled here. It sends no
        // "item" extra, so the editor opens empty.
        if (v.equals(supper_right_button_tv)) {
            Intent intent = new Intent(this, ReleaseTemplateEditActivity.class);
            intent.putExtra("houseType", houseType);
            intent.putExtra("inputKey", pageKey);
            startActivityForResult(intent, TEMPLATE_EDIT_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editor results leave both the list and the changed flag as they are.
        if (TEMPLATE_EDIT_REQUEST == requestCode && RESULT_OK == resultCode) {
            changed = true;
            getData();
        }
    }

    @Override
    public void finish() {
        // The result is set here so every way of leaving the screen reports whether anything
        // changed.
        setResult(changed ? RESULT_OK : RESULT_CANCELED);
        super.finish();
    }
}
