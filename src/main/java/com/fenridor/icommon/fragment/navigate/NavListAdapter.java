/*
 * Adapts LineItem rows to a RecyclerView. Every row uses the single layout given to the
 * constructor. LineHolder looks up the icon, title, value, badge and arrow views once, then fills
 * them from a LineItem on each bind. setItemValue and setBadge change an item in place and refresh
 * only that row when asked.
 */
package com.fenridor.icommon.fragment.navigate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenridor.icommon.R;
import com.fenridor.icommon.view.adapter.MvpAdapter;
import com.fenridor.icommon.view.adapter.MvpViewHolder;

/**
 * Rows of a navigation list: icon, title, value, badge and arrow. A null row is an empty spacer.
 */
public class NavListAdapter extends MvpAdapter<NavListAdapter.LineItem, NavListAdapter.LineHolder> {
    /**
     * Every row is inflated from this one layout; viewType is ignored.
     */
    private final int layoutRes;

    public NavListAdapter(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    /**
     * A position where getItem returns null is skipped. Passing isNotify false lets a caller make
     * several changes and refresh once.
     */
    public void setItemValue(int position, String value, boolean isNotify) {
        LineItem item = getItem(position);
        if (item != null) {
            item.value = value;
            // Rebinds only this row, not the whole list.
            if (isNotify) notifyItemChanged(position);
        }
    }

    /**
     * A badge count above 0 shows the badge dot on the row.
     */
    public void setBadge(int position, int count, boolean isNotify) {
        LineItem item = getItem(position);
        if (item != null) {
            // The count is stored, but bindData uses it only to show or hide the badge; the number
            // itself is never displayed.
            item.badge = count;
            if (isNotify) notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one holder type and one layout.
        return new LineHolder(inflate(parent, layoutRes));
    }

    public static class LineItem {
        public int iconRes;
        public String title;
        public String value;
        public int arrowRes;
        public int badge;

        /**
         * badge starts at 0, so a new row shows no badge until setBadge gives it a count above 0.
         */
        public LineItem(int iconRes, String title, String value, int arrowRes) {
            this.iconRes = iconRes;
            this.title = title;
            this.value = value;
            this.arrowRes = arrowRes;
        }
    }

    public static class LineHolder extends MvpViewHolder<LineItem> {
        private final ImageView icon;
        private final TextView title;
        private final TextView value;
        private final TextView badge;
        private final ImageView arrow;

        public LineHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.nav_item_icon);
            title = (TextView) itemView.findViewById(R.id.nav_item_title);
            value = (TextView) itemView.findViewById(R.id.nav_item_value);
            badge = (TextView) itemView.findViewById(R.id.nav_item_badge);
            arrow = (ImageView) itemView.findViewById(R.id.nav_item_arrow);
        }

        @Override
        public void bindData(int position, LineItem item) {
            icon.setImageResource(item.iconRes);
            title.setText(item.title);
            value.setText(item.value);
            // A count of 3 shows the badge; 0 or any negative count hides it with GONE, so it
            // takes no space.
            badge.setVisibility(item.badge > 0 ? View.VISIBLE : View.GONE);
            arrow.setImageResource(item.arrowRes);
        }
    }
}
