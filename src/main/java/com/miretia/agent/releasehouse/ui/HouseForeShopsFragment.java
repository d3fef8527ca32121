/*
 * Drives a form for publishing or editing a shop listing and sends it to the server. When a shopId
 * is set, getData fetches the saved listing and fills the fields, picker labels, transfer radios
 * and cached images; otherwise only the industry filter grid is loaded. The rentType chosen
 * through setType decides which sections are visible, which rules checkIsInfoLegal enforces and
 * which price, payment and transfer keys publishInformation sends. Picker rows open other screens,
 * and onActivityResult writes the returned ids into shared fields (typeId, pointsId,
 * rentpaytypeId, shopRegion, plateId) that the submit step later reads. The commit button first
 * validates, then calls prepareFormFiles, and the post itself happens in publishInformation.
 */
package com.miretia.agent.releasehouse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.choosephoto.ImageGridActivity;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.releasehouse.utils.ChangeReleaseUtil;
import com.miretia.agent.releasehouse.utils.FilterUtil;
import com.miretia.agent.releasehouse.widget.CommonFilterActivity;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.example.baselibrary.independent.MyLinearLayout;
import com.miretia.agent.utils.CommonUtil;
import com.example.baselibrary.independent.FileManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop listing form fragment; getConfiguration, popupCameraWindow, prepareFormFiles,
 * switchImageKeeper, prepareNetImageItem, refreshImagView and featureGridViewAdapter are inherited
 * from BaseHouseFragment and are used here for the filter grid, image capture and upload.
 */
public class HouseForeShopsFragment extends BaseHouseFragment implements View.OnClickListener {

    /**
     * rentType values: RENT_ALL sends shoptype "1", RENT_BED sends "3", and any other value,
     * RENT_SINGLE included, falls through to the branches that send "2".
     */
    public static final int RENT_ALL = 1;
    public static final int RENT_SINGLE = 2;
    public static final int RENT_BED = 3;
    /**
     * Passed as the type argument of getConfiguration for the industry grid; it has the same value
     * as RENT_BED but is used only for that call.
     */
    public static final int INDUSTRY = 3;
    private RelativeLayout fragment_rent_select_plot;
    private TextView fragment_tv_plotName;
    private RelativeLayout rent_all_camera;
    private LinearLayout fragment_rent_area;
    private EditText fragment_edt_area;
    private EditText fragment_edt_rentMoney;
    private RelativeLayout fragment_rl_type;
    private EditText fragment_edt_rent;
    private EditText fragment_edt_title;
    private EditText fragment_tv_environment;

    private LinearLayout fragment_rent_rentMoney;
    private EditText fragment_edt_linkman;
    private EditText fragment_tv_phoneNum;
    private EditText fragment_edt_history;
    private EditText fragment_edt_address;
    private Button fragment_rent_commit_btn;
    private RelativeLayout fragment_rent_phoneNum;
    private LinearLayout fragment_rent_history;
    private LinearLayout fragment_ll_gold;
    private LinearLayout fragment_rl_payment;
    private TextView fragment_tv_payment;
    private MyGridViewForScrollView rent_all_configuration;
    private TextView fragment_edt_segmentation;
    private TextView rent_picture_count;
    private ImageView show_pictures;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the fragment adds it to its container itself.
        return inflater.inflate(R.layout.fragment_shops_all, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stores the logged-in phone number before initView runs, because initView may start
        // network loads right away.
        userName = UserHelper.getPhoneNum(getActivity());
        initView();
    }

    /**
     * Left empty, so caller-supplied titles never change this form.
     */
    @Override
    public void changeTitle(String[] name) {
    }

    @Override
    public void changeFirstTitle(String[] name) {
    }

    private RelativeLayout get_camera;
    private TextView fragment_tv_house_type;
    private View show_pictures_rl;
    private RelativeLayout rent_all_get_camera;
    private LinearLayout fragment_lin_transfer_money;
    private LinearLayout fragment_rent_price_ll;
    private LinearLayout fragment_rent_segmentation;
    private EditText et_half_transfer;
    private EditText et_all_transfer;
    private TextView fragment_tv_rent_price;
    private MyLinearLayout fragment_myll;
    private ScrollView fragment_scrollview;

    /**
     * Depends on getView(), so it can only run after onCreateView; onActivityCreated calls it, and
     * rentType and shopId must already be set through setType by then.
     */
    private void initView() {
        fragment_rent_select_plot = (RelativeLayout) getView().findViewById(
                R.id.fragment_rent_select_plot);
        fragment_tv_plotName = (TextView) getView().findViewById(
                R.id.fragment_tv_plotName);
        rent_all_camera = (RelativeLayout) getView().findViewById(
                R.id.rent_all_camera);
        fragment_rent_area = (LinearLayout) getView().findViewById(
                R.id.fragment_rent_area);
        fragment_edt_area = (EditText) getView().findViewById(
                R.id.fragment_edt_area);
        fragment_edt_rentMoney = (EditText) getView().findViewById(
                R.id.fragment_edt_rentMoney);
        fragment_rl_type = (RelativeLayout) getView().findViewById(
                R.id.fragment_rl_type);
        fragment_edt_rent = (EditText) getView().findViewById(
                R.id.fragment_edt_rent);
        fragment_edt_title = (EditText) getView().findViewById(
                R.id.fragment_edt_title);
        fragment_tv_environment = (EditText) getView().findViewById(
                R.id.fragment_tv_environment);
        fragment_rent_rentMoney = (LinearLayout) getView().findViewById(
                R.id.fragment_rent_rentMoney);
        fragment_edt_linkman = (EditText) getView().findViewById(
                R.id.fragment_edt_linkman);
        fragment_tv_phoneNum = (EditText) getView().findViewById(
                R.id.fragment_tv_phoneNum);
        fragment_edt_history = (EditText) getView().findViewById(
                R.id.fragment_edt_history);
        fragment_edt_address = (EditText) getView().findViewById(
                R.id.fragment_edt_address);
        fragment_rent_commit_btn = (Button) getView().findViewById(
                R.id.fragment_rent_commit_btn);
        et_half_transfer = (EditText) getView().findViewById(
                R.id.et_half_transfer);
        et_all_transfer = (EditText) getView().findViewById(R.id.et_all_transfer);
        fragment_rent_phoneNum = (RelativeLayout) getView().findViewById(R.id.fragment_rent_phoneNum);
        fragment_rent_history = (LinearLayout) getView().findViewById(R.id.fragment_rent_history);
        fragment_ll_gold = (LinearLayout) getView().findViewById(R.id.fragment_ll_gold);
        fragment_rl_payment = (LinearLayout) getView().findViewById(R.id.fragment_rl_payment);
        fragment_tv_payment = (TextView) getView().findViewById(R.id.fragment_tv_payment);
        rent_all_configuration = (MyGridViewForScrollView) getView().findViewById(R.id.rent_all_configuration);
        fragment_edt_segmentation = (TextView) getView().findViewById(R.id.fragment_edt_segmentation);

        show_pictures = (ImageView) getView().findViewById(R.id.show_pictures);
        rent_picture_count = (TextView) getView().findViewById(R.id.rent_picture_count);
        get_camera = (RelativeLayout) getView().findViewById(R.id.get_camera);
        fragment_tv_house_type = (TextView) getView().findViewById(
                R.id.fragment_tv_house_type);
        show_pictures_rl=getView().findViewById(R.id.show_pictures_rl);
        rent_all_get_camera=(RelativeLayout)getView().findViewById(R.id.rent_all_get_camera);
        fragment_lin_transfer_money= (LinearLayout) getView().findViewById(R.id.fragment_lin_transfer_money);

        fragment_rent_price_ll= (LinearLayout) getView().findViewById(R.id.fragment_rent_price_ll);

        fragment_rent_segmentation = (LinearLayout) getView().findViewById(R.id.fragment_rent_segmentation);

        fragment_tv_rent_price = (TextView) getView().findViewById(
                R.id.fragment_tv_rent_price);

        fragment_myll = (MyLinearLayout) getView().findViewById(R.id.fragment_myll);
        fragment_scrollview = (ScrollView) getView().findViewById(R.id.fragment_scrollview);
        // MyLinearLayout is handed the outer ScrollView and the description editor together, so
        // both must be looked up first.
        fragment_myll.setParentScrollview(fragment_scrollview);
        fragment_myll.setEditeText(fragment_tv_environment);
        rb_empty = (RadioButton) getView().findViewById(R.id.rb_empty);
        rb_whole = (RadioButton) getView().findViewById(R.id.rb_whole);
        // Starts disabled to match the default tranType of 1, which makes the whole-transfer box
        // the active one.
        et_half_transfer.setEnabled(false);
        rb_empty.setOnClickListener(this);
        rb_whole.setOnClickListener(this);

        // An existing shopId means edit mode: getData loads the listing and then calls
        // getConfiguration itself with the saved industry list preselected; a new listing loads
        // the grid with no preselection.
        if (!TextUtils.isEmpty(shopId)) {
            getData();
        } else {
            getConfiguration(getActivity(), rent_all_configuration,
                    "http://api.agent.example/apiv1/house/getMIndustryFilter", INDUSTRY, null);
        }

        // Keeps the area field to at most two decimals: for "12.345" the split gives ["12","345"],
        // the text becomes "12.34" and the cursor moves to the end. That setText fires this
        // watcher again, and the second pass sees two decimals and stops. Text that starts with
        // "." is cleared.
        fragment_edt_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String area = fragment_edt_area.getText().toString();
                // substring(0, 1) is reached only after the emptiness check, so a cleared field
                // never gets indexed.
                if (!TextUtils.isEmpty(area)
                        && ".".equals(area.substring(0, 1))) {
                    fragment_edt_area.setText("");
                }
                if (!TextUtils.isEmpty(area) && area.contains(".")) {
                    String[] a = area.split("\\.");
                    if (a.length > 1) {
                        // 小数最多保留两位
                        if (!TextUtils.isEmpty(a[1])) {
                            if (a[1].length() > 2) {
                                fragment_edt_area.setText(a[0] + "."
                                        + a[1].substring(0, 2));
                                Editable ea = fragment_edt_area.getText();
                                Selection.setSelection(ea, ea.toString().length());
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same two-decimal and leading-dot rule for the price field, which only RENT_ALL validates
        // and sends as "price".
        fragment_edt_rentMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String sellMoney = fragment_edt_rentMoney.getText().toString();
                if (!TextUtils.isEmpty(sellMoney)
                        && ".".equals(sellMoney.substring(0, 1))) {
                    fragment_edt_rentMoney.setText("");
                }
                if (!TextUtils.isEmpty(sellMoney)
                        && sellMoney.contains(".")) {
                    String[] a = sellMoney.split("\\.");
                    if (a.length > 1) {// 小数最多保留两位
                        if (!TextUtils.isEmpty(a[1])) {
                            if (a[1].length() > 2) {
                                fragment_edt_rentMoney
                                        .setText(a[0] + "."
                                                + a[1].substring(0, 2));
                                Editable ea = fragment_edt_rentMoney
                                        .getText();
                                Selection.setSelection(ea, ea.toString()
                                        .length());
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Hides the sections the current type does not use. RENT_ALL drops gold, payment,
        // segmentation and transfer; RENT_BED drops the price row and history; any other type
        // drops price, transfer and history. These match the fields that checkIsInfoLegal and
        // publishInformation read for each type.
        if (rentType == RENT_ALL) {
            fragment_ll_gold.setVisibility(View.GONE);
            fragment_rl_payment.setVisibility(View.GONE);
            fragment_rent_segmentation.setVisibility(View.GONE);
            fragment_lin_transfer_money.setVisibility(View.GONE);
        } else if (rentType == RENT_BED) {
            fragment_rent_rentMoney.setVisibility(View.GONE);
            fragment_rent_history.setVisibility(View.GONE);
        } else {
            fragment_rent_rentMoney.setVisibility(View.GONE);
            fragment_lin_transfer_money.setVisibility(View.GONE);
            fragment_rent_history.setVisibility(View.GONE);
        }

        // Contact name and phone come from the stored user, and the phone box is then locked, so
        // the posted ownerphone is always the account number.
        fragment_edt_linkman.setText(UserHelper.getRealName(getActivity()));
        fragment_tv_phoneNum.setText(UserHelper.getPhoneNum(getActivity()));
        fragment_tv_phoneNum.setEnabled(false);

        // Every picker row and the commit button share clickListener, which branches on view id;
        // the radio buttons use the fragment's own onClick instead.
        rent_all_camera.setOnClickListener(clickListener);
        fragment_rent_select_plot.setOnClickListener(clickListener);
        fragment_rent_commit_btn.setOnClickListener(clickListener);
        get_camera.setOnClickListener(clickListener);
        show_pictures.setOnClickListener(clickListener);
        fragment_rent_segmentation.setOnClickListener(clickListener);
        fragment_rl_type.setOnClickListener(clickListener);
        fragment_rl_payment.setOnClickListener(clickListener);

    }

    /**
     * Rules are checked in a fixed order, and the first broken one shows its message and returns
     * false. A picker row still showing its prompt string counts as not chosen. Numbers are parsed
     * through CommonUtil.stringToDouble before any range check.
     */
    private boolean checkIsInfoLegal() {
        String marea = fragment_edt_area.getText().toString();
        double dmArea = CommonUtil.stringToDouble(marea);
        String mrentmoney = fragment_edt_rent.getText().toString();
        double dmRentMoney = CommonUtil.stringToDouble(mrentmoney);
        String msellmoney = fragment_edt_rentMoney.getText().toString();
        double dmSellMoney = CommonUtil.stringToDouble(msellmoney);
        String mtitle = fragment_edt_title.getText().toString();
        String mdescribe = fragment_tv_environment.getText().toString();


        String mtransferAll = et_all_transfer.getText().toString();
        String mtransferHalf = et_half_transfer.getText().toString();
        double dmtransferAll = CommonUtil.stringToDouble(mtransferAll);
        double dmtransferHalf = CommonUtil.stringToDouble(mtransferHalf);


        // The plot label keeps its prompt text until request 104 returns a region, so an unchanged
        // label means no region was picked.
        if (getString(R.string.select_region).equals(fragment_tv_plotName.getText().toString())) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.select_region));
        } else if (TextUtils.isEmpty(marea)) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_area));
        } else if (dmArea < 1.0
                || dmArea > 99999.0) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.area_range_rule));
        } else if (TextUtils.isEmpty(fragment_edt_rentMoney.getText()
                .toString()) && rentType == RENT_ALL) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_price));
        } else if ((dmSellMoney < 2.0 || dmSellMoney > 100000.0) && rentType == RENT_ALL) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.sell_money_rule));
        } else if (getString(R.string.fill_payment).equals(fragment_tv_payment.getText().toString()) && rentType != RENT_ALL) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_payment));
        } else if (!"110".equals(rentpaytypeId) && (dmRentMoney < 100.0 || dmRentMoney > 99999.0) && rentType != RENT_ALL) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.rent_money_rule));
        } else if (getString(R.string.fill_shop_type).equals(fragment_tv_house_type.getText().toString())) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_shop_type));
        } else if (TextUtils.isEmpty(fragment_edt_address.getText().toString())) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_address));
        } else if (TextUtils.isEmpty(mtitle)) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_title));
        } else if (mtitle.length() < 4 || mtitle.length() > 30) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_title_length));
        } else if (TextUtils.isEmpty(mdescribe)) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_detailed_introduction));
        } else if (mdescribe.length() < 30
                || mdescribe.length() > 1000) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_less_content_num));
        } else if (TextUtils.isEmpty(fragment_edt_linkman.getText().toString())) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_contact));
        } else if (TextUtils.isEmpty(fragment_tv_phoneNum.getText().toString())) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_phone_num));
        } else if (TextUtils.isEmpty(fragment_edt_history.getText().toString()) && rentType == RENT_ALL) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.fill_building_year_shop));
        } else if (tranType == 1 && !TextUtils.isEmpty(mtransferAll) && ((dmtransferAll < 0.0 || dmtransferAll > 1000.0)) && rentType == RENT_BED) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.please_shop_transfer_fee));
        } else if (tranType == 2 && !TextUtils.isEmpty(mtransferHalf) && ((dmtransferHalf < 0.0 || dmtransferHalf > 1000.0)) && rentType == RENT_BED) {
            PromptHelper.displayMessage(getActivity(),
                    getString(R.string.please_shop_transfer_fee));
        } else {
            // The only way to return true is for no rule above to match.
            return true;
        }
        return false;

    }

    @Override
    public void publishInformation(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        String title = fragment_edt_title.getText().toString();
        String address = fragment_edt_address.getText().toString();
        String describe = fragment_tv_environment.getText().toString();
        String phone = fragment_tv_phoneNum.getText().toString();
        String name = fragment_edt_linkman.getText().toString();
        String area = fragment_edt_area.getText().toString();
        String price = fragment_edt_rentMoney.getText().toString();

        String rent = fragment_edt_rent.getText().toString();
        // Non-RENT_ALL types send this box as "price", so an empty box becomes "0" and the key
        // never carries an empty string.
        if (TextUtils.isEmpty(rent)) {
            rent = "0";
        }
        CommonUtil.addId(getActivity(), map);
        map.put("houseowner", name);
        map.put("ownerphone", phone);
        // Every "·" in the title becomes a space, so "A·B" is sent as "A B".
        if (title.contains("·")) {
            map.put("title", title.replace("·", " "));
        } else {
            map.put("title", title);
        }

        map.put("describe", describe);
        map.put("shopcategories", typeId);
        map.put("truearea", area);
        map.put("shopid", shopId);
        map.put("address", address);
        map.put("regionid", shopRegion);
        map.put("plateid", plateId);
        // Chooses the shoptype code and price source per type: RENT_ALL sends the price box plus
        // mhistory; RENT_BED and the rest send the rent box with payment and iscut.
        if (rentType == RENT_ALL) {
            map.put("shoptype", "1");
            map.put("price", price);
            map.put("mhistory",
                    fragment_edt_history.getText().toString());
        } else if (rentType == RENT_BED) {
            // tranType is worked out again from rb_whole at submit time, so the sent value follows
            // the radio state even if no radio was clicked in this session.
            if (rb_whole.isChecked()) {
                tranType = 1;
            } else {
                tranType = 2;
            }

            // The fee comes from the box that matches the checked radio. If neither radio is
            // checked, the earlier tranFee value is kept, and an empty result is replaced by "0".
            if (rb_whole.isChecked()) {
                tranFee = et_all_transfer.getText().toString();
            }
            if (rb_empty.isChecked()) {
                tranFee = et_half_transfer.getText().toString();
            }
            if (TextUtils.isEmpty(tranFee) || tranFee.length() == 0) {
                tranFee = "0";
            }
            map.put("shoptype", "3");
            map.put("price", rent);
            map.put("payment", rentpaytypeId);
            map.put("iscut", pointsId);
            map.put("trantype", tranType);
            map.put("tranfee", tranFee);
        } else {
            map.put("shoptype", "2");
            map.put("price", rent);
            map.put("payment", rentpaytypeId);
            map.put("iscut", pointsId);

        }
        // iscut and payment are written again for every type, so RENT_ALL also sends them, holding
        // whatever those fields contain, which may be null for a new listing.
        map.put("iscut", pointsId);
        map.put("payment", rentpaytypeId);
        // mindustry is added only when getConfiguration has created the adapter; otherwise the key
        // is left out.
        if(featureGridViewAdapter!=null) {
            map.put("mindustry", featureGridViewAdapter.getSelectedFeature());
        }
        // On success a message is shown and the host activity finishes; a failure leaves the form
        // open and unchanged.
        RequestHelper.httpRequire(getActivity(), map,
                "http://api.agent.example/apiv1/house/addShopsHouse",
                new RequestHelper.RequestCallback() {

                    @Override
                    public void doSuccess(Map<String, Object> jsonMap) {
                        PromptHelper.displayMessage(getActivity(),
                                getString(R.string.shop_release_success));
                        getActivity().finish();
                    }

                    @Override
                    public void doFail(int result) {

                    }
                }, true);
    }

    /**
     * Loads the saved listing for shopId, always with houseType "3", and fills the form from the
     * "content" map in the reply. It also restores the ids that publishInformation later sends
     * back unchanged.
     */
    public void getData() {
        Map<String, Object> param = new HashMap<String, Object>();

        param.put("houseId", shopId);

        param.put("houseType", "3");

        CommonUtil.addId(getActivity(), param);
        RequestHelper.httpRequire(getActivity(), param,
                "http://api.agent.example/apiv1/house/viewHouseEntity", new RequestHelper.RequestCallback() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void doSuccess(Map<String, Object> mMap) {
                        Map<String, Object> jsonMap = (Map<String, Object>) mMap
                                .get("content");

                        // Payment is applied first because its label text picks the unit next to
                        // the rent box: annual uses price_unit, negotiable clears rent and uses
                        // price_unit, and everything else uses price_month_unit.
                        rentpaytypeId = (String) jsonMap.get("payment");

                        ChangeReleaseUtil.help(getActivity(),
                                "http://api.agent.example/apiv1/house/getPaymentFilter",
                                rentpaytypeId, fragment_tv_payment);
                        String paymentName = fragment_tv_payment.getText().toString();
                        if (paymentName.contains(getString(R.string.annual_pay))) {
                            fragment_tv_rent_price
                                    .setText(R.string.price_unit);
                        } else if (paymentName.contains(getString(R.string.negotiable))) {
                            fragment_edt_rent.setText("");
                            fragment_tv_rent_price.setText(R.string.price_unit);
                        } else {
                            fragment_tv_rent_price
                                    .setText(R.string.price_month_unit);
                        }

                        fragment_edt_area.setText((String) jsonMap
                                .get("truearea"));
                        fragment_tv_environment.setText((String) jsonMap
                                .get("describe"));
                        fragment_edt_title.setText((String) jsonMap.get("title"));
                        fragment_edt_rentMoney.setText((String) jsonMap
                                .get("price"));
                        // The rent box takes only the integer part of price, so "3500.00" shows as
                        // "3500"; the price box gets the full string. Any exception during the
                        // trim is ignored and mprice is kept as read.
                        String mprice = (String) jsonMap.get("price");
                        try {
                            if(!TextUtils.isEmpty(mprice)){
                                if(mprice.contains(".")){
                                    mprice=mprice.split("\\.")[0];
                                }
                            }
                        } catch (Exception e) {
                        }
                        fragment_edt_rent.setText(mprice);
                        fragment_edt_address.setText((String) jsonMap
                                .get("address"));
                        fragment_edt_history.setText((String) jsonMap
                                .get("mhistory"));
                        // typeId, pointsId, plateId and shopRegion are stored so that a resubmit
                        // without opening the pickers sends the saved values.
                        typeId = (String) jsonMap.get("shopcategories");
                        ChangeReleaseUtil.help(getActivity(),
                                "http://api.agent.example/apiv1/house/getShopTypeFilter", typeId,
                                fragment_tv_house_type);
                        fragment_tv_house_type.setTextColor(Color.parseColor("#333333"));
                        pointsId = (String) jsonMap.get("iscut");
                        ChangeReleaseUtil.help(getActivity(),
                                "http://api.agent.example/apiv1/house/getIsCutFilter", pointsId,
                                fragment_edt_segmentation);
                        plateId = (String) jsonMap.get("plateid");
                        shopRegion = (String) jsonMap.get("regionid");
                        ChangeReleaseUtil.help(getActivity(),
                                "http://api.agent.example/apiv1/house/viewRegions",
                                shopRegion,
                                fragment_tv_plotName);
                        // The plate name is looked up using the region id, so shopRegion must be
                        // read before this call.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("regionId", shopRegion);
                        ChangeReleaseUtil.regionName(getActivity(), map,
                                "http://api.agent.example/apiv1/house/viewPlates",
                                plateId, fragment_tv_plotName);
                        fragment_tv_plotName.setTextColor(Color.parseColor("#333333"));
                        String industryList = (String) jsonMap.get("mindustry");
                        // The local tranType hides the field of the same name, so the field is not
                        // changed here; publishInformation recomputes it from the radios anyway.
                        String tranType = (String) jsonMap.get("trantype");
                        // "1" checks rb_whole and fills the whole-transfer fee, "2" checks
                        // rb_empty and fills the other box; any other value leaves the defaults
                        // set in initView.
                        if ("1".equals(tranType)) {
                            rb_whole.setChecked(true);
                            et_all_transfer.setText((String) jsonMap.get("tranfee"));
                            et_half_transfer.setEnabled(false);
                            et_all_transfer.setEnabled(true);
                        } else if ("2".equals(tranType)) {
                            rb_empty.setChecked(true);
                            et_half_transfer.setText((String) jsonMap.get("tranfee"));
                            et_half_transfer.setEnabled(true);
                            et_all_transfer.setEnabled(false);
                        }
                        // The industry grid is loaded only now, with the saved mindustry string as
                        // its preselection.
                        getConfiguration(getActivity(), rent_all_configuration,
                                "http://api.agent.example/apiv1/house/getMIndustryFilter", INDUSTRY, industryList);
                        // The image keeper is switched to rentType before the network images are
                        // added, so they land in that type's list and the 15-image limit in
                        // clickListener counts them.
                        List<Map<String, String>> pictureImgList = (List<Map<String, String>>) jsonMap.get("picEntityList");
                        // 设置缓存数据
                        switchImageKeeper(rentType);
                        // 设置缓存图片
                        prepareNetImageItem(pictureImgList, "smallimageurl");
                        refreshImagView(rent_all_get_camera,show_pictures_rl,rent_picture_count,show_pictures);

                    }

                    @Override
                    public void doFail(int result) {

                    }
                }, true);
    }

    /**
     * Only stores the values; initView reads them, so they take effect only if set before the view
     * is set up.
     */
    public void setType(int type, String shopId) {
        rentType = type;
        this.shopId = shopId;
    }

    /**
     * Defaults to RENT_ALL when setType is never called.
     */
    private int rentType = RENT_ALL;// 出租类型
    String plateId;// 板块id
    /**
     * Holds the raw "region,plate" id from request 104 before it is split into shopRegion and
     * plateId.
     */
    private String regionId;// 区域id
    private String typeId;// 商铺类型
    private String pointsId;// 是否带分割
    private String propertyId;
    private String rentpaytypeId;
    String shopRegion;
    private String shopId;
    private RadioButton rb_empty;
    private RadioButton rb_whole;
    /**
     * 1 selects the whole-transfer box and 2 the other one; it starts at 1 to match the disabled
     * half box.
     */
    int tranType = 1;
    String tranFee = null;
    private String userName;

    /**
     * Handles the picker rows, the image views and the commit button by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rent_all_camera:
                    // Both camera entries allow a new photo only while this type's work list holds
                    // fewer than 15 images; at 15 a message is shown instead.
                    if (ImageItemKeeper.getInstance().getWorkList(rentType)
                            .size() < 15) {
                        popupCameraWindow(rentType,R.id.fragment_shop_ll,"shop");
                    } else {
                        PromptHelper
                                .displayMessage(
                                        getActivity(),
                                        getString(R.string.most_options_picture_num));
                    }
                    break;
                case R.id.show_pictures:
                    // The keeper is switched first so the grid page opens on this type's images;
                    // when it returns, request 101 refreshes the preview.
                    switchImageKeeper(rentType);

                    Intent i = new Intent(getActivity(), ImageGridActivity.class);
                    i.putExtra("title", getResources().getString(R.string.page_title_img_shop));
                    startActivityForResult(i, 101);
                    break;
                case R.id.get_camera:
                    if (ImageItemKeeper.getInstance().getWorkList(rentType)
                            .size() < 15) {
                        popupCameraWindow(rentType,R.id.fragment_shop_ll,"shop");
                    } else {
                        PromptHelper
                                .displayMessage(
                                        getActivity(),
                                        getString(R.string.most_options_picture_num));
                    }
                    break;
                // Request 104 comes back in onActivityResult with a comma-separated "region,plate"
                // id.
                case R.id.fragment_rent_select_plot:// 选择板块
                    Intent in = new Intent(getActivity(),
                            ShopsRegionActivity.class);
                    startActivityForResult(in, 104);
                    break;
                case R.id.fragment_rent_commit_btn:// 确认发布
                    // prepareFormFiles runs only after every rule passes.
                    if (checkIsInfoLegal()) {
                        prepareFormFiles(getActivity());
                    }
                    break;
                case R.id.fragment_rl_payment://选择付款方式
                    // The filter pages get the current id so it can be preselected;
                    // onActivityResult switches on the same FilterUtil constants to know which
                    // field to update.
                    CommonFilterActivity.startFilterPage(getActivity(), FilterUtil.FILTER_TYPE_RENTPAYTYPE,
                            rentpaytypeId);
                    break;

                case R.id.fragment_rl_type://选择商铺类型
                    CommonFilterActivity.startFilterPage(getActivity(),
                            FilterUtil.FILTER_TYPE_PUBLISH_SHOP_TYPE, typeId);
                    break;
                case R.id.fragment_rent_segmentation://选择是否分割
                    CommonFilterActivity.startFilterPage(getActivity(),
                            FilterUtil.FILTER_TYPE_POINTS_TYPE, pointsId);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Every branch except the 101 refresh needs a result of RESULT_OK with data. Each branch
     * stores the returned "id" and picks the label that the shared code at the end updates with
     * the returned "selected" text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            TextView textView = null;
            String keyValue = data.getStringExtra("selected");
            String keyId = data.getStringExtra("id");
            switch (requestCode) {
                case 104:
                    regionId = keyId;
                    // For an id of "12,345", shopRegion becomes "12" and plateId becomes "345".
                    String[] arr = regionId.split(",");
                    shopRegion = arr[0];
                    plateId = arr[1];
                    textView = fragment_tv_plotName;
                    break;
                case FilterUtil.FILTER_TYPE_RENTPAYTYPE:// 付款方式
                    rentpaytypeId = keyId;
                    textView = fragment_tv_payment;
                    // The payment name sets the unit label in the same way getData does, and a
                    // negotiable choice clears the rent box.
                    if (keyValue.contains(getString(R.string.annual_pay))) {
                        fragment_tv_rent_price.setText(R.string.price_unit);
                    } else if (keyValue.contains(getString(R.string.negotiable))) {
                        fragment_edt_rent.setText("");
                        fragment_tv_rent_price.setText(R.string.price_unit);
                    } else {
                        fragment_tv_rent_price.setText(R.string.price_month_unit);
                    }
                    break;
                case FilterUtil.FILTER_TYPE_PUBLISH_SHOP_TYPE:
                    typeId = keyId;
                    textView = fragment_tv_house_type;
                    break;
                case FilterUtil.FILTER_TYPE_POINTS_TYPE:
                    pointsId = keyId;
                    textView = fragment_edt_segmentation;
                    break;
                // A camera thumbnail arrives as the "data" Bitmap. It is shown at once, saved to a
                // file, and added to the keeper as an index image, and the count label is
                // refreshed from the keeper size. textView stays null, so no label is changed.
                case 102:
                    Bundle bundle = data.getExtras();
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    rent_all_get_camera.setVisibility(View.GONE);
                    show_pictures_rl.setVisibility(View.VISIBLE);
                    show_pictures.setImageBitmap(bitmap);
                    ImageItem adapterItem = new ImageItem();
                    String filePath = null;
                    filePath = FileManager.saveImageFiles(getActivity(), bitmap);
                    adapterItem.imagePath = filePath;
                    adapterItem.isIndex = true;
                    ImageItemKeeper.getInstance().add(adapterItem);
                    rent_picture_count.setText(ImageItemKeeper.getInstance()
                            .size() + "");
                    break;
            }
            // Runs only when a picker returned both a name and a matching label, and it turns the
            // prompt colour to black to show that a choice was made.
            if (keyValue != null && textView != null) {
                // 更改文本信息
                textView.setText(keyValue);
                textView.setTextColor(Color.BLACK);
            }
        }
        // Runs for 101 whatever the result, since the grid page may have removed images even when
        // it returns without data.
        if (requestCode == 101) {
            refreshImagView(rent_all_get_camera,show_pictures_rl,rent_picture_count,show_pictures);
        }

    }

    /**
     * Each radio click sets tranType and enables only the matching fee box. If the states read as
     * not exclusive, the other option wins, so exactly one box is always editable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_whole://全盘转让
                if (rb_whole.isChecked() && !rb_empty.isChecked()) {
                    tranType = 1;
                    et_half_transfer.setEnabled(false);
                    et_all_transfer.setEnabled(true);
                } else {
                    tranType = 2;
                    et_half_transfer.setEnabled(true);
                    et_all_transfer.setEnabled(false);
                }
                break;
            case R.id.rb_empty://空转
                if (rb_empty.isChecked() && !rb_whole.isChecked()) {
                    tranType = 2;
                    et_half_transfer.setEnabled(true);
                    et_all_transfer.setEnabled(false);
                } else {
                    tranType = 1;
                    et_half_transfer.setEnabled(false);
                    et_all_transfer.setEnabled(true);
                }
                break;


        }
    }
}
