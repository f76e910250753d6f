/*
 * Base row holder that binds its view fields when built, gets item data through bindData, and has
 * an empty hook for loaded bitmaps.
 */
package com.fenridor.icommon.view.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class MvpViewHolder<ItemType> extends RecyclerView.ViewHolder {
    public abstract void bindData(int position, ItemType item);

    public MvpViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Empty by default; index is the bitmap's position in the adapter's observable array.
     */
    public void onBitmapLoaded(int index , Bitmap bitmap) {

    }
}
