/*
 * Builds the rows of an account-details list and fills them from a UserData object. The
 * constructor installs one row per ITEM_* index with a not-set value. setUserData later overwrites
 * each profile row with the user's data or a placeholder prompt, and clearValues nulls those rows
 * again. Row positions and the ITEM_* constants must stay in step, since every update addresses a
 * row by its index.
 */
package com.fenridor.icommon.fragment.navigate;

import android.content.Context;
import android.text.TextUtils;

import com.fenridor.icommon.R;
import com.fenridor.icommon.jsondata.enumtype.Gender;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.manager.UserManager;

import java.util.ArrayList;

public class AccountInfoAdapter extends NavListAdapter {

	public static final int ITEM_ACCOUNT = 0;
	public static final int ITEM_NICKNAME = 1;
	public static final int ITEM_GENDER = 2;
	public static final int ITEM_ADDRESS = 5;
	public static final int ITEM_REAL_NAME = 4;
	/**
	 * ITEM_COUNT covers indices 0 to 5, the profile rows, so clearValues stops before the password
	 * row and leaves its empty value alone.
	 */
	private static final int ITEM_COUNT = 6;
	public static final int ITEM_PASSWORD = 7;
	public static final int ITEM_SPARE = 8;

	public static final int ITEM_BIRTHDAY = 3;
	private String TAG = "AccountInfoAdapter";

	public AccountInfoAdapter(Context context, int resId) {
		super(context, resId);
		ArrayList<LineItem> lineItems = new ArrayList<LineItem>();
		// The account row gets drawable 0 rather than the forward arrow that the other rows use.
		lineItems.add(new LineItem(0, context.getString(R.string.current_account),
				context.getString(R.string.user_data_not_set), 0));
		lineItems.add(new LineItem(0, context.getString(R.string.nickname_lineitem),
				context.getString(R.string.user_data_not_set), R.drawable.btn_arrow_forward));
		lineItems.add(new LineItem(0, context.getString(R.string.gender_lineitem),
				context.getString(R.string.user_data_not_set), R.drawable.btn_arrow_forward));
		lineItems.add(new LineItem(0, context.getString(R.string.birthday_lineitem),
				context.getString(R.string.user_data_not_set), R.drawable.btn_arrow_forward));
		lineItems.add(new LineItem(0, context.getString(R.string.realname_lineitem),
				context.getString(R.string.user_data_not_set),R.drawable.btn_arrow_forward));
		lineItems.add(new LineItem(0, context.getString(R.string.address_lineitem),
				context.getString(R.string.user_data_not_set), R.drawable.btn_arrow_forward));
		// Index 6 holds null so that the password row lands at index 7, matching ITEM_PASSWORD.
		lineItems.add(null);
		lineItems.add(new LineItem(0, context.getString(R.string.changepassword_lineitem), "",R.drawable.btn_arrow_forward));
		setItems(lineItems, false);
	}

	/**
	 * A null userData leaves every row unchanged. The account row shows the phone from
	 * UserManager, or "000" when that is empty, and address separators are stripped before the
	 * length check.
	 */
	public void setUserData(UserData userData) throws Exception{
		if (userData != null) {
			String nickName = userData.getNickName();
			Gender gender = userData.getGender();
			String birthday = userData.getBirthday();
			String realname = userData.getRealName();
			String address = removeSeparators(userData.getAddress());
			setItemValue(ITEM_ACCOUNT, TextUtils.isEmpty(UserManager.getInstance().getPhone()) ? "000"
					: UserManager.getInstance().getPhone(), false);
			setItemValue(ITEM_NICKNAME, TextUtils.isEmpty(nickName) ? "请输入昵称" : nickName, false);
			// an unset address is shown as the placeholder below
			String sub = address == null ? "" : address.substring(0, address.length() > 10 ? 10 : address.length());
			sub = address != null && address.length() > 10 ? sub + "..." : sub;
			setItemValue(ITEM_ADDRESS, TextUtils.isEmpty(address) ? "请输入联系地址":sub, false);
			setItemValue(ITEM_REAL_NAME, TextUtils.isEmpty(realname) ? "请输入真实姓名":realname, false);
			setItemValue(ITEM_BIRTHDAY, TextUtils.isEmpty(birthday) ? "请选择生日" : birthday, false);
			// Any gender other than Female or Male, null included, shows the select-gender prompt.
			setItemValue(ITEM_GENDER, gender == Gender.Female ? context.getString(R.string.female)
					: gender == Gender.Male ? context.getString(R.string.male) : "请选择性别",
					false);
		}
	}

	public void clearValues() throws Exception {
		for (int i = 0; i < ITEM_COUNT; i++) {
			setItemValue(i, null, false);
		}
	}

	/**
	 * Removes every "|" by splitting on it and joining the pieces, so "a|b|c" becomes "abc" and
	 * "a||b" becomes "ab"; null and strings without "|" come back unchanged.
	 */
	public String removeSeparators(String str) {
		String split = "";
		if(str == null ) return str;
		if (str.contains("|")) {
			for (String s : str.split("\\|")) {
				split += s;
			}
		}else
			return str;
		return split;
	}


}
