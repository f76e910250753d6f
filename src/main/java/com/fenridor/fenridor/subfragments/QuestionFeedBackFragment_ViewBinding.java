/*
 * Connects a QuestionFeedBackFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up each view by id inside source and stores it in the matching field of
 * target. For clickable views it also attaches a debouncing listener that forwards the tap to a
 * handler method on target. Each view that got a listener is kept in a private field so that
 * unbind can detach it later. unbind may run only once after construction, and a second call
 * throws.
 */
package com.fenridor.fenridor.subfragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;

/**
 * T lets a subclass of the fragment reuse these bindings; the fields are written directly on
 * target, so in the fragment they must be visible to this package.
 */
public class QuestionFeedBackFragment_ViewBinding<T extends QuestionFeedBackFragment> implements Unbinder {
  /**
   * Held until unbind; becoming null afterwards marks the bindings as cleared and makes a second
   * unbind throw.
   */
  protected T target;

  /**
   * Each of these private views holds a view that received a click listener, so unbind can remove
   * exactly those listeners; views bound only as fields need no such reference.
   */
  private View viewLocationMap;

  private View viewSubmit;

  private View viewWifiQues;

  private View viewOthersQues;

  private View viewSubmitOther;

  private View viewTelImg;

  private View viewBack;

  private View viewScreenshot1;

  private View viewScreenshot2;

  private View viewScreenshot3;

  /**
   * target is final because every anonymous listener below captures it. Each lookup throws if the
   * id is absent from source, and the quoted text names the field or method in that error, so a
   * layout missing any of these ids fails here instead of at first use.
   */
  public QuestionFeedBackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.m_editOtherIssueContent = Utils.findRequiredViewAsType(source, R.id.edit_other_issue_content,
        "field 'm_editOtherIssueContent'", EditText.class);
    // For a view that is both a field and a click target, the view is found once, cast to the
    // field's type, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.layout_current_location_map, "field 'm_layoutCurrentLocationMap' and method 'onCurrentLocationMapLayoutClick'");
    // The cast throws if the view with this id is not a TextView or one of its subclasses.
    target.m_layoutCurrentLocationMap = Utils.castView(view, R.id.layout_current_location_map, "field 'm_layoutCurrentLocationMap'", TextView.class);
    viewLocationMap = view;
    // DebouncingOnClickListener ignores a tap that comes before the previous one has been released
    // on the main thread, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurrentLocationMapLayoutClick();
      }
    });
    target.m_checkStyleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_issue_choices, "field 'm_checkStyleRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'm_btnSubmit' and method 'onBtnSubmitClick'");
    target.m_btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'm_btnSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitClick();
      }
    });
    target.fragment_title = Utils.findRequiredViewAsType(source, R.id.fragment_title_txt, "field 'fragment_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wifi_ques, "field 'btn_wifi_ques' and method 'wifiQuesClick'");
    target.btn_wifi_ques = Utils.castView(view, R.id.btn_wifi_ques, "field 'btn_wifi_ques'", Button.class);
    viewWifiQues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wifiQuesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_others_ques, "field 'btn_others_ques' and method 'othersQuesClick'");
    target.btn_others_ques = Utils.castView(view, R.id.btn_others_ques, "field 'btn_others_ques'", Button.class);
    viewOthersQues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.othersQuesClick();
      }
    });
    target.ll_wifi_ques = Utils.findRequiredViewAsType(source, R.id.ll_wifi_ques, "field 'll_wifi_ques'", LinearLayout.class);
    target.ll_other_ques = Utils.findRequiredViewAsType(source, R.id.ll_other_ques, "field 'll_other_ques'", LinearLayout.class);
    // Bound as a plain View, so a widget of any type with this id is accepted.
    target.faq_issue_title_layout = Utils.findRequiredView(source, R.id.faq_issue_title_layout, "field 'faq_issue_title_layout'");
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_other, "field 'btn_submit_other' and method 'onBtnSubmitClickOther'");
    target.btn_submit_other = Utils.castView(view, R.id.btn_submit_other, "field 'btn_submit_other'", Button.class);
    viewSubmitOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitClickOther();
      }
    });
    target.et_name_other = Utils.findRequiredViewAsType(source, R.id.et_name_other, "field 'et_name_other'", EditText.class);
    target.et_phone_other = Utils.findRequiredViewAsType(source, R.id.et_phone_other, "field 'et_phone_other'", EditText.class);
    target.et_ques_content = Utils.findRequiredViewAsType(source, R.id.et_ques_content, "field 'et_ques_content'", EditText.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.fragment_next_txt, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onTelImgClick'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    viewTelImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTelImgClick();
      }
    });
    // The back button gets only a listener and no field, so the fragment holds no reference to it.
    view = Utils.findRequiredView(source, R.id.fragment_back_btn, "method 'onBackBtnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClick();
      }
    });
    // The three screenshot ids are looked up here for their listeners and again below for the
    // array field.
    view = Utils.findRequiredView(source, R.id.img_app_screenshot_1, "method 'onAddScreenShotImgClick1'");
    viewScreenshot1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddScreenShotImgClick1();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_app_screenshot_2, "method 'onAddScreenShotImgClick2'");
    viewScreenshot2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddScreenShotImgClick2();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_app_screenshot_3, "method 'onAddScreenShotImgClick3'");
    viewScreenshot3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddScreenShotImgClick3();
      }
    });
    // The array is filled in the order 1, 2, 3, so m_imgAppScreenShots[0] is the view whose click
    // calls onAddScreenShotImgClick1, and index 2 matches onAddScreenShotImgClick3.
    target.m_imgAppScreenShots = Utils.arrayOf(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.img_app_screenshot_1, "field 'm_imgAppScreenShots'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_app_screenshot_2, "field 'm_imgAppScreenShots'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_app_screenshot_3, "field 'm_imgAppScreenShots'", ImageView.class)});
  }

  @Override
  public void unbind() {
    // Copying to a local and checking for null makes a second unbind fail at once with
    // IllegalStateException rather than with a NullPointerException further down.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the view hierarchy, so the views can
    // be collected once the layout is gone even while the fragment lives on.
    target.m_editOtherIssueContent = null;
    target.m_layoutCurrentLocationMap = null;
    target.m_checkStyleRecyclerView = null;
    target.m_btnSubmit = null;
    target.fragment_title = null;
    target.btn_wifi_ques = null;
    target.btn_others_ques = null;
    target.ll_wifi_ques = null;
    target.ll_other_ques = null;
    target.faq_issue_title_layout = null;
    target.iv_top = null;
    target.et_phone = null;
    target.et_name = null;
    target.et_detail_address = null;
    target.btn_submit_other = null;
    target.et_name_other = null;
    target.et_phone_other = null;
    target.et_ques_content = null;
    target.tvRight = null;
    target.ivRight = null;
    target.m_imgAppScreenShots = null;

    // Every listener captures target, so each one is removed before its view reference is dropped;
    // otherwise a late click could reach a handler whose fields are already null.
    viewLocationMap.setOnClickListener(null);
    viewLocationMap = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewWifiQues.setOnClickListener(null);
    viewWifiQues = null;
    viewOthersQues.setOnClickListener(null);
    viewOthersQues = null;
    viewSubmitOther.setOnClickListener(null);
    viewSubmitOther = null;
    viewTelImg.setOnClickListener(null);
    viewTelImg = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewScreenshot1.setOnClickListener(null);
    viewScreenshot1 = null;
    viewScreenshot2.setOnClickListener(null);
    viewScreenshot2 = null;
    viewScreenshot3.setOnClickListener(null);
    viewScreenshot3 = null;

    // Nulling target last is what the null check at the top relies on to detect a repeated call.
    this.target = null;
  }
}
