// Stand-in for SwipeMenuListView's SwipeMenu (com.baoyz.swipemenulistview is not served here), written from the app's calls: the type of the row menu handed to OnMenuItemClickListener; the app reads nothing from it.
package com.baoyz.swipemenulistview;

public class SwipeMenu {
}
