/*
 * Binds UserFragment's nickname text, avatar image and gender image from a source view, and wires
 * click listeners. The nickname and the avatar both call onAccountInfoForwardClick, and the back
 * button calls onBackBtnClick. The three clickable views are kept in fields so that unbind can
 * remove their listeners. unbind also nulls the fragment's view fields, and a second call throws
 * IllegalStateException.
 */
package com.fenridor.fenridor.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  /**
   * This field and the two below are kept only so that unbind can detach the listeners set on
   * these views.
   */
  private View nicknameView;

  private View avatarView;

  private View backButtonView;

  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // TextView. Both error messages name the field and the method.
    view = Utils.findRequiredView(source, R.id.account_info_nickname, "field 'm_nickNameTxt' and method 'onAccountInfoForwardClick'");
    target.m_nickNameTxt = Utils.castView(view, R.id.account_info_nickname, "field 'm_nickNameTxt'", TextView.class);
    nicknameView = view;
    // Butter Knife's debouncing listener drops a repeated click that arrives in quick succession
    // before forwarding the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountInfoForwardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_avatar_image, "field 'm_avatarImage' and method 'onAccountInfoForwardClick'");
    target.m_avatarImage = Utils.castView(view, R.id.account_avatar_image, "field 'm_avatarImage'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountInfoForwardClick(p0);
      }
    });
    target.m_genderImage = Utils.findRequiredViewAsType(source, R.id.account_gender_image, "field 'm_genderImage'", ImageView.class);
    // The back button has no field on the fragment, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.fragment_back_btn, "method 'onBackBtnClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_nickNameTxt = null;
    target.m_avatarImage = null;
    target.m_genderImage = null;

    nicknameView.setOnClickListener(null);
    nicknameView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
