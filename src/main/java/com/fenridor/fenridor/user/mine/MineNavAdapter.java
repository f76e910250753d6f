/*
 * Builds the fixed rows of a navigation list and hands them to NavListAdapter, each row holding a
 * left icon, a title string, a value text and a right arrow. The list is built once in the
 * constructor and kept in items, and refreshItems later resets the value text of every row through
 * the base adapter by index.
 */
package com.fenridor.fenridor.user.mine;

import android.content.Context;

import com.fenridor.fenridor.R;
import com.fenridor.icommon.fragment.navigate.NavListAdapter;
import com.fenridor.icommon.jsondata.user.UserData;

import java.util.ArrayList;

public class MineNavAdapter extends NavListAdapter {
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_SUB = 1;
	public static final int TYPE_LAST = 2;
	
	private ArrayList<LineItem> items;

	
	/**
	 * Row order here fixes the indices that setItemValue and refreshItems use: 0 account, 1
	 * feedback, 2 contact, 3 settings, 4 about.
	 */
	public MineNavAdapter(Context context, int style) {
		super(context, style);
		items = new ArrayList<LineItem>();
		items.add(new LineItem(R.drawable.icon_mine_account, context.getString(R.string.account_info_lineitem), "",
				R.drawable.icon_arrow_right));
		items.add(new LineItem(R.drawable.icon_mine_feedback, context.getString(R.string.new_feedback_lineitem), context.getString(R.string.empty_txt),
				R.drawable.icon_arrow_right));
		items.add(new LineItem(R.drawable.icon_mine_contact, context.getString(R.string.contact_lineitem), context.getString(R.string.empty_txt),
				R.drawable.icon_arrow_right));
		items.add(new LineItem(R.drawable.icon_mine_setting, context.getString(R.string.settings_lineitem), context.getString(R.string.empty_txt),
				R.drawable.icon_arrow_right));
		items.add(new LineItem(R.drawable.icon_mine_about, context.getString(R.string.about_lineitem), context.getString(R.string.empty_txt),
				R.drawable.icon_arrow_right));
		setItems(items, false);
	}


	public void refreshItems() throws Exception {
		if (items == null) {
			return;
		}
		// Each index from 0 to items.size() - 1 gets an empty value, so all five rows lose any
		// value text set earlier.
		for (int i = 0; i < items.size(); i++) {
			setItemValue(i, "", false);
		}

	}

	public void bindUserData(UserData user)  throws Exception{
		
	}

}
