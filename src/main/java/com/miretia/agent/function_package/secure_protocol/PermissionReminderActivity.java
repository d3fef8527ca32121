/*
 * Shows the permissions the app asks for as a toggleable list, with a note whose closing titles
 * link to the service agreement and the privacy policy. The data table feeds PermissionAdapter,
 * and tapping a row flips that row's flag and redraws the list. Both the agree and the refuse
 * button set RESULT_OK and finish. Back presses are ignored, so those buttons are the only way off
 * the screen shown here.
 */
package com.miretia.agent.function_package.secure_protocol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;

public class PermissionReminderActivity extends BaseActivity implements View.OnClickListener{
    public static final int REQUEST_PERMISSION = 0x100;
    private RecyclerView permissionRL;
    private TextView toApp;
    private TextView refuseText;
    private TextView reminderText;
    /**
     * getData sets spans by counting back from the end of this text, so the last 21 characters
     * must stay the two bracketed titles with their separator between them.
     */
    public static final String reminderStr = "上述选项基于您的自主选择，您可以在系统中关闭授权，或进入APP内设置、删除、修改个人信息。\n在使用卖房通各项产品和服务前，请您务必仔细阅读并理解本协议政策，再充分理解并同意后开始使用。为更好地保障用户权益，我们将依据最新的监管要求对卖房通的隐私政策进行更新。\n请您仔细阅读《卖房通用户服务协议》、《卖房通隐私政策》";
    /**
     * Each row is {drawable id, name, description, selected flag}. onBindViewHolder casts the
     * columns by position, so changing their order or types throws ClassCastException when the row
     * is bound. The fourth column is changed in place by row clicks.
     */
    private Object[][] data = {
            {R.drawable.page_sq_btn_sj, "读取手机状态信息", "用于判别用户身份，预防恶意程序及安全运营所需", true},
            {R.drawable.page_sq_btn_wj, "本地文件写权限", "如您需要更换头像或者向客服提交图片信息时需要调取相册权限，但我们不会主动读取您的SD卡数据", true},
            {R.drawable.page_sq_btn_pz, "调用摄像头权限", "如您需要修改头像，上传房源图片，我们将使用该权限", true},
            {R.drawable.page_sq_btn_ly, "音频、视频录制权限", "如您在APP中使用语音通信功能与经纪人或客服联系，我们将使用该权限", true},
            {R.drawable.page_sq_btn_dw, "GPS精确定位权限", "如您使用地图找房功能或打开其他位置服务，我们将使用该服务", true},
            {R.drawable.page_sq_btn_dh, "打电话权限", "如您在APP中使用电话通信功能与客户联系，我们将使用该权限", true},
    };

    /**
     * The listeners are attached before getData because getData only fills the views and does not
     * need them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        setContentView(R.layout.activity_reminder_permission);
        permissionRL = (RecyclerView) findViewById(R.id.permission_list_rl);
        toApp = (TextView) findViewById(R.id.agree_to_app);
        refuseText = (TextView) findViewById(R.id.refuse_text);
        reminderText = (TextView) findViewById(R.id.bottom_reminder_text);
        toApp.setOnClickListener(this);
        refuseText.setOnClickListener(this);
        getData();
    }

    /**
     * Styles the note's last 21 characters orange and makes them clickable, then attaches the list
     * adapter. For example, with length L, the service span runs from L-21 to L-9: that is the
     * 11-character first title plus the separator, 12 characters. The privacy span covers the
     * final 9 characters, which are the second bracketed title.
     */
    protected void getData() {
        SpannableString spannableString = new SpannableString(reminderStr);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F28")), spannableString.length() - 21, spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementClick(AgreementClick.SERVICE), spannableString.length() - 21, spannableString.length() - 9, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementClick(AgreementClick.PRIVACY), spannableString.length() - 9, spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the note to the AgreementClick spans, and the white
        // highlight hides the tap shading.
        reminderText.setMovementMethod(LinkMovementMethod.getInstance());
        reminderText.setHighlightColor(Color.WHITE);
        reminderText.setText(spannableString);
        permissionRL.setLayoutManager(new LinearLayoutManager(this));
        permissionRL.setAdapter(new PermissionAdapter());
    }

    /**
     * Both buttons share this handler. Any id other than these two does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.agree_to_app || id == R.id.refuse_text) {
            setResult(RESULT_OK);
            finish();
        }
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {

    }

    /**
     * Same link logic as in the other agreement screens, but it opens HtmlShowActivity. Its
     * constants hide the outer ones and must equal the strings passed to the constructor.
     */
    class AgreementClick extends ClickableSpan {
        public static final String SERVICE = "卖房通用户服务协议";
        public static final String PRIVACY = "卖房通隐私政策";
        private String type;

        public AgreementClick(String type) {
            this.type = type;
        }

        /**
         * Not calling super keeps the orange ForegroundColorSpan colour and suppresses the
         * underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }

        /**
         * Only SERVICE gets the agreement page and an empty title. Anything else opens the privacy
         * page titled with type.
         */
        @Override
        public void onClick(@NonNull View widget) {
            Intent mIntent = new Intent(PermissionReminderActivity.this, HtmlShowActivity.class);
            mIntent.putExtra("jty", "1");
            if (SERVICE.equals(type)) {
                mIntent.putExtra("url", "https://static.housing.example/html/mftprotocol.html");
                mIntent.putExtra("title", "");
            } else {
                mIntent.putExtra("url", "https://static.housing.example/html/mftPrivacy.html");
                mIntent.putExtra("title", type);
            }
            mIntent.putExtra("share", "2");
            startActivity(mIntent);
        }
    }

    /**
     * Binds rows straight from the activity's data array, so the item count and contents follow
     * any change to that array.
     */
    class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

        @NonNull
        @Override
        public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PermissionReminderActivity.this).inflate(R.layout.adapter_permission_item, parent, false);
            return new PermissionViewHolder(view);
        }

        /**
         * Each bind sets both the background and the status icon in each branch, so a recycled
         * view never keeps the look of its previous row.
         */
        @Override
        public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
            holder.itemImage.setImageResource((int)data[position][0]);
            holder.permissionName.setText((CharSequence) data[position][1]);
            holder.permissionDesc.setText((CharSequence) data[position][2]);
            boolean status = (boolean) data[position][3];
            if (status){
                holder.itemRoot.setBackgroundResource(R.drawable.back_corner2_solidffffff_strokeff6f28);
                holder.statusImage.setImageResource(R.drawable.page_sq_btn_select);
            } else {
                holder.itemRoot.setBackgroundResource(R.drawable.back_corner2_solidffffff_strokeefefef);
                holder.statusImage.setImageResource(R.drawable.page_sq_btn_unselect);
            }
            // The listener captures position and status at bind time. notifyDataSetChanged rebinds
            // every row, which replaces the listener with one that holds the new status, so
            // repeated taps alternate.
            holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping row 2 while it is true stores false, and the rebind
                    // shows the unselected background and icon. Nothing else in this class reads
                    // the flag.
                    data[position][3] = !status;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.length;
        }

        /**
         * Caches the five child views once per inflated row so binding does not search the layout
         * again.
         */
        public class PermissionViewHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout itemRoot;
            private final ImageView itemImage;
            private final TextView permissionName;
            private final TextView permissionDesc;
            private final ImageView statusImage;

            public PermissionViewHolder(@NonNull View itemView) {
                super(itemView);
                itemRoot = (RelativeLayout) itemView.findViewById(R.id.permission_item_root);
                itemImage = (ImageView) itemView.findViewById(R.id.item_image);
                permissionName = (TextView) itemView.findViewById(R.id.item_permission_name);
                permissionDesc = (TextView) itemView.findViewById(R.id.item_permission_desc);
                statusImage = (ImageView) itemView.findViewById(R.id.item_permission_status_image);
            }
        }
    }
}
