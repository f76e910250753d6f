/*
 * Binds the views of a LocationFragment's inflated layout to its fields and forwards their click
 * and text-change events to its handlers, following Butter Knife's Unbinder contract. The
 * constructor looks up each required view by id, casts it where the target field has a specific
 * type, and keeps every view that gets a listener so that unbind can detach it later. Clicks go
 * through DebouncingOnClickListener; edits to the search box reach the target after each text
 * change. unbind can succeed only once: it clears the target's fields, removes each listener it
 * added, then drops the target, so a second call throws.
 */
package com.fenridor.fenridor.subfragments;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.view.DelAutoCompleteEditTextView;

public class LocationFragment_ViewBinding<T extends LocationFragment> implements Unbinder {
  /**
   * Set for the lifetime of the binding; null means unbind has already run.
   */
  protected T target;

  /**
   * Views are kept only when they carry a listener, because unbind needs them to detach it.
   */
  private View nextStepView;

  private View backButtonView;

  private View searchAddressView;

  /**
   * Kept so unbind can remove this exact watcher instance, since removeTextChangedListener matches
   * by instance.
   */
  private TextWatcher searchAddressWatcher;

  private View searchButtonView;

  public LocationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description string only
    // names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.fragment_next_txt, "field 'm_tvNextStep' and method 'onNextStepClick'");
    target.m_tvNextStep = Utils.castView(view, R.id.fragment_next_txt, "field 'm_tvNextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextStepClick();
      }
    });
    // These views get no listener, so only the target field holds them.
    target.m_recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_issue_location, "field 'm_recyclerView'", RecyclerView.class);
    target.m_mapView = Utils.findRequiredViewAsType(source, R.id.mapview_issue, "field 'm_mapView'", TextureMapView.class);
    target.m_title = Utils.findRequiredViewAsType(source, R.id.fragment_title_txt, "field 'm_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_back_btn, "field 'm_backBtn' and method 'onNaviBackClick'");
    target.m_backBtn = Utils.castView(view, R.id.fragment_back_btn, "field 'm_backBtn'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNaviBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_address, "field 'm_editSearchAddress' and method 'AfterEditTextChange'");
    target.m_editSearchAddress = Utils.castView(view, R.id.search_address, "field 'm_editSearchAddress'", DelAutoCompleteEditTextView.class);
    searchAddressView = view;
    // Only afterTextChanged forwards, so the target hears about each edit once, after the text has
    // changed.
    searchAddressWatcher = new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
        target.AfterEditTextChange();
      }
    };
    ((TextView) view).addTextChangedListener(searchAddressWatcher);
    // The search button has no field on the target; the view is kept only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onBtnSearchClick'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_tvNextStep = null;
    target.m_recyclerView = null;
    target.m_mapView = null;
    target.m_title = null;
    target.m_backBtn = null;
    target.m_editSearchAddress = null;

    // Detaching listeners stops the views from holding the target through the anonymous listener
    // classes.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    ((TextView) searchAddressView).removeTextChangedListener(searchAddressWatcher);
    searchAddressWatcher = null;
    searchAddressView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;

    this.target = null;
  }
}
