/*
 * Connects a BusinessCoorFragment to its views and routes their clicks to the fragment's handlers.
 * The constructor looks up each id under source, casts the view, and assigns it to the fragment's
 * field. For every view except the title, it also keeps a private reference and attaches a click
 * listener. unbind clears the fragment's fields, detaches each listener and finally nulls target.
 * It may be called only once, because the cleared target makes a second call throw.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class BusinessCoorFragment_ViewBinding<T extends BusinessCoorFragment> implements Unbinder{
    /**
     * Protected so subclass bindings can read it; it is non-null from construction until unbind,
     * and unbind uses it to detect a repeated call.
     */
    protected T target;

    /**
     * Held apart from the fragment's fields so unbind can still remove the listener after those
     * fields are cleared.
     */
    private View pageBackView;

    private View emailView;

    private View email2View;

    private View email3View;

    private View phone1View;
    private View phone2View;
    private View phone3View;

    public BusinessCoorFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing under source, with this description naming the field and
        // method in the error; castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.fragment_back_btn, "field 'page_back' and method 'pageBack'");
        target.page_back = Utils.castView(view, R.id.fragment_back_btn, "field 'page_back'", ImageView.class);
        pageBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself. That
        // state is shared by all such listeners, so two quick taps on different labels run only
        // the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pageBack();
            }
        });

        view =  Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onEmailBtnClick'");
        target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmailBtnClick();
            }
        });


        view =  Utils.findRequiredView(source, R.id.tv_email2, "field 'tvEmail2' and method 'onEmail2BtnClick'");
        target.tvEmail2 = Utils.castView(view, R.id.tv_email2, "field 'tvEmail2'", TextView.class);
        email2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmail2BtnClick();
            }
        });

        view =  Utils.findRequiredView(source, R.id.tv_email3, "field 'tvEmail3' and method 'onEmail3BtnClick'");
        target.tvEmail3 = Utils.castView(view, R.id.tv_email3, "field 'tvEmail3'", TextView.class);
        email3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmail3BtnClick();
            }
        });

        // The title has no click handler, so lookup and cast happen in one call and no view
        // reference is kept for unbind.
        target.fragment_title = Utils.findRequiredViewAsType(source, R.id.fragment_title_txt, "field 'fragment_title'", TextView.class);


        view =  Utils.findRequiredView(source, R.id.tv_phone1, "field 'tv_phone1' and method 'clickPhoneCustom'");
        target.tv_phone1 = Utils.castView(view, R.id.tv_phone1, "field 'tv_phone1'", TextView.class);
        phone1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.clickPhoneCustom();
            }
        });

        view =  Utils.findRequiredView(source, R.id.tv_phone2, "field 'tv_phone2' and method 'clickPhoneAd'");
        target.tv_phone2 = Utils.castView(view, R.id.tv_phone2, "field 'tv_phone2'", TextView.class);
        phone2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.clickPhoneAd();
            }
        });

        view =  Utils.findRequiredView(source, R.id.tv_phone3, "field 'tv_phone3' and method 'clickPhoneAction'");
        target.tv_phone3 = Utils.castView(view, R.id.tv_phone3, "field 'tv_phone3'", TextView.class);
        phone3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.clickPhoneAction();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since this.target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the fragment's references, so later reads of these fields see null rather than
        // views of an unbound layout.
        target.page_back = null;
        target.tvEmail = null;
        target.tvEmail2 = null;
        target.tvEmail3 = null;
        target.fragment_title = null;
        target.tv_phone1 = null;
        target.tv_phone2 = null;
        target.tv_phone3 = null;


        // Each anonymous listener holds target; removing it stops a surviving view from calling
        // into the fragment or keeping it reachable.
        pageBackView.setOnClickListener(null);
        pageBackView = null;

        emailView.setOnClickListener(null);
        emailView = null;

        email2View.setOnClickListener(null);
        email2View = null;

        email3View.setOnClickListener(null);
        email3View = null;

        phone1View.setOnClickListener(null);
        phone1View = null;

        phone2View.setOnClickListener(null);
        phone2View = null;

        phone3View.setOnClickListener(null);
        phone3View = null;

        // Done last, so the fragment's fields are cleared before target is nulled.
        this.target = null;
    }
}
