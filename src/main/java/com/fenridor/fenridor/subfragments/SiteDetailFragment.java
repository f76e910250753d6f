/*
 * Shows one map site's details. The site is read from the fragment arguments; its title and code
 * fill two text views, and its description string is used as the source of an image loaded with
 * Glide. A back arrow returns through the navigator. The presenter comes from createSitePresenter,
 * which a subclass can override to supply another SignalPresenter.
 */
package com.fenridor.fenridor.subfragments;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.mvp.presenter.SignalPresenter;
import com.fenridor.fenridor.mvp.view.SignalView;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.imap.geodata.TreeItem;

public class SiteDetailFragment extends WrappedFragment implements SignalView {

    private ImageView siteImage;
    private TextView descriptionView;
    private TreeItem site;

    @Override
    protected FragmentPresenter createPresenter() {
        return createSitePresenter();
    }

    /**
     * A separate hook so that a subclass can return a SignalPresenter subtype while
     * createPresenter still returns it as a FragmentPresenter.
     */
    protected SignalPresenter createSitePresenter() {
        return new SignalPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_site_detail, container, false);
        // The argument is cast to TreeItem without a check, so a Parcelable of any other type
        // throws ClassCastException; with no argument, site keeps its previous value.
        Parcelable param = getArgumentData();
        if (param != null){
            site = (TreeItem) param;
        }
        TextView titleView = (TextView) view.findViewById(R.id.textview_title);
        ImageView imgBack = (ImageView) view.findViewById(R.id.imageview_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.goBack();
            }
        });
        siteImage = (ImageView) view.findViewById(R.id.site_image);
        descriptionView = (TextView) view.findViewById(R.id.site_description);
        // With no site, the title, description and image keep whatever the layout defines.
        if (site != null){
            titleView.setText(site.getTitle());
            // The description view shows the site's code, while the site's description string is
            // the image source below.
            descriptionView.setText(site.getCode());
            if(site.getDescription()!=null){
            // Skipping the memory cache reloads from disk each time, DiskCacheStrategy.ALL keeps
            // both the fetched and the resized image on disk, and the placeholder shows while
            // loading.
            Glide
                    .with(getActivity())
                    .load(site.getDescription())
                    .placeholder(R.drawable.default_banner)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(siteImage);
            }
        }
        return view;
    }

    private void showImage( BitmapDrawable image){
        // An image that arrives while the fragment is not resumed is discarded rather than
        // applied.
        if (isResumed()) {
            siteImage.setImageDrawable(image);
        }
    }
}
