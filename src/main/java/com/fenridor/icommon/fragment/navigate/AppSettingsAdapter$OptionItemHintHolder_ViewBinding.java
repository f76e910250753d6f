/*
 * Butter Knife binder for the hint row holder. The constructor looks up the title text, hint text
 * and switch in the inflated row and stores them in the holder's fields. unbind() clears those
 * fields and its own target, so a second unbind() throws.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;
import com.kyleduo.switchbutton.SwitchButton;

public class AppSettingsAdapter$OptionItemHintHolder_ViewBinding<T extends AppSettingsAdapter.OptionItemHintHolder> implements Unbinder {
  protected T target;

  public AppSettingsAdapter$OptionItemHintHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.m_option_content = Utils.findRequiredViewAsType(source, R.id.option_content, "field 'm_option_content'", TextView.class);
    target.m_optionHint = Utils.findRequiredViewAsType(source, R.id.option_hint, "field 'm_optionHint'", TextView.class);
    target.m_checked = Utils.findRequiredViewAsType(source, R.id.option_item_checkbox, "field 'm_checked'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a repeat call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_option_content = null;
    target.m_optionHint = null;
    target.m_checked = null;

    this.target = null;
  }
}
