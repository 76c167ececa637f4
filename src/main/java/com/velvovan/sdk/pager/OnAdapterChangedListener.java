package com.velvovan.sdk.pager;

/**
 * Callback that receives the replaced adapter first and the new adapter second.
 */
interface OnAdapterChangedListener {
	public void onAdapterChanged(FragmentListAdapter oldAdapter, FragmentListAdapter newAdapter);
}
