package com.fenridor.icommon.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenridor.icommon.dialog.callback.BaseCallback;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the dialogs: carries the dialog id in its arguments, inflates and binds its layout, and
 * reports to a callback target, the fragment whose child fragment manager showed it, else the
 * activity.
 */
public abstract class BaseDialog extends DialogFragment {
    private static final String DIALOG_ID_KEY = "dialog:id";

    protected long dialogIndex;
    protected View rootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * Arguments holding the dialog id; subclasses add their own keys before setArguments.
     */
    protected Bundle createArguments(long dialogIndex) {
        Bundle bundle = new Bundle();
        bundle.putLong(DIALOG_ID_KEY, dialogIndex);
        return bundle;
    }

    protected static void showDialog(FragmentManager fm, BaseDialog dialog, String tag) {
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            dialogIndex = args.getLong(DIALOG_ID_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public long getDialogIndex() {
        return dialogIndex;
    }

    /**
     * The parent fragment when it is a callback, else the activity when it is one, else null.
     */
    protected BaseCallback getCallback() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseCallback) {
            return (BaseCallback) parent;
        }
        if (getActivity() instanceof BaseCallback) {
            return (BaseCallback) getActivity();
        }
        return null;
    }
}
