/*
 * Lets the user edit their stored address as a two-level region choice plus free detail text. On
 * view creation the fragment fills the picker lists from fixed arrays and asks the presenter to
 * load user data, and showUserData splits the loaded address into a region prefix and detail text.
 * Both the text watcher and the picker callback rebuild `address` as `regionPrefix` plus the
 * current detail text, so `regionPrefix` must be set before either of them fires. On confirm,
 * non-blank detail text is required, and the composed address is written into
 * `UserModel.instance`'s data and passed to the presenter's `updateAccount`.
 */
package com.fenridor.icommon.fragment.navigate;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.R;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.mvp.model.remote.UserModel;
import com.fenridor.icommon.mvp.news.view.UserStatusView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter2.AccountInfoPresenter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.ArrayList;

public class UpdateAddressFragment extends NavigateFragment implements UserStatusView {

    @BindView(R.id.rl_detail_address)
    RelativeLayout rl_detail_address;

    @BindView(R.id.et_detail_address)
    EditText et_detail_address;
    @BindView(R.id.tv_city_district)
    TextView tv_city_district;


    @BindView(R.id.fragment_next_txt)
    TextView tv_finish;
    @BindView(R.id.account_top)
    View account_top;
    private String tag = "UpdateAddressFragment";

    @Override
    protected FragmentPresenter createPresenter() {
        // Delegates to `newAddressPresenter` so a subclass can supply the presenter.
        // `onViewCreated` and `onFinish` cast `presenter` to `AccountInfoPresenter`, so an
        // override must still return that type.
        return newAddressPresenter();
    }

    @Override
    protected NavListAdapter createAdapter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_address_fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_account_address;
    }

    protected AccountInfoPresenter newAddressPresenter() {
        return new AccountInfoPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `initViews` registers the watcher before user data is loaded. Because of that, the
        // `setText` calls in showUserData also pass through the watcher and rebuild `address`.
        initViews();
        loadCityData();
        ((AccountInfoPresenter) presenter).loadUserData(false);
    }

    private void initViews() {
        tv_finish.setVisibility(View.VISIBLE);
        tv_finish.setText("确定");
        et_detail_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(tag, "ontextchanged--->>>");
                // Reads the whole field rather than the changed span. With prefix "A|B|", typing
                // "12" leaves `address` as "A|B|12", and clearing the field leaves "A|B|".
                address = regionPrefix + et_detail_address.getText().toString();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Index i of `provinces` must line up with index i of `cityList`: entry 0 owns the full
     * district list and entry 1 owns a one-item list. The picker callback relies on this pairing.
     */
    private String[] provinces = new String[]{"重庆","其他"};
    private String[] districts = new String[]{"万州区","江北区","渝中区","沙坪坝区","九龙坡区","黔江区",
    "长寿区","涪陵区","渝北区","南岸区","永川区","江津区","大足区","大渡口区","万盛区","巴南区","合川区",
            "北碚区","璧山县","铜梁县","綦江区","荣昌县","南川区","开县","垫江县","潼南县","忠县","梁平县","石柱县",
    "秀山县","云阳县","丰都县","奉节县","彭水县","巫山县","酉阳县","巫溪县","城口县","石柱土家族自治县","彭水苗族土家族自治县","酉阳土家族苗族自治县","秀山土家族苗族自治县"
    };
    private ArrayList<String> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();

    /**
     * Appends to the field lists without clearing them, so each call adds another copy of the same
     * entries.
     */
    public void loadCityData() {
        for (String pro : provinces) {
            provinceList.add(pro);
        }
        ArrayList<String> dis = new ArrayList<>();
        ArrayList<String> extra = new ArrayList<>();
        extra.add("其他");
        for (String d : districts) {
            dis.add(d);
        }
        // Adding `dis` before `extra` keeps `cityList` in the same order as `provinces`.
        cityList.add(dis);
        cityList.add(extra);

    }
    /**
     * `address` is the value sent on confirm; `regionPrefix` is either "province|district|" or
     * empty.
     */
    private String address = "";
    private String regionPrefix = "";

    // The address is stored either as "province|district|detail" or as plain text
    @Override
    public void showUserData(UserData data) {
        try {
            // A null address skips all the parsing, leaving the form unchanged and `address` null
            // until the watcher or the picker rewrites it.
            address = data.getAddress();
            if (address!=null){
                if (address.contains("|")){
                    // The limit of 3 keeps any further bars inside the detail text, so "P|D|x|y"
                    // gives "P", "D" and "x|y". A value with only one bar gives two parts and
                    // leaves the form untouched.
                    String [] split = address.split("\\|", 3);
                    if (split.length==3){
                        // `regionPrefix` is set before `setText` because the watcher rebuilds
                        // `address` from it when the text changes.
                        regionPrefix = split[0]+"|"+split[1]+"|";
                        tv_city_district.setText(split[0]+split[1]);
                        et_detail_address.setText(split[2]);
                    }

                }else{
                    // A value without bars is treated as plain detail text: the prefix is emptied
                    // so the saved value stays the raw text, and the label shows a fixed default
                    // region.
                    regionPrefix = "";
                    tv_city_district.setText("重庆万州区");
                    et_detail_address.setText(address);
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void showVersion(VersionNewModel data) {

    }

    @OnClick(R.id.fragment_next_txt)
    public void onFinish() {
        if (et_detail_address!=null){
            // Detail text is trimmed only for this check; the untrimmed text stays in `address`.
            if (et_detail_address.getText()==null||et_detail_address.getText().toString().trim().equals("")){
                CommonUtils.showToast(getActivity(),"请填写详细地址");
                return;
            }
        }

        // The update starts from the `UserData` held by `UserModel.instance`, with only its
        // address replaced.
        UserData userData = UserModel.instance.peekData();
        userData.setAddress(address);
        ((AccountInfoPresenter) presenter).updateAccount(userData,5);
    }

    @OnClick(R.id.tv_city_district)
    public void onSelectCity() {
        // Closes an open soft keyboard before the picker is shown, so the two are not on screen
        // together.
        if (QMUIKeyboardHelper.isKeyboardVisible(getActivity())) {
            QMUIKeyboardHelper.hideKeyboard(rootView);
        }
        showCityPicker();
    }

    private void showCityPicker(){
        // A new picker is built on every open, always over the same lists from `loadCityData`.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(),
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        Log.i(tag, "onOptionsSelect--->>>");
                        // `options1` indexes `provinceList` and `option2` indexes that province's
                        // own list; `options3` is unused because only two levels are set.
                        String city = provinceList.get(options1)+cityList.get(options1).get(option2);
                        tv_city_district.setText(city);
                        // Choosing the second province entry leaves the prefix empty, so the
                        // address is saved as bare detail text, which showUserData later reads as
                        // plain text.
                        if (provinceList.get(options1).equals("其他")){
                            regionPrefix = "";
                        }else {
                            regionPrefix = provinceList.get(options1)+"|"+cityList.get(options1).get(option2)+"|";
                        }
                        // Recomputed at once so that confirming without retyping still saves the
                        // new region.
                        address = regionPrefix + et_detail_address.getText().toString();
                    }
                })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Passing two lists gives two linked columns, with the second column's list chosen by the
        // first column's index.
        pvOptions.setPicker(provinceList,cityList);
        pvOptions.show();

    }


    @Override
    public void showUserStatus(UserData data, int value, boolean b) {
        // Ignores its arguments: it reloads `UserModel`, shows a toast and navigates back.
        UserModel.instance.load();
        CommonUtils.showToast(getActivity(), "地址修改成功");
        navigator.goBack();
    }

    @Override
    public void showStatusMessage(boolean b, String message) {

    }
}
