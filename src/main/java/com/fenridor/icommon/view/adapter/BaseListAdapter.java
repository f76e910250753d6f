package com.fenridor.icommon.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows are inflated from one layout and keep their holder in the row's
 * tag, so a recycled row is bound again without new lookups.
 *
 * @param <VH> holder of one row's views
 * @param <T>  item type
 */
public abstract class BaseListAdapter<VH, T> extends BaseAdapter {
    protected Context context;
    private final int resId;
    private final List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    /**
     * Replaces the items; a null list empties the adapter.
     */
    public void setData(List<T> items, boolean needNotifyDataChanged) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        if (needNotifyDataChanged) {
            notifyDataSetChanged();
        }
    }

    protected abstract VH createViewHolder(View view);

    protected abstract void bindView(int position, View view, VH holder, T item, String packageName);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindView(position, convertView, holder, getItem(position), context.getPackageName());
        return convertView;
    }
}
