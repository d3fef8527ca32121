/*
 * Builds a profile-editing screen entirely in code, loads the member's profile from the server and
 * lets the user change sex, age range, email and hometown before sending back only the fields that
 * differ. onCreate reads pixel sizes, builds the view tree, shows it, then requests the profile.
 * The response fills the views and records a snapshot in original. The text watcher, focus
 * listener and keyboard listener share softOpenStatus and the email and homeTown arrays to decide
 * when each clear icon shows. The back arrow, the system back key and the save button all compare
 * current values with the snapshot to choose between finishing, asking in a dialog, or saving.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.SoftKeyboardStateHelper;
import com.example.zxing.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.mainpage.mine.independent.ManifestoPopupWindow;
import com.miretia.agent.function_package.release.house.widget.CommonFilterActivity;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.releasehouse.utils.FilterUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 老的编辑个人资料界面
 */

public class UpdatePersonInfoOldActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Snapshot of the server values, keyed by the same names the update request uses. checkChange
     * and setInfo compare against it. Before the profile arrives it is empty, so each get returns
     * null, which checkDifferent treats the same as an empty string.
     */
    private Map<String,Object> original = new HashMap<>();

    /**
     * Pixel sizes read from dimension resources in initData. They must be filled before initView
     * runs, because every layout below is sized with them.
     */
    private int dip1;
    private int dip2;
    private int dip4;
    private int dip5;
    private int dip6;
    private int dip8;
    private int dip10;
    private int dip250;
    private int dip249;
    private int dip20;
    private int dip48;
    private int dip46;
    private int dip38;
    private int dip32;
    private int dip30;
    private int dip28;
    private int dip26;
    private int dip24;
    private int dip22;
    private int dip21;
    private int dip19;
    private int dip18;
    private int dip17;
    private int dip16;
    private int dip15;

    private TextView nameText;
    private TextView phone;
    private TextView sexText;
    private TextView ageText;
    private ImageView headImage;
    private PopupWindow window;
    private View bottomLine;
    /**
     * Set by stateListener. Watcher shows a clear icon only while this is true, so typing with the
     * keyboard closed never reveals one.
     */
    private boolean softOpenStatus = false;
    private View root;
    private EditText popupEdit;
    private View[] email;  //包括输入框和清除图标
    /**
     * Same layout as email: index 0 is the EditText and index 1 is its clear icon, both filled by
     * createEditView.
     */
    private View[] homeTown;

    private String declaration; //声明
    /**
     * Any value other than "0", including null, is shown as 女 in getPersonInfo.
     */
    private String sexId;   //性别，0：男
    /**
     * Holds the displayed text of the chosen age range, taken from the filter page's "selected"
     * extra, not an id.
     */
    private String age; //年龄段
    /**
     * Kept in step with the email field by Watcher, so it follows typing, the clear icon and the
     * text written in getPersonInfo.
     */
    private String emails;  //邮箱；emails
    private String homeTowns;   //家乡；homeTown
    private ManifestoPopupWindow manifestWindow;

    private SimpleDialog simpleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, since the layout params read the dip fields. getData
        // runs after setContentView because its response writes into the views.
        super.onCreate(savedInstanceState);
        initData();
        root = initView();
        setContentView(root);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new helper is attached on each resume, and it reports keyboard open and close to
        // stateListener.
        new SoftKeyboardStateHelper(root).addSoftKeyboardStateListener(stateListener);
    }

    private void initData() {
        // getDimension returns a float pixel value. The cast drops the fraction, so for example
        // 2.625 px becomes 2.
        dip1 = (int) getResources().getDimension(R.dimen.dip_1);
        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip4 = (int) getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(R.dimen.dip_6);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip17 = (int) getResources().getDimension(R.dimen.dip_17);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip19 = (int) getResources().getDimension(R.dimen.dip_19);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip21 = (int) getResources().getDimension(R.dimen.dip_21);
        dip22 = (int) getResources().getDimension(R.dimen.dip_22);
        dip24 = (int) getResources().getDimension(R.dimen.dip_24);
        dip26 = (int) getResources().getDimension(R.dimen.dip_26);
        dip28 = (int) getResources().getDimension(R.dimen.dip_28);
        dip30 = (int) getResources().getDimension(R.dimen.dip_30);
        dip32 = (int) getResources().getDimension(R.dimen.dip_32);
        dip38 = (int) getResources().getDimension(R.dimen.dip_38);
        dip46 = (int) getResources().getDimension(R.dimen.dip_46);
        dip48 = (int) getResources().getDimension(R.dimen.dip_48);
        dip249 = (int) getResources().getDimension(R.dimen.dip_249);
        dip250 = (int) getResources().getDimension(R.dimen.dip_250);
    }

    /**
     * Rows are added to the scroll content top to bottom, so the order of these calls is the order
     * on screen. The returned root is also kept in the root field for the keyboard helper.
     */
    private View initView() {
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        createTitle(root,R.id.person_back_image,R.id.person_save_text);

        LinearLayout personView = createScroll(root);

        // A one-pixel view below the scroll area. The service declaration popup is anchored to it
        // in onClick.
        bottomLine = new View(this);
        root.addView(bottomLine,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));

        headImage = headImage(personView);
        // An id of -1 makes the row read-only with a grey title. Name and phone can only be
        // displayed here.
        nameText = createChoice(personView,"姓名","",-1,0xFFbfbfbf);
        createManifesto(personView);
        bigTitle(personView);
        sexText = createChoice(personView,"性别","选择性别",R.id.person_choice_sex,0xFF666666);
        ageText = createChoice(personView,"年龄段","选择年龄段",R.id.person_choice_age,0xFF666666);
        // The array is created inline and filled by createEditView, so the casts to EditText on
        // the next lines depend on index 0 holding the input field.
        createEditView(personView,"邮箱","输入邮箱",R.id.person_edit_email,R.id.person_edit_del_email,email=new View[2]);
        ((EditText)email[0]).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        ((EditText)email[0]).setTextSize(14f);
        createEditView(personView,"家乡","输入家乡",R.id.person_edit_address,R.id.person_edit_del_address,homeTown = new View[2]);
        ((EditText)homeTown[0]).setTextSize(14f);
        phone = createChoice(personView,"手机号","",-1,0xFFbfbfbf);

        return root;
    }

    private void createTitle(LinearLayout root,int backId,int editId) {
        createTitle(root,false,backId,editId,null);
    }

    /**
     * When isHouse is true the centered title is left out. titleChild receives the bar's children
     * in add order only if it has room for at least four: back, title, save and divider when the
     * title is present.
     */
    private void createTitle(LinearLayout root, boolean isHouse, int backId, int editId, View[] titleChild) {
        RelativeLayout rl_total = new RelativeLayout(this);
        rl_total.setBackgroundColor(Color.WHITE);
        // -1 is MATCH_PARENT, so the bar spans the full width at a fixed 46-dip height.
        root.addView(rl_total,new LinearLayout.LayoutParams(-1,dip46));

        ImageView back = new ImageView(this);
        back.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
        back.setPadding(dip24,0,dip24,0);
        back.setId(backId);
        back.setOnClickListener(this);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,-1);
        // -1 is RelativeLayout.TRUE, so this just turns vertical centering on.
        backLp.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        rl_total.addView(back,backLp);

        if (!isHouse) {
            //创建title
            TextView title = new TextView(this);
            title.setTextColor(Color.BLACK);
            title.setTextSize(14);
            title.setText("编辑个人资料");
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            rl_total.addView(title,titleLp);
        }

        //创建右上角保存
        TextView edit = new TextView(this);
        edit.setTextColor(0xFF333333);
        edit.setTextSize(14);
        edit.setText("保存");
        edit.setPadding(dip24,0,dip24,0);
        edit.setId(editId);
        edit.setGravity(Gravity.CENTER_VERTICAL);
        edit.setOnClickListener(this);
        RelativeLayout.LayoutParams editLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,-1);
        editLp.addRule(RelativeLayout.CENTER_VERTICAL);
        editLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl_total.addView(edit,editLp);

        //创建下划线
        View line = new View(this);
        line.setBackgroundColor(0xFFf0f0f0);
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip1);
        lineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        rl_total.addView(line,lineLp);

        // Without the title there are three children, so the loop fills only the first three
        // slots.
        if (titleChild!=null&&titleChild.length>=4) {
            for (int i = 0; i < rl_total.getChildCount(); i++) {
                titleChild[i] = rl_total.getChildAt(i);
            }
        }
    }

    /**
     * Wraps a vertical LinearLayout in a ScrollView and returns that inner layout, which receives
     * every profile row. fillViewport lets the content stretch to the screen height when it is
     * shorter.
     */
    private LinearLayout createScroll(LinearLayout root) {
        ScrollView parent = new ScrollView(this);
        parent.setFillViewport(true);
        root.addView(parent,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout result = new LinearLayout(this);
        result.setBackgroundColor(0xFFFFFFFF);
        result.setOrientation(LinearLayout.VERTICAL);
        parent.addView(result,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return result;
    }

    /**
     * Places a 249-dip square image, center-cropped, inside a 250-dip tall band with a background
     * drawable. It returns the ImageView so getPersonInfo can load the picture into it.
     */
    private ImageView headImage(LinearLayout personView) {
        RelativeLayout headImageTotal = new RelativeLayout(this);
        headImageTotal.setBackgroundResource(com.miretia.agency_im.R.drawable.page_personal_gb);
        personView.addView(headImageTotal,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip250));
        //创建下划线
        View line = new View(this);
        line.setBackgroundColor(0xFFf0f0f0);
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip1);
        // The divider has no alignment rule, so it sits at the top edge of the band.
        headImageTotal.addView(line,lineLp);

        ImageView result = new ImageView(this);
        result.setScaleType(ImageView.ScaleType.CENTER_CROP);
        result.setId(R.id.person_head_image);
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(dip249, dip249);
        imageLp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        headImageTotal.addView(result,imageLp);
        return result;
    }

    /**
     * Builds the service declaration row, with a label on the left and an orange 编辑 button on the
     * right. The button's id routes its tap in onClick to the popup editor.
     */
    private void createManifesto(LinearLayout root) {
        RelativeLayout rl = new RelativeLayout(this);
        rl.setPadding(dip24,0,0,0);
        root.addView(rl,new LinearLayout.LayoutParams(-1,-2));
        TextView manifesto = new TextView(this);
        manifesto.setText("服务宣言");
        manifesto.setTextColor(0xFF666666);
        manifesto.setTextSize(14);
        manifesto.setPadding(0,dip20,0,dip20);
        rl.addView(manifesto,new RelativeLayout.LayoutParams(-2,-2));
        TextView edit = new TextView(this);
        edit.setTextColor(0xFFFF5200);
        edit.setTextSize(14);
        edit.setText("编辑");
        edit.setId(R.id.person_manifesto_edit);
        edit.setOnClickListener(this);
        edit.setPadding(dip30,dip20,dip24,dip20);
        RelativeLayout.LayoutParams editLp = new RelativeLayout.LayoutParams(-2,-1);
        editLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl.addView(edit,editLp);
        View line = new View(this);
        line.setBackgroundColor(0xFFf0f0f0);
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(-1,dip1);
        // Places the divider under the 编辑 button, which is full height because of -1, so the
        // divider falls below the row.
        lineLp.addRule(RelativeLayout.BELOW,R.id.person_manifesto_edit);
        rl.addView(line,lineLp);
    }

    /**
     * Adds the 私人信息 section heading. setFakeBoldText thickens the glyphs on the paint rather than
     * choosing a bold typeface.
     */
    private void bigTitle(LinearLayout personView) {
        TextView personTitle = new TextView(this);
        personTitle.setTextSize(27);
        personTitle.setTextColor(Color.BLACK);
        personTitle.setText("私人信息");
        personTitle.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(-2,-2);
        titleLp.leftMargin = dip24;
        titleLp.topMargin = dip38;


        personView.addView(personTitle,titleLp);
    }

    /**
     * Builds a labelled row and returns its value TextView so callers can write into it. With an
     * id other than -1, the id and click listener go on the whole row container, not on the
     * returned text, so onClick matches on the row's id. Editable rows use 14 sp text and
     * read-only rows use 16 sp.
     */
    private TextView createChoice(LinearLayout personView,String choiceTitle,String defTips,int id,int choiceTitleColor) {
        LinearLayout result = new LinearLayout(this);
        result.setBackgroundColor(Color.WHITE);
        result.setOrientation(LinearLayout.VERTICAL);
        result.setPadding(dip24,0,dip24,0);
        personView.addView(result,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView sex = new TextView(this);
        sex.setTextColor(choiceTitleColor);
        sex.setTextSize(14);
        sex.setText(choiceTitle);
        LinearLayout.LayoutParams sexLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        sexLp.topMargin = dip18;
        result.addView(sex,sexLp);
        TextView sexResult = new TextView(this);
        sexResult.setTextColor(0xFF333333);
        // The hint appears only while the value is empty, in the lighter grey.
        sexResult.setHint(defTips);
        sexResult.setHintTextColor(0xFFbfbfbf);
        if (id!=-1) {
            sexResult.setTextSize(14);
            result.setId(id);
            result.setOnClickListener(this);
        } else {
            sexResult.setTextSize(16);
        }
        LinearLayout.LayoutParams sexResultLp = new LinearLayout.LayoutParams(-1,-2);
        sexResultLp.topMargin = dip6;
        result.addView(sexResult,sexResultLp);
        View line = new View(this);
        line.setBackgroundColor(0xFFf0f0f0);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip1);
        lineLp.topMargin = dip22;
        result.addView(line,lineLp);
        return sexResult;
    }

    /**
     * Builds a labelled input row with a clear icon and returns both through editView: index 0
     * gets the EditText and index 1 the icon. The array must have at least two slots or a
     * RuntimeException is thrown. Watcher only reacts to the email and address ids, so any other
     * edId gets no size or icon handling.
     */
    private void createEditView(LinearLayout personView,String title,String edTips,int edId,int delId,View[] editView) {
        if (editView==null||editView.length<2) throw new RuntimeException("view数组不能为空且长度不得不得低于2");
        LinearLayout result = new LinearLayout(this);
        result.setOrientation(LinearLayout.VERTICAL);
        result.setPadding(dip24,0,dip24,0);
        personView.addView(result,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView email = new TextView(this);
        email.setTextSize(14);
        email.setTextColor(0xFF666666);
        email.setText(title);
        LinearLayout.LayoutParams emailLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        emailLp.topMargin = dip18;
        result.addView(email,emailLp);

        LinearLayout emailLl = new LinearLayout(this);
        emailLl.setOrientation(LinearLayout.HORIZONTAL);
        emailLl.setGravity(Gravity.CENTER_VERTICAL);
        result.addView(emailLl,new LinearLayout.LayoutParams(-1,-2));

        EditText emailEd = new EditText(this);
        emailEd.setTextColor(0xFF333333);
        emailEd.setTextSize(16);
        emailEd.setHint(edTips);
        emailEd.setId(edId);
        emailEd.setBackgroundColor(Color.WHITE);
        emailEd.setLineSpacing(0,0);
        // Watcher finds the field by its id, so setId must already have run above.
        Watcher watcher = new Watcher(emailEd);
        emailEd.addTextChangedListener(watcher);
        emailEd.setMaxHeight(dip38);
        // Zero width with weight 1 lets the input take all the width the clear icon does not use.
        LinearLayout.LayoutParams edLp = new LinearLayout.LayoutParams(0,-2);
        edLp.weight = 1;
        emailLl.addView(emailEd,edLp);

        ImageView delImage = new ImageView(this);
        delImage.setImageResource(com.miretia.agency_im.R.drawable.page_personal_data_btn_gb);
        delImage.setPadding(dip8,0,dip8,0);
        delImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        delImage.setId(delId);
        delImage.setOnClickListener(this);
        // Starts hidden. Watcher, EditFocusChange and stateListener decide when it appears.
        delImage.setVisibility(View.GONE);
        emailLl.addView(delImage,new LinearLayout.LayoutParams(-2,-2));

        View emailLine = new View(this);
        emailLine.setBackgroundColor(0xFFf0f0f0);
        LinearLayout.LayoutParams emailDivider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip1);
        emailDivider.topMargin = dip16;
        result.addView(emailLine,emailDivider);

        editView[0] = emailEd;
        editView[1] = delImage;
        emailEd.setOnFocusChangeListener(new EditFocusChange(emailEd,delImage));
    }

    /**
     * Reacts to edits in the email and hometown fields, looking up which one changed by the id of
     * mTextView. It copies the text into emails or homeTowns, sets the text size to 16 sp when
     * there is text and 14 sp when empty, and shows the clear icon only if the field is focused
     * and the keyboard is open.
     */
    class Watcher extends MyTextWatcher {

        public Watcher(TextView textView) {
            super(textView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Any other id falls through, and only the superclass handling runs.
            switch (mTextView.getId()) {
                case R.id.person_edit_email:

                    if (s.length()>0) {
                        ((TextView)email[0]).setTextSize(16);
                        if (mTextView.isFocused()&&softOpenStatus)
                            email[1].setVisibility(View.VISIBLE);
                    } else {
                        ((TextView)email[0]).setTextSize(14);
                        email[1].setVisibility(View.GONE);
                    }

                    // String.valueOf on a CharSequence never gives null, so clearing the field
                    // leaves "" here rather than null.
                    emails = String.valueOf(s);
                    break;
                case R.id.person_edit_address:

                    if (s.length()>0) {
                        ((TextView)homeTown[0]).setTextSize(16);
                        if (mTextView.isFocused()&&softOpenStatus)
                            homeTown[1].setVisibility(View.VISIBLE);
                    } else {
                        ((TextView)homeTown[0]).setTextSize(14);
                        homeTown[1].setVisibility(View.GONE);
                    }

                    homeTowns = String.valueOf(s);
                    break;
            }
        }
    }

    /**
     * Shows the clear icon when its field gains focus and holds text, and hides it when focus
     * leaves. It does not check keyboard state, while Watcher and stateListener do.
     */
    class EditFocusChange implements View.OnFocusChangeListener {

        private TextView mTextView;
        private View btnView;

        public EditFocusChange(TextView textView,View btnView) {
            mTextView = textView;
            this.btnView = btnView;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (mTextView.getText().toString().length()>0)
                    btnView.setVisibility(View.VISIBLE);
            } else {
                btnView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the keyboard opens, it shows the clear icon of whichever field is focused and
     * non-empty. When the keyboard closes, it hides both icons. It then records the state in
     * softOpenStatus for Watcher.
     */
    SoftKeyboardStateHelper.SoftKeyboardStateListener stateListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            if (email[0].isFocused()&&((EditText)email[0]).getText().toString().length()>0) {
                email[1].setVisibility(View.VISIBLE);
            }
            if (homeTown[0].isFocused()&&((EditText)homeTown[0]).getText().toString().length()>0) {
                homeTown[1].setVisibility(View.VISIBLE);
            }

            softOpenStatus = true;
        }

        @Override
        public void onSoftKeyboardClosed() {
            email[1].setVisibility(View.GONE);
            homeTown[1].setVisibility(View.GONE);

            softOpenStatus = false;

        }
    };

    /**
     * hideSoftInputFromWindow returns true only if it actually hid a visible keyboard. In that
     * case the keyboard is shown again and true is returned, so a keyboard that was open stays
     * open and a closed one gives false.
     */
    public static boolean isSHowKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            imm.showSoftInput(v, 0);
            return true;
        }
        return false;
    }

    /**
     * The dialog is built once and cached, and later calls only show it again. 保存 runs setInfo,
     * which can stop early on an invalid email. 放弃 finishes without sending anything.
     */
    private void exitDialog() {
        if (simpleDialog!=null) {
            simpleDialog.show();
            return;
        }
        simpleDialog = new SimpleDialog.Builder(this).setTitleText("您的资料已更改未保存").setTitleTopMargin(dip20)
                .setTextText("是否将这些更改保存到您个人资料？").setTextSize(12).setTextTopMargin(dip4).setLineTopMargin(dip20)
                .setCancelText("放弃").setCancelColor(getResources().getColor(R.color.popup_window_color)).setCancelSize(16)
                .setEnterText("保存").setEnterSize(16).setDialogWidth((int) getResources().getDimension(R.dimen.dip_284))
                .setDialogHeight((int) getResources().getDimension(R.dimen.dip_134)).setBackId(com.miretia.agency_im.R.drawable.back_corner10_solidffffff)
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        setInfo();
                    }

                    @Override
                    public void dialogCancel() {
                        finish();
                    }
                }).create();
        simpleDialog.show();
    }

    /**
     * 获取信息
     */
    private void getData() {
        // The request carries only the session id. The type constant passed to httpData is what
        // routes the response to getPersonInfo.
        Map<String,Object> data = new HashMap<>();
        data.put("sessionId",UserHelper.getSessionId(this));
        httpData("https://api.example/apiv1/base/checkMemberInfo",data,UrlType.GET_UPDATE_PERSON_INFO);
    }

    /**
     * 解析数据
     * @param result
     */
    private void getPersonInfo(Map<String,Object> result) {
        // Expects a "content" map whose values are strings. The casts fail if the server sends
        // another type.
        Map<String,Object> content = (Map<String, Object>) result.get("content");
        declaration = (String) content.get("declaration");
        String headImages = (String) content.get("pic");
        String name = (String) content.get("username");
        sexId = (String) content.get("sex");
        age = (String) content.get("ages");
        emails = (String) content.get("email");
        homeTowns = (String) content.get("hometown");
        String phoneS = (String) content.get("mobile");
        //赋值
        DownloadPictureHelper.downPic(this,headImages,headImage);
        // A missing or empty username is shown as 匿名用户.
        setText(nameText, TextUtils.isEmpty(name)?"匿名用户":name);
        if ("0".equals(sexId)) {
            setText(sexText,"男");
        } else {
            setText(sexText,"女");
        }
        setText(ageText,age);
        // Writing into the EditTexts triggers Watcher, which reassigns emails and homeTowns from
        // the field, turning a null server value into "".
        setText((TextView) email[0],emails);
        setText((TextView) homeTown[0],homeTowns);
        setText(phone,phoneS);

        // The snapshot keeps the raw server values, which may be null, while the fields may now
        // hold "". For example, email null versus "" is not counted as a change, because
        // checkDifferent treats both as empty.
        original.put("sex",sexId);
        original.put("ages",age);
        original.put("email",emails);
        original.put("hometown",homeTowns);
    }

    /**
     * 当字段为空时设置输入框
     * @param textView
     * @param text
     */
    private void setText(TextView textView,String text) {
        // Empty text is cleared and set to 14 sp so the hint shows at the smaller size. Real text
        // is shown at 16 sp, matching the sizes Watcher uses.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setTextSize(14);
        } else {
            textView.setText(text);
            textView.setTextSize(16);
        }
    }

    /**
     * 网络访问
     * @param url
     * @param data
     * @param type
     */
    private void httpData(String url, Map<String, Object> data, final int type) {
        // One callback serves both requests. A load fills the views, and a successful update
        // closes the screen. doFail does nothing, so after a failed request the screen stays as it
        // is.
        RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                if (type==UrlType.GET_UPDATE_PERSON_INFO) {
                    getPersonInfo(result);
                } else if (type==UrlType.SET_UPDATE_PERSON_INFO) {
                    finish();
                }
            }

            @Override
            public void doFail(int type) {

            }
        };
        RequestHelper.httpRequire(this,data,url,callback,true);
    }

    /**
     * 提交修改的个人信息
     */
    private void setInfo() {
        // Only fields that checkDifferent flags go into the maps. The server map also carries the
        // session id, while setData is written to the local AgentInfo.
        Map<String,Object> data = new HashMap<>();  //网络访问
        Map<String,Object> setData = new HashMap<>();   //本地访问
        data.put("sessionId", UserHelper.getSessionId(this));
        if (checkDifferent(sexId,(String) original.get("sex"))) {
            data.put("sex", sexId);
            setData.put("sex", sexId);
        }
        if (checkDifferent(age,(String) original.get("ages"))) {
            data.put("ages", age);
            setData.put("ages", age);
        }
        if (checkDifferent(emails,(String) original.get("email"))) {
            // The email check runs only when the email changed. A non-empty value without "@"
            // stops the whole save, including the sex, age and hometown changes. An empty value
            // clears the stored email.
            if (!TextUtils.isEmpty(emails)&&!emails.contains("@")) {
                PromptHelperB.displayMessage(this,"请输入正确的邮箱");
                return;
            }
            data.put("email", emails);
            setData.put("email", emails);
        }
        if (checkDifferent(homeTowns,(String) original.get("hometown"))) {
            data.put("hometown", homeTowns);
            setData.put("hometown", homeTowns);
        }

        //更新个人信息
        updatePersonInfo(setData);
        // On success, the callback in httpData calls finish.
        httpData("https://api.example/apiv1/base/updateMember",data,UrlType.SET_UPDATE_PERSON_INFO);
    }

    /**
     * Counts a change only in sex, age range, email or hometown. It is used by the back arrow, the
     * save button and onBackPressed.
     */
    private boolean checkChange() {
        return checkDifferent(sexId,(String) original.get("sex"))||
                checkDifferent(age,(String) original.get("ages"))||
                checkDifferent(emails,(String) original.get("email"))||
                checkDifferent(homeTowns,(String) original.get("hometown"));
    }

    /**
     * Treats null and "" as equal, and counts a change between empty and non-empty. Otherwise it
     * compares the values with surrounding spaces trimmed. Examples: (null, "") gives false,
     * ("a@b", null) gives true, and (" a ", "a") fails equals, then trims to equal values and
     * gives false.
     */
    private boolean checkDifferent(String item,String original) {
        String newItem = item;
        String oldItem = original;
        if (TextUtils.isEmpty(newItem)&&TextUtils.isEmpty(oldItem)) return false;
        if (TextUtils.isEmpty(newItem)) return true;
        if (newItem.equals(oldItem)) return false;
        if (TextUtils.isEmpty(oldItem)) return true;
        return !newItem.trim().equals(oldItem.trim());
    }

    @Override
    public void onClick(View v) {
        // Each clickable view's id, set in the builders above, picks one case here.
        switch (v.getId()) {
            // Clearing the text fires Watcher, which sets homeTowns to "" and hides the icon.
            case R.id.person_edit_del_address:
                ((TextView)homeTown[0]).setText("");
                ((TextView)homeTown[0]).setTextSize(14);
                break;
            case R.id.person_edit_del_email:
                ((TextView)email[0]).setText("");
                ((TextView)email[0]).setTextSize(14);
                break;
            // onActivityResult handles the answer by matching the request code against the same
            // FilterUtil filter-type constants passed here. The current value is passed so the
            // filter page can start from it.
            case R.id.person_choice_sex:
                CommonFilterActivity.startFilterPage(this,FilterUtil.FILTER_TYPE_SEX,sexId);
                break;
            case R.id.person_choice_age:
                CommonFilterActivity.startFilterPage(this,FilterUtil.FILTER_TYPE_AGE,age);
                break;
            // The back arrow finishes straight away when nothing has changed. Otherwise it asks
            // whether to save.
            case R.id.person_back_image:
                if (checkChange()) {
                    exitDialog();
                } else {
                    finish();
                }
                break;
            // Saving with no changes just closes the screen without a request.
            case R.id.person_save_text:
                if (checkChange()) {
                    setInfo();
                } else {
                    finish();
                }
                break;
            // A new popup is created on each tap, seeded with the current declaration and anchored
            // to bottomLine.
            case R.id.person_manifesto_edit:
                manifestWindow = new ManifestoPopupWindow(this,declaration);
                manifestWindow.setClicklistener(clicklistener);
                manifestWindow.popupShow(bottomLine);
                break;
        }
    }

    /**
     * Receives the popup's result and casts it to String as the new declaration.
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object r) {
            declaration = (String) r;
        }
    };

    /**
     * Only a RESULT_OK with data is handled. For sex the "id" extra is kept, while for age the
     * displayed "selected" text is kept. Either way, the label shows "selected" when it is
     * present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                TextView textView = sexText;
                String selected = data.getStringExtra("selected");
                String id = data.getStringExtra("id");
                switch (requestCode) {
                    case FilterUtil.FILTER_TYPE_SEX:
                        sexId = id;
                        textView = sexText;
                        break;
                    case FilterUtil.FILTER_TYPE_AGE:
                        age = selected;
                        textView = ageText;
                        break;
                }
                if (selected!=null) {
                    textView.setText(selected);
                }
            }
        }
    }

    /**
     * Same choice as the back arrow: ask to save when checkChange finds a difference, otherwise
     * leave normally.
     */
    @Override
    public void onBackPressed() {
        if (checkChange()) {
            exitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Passes only the changed fields to the object returned by AgentInfo.getAgentInfo.
     */
    private void updatePersonInfo(Map<String, Object> data) {
        AgentInfo agentInfo = AgentInfo.getAgentInfo(this);
        agentInfo.setInfo(data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard using the decor view's window token, so it closes whichever field had
        // focus.
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
