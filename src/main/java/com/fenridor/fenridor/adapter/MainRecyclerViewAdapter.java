/*
 * Shows PudongDetailItem rows in a RecyclerView. Every view type gets the same holder, inflated
 * from the pudong detail row layout. Each holder keeps the adapter's Context for Glide. On bind it
 * passes the item's label to Glide as the icon image source and shows the item's value as the
 * title.
 */
package com.fenridor.fenridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.mvp.module.PudongDetailItem;
import com.fenridor.icommon.view.adapter.MvpAdapter;
import com.fenridor.icommon.view.adapter.MvpViewHolder;

public class MainRecyclerViewAdapter extends MvpAdapter{
    /**
     * Set once in the constructor and passed to every holder, so Glide loads run against this
     * Context.
     */
    public Context context2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout and one holder class.
        return createPudongDetailHolder(parent, viewType);
    }


    public MainRecyclerViewAdapter(Context mContext) {
        super(mContext);
        context2 = mContext;
    }

    public PudongDetailHolder createPudongDetailHolder(ViewGroup parent, int viewType) {
        PudongDetailHolder holder = new PudongDetailHolder(inflate(parent, R.layout.recycler_item_pudong_detail),context2);
        return holder;
    }

    /*-------------------------------各种holder------------------------------------*/
    class PudongDetailHolder extends MvpViewHolder<PudongDetailItem> {
        @BindView(R.id.imageview_main) ImageView m_appIcon;

        @BindView(R.id.textview_title) TextView m_appName;

        private Context context;
        public PudongDetailHolder(View view, Context context) {
            super(view);
            this.context = context;
        }

        @Override
        public void bindData(int pos, PudongDetailItem info) {
            // Skipping the memory cache makes each bind load again from the disk cache or the
            // source, with default_app shown until then. DiskCacheStrategy.ALL keeps both the
            // source and the resized result on disk.
            Glide.with(context).load(info.getLabel()).placeholder(R.drawable.default_app)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(m_appIcon);
            m_appName.setText(info.getValue());
        }
    }


}
