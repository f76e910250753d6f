package com.fenridor.icommon.fragment.management;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.fenridor.icommon.activity.MVPActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment controller of an activity: maps fragment tags to classes and shows, finds and pops the
 * fragments in the activity's content view. Fragments reach it as their navigator.
 */
public class FragmentSwitcher {
    private final FragmentActivity activity;
    private final Map<String, Class> fragmentTags = new HashMap<>();
    private final int containerId = android.R.id.content;

    public FragmentSwitcher(FragmentActivity activity, Map<String, Class> tags) {
        this.activity = activity;
        setFragmentTags(tags);
    }

    public void setFragmentTags(Map<String, Class> tags) {
        if (tags != null) {
            fragmentTags.putAll(tags);
        }
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * The topmost fragment of the container, or null when none is shown.
     */
    public WrappedFragment getCurrentFragment() {
        Fragment fragment = getFragmentManager().findFragmentById(containerId);
        return fragment instanceof WrappedFragment ? (WrappedFragment) fragment : null;
    }

    public WrappedFragment findFragment(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        return fragment instanceof WrappedFragment ? (WrappedFragment) fragment : null;
    }

    public void showFragment(String tag) {
        showFragment(tag, true, null);
    }

    public void showFragment(String tag, int[] animations) {
        showFragment(tag, true, animations);
    }

    /**
     * addToStack false replaces the current fragment instead of stacking on it.
     */
    public WrappedFragment showFragment(String tag, boolean addToStack, int[] animations) {
        return showFragment(tag, new Bundle(), addToStack, animations);
    }

    /**
     * Stacks the fragment with a Parcelable argument, read there by getArgumentData().
     */
    public void showFragment(String tag, Parcelable argument, int[] animations) {
        Bundle args = new Bundle();
        args.putParcelable(WrappedFragment.ARGUMENT_KEY, argument);
        showFragment(tag, args, true, animations);
    }

    /**
     * Stacks the fragment with page parameters, read there by getPageParams().
     */
    public void showFragmentWithArgs(String tag, String[] params, int[] animations) {
        Bundle args = new Bundle();
        args.putStringArray(WrappedFragment.PARAMS_KEY, params);
        showFragment(tag, args, true, animations);
    }

    /**
     * Stacks the fragment with init values, read there by getInitialValues().
     */
    public void showFragmentWithValues(String tag, ArrayList<String> values, int[] animations) {
        Bundle args = new Bundle();
        args.putStringArrayList(WrappedFragment.INIT_KEY, values);
        showFragment(tag, args, true, animations);
    }

    /**
     * Stacks the fragment; what it passes to setResult reaches caller.onFragmentResult when it
     * leaves.
     */
    public void pushForResult(String tag, Parcelable argument, int[] animations, WrappedFragment caller) {
        Bundle args = new Bundle();
        args.putParcelable(WrappedFragment.ARGUMENT_KEY, argument);
        WrappedFragment fragment = showFragment(tag, args, true, animations);
        fragment.resultTarget = caller;
    }

    private WrappedFragment showFragment(String tag, Bundle args, boolean addToStack, int[] animations) {
        Class fragmentClass = fragmentTags.get(tag);
        if (fragmentClass == null) {
            throw new IllegalArgumentException("No fragment registered for tag " + tag);
        }
        WrappedFragment fragment;
        try {
            fragment = (WrappedFragment) fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create fragment for tag " + tag, e);
        }
        fragment.setArguments(args);
        fragment.navigator = this;

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (animations != null && animations.length == 4) {
            transaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3]);
        }
        WrappedFragment current = getCurrentFragment();
        if (current != null && !addToStack) {
            transaction.remove(current);
        } else if (current != null) {
            transaction.hide(current);
        }
        transaction.add(containerId, fragment, tag);
        if (current != null && addToStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
        return fragment;
    }

    /**
     * Pops the top fragment, handing its result to the fragment that pushed it. False when the
     * back stack is empty.
     */
    public boolean popBackStack() {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            return false;
        }
        WrappedFragment top = getCurrentFragment();
        fm.popBackStackImmediate();
        if (top != null) {
            top.deliverResult();
        }
        return true;
    }

    /**
     * Leaves the current page: pops it, or finishes the activity when it is the last one.
     */
    public void goBack() {
        if (!popBackStack()) {
            activity.finish();
        }
    }

    /**
     * Closes the current page once the event in hand is handled, unless that handling has left it
     * already: a back key that the page passes on is popped by the activity itself.
     */
    public void close() {
        final WrappedFragment page = getCurrentFragment();
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (page != null && page == getCurrentFragment()) {
                    goBack();
                }
            }
        });
    }

    public void clearBackStack() {
        while (popBackStack()) {
            // pops until the first fragment is on top
        }
    }

    /**
     * Shows the current fragment again with a fresh view.
     */
    public void refresh() {
        WrappedFragment current = getCurrentFragment();
        if (current != null) {
            getFragmentManager().beginTransaction().detach(current).attach(current).commitAllowingStateLoss();
        }
    }

    /**
     * Opens a web page inside the app, through the host activity.
     */
    public void openWebPage(String url, String title) {
        if (activity instanceof MVPActivity) {
            ((MVPActivity) activity).openWebView(url, title);
        }
    }

    /**
     * Opens a web page inside the app and hands it the address of the page it was opened from.
     */
    public void openWebPage(String url, String title, String sourceUrl) {
        if (activity instanceof MVPActivity) {
            ((MVPActivity) activity).openWebView(url, title, sourceUrl);
        }
    }

    /**
     * Opens a web page in the phone's browser.
     */
    public void openExternalPage(String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void enterFullScreen() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void exitFullScreen() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
