/*
 * Shows an icon with a title inside an inflated LinearLayout. onFinishInflate looks up the image
 * and text children once, and setIconAndTitle fills them, taking the icon drawable from the shared
 * BitmapLoader by key.
 */
package com.fenridor.fenridor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenridor.fenridor.R;
import com.fenridor.icommon.bitmap.BitmapLoader;

public class TitledIconLayout extends LinearLayout {
	private ImageView iconImage;
	private TextView titleText;

	public TitledIconLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconImage = (ImageView) findViewById(R.id.imageview_main);
		titleText = (TextView) findViewById(R.id.textview_title);
	}

	/**
	 * Relies on the child views found in onFinishInflate, so call it only after inflation has
	 * finished.
	 */
	public void setIconAndTitle(String image_key,String title){
		Drawable drawable = BitmapLoader.getInstance().getDrawable(image_key);
		iconImage.setImageDrawable(drawable);
		titleText.setText(title);
	}
}
