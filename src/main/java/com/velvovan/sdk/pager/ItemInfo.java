package com.velvovan.sdk.pager;

/**
 * Per-page record: an item object, its position and a scrolling flag.
 */
class ItemInfo {
	Object item;
	int position;
	boolean scrolling;
}
