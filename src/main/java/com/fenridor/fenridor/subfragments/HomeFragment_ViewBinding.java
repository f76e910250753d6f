/*
 * Binds views from an inflated layout into the fields of a HomeFragment and routes three of those
 * views' clicks to its methods, then undoes it all in unbind. The constructor looks up each view
 * by id under the given root, assigns it to the matching target field, and attaches debounced
 * click listeners that call clickFunction, gotoMap or gotoMine on the target. The clickable views
 * are also kept in private fields so unbind can detach their listeners. unbind may run only once
 * per binding; a second call throws.
 */
package com.fenridor.fenridor.subfragments;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.view.AutoVerticalView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats null as meaning the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener attached to this view.
   */
  private View viewQuestionFeedBack;

  private View viewLayoutMap;

  private View viewRlMine;

  /**
   * Each required lookup fails when the id is absent under source, so a layout missing any bound
   * view is caught here and does not leave a null field behind.
   */
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tvQuestionFeedBack, "field 'tvQuestionFeedBack' and method 'clickFunction'");
    target.tvQuestionFeedBack = Utils.castView(view, R.id.tvQuestionFeedBack, "field 'tvQuestionFeedBack'", TextView.class);
    viewQuestionFeedBack = view;
    // The debouncing listener ignores a rapid repeat tap, so the handler is not run twice for one
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFunction();
      }
    });
    target.llTemp = Utils.findRequiredViewAsType(source, R.id.llTemp, "field 'llTemp'", LinearLayout.class);
    target.m_map_bottom = Utils.findRequiredViewAsType(source, R.id.icon_map_bottom, "field 'm_map_bottom'", ImageView.class);
    target.m_feedback_bottom = Utils.findRequiredViewAsType(source, R.id.icon_feedback_bottom, "field 'm_feedback_bottom'", ImageView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.m_hintRountPoint = Utils.findRequiredView(source, R.id.hint_round_point, "field 'm_hintRountPoint'");
    target.m_recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_main_recycler, "field 'm_recyclerView'", RecyclerView.class);
    target.svFunction = Utils.findRequiredViewAsType(source, R.id.svFunction, "field 'svFunction'", ScrollView.class);
    target.avvNews = Utils.findRequiredViewAsType(source, R.id.avvNews, "field 'avvNews'", AutoVerticalView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.imageview_connect_second_layer = Utils.findRequiredViewAsType(source, R.id.imageview_connect_second_layer, "field 'imageview_connect_second_layer'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guideViewpager, "field 'mViewPager'", ViewPager.class);
    target.mDotsLinearLayout = Utils.findRequiredViewAsType(source, R.id.dotsLinearLayout, "field 'mDotsLinearLayout'", LinearLayout.class);
    target.connect_layout = Utils.findRequiredViewAsType(source, R.id.layout_connect, "field 'connect_layout'", RelativeLayout.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tvLinkName = Utils.findRequiredViewAsType(source, R.id.tv_link_name, "field 'tvLinkName'", TextView.class);
    target.ivConnect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // The map and mine views get no target field; this class holds them only for wiring and later
    // removing their listeners.
    view = Utils.findRequiredView(source, R.id.layout_map, "method 'gotoMap'");
    viewLayoutMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine, "method 'gotoMine'");
    viewRlMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMine();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and every field reset below use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field keeps the fragment from holding views once its view hierarchy is
    // released.
    target.tvDate = null;
    target.tvWeek = null;
    target.tvTemperature = null;
    target.tvQuestionFeedBack = null;
    target.llTemp = null;
    target.m_map_bottom = null;
    target.m_feedback_bottom = null;
    target.m_hintRountPoint = null;
    target.m_recyclerView = null;
    target.svFunction = null;
    target.avvNews = null;
    target.rlTitle = null;
    target.imageview_connect_second_layer = null;
    target.mViewPager = null;
    target.mDotsLinearLayout = null;
    target.connect_layout = null;
    target.tvLink = null;
    target.tvLinkName = null;
    target.ivConnect = null;
    target.ivCheck = null;

    // Each listener captures the target, so it is removed before the view reference is dropped.
    viewQuestionFeedBack.setOnClickListener(null);
    viewQuestionFeedBack = null;
    viewLayoutMap.setOnClickListener(null);
    viewLayoutMap = null;
    viewRlMine.setOnClickListener(null);
    viewRlMine = null;

    // Clearing this last makes any further unbind call hit the check above.
    this.target = null;
  }
}
