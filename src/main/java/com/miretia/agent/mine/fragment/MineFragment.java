/*
 * Builds the profile page: a header with avatar, name, balance, points, sign-in streak and up to
 * five level icons, plus entries that each open another activity. onResume calls http, which
 * requests the profile summary, and callback hands its content map to addData, which fills the
 * header and stores totalScore and isProcess. The sign-in button reads isProcess to choose between
 * sending the sign-in request and showing a message; a successful sign-in updates the button and
 * calls http again so the figures match the server. The review-orders entry is shown only when
 * CommonUtil.isAgent is true.
 */
package com.miretia.agent.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.activity.CheckDetailActivity;
import com.miretia.agent.activity.RankingActivity;
import com.miretia.agent.helper.DownloadPictureHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.mine.IntegralBalanceActivity;
import com.miretia.agent.mine.JjrMarkActivity;
import com.miretia.agent.mine.LoanCalulator.LoanCalculatorActivity;
import com.miretia.agent.mine.NoticeActivity;
import com.miretia.agent.mine.OrderLookActivity;
import com.miretia.agent.mine.PaymentOrderActivity;
import com.miretia.agent.mine.SettingActivity;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 「我的」 模块
 */
public class MineFragment extends Fragment implements View.OnClickListener {

  private ImageView fragment_mine_avatar;//头像
  private LinearLayout fragment_mine_signIn;//签到
  private LinearLayout fragment_mine_reward;//奖励
  private LinearLayout fragment_mine_integral;//积分
  private LinearLayout fragment_mine_balance;//余额
  private TextView fragment_mine_order;//交易明细
  private TextView fragment_mine_ranking;//经纪人排名
  private TextView fragment_mine_mark;//经记人
  private TextView fragment_mine_checkOrder;//审核订单
  private TextView fragment_mine_orderLook;//带看记录
  private ImageView fragment_mine_notice;//消息
  private TextView fragment_mine_calculator;//贷款计算器
  private ImageView fragment_mine_setting;//设置
  private TextView fragment_mine_signIn_tv;//签到状态(签到or已签到)
  private TextView fragment_mine_name;//姓名
  private RelativeLayout fragment_mine_signIn_btn;//签到按钮
  private TextView fragment_mine_balance_text;//余额
  private TextView fragment_mine_integral_text;//积分
  private TextView fragment_mine_reward_text;//奖励
  private TextView fragment_mine_signIn_text;//签到
  private ImageView fragment_mine_signIn_image;//签到图标
  /**
   * Points total from the latest profile reply, passed on to the points screen; "0" until a reply
   * arrives.
   */
  private String totalScore = "0";

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
    initView(view);
    return view;
  }

  /**
   * View ids of the five level icons, leftmost first; grade fills the first level of them.
   */
  private int[] imgIds = new int[]{
      R.id.fragment_mine_start1,
      R.id.fragment_mine_start2,
      R.id.fragment_mine_start3,
      R.id.fragment_mine_start4,
      R.id.fragment_mine_start5,
  };
  /**
   * Filled in initView in the same order as imgIds, so imgs[i] is the view for imgIds[i].
   */
  private ImageView[] imgs = new ImageView[imgIds.length];

  private void initView(View view) {
    fragment_mine_avatar = (ImageView) view.findViewById(R.id.fragment_mine_avatar);
    fragment_mine_signIn = (LinearLayout) view.findViewById(R.id.fragment_mine_signIn);
    fragment_mine_reward = (LinearLayout) view.findViewById(R.id.fragment_mine_reward);
    fragment_mine_integral = (LinearLayout) view.findViewById(R.id.fragment_mine_integral);
    fragment_mine_balance = (LinearLayout) view.findViewById(R.id.fragment_mine_balance);
    fragment_mine_order = (TextView) view.findViewById(R.id.fragment_mine_order);
    fragment_mine_ranking = (TextView) view.findViewById(R.id.fragment_mine_ranking);
    fragment_mine_mark = (TextView) view.findViewById(R.id.fragment_mine_mark);
    fragment_mine_checkOrder = (TextView) view.findViewById(R.id.fragment_mine_checkOrder);
    fragment_mine_notice = (ImageView) view.findViewById(R.id.fragment_mine_notice);
    fragment_mine_calculator = (TextView) view.findViewById(R.id.fragment_mine_calculator);
    fragment_mine_setting = (ImageView) view.findViewById(R.id.fragment_mine_setting);
    fragment_mine_signIn_image = (ImageView) view.findViewById(R.id.fragment_mine_signIn_image);
    fragment_mine_signIn_tv = (TextView) view.findViewById(R.id.fragment_mine_signIn_tv);
    fragment_mine_name = (TextView) view.findViewById(R.id.fragment_mine_name);
    fragment_mine_signIn_btn = (RelativeLayout) view.findViewById(R.id.fragment_mine_signIn_btn);
    fragment_mine_balance_text = (TextView) view.findViewById(R.id.fragment_mine_balance_text);
    fragment_mine_integral_text = (TextView) view.findViewById(R.id.fragment_mine_integral_text);
    fragment_mine_reward_text = (TextView) view.findViewById(R.id.fragment_mine_reward_text);
    fragment_mine_signIn_text = (TextView) view.findViewById(R.id.fragment_mine_signIn_text);
    fragment_mine_orderLook = (TextView) view.findViewById(R.id.fragment_mine_orderLook);

    for (int i = 0; i < imgIds.length; ++i) {
      // Each icon is looked up once here so grade can set images by index without searching the
      // layout again.
      imgs[i] = (ImageView) view.findViewById(imgIds[i]);
    }
    fragment_mine_checkOrder.setOnClickListener(this);
    fragment_mine_mark.setOnClickListener(this);
    fragment_mine_signIn.setOnClickListener(this);
    fragment_mine_reward.setOnClickListener(this);
    fragment_mine_integral.setOnClickListener(this);
    fragment_mine_balance.setOnClickListener(this);
    fragment_mine_order.setOnClickListener(this);
    fragment_mine_ranking.setOnClickListener(this);
    fragment_mine_notice.setOnClickListener(this);
    fragment_mine_calculator.setOnClickListener(this);
    fragment_mine_setting.setOnClickListener(this);
    fragment_mine_signIn_btn.setOnClickListener(this);
    fragment_mine_orderLook.setOnClickListener(this);
    // Runs once per view creation, so the entry's visibility reflects isAgent at that moment.
    isXiQue();
  }

  private void isXiQue() {
    // Non-agents get the entry as GONE, so it takes no space in the layout.
    if (CommonUtil.isAgent(getActivity())) {
      fragment_mine_checkOrder.setVisibility(View.VISIBLE);
    } else {
      fragment_mine_checkOrder.setVisibility(View.GONE);
    }
  }

  /**
   * Sign-in state from the profile reply, where "0" means not signed in today; it is null until
   * the first reply, and any value other than "0", null included, sends a tap to the
   * already-signed-in message.
   */
  private String isProcess;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fragment_mine_notice:
        startActivity(new Intent(getActivity(), NoticeActivity.class));
        break;
      case R.id.fragment_mine_setting: {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
        break;
      }
      case R.id.fragment_mine_signIn_btn: {
        // The check uses the state from the last reply, so a tap before any reply arrives shows
        // the message instead of signing in.
        if ("0".equals(isProcess)) {
          signIn();
        } else {
          PromptHelper.displayMessage(getActivity(), "今日已签到！");
        }
        break;
      }
      case R.id.fragment_mine_balance: {
        Intent intent = new Intent(getActivity(), IntegralBalanceActivity.class);
        // Balance and points open the same activity; className is 1 for the balance entry and 0
        // for the points entry, and only the points entry also sends totalScore under
        // "integration".
        intent.putExtra("className", 1);
        startActivity(intent);
        break;
      }
      case R.id.fragment_mine_integral: {
        Intent intent = new Intent(getActivity(), IntegralBalanceActivity.class);
        intent.putExtra("className", 0);
        intent.putExtra("integration",totalScore);
        startActivity(intent);
        break;
      }
      case R.id.fragment_mine_order: {
        Intent intent = new Intent(getActivity(), PaymentOrderActivity.class);
        startActivity(intent);
        break;
      }
      case R.id.fragment_mine_ranking: {
        Intent intent = new Intent(getActivity(), RankingActivity.class);
        startActivity(intent);
        break;
      }
      case R.id.fragment_mine_calculator:
        startActivity(new Intent(getActivity(), LoanCalculatorActivity.class));
        break;
      case R.id.fragment_mine_mark:
        startActivity(new Intent(getActivity(), JjrMarkActivity.class));
        break;
      case R.id.fragment_mine_orderLook:
        startActivity(new Intent(getActivity(), OrderLookActivity.class));
        break;
      case R.id.fragment_mine_checkOrder:
        startActivity(new Intent(getActivity(), CheckDetailActivity.class));
        break;
      default:
        break;
    }
  }

  /*签到*/
  private void signIn() {
    Map<String, Object> map = new HashMap<>();
    // Request body is the constant id "9" plus whatever fields CommonUtil.addId puts in.
    map.put("id", "9");
    CommonUtil.addId(getActivity(), map);
    RequestHelper.httpRequire(getActivity(),
        map, "https://api.agent.example/apiv1/other/addProcessInfo",
        signInCallBack, true);
  }

  RequestHelper.RequestCallback signInCallBack = new RequestHelper.RequestCallback() {

    @Override
    public void doSuccess(Map<String, Object> jsonMap) {
      // The button switches to the signed-in look at once, before the refetch below returns.
      fragment_mine_signIn_tv.setText("已签到");
      fragment_mine_signIn_image.setVisibility(View.GONE);
      PromptHelper.displayMessage(getActivity(), (String) jsonMap.get("msg"));
      // Reloads the summary so isProcess, the streak and the points come from the server after
      // signing in.
      http();
    }

    // On failure nothing changes, so the button keeps its sign-in look and can be tapped again.
    @Override
    public void doFail(int result) {
    }
  };
  @Override
  public void onResume() {
    super.onResume();
    // Refetched on every resume so values changed on other screens show on return.
    http();
  }

  /*网络请求*/
  private void http() {
    Map<String, Object> map = new HashMap<>();
    // addId returns the session it added; with none, no request is sent and the header keeps what
    // it already shows.
    String session = CommonUtil.addId(getActivity(), map);
    if (!TextUtils.isEmpty(session)) {
      RequestHelper.httpRequire(getActivity(), map, "https://api.agent.example/apiv1/other/viewMyIndexMFT", callback, true);
    }
  }

  RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {

    @Override
    public void doSuccess(Map<String, Object> jsonMap) {
      // content is read as a map, and addData casts each of its fields to String.
      Map<String, Object> map = (Map<String, Object>) jsonMap.get("content");
      addData(map);
    }

    @Override
    public void doFail(int result) {
    }
  };

  private void addData(Map<String, Object> map) {
    String level = (String) map.get("level");
    String levelRange = (String) map.get("levelRange");
    String balance = (String) map.get("balance");
    String pic = (String) map.get("pic");
    String fy = (String) map.get("fy");
    // Kept in the field for the points entry in onClick.
    totalScore = (String) map.get("totalScore");
    String process = (String) map.get("process");
    isProcess = (String) map.get("isProcess");
    String realName = (String) map.get("realName");
    // "0" shows the sign-in label with its icon; any other value, a missing one included, shows
    // the signed-in label and hides the icon.
    if ("0".equals(isProcess)) {
      fragment_mine_signIn_tv.setText("签到");
      fragment_mine_signIn_image.setVisibility(View.VISIBLE);
    } else {
      fragment_mine_signIn_tv.setText("已签到");
      fragment_mine_signIn_image.setVisibility(View.GONE);
    }
    //余额
    fragment_mine_balance_text.setText("￥" + balance);
    //积分
    fragment_mine_integral_text.setText(totalScore);
    //签到
    fragment_mine_signIn_text.setText(process + "天");
    //姓名
    fragment_mine_name.setText(realName);
    //等级
    int mLevel = CommonUtil.stringToInt(level, 0);
    // grade does nothing for a level of 0, so the icons from the previous reply stay.
    grade(mLevel,levelRange);
    //头像
    DownloadPictureHelper.downPic(getActivity(), pic, fragment_mine_avatar, R.drawable.page_me_icon_head);
  }

  /*星星数量（等级）*/
  private void grade(int level,String levelRange) {
    // Level 0 skips the update entirely, leaving every icon as it was.
    if (level != 0) {
    	// levelRange picks one icon for all filled slots; a value other than "1", "2" or "3"
    	// leaves resId 0, and the loop then clears every slot.
    	int resId = 0;
    	//图标随levelRange变化
    	if("1".equals(levelRange)){
    		resId = R.drawable.img_xx;
    	}else if("2".equals(levelRange)){
    		resId = R.drawable.img_zs;
    	}else if("3".equals(levelRange)){
    		resId = R.drawable.img_hg;
    	}
      for (int i = 0; i < imgs.length; ++i) {
        // Slots below level get the icon and the rest are cleared: level 3 with levelRange "2"
        // puts img_zs in slots 0 to 2 and empties 3 and 4, and any level above 5 fills all five.
        if (i < level) {
          imgs[i].setImageResource(resId);
        } else {
          imgs[i].setImageResource(0);
        }
      }
    }
  }
}
