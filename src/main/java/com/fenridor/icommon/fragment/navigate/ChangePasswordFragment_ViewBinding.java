/*
 * Extends NavigateFragment_ViewBinding to attach ChangePasswordFragment's password fields and
 * confirm button after the superclass constructor has run. The old and new password fields are
 * only assigned. The confirm field forwards keyboard editor actions to the fragment, and the
 * button forwards debounced clicks. unbind lets the superclass go first, then clears these fields
 * and removes both listeners.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class ChangePasswordFragment_ViewBinding<T extends ChangePasswordFragment>
        extends NavigateFragment_ViewBinding<T> {
    /**
     * Kept so unbind can remove the editor listener after the fragment's field is cleared.
     */
    private View confirmPasswordView;

    private View confirmButtonView;

    public ChangePasswordFragment_ViewBinding(final T target, View source) {
        super(target, source);
        target.m_oldPasswordEdit = Utils.findRequiredViewAsType(source, R.id.current_password_edit,
                "field 'm_oldPasswordEdit'", EditText.class);
        target.m_newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.new_password_edit,
                "field 'm_newPasswordEdit'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.confirm_password_edit,
                "field 'm_confirmPasswordEdit' and method 'onPasswordConfirmEditor'");
        target.m_confirmPasswordEdit = Utils.castView(view, R.id.confirm_password_edit,
                "field 'm_confirmPasswordEdit'", EditText.class);
        confirmPasswordView = view;

        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // Forwards the action id and key event; the returned boolean tells the TextView
                // whether the action was handled.
                return target.onPasswordConfirmEditor(p1, p2);
            }
        });



        view = Utils.findRequiredView(source, R.id.confirm_password_btn, "field 'm_confirmBtn' and method 'onPasswordConfirmBtn'");
        target.m_confirmBtn = Utils.castView(view, R.id.confirm_password_btn, "field 'm_confirmBtn'",
                Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPasswordConfirmBtn();
            }
        });


    }

    @Override
    public void unbind() {
        // Read before super.unbind, so the field clearing below still has the fragment even if the
        // superclass resets this.target.
        T target = this.target;
        super.unbind();

        target.m_oldPasswordEdit = null;
        target.m_newPasswordEdit = null;
        target.m_confirmPasswordEdit = null;
        target.m_confirmBtn = null;

        ((TextView) confirmPasswordView).setOnEditorActionListener(null);
        confirmPasswordView = null;

        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
