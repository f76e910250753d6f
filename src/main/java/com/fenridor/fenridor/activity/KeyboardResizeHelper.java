/*
 * Shrinks an activity's content view to the visible window area when the soft keyboard appears and
 * restores it when the keyboard goes. It does this by listening to every global layout pass and
 * comparing the visible display frame with the root view's height.
 */
package com.fenridor.fenridor.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizeHelper
{

	/**
	 * The helper stays alive through the layout listener it registers, so the result need not be
	 * stored; call it after setContentView, since the constructor reads the first child of
	 * android.R.id.content.
	 */
	public static void assist(final Activity activity)
	{
		new KeyboardResizeHelper(activity);
	}

	private View contentView;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams contentParams;

	private KeyboardResizeHelper(Activity activity)
	{
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);

		ViewTreeObserver observer = contentView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			public void onGlobalLayout()
			{
				possiblyResizeContent();
			}
		});
		contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	private void possiblyResizeContent()
	{
		int currentUsableHeight = computeUsableHeight();
		if (currentUsableHeight == usableHeightPrevious)
		{
			return;
		}
		int usableHeightSansKeyboard = contentView.getRootView().getHeight();
		int heightDifference = (usableHeightSansKeyboard - currentUsableHeight);
		// A loss of more than a quarter of the root height counts as the keyboard: with a 1920 px
		// root and a 1100 px visible frame the gap is 820 > 480, so the content height becomes
		// 1100; a 100 px gap resets it to 1920.
		if (heightDifference > (usableHeightSansKeyboard / 4))
		{
			// keyboard probably just became visible
			contentParams.height = usableHeightSansKeyboard - heightDifference;
		}
		else
		{
			// keyboard probably just became hidden
			contentParams.height = usableHeightSansKeyboard;
		}
		contentView.requestLayout();
		usableHeightPrevious = currentUsableHeight;
	}

	private int computeUsableHeight()
	{
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

}
