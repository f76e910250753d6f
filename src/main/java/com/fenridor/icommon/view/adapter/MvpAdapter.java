/*
 * Base RecyclerView adapter that keeps a list of items and binds each one to a typed holder built
 * on MvpViewHolder. On each bind it sets a click listener on the row and passes the item to the
 * holder. It then subscribes to any bitmap streams that a subclass returns for that item. Each
 * bitmap that arrives is handed to the holder only if the holder still shows the same position.
 * Subclasses supply the holders and may override createBitmapObservables.
 */
package com.fenridor.icommon.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.pmw.tinylog.Logger;

import rx.Observable;
import rx.Subscriber;

public abstract class MvpAdapter<ItemType, HolderType extends MvpViewHolder> extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        void onItemClick(View v, int position, long id);
    }

    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<ItemType> items;
    private OnItemClickListener itemClickListener = null;


    public MvpAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null array becomes an empty list, so getItemCount reports zero. Any other array is copied
     * into a new ArrayList, so later edits to the array do not reach the adapter.
     */
    public void setItems(ItemType[] items, boolean isNotify) {
        if (items != null) {
            this.items = new ArrayList<>(Arrays.asList(items));
        } else {
            this.items = new ArrayList<>();
        }
        if (isNotify) notifyDataSetChanged();
    }

    /**
     * The given list is stored as is, not copied, and may be null. Outside changes to it show up
     * only after a notify call.
     */
    public void setItems(ArrayList<ItemType> items, boolean isNotify) {
        this.items = items;
        if (isNotify) notifyDataSetChanged();
    }

    public ArrayList<ItemType> getItems() {
        return items;
    }

    /**
     * Returns null for any position outside 0..getItemCount()-1, including every position when no
     * items are set.
     */
    public ItemType getItem(int pos) {
        if (pos >= 0 && pos < getItemCount()) {
            return items.get(pos);
        }
        return null;
    }

    public View inflate(ViewGroup parent, @LayoutRes int resource) {
        return inflater.inflate(resource,parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: the holders the subclass creates must be HolderType instances.
        bindHolder((HolderType) holder, position);
    }

    public void bindHolder(final HolderType holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position captured when the row was bound, and its id, which
                    // getItemId makes equal to that position.
                    itemClickListener.onItemClick(holder.itemView, position, getItemId(position));
                }
            }
        });

        // A null item still gets the click listener but receives no bindData call and no bitmap
        // subscriptions.
        final ItemType item = items.get(position);
        if (item != null) {
            holder.bindData(position, item);
            // One observable per image slot; its array index is passed back as index so the holder
            // knows which slot a bitmap belongs to.
            final Observable<Bitmap>[] bitmapObservables = createBitmapObservables(position, item);
            for (int i = 0; i < bitmapObservables.length; i++) {
                final int index = i;
                bitmapObservables[i].subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        showBitmap(bitmap);
                    }

                    public void showBitmap(Bitmap bitmap) {
                        Logger.info("bitmap=" + bitmap);
                        // Skip bitmaps that arrive after the holder was rebound to another position
                        if (holder.getLayoutPosition() == position) {
                            // With two observables, a bitmap from the second one arrives here with
                            // index 1.
                            holder.onBitmapLoaded(index, bitmap);
                        } else {
                            Logger.info("MVPAdapter: not current bitmap");
                        }
                    }
                });
            }

        }
    }

    /**
     * The default returns an empty array, so no bitmap subscriptions are made unless a subclass
     * overrides this.
     */
    protected Observable<Bitmap>[] createBitmapObservables(int position, ItemType item) {
        return new Observable[0];
    }

    @Override
    public int getItemCount() {
        // Null items count as zero so the view draws no rows before setItems is called.
        return items!=null ? items.size():0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
