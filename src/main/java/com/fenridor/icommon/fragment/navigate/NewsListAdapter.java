package com.fenridor.icommon.fragment.navigate;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenridor.icommon.R;
import com.fenridor.icommon.jsondata.user.NewsInfo;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.view.ExpandableTextView;
import com.fenridor.icommon.view.adapter.BaseListAdapter;
import com.fenridor.icommon.view.badgeView.BadgeImageView;

import java.util.ArrayList;

/**
 * Adapter for news rows. TYPE_* values are the item type codes that select each row's icon.
 */
public class NewsListAdapter extends BaseListAdapter<NewsListAdapter.ViewHolder, NewsInfo.News> {
    public final static int TYPE_NOTICE = 1;
    public final static int TYPE_DRAW = 2;
    public final static int TYPE_SALE = 3;
    private ScrollView scrollView;
    private String keyword;
    /**
     * Keyed by position, it keeps each row's expanded or collapsed state when views are recycled.
     */
    private final SparseBooleanArray expandedStates;


    public NewsListAdapter(Context context, int resId) {
        super(context, resId);
        this.context = context;
        expandedStates = new SparseBooleanArray();
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.newsTypeView = (BadgeImageView) view.findViewById(R.id.iv_news_type);
        holder.titleView = (TextView) view.findViewById(R.id.tv_title);
        holder.dateView = (TextView) view.findViewById(R.id.tv_date);
        holder.expandTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
        holder.expandableTextView = (TextView) view.findViewById(R.id.expandable_text);
        holder.expandCollapseButton = (ImageButton) view.findViewById(R.id.expand_collapse);
        // Every new holder's button starts tagged false.
        holder.expandCollapseButton.setTag(Boolean.valueOf(false));
        return holder;
    }

    @Override
    protected void bindView(int position, View view, ViewHolder holder, NewsInfo.News item, String packageName) {
        // Exceptions while binding are printed and swallowed. A bad item then leaves its row
        // partly bound instead of crashing the list.
        try {
            holder.titleView.setText(item.getTitle());
            holder.dateView.setText(item.getDisplayDate());
            String content = item.getContent();
            holder.expandTextView.setTextWithStates(content, expandedStates, position);

            // Types other than 1–3 keep whatever icon the recycled view last showed.
            switch (item.getType()) {
                case TYPE_NOTICE:
                    holder.newsTypeView.setImageResource(R.drawable.icon_news_notice);
                    break;

                case TYPE_DRAW:
                    holder.newsTypeView.setImageResource(R.drawable.icon_news_draw);
                    break;
                case TYPE_SALE:
                    holder.newsTypeView.setImageResource(R.drawable.icon_news_sale);
                default:
                    break;
            }

            // Only unread items (isRead 0) touch the badge.
            if (item.getIsRead() == 0) {
                BadgeImageView badgeImageView = (BadgeImageView) holder.newsTypeView;
                badgeImageView
                        .setBadgeBackgroundColor(context.getResources().getColor(R.color.default_red))
                        .setBadgeGravity(0)
                        .setBadgeVisible(true)
                        .setBadgePaddingTop(DeviceHelper.dpToPx(10))
                        .setBadgePaddingRight(DeviceHelper.dpToPx(10));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder {
        BadgeImageView newsTypeView;
        TextView titleView;
        TextView dateView;
        TextView expandableTextView;
        ExpandableTextView expandTextView;
        ImageButton expandCollapseButton;
    }

    /**
     * Stores the keyword, then hands the data to setData with the notify flag.
     */
    public void setNewsWithKeyword(ArrayList<NewsInfo.News> data, boolean needNotifyDataChanged, String keyword) {
        this.keyword = keyword;
        setData(data, needNotifyDataChanged);
    }
}
