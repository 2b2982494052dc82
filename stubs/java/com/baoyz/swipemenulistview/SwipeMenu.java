// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview): the swipe menu of one
// row, as handed to SwipeMenuListView.OnMenuItemClickListener. No menu is built in this app.
package com.baoyz.swipemenulistview;

public class SwipeMenu {
}
