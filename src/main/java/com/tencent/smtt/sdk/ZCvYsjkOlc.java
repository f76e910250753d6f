/*
 * One set of accessors over two kinds of back/forward list. The static factories fill exactly one
 * of the two fields. Each accessor uses the provider list when it is set, and otherwise the
 * platform WebBackForwardList.
 */
package com.tencent.smtt.sdk;

import android.webkit.WebBackForwardList;

/**
 * Wraps either a provider back/forward list or android.webkit.WebBackForwardList.
 */
public class ZCvYsjkOlc {

	private com.tencent.smtt.export.external.IRHmgbBnjc.OGRapmVIoH nyMAOXksXB = null;
	private WebBackForwardList jFsILAAqah = null;

	/**
	 * A null list yields null rather than an empty wrapper, so every wrapper built here has
	 * exactly one backing list set.
	 */
	static ZCvYsjkOlc nyMAOXksXB(
			com.tencent.smtt.export.external.IRHmgbBnjc.OGRapmVIoH list) {
		if (list == null)
			return null;

		ZCvYsjkOlc wrapper = new ZCvYsjkOlc();
		wrapper.nyMAOXksXB = list;
		return wrapper;
	}

	static ZCvYsjkOlc nyMAOXksXB(WebBackForwardList list) {
		if (list == null)
			return null;

		ZCvYsjkOlc wrapper = new ZCvYsjkOlc();
		wrapper.jFsILAAqah = list;
		return wrapper;
	}

	/**
	 * Items from either source are converted by MLpYfRvasY.nyMAOXksXB, so callers see one item
	 * type.
	 */
	public MLpYfRvasY nyMAOXksXB() {
		if (nyMAOXksXB != null)
			return MLpYfRvasY.nyMAOXksXB(nyMAOXksXB.nyMAOXksXB());

		return MLpYfRvasY.nyMAOXksXB(jFsILAAqah.getCurrentItem());
	}

	public int jFsILAAqah() {
		if (nyMAOXksXB != null)
			return nyMAOXksXB.jFsILAAqah();

		return jFsILAAqah.getCurrentIndex();
	}

	public MLpYfRvasY nyMAOXksXB(int index) {
		if (nyMAOXksXB != null)
			return MLpYfRvasY.nyMAOXksXB(nyMAOXksXB
					.nyMAOXksXB(index));

		return MLpYfRvasY.nyMAOXksXB(jFsILAAqah.getItemAtIndex(index));
	}

	public int RJYoFXzTLq() {
		if (nyMAOXksXB != null)
			return nyMAOXksXB.RJYoFXzTLq();

		return jFsILAAqah.getSize();
	}

}
