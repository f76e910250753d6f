/*
 * Butter Knife binder for the plain option row holder, the same as the hint binder without the
 * hint view. The constructor fills the title text and switch fields from the row view, and
 * unbind() nulls them and the target, so it can run only once.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;
import com.kyleduo.switchbutton.SwitchButton;

public class AppSettingsAdapter$OptionItemHolder_ViewBinding<T extends AppSettingsAdapter.OptionItemHolder> implements Unbinder {
  protected T target;

  public AppSettingsAdapter$OptionItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.m_option_content = Utils.findRequiredViewAsType(source, R.id.option_content, "field 'm_option_content'", TextView.class);
    target.m_checked = Utils.findRequiredViewAsType(source, R.id.option_item_checkbox, "field 'm_checked'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_option_content = null;
    target.m_checked = null;

    this.target = null;
  }
}
