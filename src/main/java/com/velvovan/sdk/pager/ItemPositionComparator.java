package com.velvovan.sdk.pager;

import java.util.Comparator;

/**
 * Orders ItemInfo records by ascending position; compare casts both arguments, so any other type
 * throws ClassCastException.
 */
final class ItemPositionComparator implements Comparator {
	public int compareItems(ItemInfo a, ItemInfo b) {
		return a.position - b.position;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((ItemInfo)lhs, (ItemInfo)rhs);
	}
	
}
