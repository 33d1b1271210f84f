/*
 * Stand-in for the SwipeMenuListView widget's menu creator: fills the menu that each row shows
 * when swiped.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
