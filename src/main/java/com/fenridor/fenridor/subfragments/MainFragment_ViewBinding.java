/*
 * Binds MainFragment's five ad, pager and tab views by id when constructed, and nulls them on
 * unbind. No listeners are attached here, so MainFragment sets up the ad click handlers itself.
 */
package com.fenridor.fenridor.subfragments;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import pl.droidsonroids.gif.GifImageView;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  public MainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.rl_float_insert_adver = Utils.findRequiredViewAsType(source, R.id.rl_float_insert_adver, "field 'rl_float_insert_adver'", RelativeLayout.class);
    target.m_gifFloatInsertImage = Utils.findRequiredViewAsType(source, R.id.gif_float_insert_image, "field 'm_gifFloatInsertImage'", GifImageView.class);
    target.iv_cancel_float_insert = Utils.findRequiredViewAsType(source, R.id.iv_cancel_float_insert, "field 'iv_cancel_float_insert'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", QMUIViewPager.class);
    target.tabBottom = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'tabBottom'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_float_insert_adver = null;
    target.m_gifFloatInsertImage = null;
    target.iv_cancel_float_insert = null;
    target.viewPager = null;
    target.tabBottom = null;

    // Dropping the reference lets the fragment be collected and makes a repeated unbind throw
    // instead of writing into a stale fragment.
    this.target = null;
  }
}
