/*
 * Fragment that collects user feedback in two tabs, a Wi-Fi issue form and an "other issues" form,
 * and hands each filled QuestionFeedBackBean to FeedbackPresenter.submitIssue. onViewCreated
 * builds the single-choice issue grid and starts the location lookup, whose result
 * (autoLocationFound) decides whether the Wi-Fi form demands a typed address. The presenter
 * reports back through the FeedbackView callbacks. A failed submission stores its FeedbackInfo as
 * JSON under FEEDBACK_INFO_KEY, onResume resubmits whatever is stored there, and a success clears
 * it. Both outcomes record submit_feedback_time, which the submit handlers use to refuse another
 * submission within 24 hours. Call confirmations and permission results are routed by numeric ids
 * shared between showConfirmDialog, onToggle, onId and onRequestPermissionsResult.
 */
package com.fenridor.fenridor.subfragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.bean.QuestionFeedBackBean;
import com.fenridor.fenridor.bean.SearchAddressItem;
import com.fenridor.fenridor.mvp.view.FeedbackView;
import com.fenridor.fenridor.mvp.presenter.FeedbackPresenter;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.dialog.ConfirmDialog;
import com.fenridor.icommon.dialog.MsgDialog;
import com.fenridor.icommon.dialog.callback.BoolCallback;
import com.fenridor.icommon.dialog.callback.IdCallback;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;
import com.fenridor.icommon.jsondata.webservice.FeedbackInfo;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.util.IssueTexts;
import com.fenridor.icommon.view.adapter.MvpViewHolder;
import com.fenridor.icommon.view.adapter.MvpAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.pmw.tinylog.Logger;

public class QuestionFeedBackFragment extends WrappedFragment implements FeedbackView, BoolCallback, IdCallback{
    private String TAG = "QuestionFeedBackFragment";
    @BindView(R.id.fragment_title_txt)
    TextView fragment_title;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.fragment_next_txt)
    TextView tvRight;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.ll_other_ques)
    LinearLayout ll_other_ques;
    @BindView(R.id.ll_wifi_ques)
    LinearLayout ll_wifi_ques;

    //others
    @BindView(R.id.et_name_other)
    EditText et_name_other;
    @BindView(R.id.et_phone_other)
    EditText et_phone_other;
    @BindView(R.id.et_ques_content)
    EditText et_ques_content;

    //wifi
    @BindView(R.id.btn_others_ques)
    Button btn_others_ques;
    @BindView(R.id.btn_wifi_ques)
    Button btn_wifi_ques;

    private static final int MAX_IMAGES = 4;
    /**
     * The three screenshot views in slot order, so slot n sits at index n-1.
     */
    @BindViews({R.id.img_app_screenshot_1, R.id.img_app_screenshot_2, R.id.img_app_screenshot_3})
    ImageView m_imgAppScreenShots[];

    @BindView(R.id.recycler_issue_choices)
    RecyclerView m_checkStyleRecyclerView;

    @BindView(R.id.edit_other_issue_content)
    EditText m_editOtherIssueContent;

    @BindView(R.id.et_detail_address)
    EditText et_detail_address;

    @BindView(R.id.layout_current_location_map)
    TextView m_layoutCurrentLocationMap;

    @BindView(R.id.faq_issue_title_layout)
    View faq_issue_title_layout;

    @BindView(R.id.btn_submit)
    TextView  m_btnSubmit;

    @BindView(R.id.btn_submit_other)
    Button  btn_submit_other;
    /**
     * Column count of the grid that lays out the issue choices.
     */
    private static final int SPAN_COUNT = 2;
    private IssueChoiceAdapter issueAdapter;

    private static final int MAX_ISSUES = 800;
    /**
     * Returned as both the default width and the default height, whatever the orientation.
     */
    private static final int DEFAULT_LIMIT = 800;

    /**
     * One bean per tab, both created in onViewCreated. Screenshots and the address are only ever
     * written to wifiFeedback.
     */
    private QuestionFeedBackBean wifiFeedback;
    private QuestionFeedBackBean othersFeedback;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_question_feedback;
    }

    @Override
    protected int getDefaultWidth(int orientation) {
        return DEFAULT_LIMIT;
    }

    @Override
    protected int getDefaultHeight(int orientation)
    {
        return DEFAULT_LIMIT;
    }

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Typed as FeedbackPresenter, which the casts on presenter throughout this class rely on.
     */
    protected FeedbackPresenter newPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Set by locate(); while it is false, onBtnSubmitClick requires the user to type an address.
     */
    private boolean autoLocationFound;
    private WFTLocation autoLocation;

    /**
     * Preference key for a pending FeedbackInfo as JSON: written by showFeedbackResult on failure,
     * cleared on success or by showFeedbackError, and read back by onResume.
     */
    private static final String FEEDBACK_INFO_KEY = "IssueDetail_FeedbackInfo_key";

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // With nothing stored, the default null is parsed and Gson returns null for null
            // input, so nothing is resubmitted. Any parse or submit exception is only logged, and
            // the stored value is left in place.
            String feedbackInfoJson = DeviceHelper.getString(FEEDBACK_INFO_KEY, null);
            FeedbackInfo feedbackInfo = GsonProvider.getGson().fromJson(feedbackInfoJson, FeedbackInfo.class);
            if (feedbackInfo != null)
            {
                FeedbackInfo issueInfo = feedbackInfo;
                ((FeedbackPresenter) presenter).submitFeedback(issueInfo);
            }
        }
        catch (Exception ex)
        {
            Logger.error(ex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title bar's right slot shows the phone icon instead of text; tapping it runs
        // onTelImgClick.
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_tel_white);
        // The beans and the adapter must exist before initIssueChoices, which fills the adapter
        // only when it is non-null.
        wifiFeedback = new QuestionFeedBackBean();
        othersFeedback = new QuestionFeedBackBean();
        issueAdapter = new IssueChoiceAdapter(getContext());
        m_checkStyleRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        initIssueChoices();
        // Tapping any row makes it the only selected issue.
        issueAdapter.setOnItemClickListener(new MvpAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position, long id)
            {
                issueAdapter.selectItem(position);
            }
        });
        m_checkStyleRecyclerView.setAdapter(issueAdapter);

        fragment_title.setText("问题反馈");
        Glide.with(getActivity()).load(R.drawable.feed_back_top).crossFade().into(iv_top);

        // Only the button states are set here; the visibility of the two form layouts is left as
        // the layout defines it.
        btn_wifi_ques.setSelected(true);
        btn_others_ques.setSelected(false);

        //检查gps或网络是否打开
        requestLocation();


    }


    /**
     *
     * 检查gps或网络是否打开
     *
     */
    private void requestLocation() {

        // At least one of the network or GPS providers must be enabled. Otherwise only a toast is
        // shown and autoLocationFound stays false.
        LocationManager  locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean networkLocation = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        boolean gpsStatusFlag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if ( !gpsStatusFlag && !networkLocation) {
            CommonUtils.showToast(getActivity(), "你还没有开启GPS定位服务！！！");
        } else {
            // Permission is requested only when neither fine nor coarse is granted. The request
            // goes through the fragment with code 0, so onRequestPermissionsResult calls locate()
            // as soon as either one is granted.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                locate();
            }
        }
    }

    /**
     * Switches to the Wi-Fi tab and carries over the name and phone typed on the other tab.
     * getText().toString() never yields null, so the copy always happens, even for empty fields,
     * and overwrites what the Wi-Fi tab held.
     */
    @OnClick(R.id.btn_wifi_ques)
    public void wifiQuesClick(){
        ll_wifi_ques.setVisibility(View.VISIBLE);
        ll_other_ques.setVisibility(View.GONE);

        btn_wifi_ques.setSelected(true);
        btn_wifi_ques.setTextColor(getResources().getColor(R.color.default_white));

        btn_others_ques.setSelected(false);
        btn_others_ques.setTextColor(getResources().getColor(R.color.default_black));

        String name_other = et_name_other.getText().toString();
        String phone_other = et_phone_other.getText().toString();

        if(name_other != null || phone_other != null){
            et_name.setText(name_other);
            et_phone.setText(phone_other);
        }
    }



    /**
     * Mirror of wifiQuesClick: shows the other-issue form and copies the Wi-Fi tab's name and
     * phone into it, again unconditionally.
     */
    @OnClick(R.id.btn_others_ques)
    public void othersQuesClick(){
        ll_wifi_ques.setVisibility(View.GONE);
        ll_other_ques.setVisibility(View.VISIBLE);

        btn_wifi_ques.setSelected(false);
        btn_wifi_ques.setTextColor(getResources().getColor(R.color.default_black));

        btn_others_ques.setSelected(true);
        btn_others_ques.setTextColor(getResources().getColor(R.color.default_white));

        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        if(name != null || phone != null){
            et_name_other.setText(name);
            et_phone_other.setText(phone);
        }
    }

    /**
     * 进行位置搜索
     */
    private void locate()
    {
        // The presenter returns the location directly. A null result leaves the address as a
        // required field at submit.
        autoLocation = ((FeedbackPresenter) presenter).searchNearbyPois(getContext());
        if (autoLocation == null)
        {
            CommonUtils.showToast(getActivity(), R.string.no_auto_location);
        }
        autoLocationFound = autoLocation != null;
    }


    @OnClick(R.id.ivBack)
    public void onBackBtnClick()
    {
        // The keyboard is hidden after navigating back, using whichever view still has focus in
        // the activity.
        navigator.goBack();
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * PICK_ID has the same value as CONFIRM_CALL_ID, and OTHER_ID the same as DIALOG_SUBMIT_ID, so
     * a dialog opened with one id is handled by onToggle's branch for the other.
     */
    private static final int PICK_ID = 1;
    private static final int OTHER_ID = 3;
    private static final int FAILED_ID = 4;
    @Override
    protected void onFragmentResult(int requestCode, Parcelable result)
    {
        super.onFragmentResult(requestCode, result);
        // Only request code 110 carries an address. The result is cast to SearchAddressItem
        // without a type check, so any other Parcelable under that code throws ClassCastException.
        if (requestCode == 110 && result != null)
        {
            SearchAddressItem addressItem = (SearchAddressItem)result;
            fillAddress(addressItem);
        }
    }

    @OnClick(R.id.ivRight)
    public void onTelImgClick(){
         // Opens the call confirmation with id 1, which onToggle handles in its CONFIRM_CALL_ID
         // branch.
         showConfirmDialog(PICK_ID, getString(R.string.make_phone_call_confirm));
    }


    private static final int CONFIRM_CALL_ID = 1;
    private static final int CONFIRM_ONLINE_ID = 2;
    private static final int DIALOG_SUBMIT_ID = 3;
    private ConfirmDialog confirmDialog;
    private void showConfirmDialog(int reqCode, String msg)
    {
        // Nothing is shown while the fragment is inactive. No new dialog is created while the
        // previous one is still added, so quick repeated taps give only one dialog; reqCode is the
        // id that the onToggle branches compare against.
        if (isActive) {
            if (confirmDialog == null || !confirmDialog.isAdded()) {
                confirmDialog = ConfirmDialog.show(reqCode, msg, getChildFragmentManager());
            }
        }
    }


    @Override
    public void onToggle(long commandId, boolean isChecked)
    {
        Log.i(TAG,"id:"+commandId+" isok:"+isChecked);
        // Ids 1, 3 and 4 lead to the same flow on confirmation. The call is placed at once if
        // CALL_PHONE is held; otherwise the permission is requested with code 31 and the call is
        // finished in onRequestPermissionsResult.
        if (commandId == CONFIRM_CALL_ID)
        {
            if (isChecked)
            {
                if (DeviceHelper.getInstance().hasPermission(Manifest.permission.CALL_PHONE))
                {
                    callService();
                } else {
                    DeviceHelper.getInstance().requestPermission(this, Manifest.permission.CALL_PHONE, 31);
                }
            }
        }
        else if (commandId == CONFIRM_ONLINE_ID)
        {
            // Id 2 comes from the permission-denied dialog, and confirming it starts the intent
            // built by DeviceHelper.createAppSettingsIntent.
            if (isChecked)
            {
                startActivity(DeviceHelper.createAppSettingsIntent(getContext()));
            }
        }
        else if (commandId == DIALOG_SUBMIT_ID){
            if(isChecked){
                if (DeviceHelper.getInstance().hasPermission(Manifest.permission.CALL_PHONE))
                {
                    callService();
                } else {
                    DeviceHelper.getInstance().requestPermission(this, Manifest.permission.CALL_PHONE, 31);
                }
            }
        }else if (commandId == FAILED_ID){
            if(isChecked){
                if (DeviceHelper.getInstance().hasPermission(Manifest.permission.CALL_PHONE))
                {
                    callService();
                } else {
                    DeviceHelper.getInstance().requestPermission(this, Manifest.permission.CALL_PHONE, 31);
                }
            }
        }
        super.onToggle(commandId, isChecked);
    }

    private void callService() {
        try {
            // ACTION_CALL dials the tel_windfindtech_service number without a dialer step. Any
            // failure, such as the SecurityException thrown when CALL_PHONE is not granted, is
            // only logged.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.tel_windfindtech_service))));
        } catch (Exception e) {
            Logger.error(e);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Code 31 is the CALL_PHONE request. An empty grantResults counts as denied and shows the
        // settings dialog (id 2); a grant places the call only if the fragment is still active.
        if (requestCode == 31) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(isActive){
                    callService();
                }
            } else {
                showConfirmDialog(CONFIRM_ONLINE_ID, getString(R.string.need_permission_grant_to_use));
            }
        }
        // Code 0 is the location request and one granted entry is enough. The break keeps locate()
        // from running twice when both fine and coarse are granted.
        if (requestCode == 0) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    if (isActive) {
                        locate();
                    }
                    break;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.layout_current_location_map)
    public void onCurrentLocationMapLayoutClick()
    {
        Log.i(TAG,"开始定位");
        // Same provider and permission checks as requestLocation. Here, though, the permission
        // request goes through ActivityCompat on the activity, so its result is delivered to the
        // activity rather than to this fragment's code-0 branch.
        LocationManager  locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean networkLocation = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsStatusFlag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if ( !gpsStatusFlag && !networkLocation) {
            CommonUtils.showToast(getActivity(), "你还没有开启GPS定位服务！！！");
        } else {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                // The map picker opens only when wifiFeedback already holds an address, set
                // through fillAddress. Otherwise the tap does nothing.
                if (wifiFeedback.getAddressItem() != null)
                {
                    navigator.pushForResult("tag_location", wifiFeedback.getAddressItem(), null, this);
                }
            }
        }
    }


    @OnClick(R.id.img_app_screenshot_1)
    public void onAddScreenShotImgClick1()
    {
        // Slots are 1-based, matching the cases in onImageSelected.
        pickImage(1);
    }

    @OnClick(R.id.img_app_screenshot_2)
    public void onAddScreenShotImgClick2()
    {
        pickImage(2);
    }

    @OnClick(R.id.img_app_screenshot_3)
    public void onAddScreenShotImgClick3()
    {
        pickImage(3);
    }


    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClick(){
        // The checks run in a fixed order: the 24-hour limit, a non-empty name and phone, an
        // 11-character phone, a selected issue, a non-empty description, and a typed address when
        // no location was found. Each failure shows a toast and returns without submitting. Only
        // then is the timestamp set and the bean handed to the presenter.
        if (wifiFeedback == null)
        {
            return;
        }

        String currentTime = CommonUtils.getCurrentDateTime();
        String lastSubmitTime = DeviceHelper.getString("submit_feedback_time", "");
        // An empty stored time means no earlier submission was recorded, so the limit check is
        // skipped.
        if(lastSubmitTime != null && !lastSubmitTime.equals("") && isWithinOneDay(currentTime,lastSubmitTime)){
            showOneDayDialog();
            return;
        }

        String userName = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();

        if(userName != null && !userName.equals("") && phone != null && !phone.equals("") ){
           // Only the length is checked, so any 11 characters pass, digits or not.
           if(phone.length() != 11){
               CommonUtils.showToast(getActivity(),"请填写正确的手机号");
                return;
            }

            wifiFeedback.setUserName(userName);
            wifiFeedback.setUserPhone(phone);
            wifiFeedback.setIssueCategory("Wi-Fi联网问题");

            // issueAdapter is assigned in onViewCreated, so this block runs whenever the view
            // exists, and an unselected issue stops the submission.
            if (issueAdapter != null)
            {
                String selectedIssue = issueAdapter.getSelectedIssue();
                if (selectedIssue == null ){
                    CommonUtils.showToast(getContext(), R.string.please_choose_issue);
                    return;
                }
                wifiFeedback.setMeetIssue(selectedIssue.trim());
                String issueContent = m_editOtherIssueContent.getText().toString().trim();
                if(issueContent == null || issueContent.length() == 0){
                    CommonUtils.showToast(getContext(), R.string.please_write_issue_content);
                    return;
                }else{
                    wifiFeedback.setIssueContent(issueContent);
                }
            }

            // When locate() found nothing, the typed text becomes the address. Otherwise the bean
            // keeps whatever address fillAddress last stored, if any.
            if (!autoLocationFound) {
                String addrInput = et_detail_address.getText().toString().trim();
                if (addrInput.length() == 0)
                {
                    CommonUtils.showToast(getContext(), R.string.please_write_current_location);
                    return;
                } else {
                    SearchAddressItem addressItem = new SearchAddressItem(null, addrInput, true, null, true);
                    wifiFeedback.setAddressItem(addressItem);
                }
            }

            //获取时间
            long currentTime2 = System.currentTimeMillis();
            // A local-time stamp in the same pattern that isWithinOneDay parses.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(currentTime2);
            String time = sdf.format(date);
            wifiFeedback.setRealCreatedTime(time);


            boolean stateOk = ((FeedbackPresenter) presenter).submitIssue(wifiFeedback);
            // A false return only shows the issue_submitting toast. The bean keeps the fields set
            // above, so a retry refills them.
            if (!stateOk)
            {
                CommonUtils.showToast(getActivity(),R.string.issue_submitting);
                return;
            }

        }else{
            CommonUtils.showToast(getActivity(),R.string.please_input_name_phone);
            return;
        }
    }

    @OnClick(R.id.btn_submit_other)
    public void onBtnSubmitClickOther(){

        if (othersFeedback == null)
        {
            return;
        }

        String currentTime = CommonUtils.getCurrentDateTime();
        String lastSubmitTime = DeviceHelper.getString("submit_feedback_time", "");
        if(lastSubmitTime != null && !lastSubmitTime.equals("") && isWithinOneDay(currentTime,lastSubmitTime)){
            showOneDayDialog();
            return;
        }

        String userName = et_name_other.getText().toString().trim();
        String phone = et_phone_other.getText().toString().trim();

        if(userName != null && !userName.equals("") && phone != null && !phone.equals("") ){
            if(phone.length() != 11){
                CommonUtils.showToast(getActivity(),"请填写正确的手机号");
                return;
            }
            othersFeedback.setUserName(userName);
            othersFeedback.setUserPhone(phone);
            othersFeedback.setIssueCategory("其他问题");
            String content = et_ques_content.getText().toString().trim();
            if(content != null && content.length() != 0){
                othersFeedback.setIssueContent(content);
            }else{
                CommonUtils.showToast(getContext(), R.string.please_write_issue_content);
                return;
            }

            //获取时间
            long currentTime2 = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(currentTime2);
            String time = sdf.format(date);
            othersFeedback.setRealCreatedTime(time);

            boolean stateOk = ((FeedbackPresenter) presenter).submitIssue(othersFeedback);

            if (!stateOk){
                CommonUtils.showToast(getActivity(),R.string.issue_submitting);
               return;
            }

        }else{
            CommonUtils.showToast(getActivity(),R.string.please_input_name_phone);
            return;
        }
    }

    private void showOneDayDialog() {
        // A plain dialog built from one_day_dialog, whose only button dismisses it.
        final Dialog dialog=new Dialog(getActivity(),R.style.dialog_notitlebar_transparent);
        View view=View.inflate(getActivity(), R.layout.one_day_dialog, null);
        dialog.setContentView(view);
        dialog.show();
        Button btn_positive_hint = (Button)view.findViewById(R.id.btn_positive_hint);
        btn_positive_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private boolean isWithinOneDay(String currentTime,String lastSubmitTime) {
        // Returns true when the two times are less than 24 hours apart, counting whole days by
        // integer division. A gap of 23 h 59 min is 86,340,000 ms, which divided by 86,400,000
        // gives 0, so it counts as within; a gap of 25 h gives 1 and does not. A last time later
        // than the current one gives zero or a negative count and also returns true. An
        // unparseable string returns false, so submission is then allowed.
        boolean flag = true;
        long day = 0;
        java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date lastDate;
        Date nextDate ;
        try {
            nextDate  = dateFormat.parse(currentTime);
            lastDate = dateFormat.parse(lastSubmitTime);
            day = (nextDate .getTime() - lastDate.getTime()) / (24 * 60 * 60 * 1000);
            if(day < 1){
                flag = true;
            }else{
                flag = false;
            }
        }catch (Exception exception){
            return false;
        }
        return flag;
    }



    @Override
    protected void onImageSelected(int imgIndex, Bitmap bitmap)
    {
        super.onImageSelected(imgIndex, bitmap);
        // Screenshots always attach to wifiFeedback, whichever tab is visible. The view array is
        // indexed imgIndex-1, and imageUris by the slot number given to pickImage. Any index
        // outside 1..3 clears all three slots.
        if (bitmap != null) {
            switch (imgIndex){
                case 1:
                    m_imgAppScreenShots[0].setImageBitmap(bitmap);
                    m_imgAppScreenShots[0].setScaleType(ImageView.ScaleType.CENTER_CROP);
                    wifiFeedback.setScreenShotImg1(bitmap);
                    wifiFeedback.setScreenShotImg1Uri(imageUris[imgIndex]);
                    break;
                case 2:
                    m_imgAppScreenShots[1].setImageBitmap(bitmap);
                    m_imgAppScreenShots[1].setScaleType(ImageView.ScaleType.CENTER_CROP);
                    wifiFeedback.setScreenShotImg2(bitmap);
                    wifiFeedback.setScreenShotImg2Uri(imageUris[imgIndex]);
                    break;
                case 3:
                    m_imgAppScreenShots[2].setImageBitmap(bitmap);
                    m_imgAppScreenShots[2].setScaleType(ImageView.ScaleType.CENTER_CROP);
                    wifiFeedback.setScreenShotImg3(bitmap);
                    wifiFeedback.setScreenShotImg3Uri(imageUris[imgIndex]);
                    break;
                default:
                    clearScreenshot(1);
                    clearScreenshot(2);
                    clearScreenshot(3);
                    break;
            }
        }
        else {
            // A null bitmap changes no slot and only shows a toast.
            CommonUtils.showToast(getActivity(), R.string.invalid_avatar);
        }
    }

    /**
     * Empties screenshot slot 1..3: its image view, its picked Uri and the bitmap on wifiFeedback.
     */
    private void clearScreenshot(int slot) {
        // Callers pass 1 to 3. The view array is indexed slot-1, while imageUris uses slot itself.
        m_imgAppScreenShots[slot - 1].setImageDrawable(null);
        imageUris[slot] = null;
        if (slot == 1) {
            wifiFeedback.setScreenShotImg1(null);
            wifiFeedback.setScreenShotImg1Uri(null);
        } else if (slot == 2) {
            wifiFeedback.setScreenShotImg2(null);
            wifiFeedback.setScreenShotImg2Uri(null);
        } else {
            wifiFeedback.setScreenShotImg3(null);
            wifiFeedback.setScreenShotImg3Uri(null);
        }
    }

    private void initIssueChoices() {
        // Builds four unselected choices whose texts come from IssueTexts.getIssueTextRes(0..3).
        // Their order is the grid order, which getSelectedIssue scans.
        ArrayList<IssueChoice> choiceList = new ArrayList<>();
        final IssueChoice[] choices = new QuestionFeedBackFragment.IssueChoice[4];
        for (int i = 0; i < choices.length; i++){
            choices[i] = new IssueChoice();
            choices[i].setText(getString(IssueTexts.getIssueTextRes(i)));
            choices[i].setSelected(false);
            choiceList.add(choices[i]);
        }
        if (issueAdapter != null)
        {
            issueAdapter.setItems(choiceList, true);
        }
    }

    @Override
    public void showFeedbackItem(SearchAddressItem addressItem) {

        // A null address is ignored, so the address field keeps its text.
        if (addressItem != null) {
            fillAddress(addressItem);
        }
    }

    private void fillAddress(SearchAddressItem addressItem)
    {
        // Callers pass a non-null item, which getSearchAddress needs. The item is stored on
        // wifiFeedback, the only bean that carries an address.
        if (wifiFeedback != null)
        {
            wifiFeedback.setAddressItem(addressItem);
            et_detail_address.setText(addressItem.getSearchAddress());
        }
    }

    @Override
    public void showFeedbackStart()
    {
        // Shows the issue_title_undefine text in the address field until an address arrives
        // through fillAddress.
        et_detail_address.setText(getString(R.string.issue_title_undefine));
    }

    @Override
    public void showFeedbackResult(boolean success, FeedbackInfo feedbackInfo)
    {
        if (success)
        {
            // Both outcomes record the submit time, so the 24-hour limit starts even after a
            // failed attempt. Only a failure keeps feedbackInfo for onResume to resubmit.
            MsgDialog.newInstance(DIALOG_SUBMIT_ID, getString(R.string.thanks_submit), getChildFragmentManager());
            DeviceHelper.putString2(FEEDBACK_INFO_KEY, null);
            DeviceHelper.putString2("submit_feedback_time", CommonUtils.getCurrentDateTime());
        }
        else {
            DeviceHelper.putString2("submit_feedback_time", CommonUtils.getCurrentDateTime());
            MsgDialog.newInstance(FAILED_ID, getString(R.string.thanks_submit_failed), getChildFragmentManager());
            if(feedbackInfo != null){
                DeviceHelper.putString2(FEEDBACK_INFO_KEY, GsonProvider.getGson().toJson(feedbackInfo));
            }
        }
    }

    @Override
    public void showFeedbackError(boolean success, FeedbackInfo feedbackInfo)
    {
        // Only a true flag clears the pending feedback; a false one leaves it for the next
        // onResume.
        if (success)
        {
            DeviceHelper.putString2(FEEDBACK_INFO_KEY, null);
        }
    }



    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onId(long commandId)
    {
        // Ids 3 and 4 belong to the success and failure messages, so closing either one leaves the
        // screen.
        if( commandId == DIALOG_SUBMIT_ID)
        {
            navigator.goBack();
        }
        else if (commandId == FAILED_ID) {
            navigator.goBack();
        }
    }

    /**
     * Row model for the issue grid. Selection lives here rather than in the views, so bindData
     * redraws from it after notifyDataSetChanged.
     */
    private static class IssueChoice
    {
        boolean selected;

        String text;

        String getText() {
            return text;
        }

        void setText(String text) {
            this.text = text;
        }

        boolean isSelected() {
            return selected;
        }

        void setSelected(boolean selected) {
            this.selected = selected;
        }
    }


    /**
     * MvpAdapter stores its items untyped and every accessor here casts them to IssueChoice, so
     * only IssueChoice objects may be added.
     */
    private class IssueChoiceAdapter extends MvpAdapter {

        IssueChoiceAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createHolder(parent, viewType);
        }

        public IssueItemHolder createHolder(ViewGroup parent, int viewType)
        {
            View view = inflate(parent, R.layout.recycler_item_issue_choice);
            return new IssueItemHolder(view);
        }

        public ArrayList<String> getSelectedIssues()
        {
            ArrayList<String> selectedIssues = new ArrayList<>();
            for (int i = 0; i < getItemCount(); i++)
            {
                IssueChoice choice = (IssueChoice) getItem(i);
                if (choice != null && choice.selected)
                {
                     selectedIssues.add(choice.text);
                 }
            }
            return selectedIssues;
        }

        public void selectItem(int position) {
            // Clears every choice and then selects the one at position, keeping at most one
            // selected. A position outside the list throws IndexOutOfBoundsException, and a null
            // or empty list is ignored.
            if (getItems() != null && getItems().size() > 0) {
                for (Object issueChoice : getItems()) {
                    ((IssueChoice) issueChoice).setSelected(false);
                }
                ((IssueChoice) getItems().get(position)).setSelected(true);
                notifyDataSetChanged();
            }
        }

        public String getSelectedIssue(){
            // Returns the first selected choice's text, or null when nothing is selected or there
            // are no items.
            if (getItems() != null && getItems().size() > 0) {
                for (int i = 0;i<getItems().size();i++){
                    boolean selected= ((IssueChoice) getItems().get(i)).isSelected();
                    String text = ((IssueChoice) getItems().get(i)).getText();
                    if(selected){
                        return text;
                    }
                }
            }
            return null;
        }

     }


    /**
     * Its views are filled by QuestionFeedBackFragment$IssueItemHolder_ViewBinding. Being an inner
     * class, its getResources() calls resolve to the fragment.
     */
    class IssueItemHolder extends MvpViewHolder<IssueChoice>
    {
        @BindView(R.id.tv_issue_content)
        TextView m_tvIssueContent;

        @BindView(R.id.img_check_btn)
        ImageView m_imgCheckBtn;


        IssueItemHolder(View v)
        {
            super(v);
        }

        @Override
        public void bindData(int position, IssueChoice item)
        {
            // Selected rows get the checked drawable; a null text is shown as empty.
            m_imgCheckBtn.setImageDrawable(item.isSelected() ? getResources().getDrawable(R.drawable.checkbox_white_checked) : getResources().getDrawable(R.drawable.checkbox_white_normal));
            m_tvIssueContent.setText(item.getText() != null ? item.getText() : "");
        }
    }

}
