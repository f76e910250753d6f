/*
 * Builds a title bar with a back image, back text, title and close image, all set up from XML
 * attributes in the constructor. The layout is inflated into this view, attribute values are
 * applied to each child, and construction fails unless the bar already has a background.
 * Afterwards the bar offers setters for the two texts and routes one click listener to its three
 * tappable children.
 */
package com.fenridor.fenridor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenridor.fenridor.R;

public class TitleBarLayout extends RelativeLayout {

    private ImageView backImage;
    private ImageView closeImage;
    private TextView backText;
    private TextView titleText;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.myview_titlebar, this);
        backImage = (ImageView) view.findViewById(R.id.title_bar_back_image);
        closeImage = (ImageView) view.findViewById(R.id.title_bar_close_image);
        backText = (TextView) view.findViewById(R.id.title_bar_back_text);
        titleText = (TextView) view.findViewById(R.id.title_bar_title);
        // Attribute indices follow the entry order of the title_bar styleable array: 0 and 1 back
        // image and its visibility, 2 to 4 back text, color and visibility, 5 and 6 close image
        // and visibility, 7 and 8 title and color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title_bar);
        Drawable imageLeft = typedArray.getDrawable(0);
        // Visibility defaults differ: back image and back text default to 0 and show, the close
        // image to 8 and is hidden. Colors default to -1, which as an ARGB int is opaque white.
        int imageLeftVisiable = typedArray.getInt(1, 0);
        if (imageLeft != null) {
            backImage.setImageDrawable(imageLeft);
        }
        applyVisibility(imageLeftVisiable, backImage);
        String backText22 = typedArray.getString(2);
        int backTextColor = typedArray.getColor(3, -1);
        int backTextVisible = typedArray.getInt(4, 0);
        backText.setText(backText22);
        backText.setTextColor(backTextColor);
        applyVisibility(backTextVisible, backText);
        String titleText22 = typedArray.getString(7);
        int titleTextColor = typedArray.getColor(8, -1);
        titleText.setText(titleText22);
        titleText.setTextColor(titleTextColor);
        Drawable imageRight = typedArray.getDrawable(5);
        int imageRightVisiable = typedArray.getInt(6, 8);
        if (imageRight != null) {
            closeImage.setImageDrawable(imageRight);
        }
        applyVisibility(imageRightVisiable, closeImage);
        // here, it must be insured that background have been initialized
        if (getBackground() == null) {
            throw new RuntimeException("forget the background of title bar!");
        }

        typedArray.recycle();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // One listener serves the back image, back text and close image, so it must tell them
        // apart by the clicked view; the bar itself gets no listener.
        super.setOnClickListener(null);
        backImage.setOnClickListener(onClickListener);
        backText.setOnClickListener(onClickListener);
        closeImage.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setBackText(String title) {
        backText.setText(title);
    }


    private void applyVisibility(int value, View view) {
        // The values match View.VISIBLE (0), INVISIBLE (4) and GONE (8); any other value leaves
        // the view's visibility as inflated.
        switch (value) {
            case 8:
                view.setVisibility(View.GONE);
                break;
            case 4:
                view.setVisibility(View.INVISIBLE);
                break;
            case 0:
                view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }


}
