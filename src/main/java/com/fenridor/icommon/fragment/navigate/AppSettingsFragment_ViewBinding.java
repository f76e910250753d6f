/*
 * Butter Knife binder for the settings fragment. After the parent binder runs, it fills the
 * fragment's view fields and wires three debounced click listeners to checkVersion,
 * onUserNoticeLayoutClick and onClearCache, keeping each clicked view so unbind() can detach its
 * listener. unbind() clears the parent's bindings, then these fields and listeners.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class AppSettingsFragment_ViewBinding<T extends AppSettingsFragment> extends NavigateFragment_ViewBinding<T> {
  /**
   * Held only so unbind() can remove the listeners set in the constructor.
   */
  private View versionUpdateView;
  private View userNoticeView;
  private View clearCacheView;

  public AppSettingsFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.m_imgAppLogo = Utils.findRequiredViewAsType(source, R.id.img_app_logo, "field 'm_imgAppLogo'", ImageView.class);
    target.m_tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'm_tvAppName'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so the error text names both; the
    // view is then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_version_update, "field 'm_tvVersionUpdate' and method 'checkVersion'");
    target.m_tvVersionUpdate = Utils.castView(view, R.id.tv_version_update, "field 'm_tvVersionUpdate'", TextView.class);
    versionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_notice, "field 'm_rlUserNotice' and method 'onUserNoticeLayoutClick'");
    target.m_rlUserNotice = Utils.castView(view, R.id.rl_user_notice, "field 'm_rlUserNotice'", RelativeLayout.class);
    userNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserNoticeLayoutClick();
      }
    });
    target.m_tvUserNotice = Utils.findRequiredViewAsType(source, R.id.tv_user_notice_pre, "field 'm_tvUserNotice'", TextView.class);
    target.m_tvcacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'm_tvcacheSize'", TextView.class);
    // This view has only a click handler and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.relative_clear_cache, "method 'onClearCache'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCache();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields below are cleared on the same
    // fragment.
    T target = this.target;

    super.unbind();

    target.m_imgAppLogo = null;
    target.m_tvAppName = null;
    target.m_tvVersionUpdate = null;
    target.m_rlUserNotice = null;
    target.m_tvUserNotice = null;
    target.m_tvcacheSize = null;

    // Removing the listeners keeps the detached views from calling back into the fragment.
    versionUpdateView.setOnClickListener(null);
    versionUpdateView = null;
    userNoticeView.setOnClickListener(null);
    userNoticeView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
