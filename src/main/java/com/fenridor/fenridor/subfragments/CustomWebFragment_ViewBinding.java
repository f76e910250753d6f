package com.fenridor.fenridor.subfragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;

/**
 * Connects the fragment's two back controls to its onClick handler, and later disconnects them.
 * The constructor needs the inflated view holding both ids. unbind may succeed only once per
 * binding.
 */
public class CustomWebFragment_ViewBinding<T extends CustomWebFragment> implements Unbinder {
    protected T target;
    private View backTextView;
    private View pageBackView;

    public CustomWebFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description string names
        // the handler in that error.
        view = Utils.findRequiredView(source, R.id.fragment_back_txt, "method 'onClick'");
        backTextView = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.page_back, "method 'onClick'");
        pageBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared at the end, so a second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        backTextView.setOnClickListener(null);
        backTextView = null;
        pageBackView.setOnClickListener(null);
        pageBackView = null;

        this.target = null;
    }
}
