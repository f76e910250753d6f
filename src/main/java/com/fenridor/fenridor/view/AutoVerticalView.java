/*
 * Shows banner titles as one-line rows inside a ViewFlipper and switches the visible row with
 * slide animations. setViews must run first: it stores the banners and inflates one child per
 * banner in list order, so child index equals list index. showItem relies on that match when it
 * walks banners and calls getChildAt. A click on a row reaches the registered OnItemClickListener
 * with that row's index.
 */
package com.fenridor.fenridor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenridor.fenridor.R;
import com.fenridor.icommon.jsondata.webservice.BannerBean;

import java.util.List;

public class AutoVerticalView extends ViewFlipper {
    List<BannerBean> banners;
    /**
     * Holds the row that setViews inflated last, which is the one setView rewrites.
     */
    RelativeLayout currentItemView;
    Animation inAnimation;
    Animation outAnimation;
    private Context context;
    private boolean customDuration = false;
    private int animationDuration = 300;
    private OnItemClickListener onItemClickListener;

    public AutoVerticalView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutoVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
    }

    /**
     * 按列表顺序为每条数据添加一个子视图
     *
     * @param list
     */
    public void setViews(final List<BannerBean> list) {
        this.banners = list;
        // A null or empty list is still stored in banners, but the return comes before
        // removeAllViews, so rows from an earlier call stay in place.
        if (list == null || list.size() == 0) return;
        removeAllViews();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            // Inflating with no parent means the row's root layout params are not applied; addView
            // gives it default ones.
            currentItemView = (RelativeLayout) LayoutInflater.from
                    (context).inflate(R.layout.item_news_view, null);
            // Copied into a final local so each click listener reports its own row's index.
            final int position = i;
            currentItemView.findViewById(R.id.rl).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }

                }
            });
            TextView tv = (TextView) currentItemView.findViewById(R.id.tv1);
            tv.setText(list.get(i).getTitle());
            addView(currentItemView);
        }
    }

    /**
     * Changes the title of only the last row built by setViews; it needs setViews to have run with
     * a non-empty list, since currentItemView is null before that.
     */
    public void setView(BannerBean bannerBean) {
        TextView tv = (TextView) currentItemView.findViewById(R.id.tv1);
        tv.setText(bannerBean.getTitle());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * @param isRight true 文字==》右移入屏， 反之false是 左移入屏
     */
    public void showItem(int position, boolean isRight) {
        // Both branches make the same walk with different animation resources: the target child
        // gets an in-animation and becomes VISIBLE, each other child that was visible plays an
        // out-animation and becomes GONE, and hidden children still holding inAnimation have it
        // cleared. Example with three rows, row 0 visible, position 1, isRight true: row 1 slides
        // in with anim_marquee_in, row 0 plays anim_marquee_out, and row 2 stays GONE.
        if (isRight) {
            for (int i = 0; i < banners.size(); i++) {
                if (position == i) {

                    inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
                    if (customDuration) {
                        inAnimation.setDuration(animationDuration);
                    }
                    getChildAt(position).startAnimation(inAnimation);
                    getChildAt(position).setVisibility(View.VISIBLE);
                } else {
                    // Starting the out-animation before the GONE below lets the parent keep
                    // drawing the leaving row while that animation runs.
                    if (getChildAt(i).getVisibility() == View.VISIBLE) {
                        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
                        if (customDuration) {
                            outAnimation.setDuration(animationDuration);
                        }
                        getChildAt(i).startAnimation(outAnimation);
                    } else {
                        // inAnimation here is the field as it stands at this point of the loop:
                        // for rows after position it is the one just loaded, for rows before it
                        // the one from the previous call.
                        if (getChildAt(i).getAnimation() == inAnimation) {
                            getChildAt(i).clearAnimation();
                        }
                    }
                    getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else {
            // Mirror of the branch above using the _left animation resources.
            for (int i = 0; i < banners.size(); i++) {
                if (position == i) {

                    inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in_left);
                    if (customDuration) {
                        inAnimation.setDuration(animationDuration);
                    }
                    getChildAt(position).startAnimation(inAnimation);
                    getChildAt(position).setVisibility(View.VISIBLE);
                } else {
                    if (getChildAt(i).getVisibility() == View.VISIBLE) {
                        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out_left);
                        if (customDuration) {
                            outAnimation.setDuration(animationDuration);
                        }
                        getChildAt(i).startAnimation(outAnimation);
                    } else {
                        if (getChildAt(i).getAnimation() == inAnimation) {
                            getChildAt(i).clearAnimation();
                        }
                    }
                    getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Implemented by callers to receive the banner-list index of the clicked row.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
