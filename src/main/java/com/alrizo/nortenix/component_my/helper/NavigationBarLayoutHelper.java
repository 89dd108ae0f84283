package com.alrizo.nortenix.component_my.helper;

import com.alibaba.android.vlayout.layout.StickyLayoutHelper;

/**
 * Lays out the My tab's navigation bar row (message and settings icons): the row sticks to the
 * top of the page while the rest scrolls under it.
 */
public class NavigationBarLayoutHelper extends StickyLayoutHelper {
}
