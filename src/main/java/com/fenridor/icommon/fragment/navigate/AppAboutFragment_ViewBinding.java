/*
 * Fills AppAboutFragment's logo, company and main-page text fields by id. A debounced click on the
 * main-page text is routed to onMainPageClick. unbind nulls the three fields and removes that
 * listener.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class AppAboutFragment_ViewBinding<T extends AppAboutFragment> extends NavigateFragment_ViewBinding<T> {
  /**
   * Held only so unbind can detach the click listener.
   */
  private View mainPageView;

  public AppAboutFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.m_logoTxt = Utils.findRequiredViewAsType(source, R.id.about_logo_txt, "field 'm_logoTxt'", TextView.class);
    target.m_companyTxt = Utils.findRequiredViewAsType(source, R.id.windfindtech_info, "field 'm_companyTxt'", TextView.class);
    View view;
    // One lookup serves both the m_companyMainPageTxt field and the click wiring.
    view = Utils.findRequiredView(source, R.id.windfindtech_mainpage, "field 'm_companyMainPageTxt' and method 'onMainPageClick'");
    target.m_companyMainPageTxt = Utils.castView(view, R.id.windfindtech_mainpage, "field 'm_companyMainPageTxt'", TextView.class);
    mainPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainPageClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy taken before super.unbind, so the fields are cleared on the same target.
    T target = this.target;

    super.unbind();

    target.m_logoTxt = null;
    target.m_companyTxt = null;
    target.m_companyMainPageTxt = null;

    mainPageView.setOnClickListener(null);
    mainPageView = null;
  }
}
