/*
 * Places the adapter's pages one pager height apart and moves between them by changing its own
 * scrollY. setAdapter and dataSetChanged keep the items list in step with the adapter. Every
 * change of page index goes through setCurrentItemInternal, which clamps the index, instantiates
 * missing pages, scrolls and notifies the listener. During a drag, touch handling sets scrollY
 * directly; on release it passes a target page back to setCurrentItemInternal, and the Scroller
 * animates the settle through computeScroll. Save and restore carry curItem and the adapter state,
 * and hold both until an adapter is set.
 */
package com.velvovan.sdk.pager;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A ViewPager that stacks its pages vertically: every page fills the pager and page i sits at
 * top = i * height. All pages of the adapter are instantiated; a vertical drag moves between
 * them and snaps to the nearest page, horizontal gestures and taps are left to the pages.
 */
public class VerticalViewPager extends ViewGroup {
	/**
	 * The listener is told of these states only through setScrollState, and only when the state
	 * actually changes.
	 */
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * Caps the settle time from scrollToItem: a 2-page jump takes exactly 600 ms, and a 3-page
	 * jump would take 800 ms but is cut to 600.
	 */
	private static final int MAX_SETTLE_DURATION = 600; // ms
	/**
	 * Converted to pixels in the constructor: at density 2 this becomes 800 px/s.
	 */
	private static final int MIN_FLING_VELOCITY = 400; // dips per second
	private static final ItemPositionComparator COMPARATOR = new ItemPositionComparator();

	/**
	 * One entry per instantiated page; populate re-sorts it after adding entries.
	 */
	private final List<ItemInfo> items = new ArrayList<ItemInfo>();
	private final PagerDataObserver observer = new PagerDataObserver(this);
	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;

	private FragmentListAdapter adapter;
	private OnPageChangeListener listener;
	/**
	 * Clamped to 0..count-1 by setCurrentItemInternal, so it is 0 for an empty adapter. While no
	 * adapter is set it may hold a restored position that has not been clamped yet.
	 */
	private int curItem;
	private int scrollState = SCROLL_STATE_IDLE;
	/** Adapter state restored before an adapter was set; handed over in setAdapter. */
	private Parcelable restoredAdapterState;
	private ClassLoader restoredLoader;

	private boolean dragging;
	/**
	 * Set once sideways movement passes the slop, so interception stops testing for a drag until
	 * the gesture ends.
	 */
	private boolean unableToDrag;
	/**
	 * lastY is the anchor for the next move's delta; initialX and initialY stay at the touch-down
	 * point.
	 */
	private float initialX, initialY, lastY;
	private VelocityTracker velocityTracker;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new EaseOutQuintInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		// Example: with density 2.5 the fling threshold is 1000 px/s.
		minFlingVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
	}

	/** Replaces the adapter: pages of the old one are destroyed, all pages of the new one instantiated. */
	public void setAdapter(FragmentListAdapter adapter) {
		// The old pages are destroyed inside one startUpdate/finishUpdate pair. curItem is reset
		// to 0 and the pager jumps to the top before the new adapter is attached.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
			this.adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				this.adapter.destroyItem(this, ii.position, ii.item);
			}
			this.adapter.finishUpdate(this);
			items.clear();
			curItem = 0;
			scrollToItem(false);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
			// A state restored before any adapter existed is handed to the first adapter set, then
			// dropped.
			if (restoredAdapterState != null) {
				adapter.restoreState(restoredAdapterState, restoredLoader);
				restoredAdapterState = null;
				restoredLoader = null;
			}
			// curItem may hold a position restored before the adapter was set
			setCurrentItemInternal(curItem, false);
		}
		requestLayout();
	}

	/** Smoothly scrolls to the given page, clamped to the adapter's range. */
	public void setCurrentItem(int item) {
		// With no adapter, or an empty one, the request is ignored, because setCurrentItemInternal
		// reads adapter.getCount.
		if (adapter != null && adapter.getCount() > 0) {
			setCurrentItemInternal(item, true);
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** Called by {@link PagerDataObserver}: drops removed pages, moves shifted ones, adds new ones. */
	void dataSetChanged() {
		// Assumes an adapter is set; the observer is only registered on one.
		int count = adapter.getCount();
		int newCur = curItem;
		adapter.startUpdate(this);
		// Walks backwards so that items.remove(i) does not skip the entry that follows.
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			int position = adapter.getItemPosition(ii.item);
			if (position == PagerAdapter.POSITION_UNCHANGED) {
				position = ii.position;
			}
			// Pages past the new count are also dropped: if the count falls from 5 to 3, pages 3
			// and 4 are destroyed.
			if (position == PagerAdapter.POSITION_NONE || position >= count) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.item);
			} else {
				// The current page is followed to its new index. If the current page was removed,
				// newCur keeps the old index and setCurrentItemInternal clamps it.
				if (ii.position == curItem) {
					newCur = position;
				}
				ii.position = position;
			}
		}
		adapter.finishUpdate(this);
		// populate, called from here, instantiates any positions that are now missing.
		setCurrentItemInternal(newCur, false);
		requestLayout();
	}

	private void setCurrentItemInternal(int item, boolean smooth) {
		int count = adapter.getCount();
		// Example: with count 3, item 7 becomes 2 and -1 becomes 0; with count 0 the result is 0.
		item = Math.max(0, Math.min(item, count - 1));
		// Compared before assigning, so the listener hears only real changes, and never for an
		// empty adapter.
		boolean changed = item != curItem;
		curItem = item;
		// Pages are created before scrolling, so the target page exists when the scroll reaches
		// it.
		populate();
		scrollToItem(smooth);
		if (changed && count > 0 && listener != null) {
			listener.onPageSelected(item);
		}
	}

	/** Instantiates every missing page and marks the current one as primary. */
	private void populate() {
		adapter.startUpdate(this);
		// Every position is instantiated, not just the neighbours of the current page, so the cost
		// grows with the adapter's count.
		for (int i = 0, count = adapter.getCount(); i < count; i++) {
			if (infoForPosition(i) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = i;
				ii.item = adapter.instantiateItem(this, i);
				items.add(ii);
			}
		}
		Collections.sort(items, COMPARATOR);
		ItemInfo current = infoForPosition(curItem);
		// current is null when curItem has no page, for example with an empty adapter.
		adapter.setPrimaryItem(this, curItem, current == null ? null : current.item);
		adapter.finishUpdate(this);
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	/**
	 * Matches a child view to its page through adapter.isViewFromObject; onLayout does not place a
	 * child that matches no page.
	 */
	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.item)) {
				return ii;
			}
		}
		return null;
	}

	private void scrollToItem(boolean smooth) {
		// Example: height 1000 and curItem 2 give a target of y 2000.
		int y = curItem * getHeight();
		int dy = y - getScrollY();
		if (smooth && dy != 0) {
			// Example: with height 1000, a dy of 1000 takes 400 ms. Math.max(1, ...) avoids
			// dividing by zero before the first layout.
			int duration = 200 + 200 * Math.abs(dy) / Math.max(1, getHeight());
			setScrollState(SCROLL_STATE_SETTLING);
			scroller.startScroll(0, getScrollY(), 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
			postInvalidateOnAnimation();
		} else {
			// Aborting first stops a running settle, so a later computeScroll cannot pull the
			// pager away from y.
			scroller.abortAnimation();
			scrollTo(0, y);
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	@Override
	public void computeScroll() {
		// False when no animation is running, so ordinary frames do nothing here.
		if (!scroller.computeScrollOffset()) {
			return;
		}
		scrollTo(0, scroller.getCurrY());
		if (scroller.isFinished()) {
			setScrollState(SCROLL_STATE_IDLE);
		} else {
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int height = getHeight();
		if (listener != null && height > 0) {
			// Example: height 1000 and t 2350 give page 2, offset 350 px, fraction 0.35.
			int position = t / height;
			int offsetPixels = t - position * height;
			listener.onPageScrolled(position, offsetPixels / (float) height, offsetPixels);
		}
	}

	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize(0, spec) returns the spec's size for EXACTLY and AT_MOST, and 0 for
		// UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// Every page is measured to fill the pager exactly.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Page tops depend on the height, so the scroll is recomputed at once; a change in width
		// alone leaves the scroll as it is.
		if (h != oldh) {
			scrollToItem(false);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = child.getVisibility() == GONE ? null : infoForChild(child);
			if (ii != null) {
				// Page i sits at i * height, which matches the scroll target in scrollToItem.
				int top = ii.position * height;
				child.layout(0, top, width, top + height);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Up and cancel reset the drag and are never intercepted, so children still get them.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			endDrag();
			return false;
		}
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		if (action == MotionEvent.ACTION_DOWN) {
			onDown(ev);
		} else if (action == MotionEvent.ACTION_MOVE && !dragging && !unableToDrag) {
			checkStartDrag(ev);
		}
		// Once this returns true, the rest of the gesture goes to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		int action = ev.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkStartDrag(ev);
			}
			if (dragging) {
				// A finger moving up gives a positive delta and scrolls down. Example: lastY 100.0
				// and y 89.6 give delta 10 and lastY 90.0; the 0.4 left over carries into the next
				// move.
				int delta = (int) (lastY - ev.getY());
				lastY -= delta; // keep the sub-pixel rest for the next move
				// Example: 3 pages at height 1000 limit scrollY to 0..2000.
				int maxY = (adapter.getCount() - 1) * getHeight();
				scrollTo(0, Math.max(0, Math.min(maxY, getScrollY() + delta)));
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// getY() follows pointer index 0; re-anchor when that pointer changes
			lastY = ev.getY(action == MotionEvent.ACTION_POINTER_UP && ev.getActionIndex() == 0 ? 1 : 0);
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Velocity in pixels per second, capped at the system maximum.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				setCurrentItemInternal(targetPage((int) velocityTracker.getYVelocity()), true);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// A cancelled drag settles back on the current page instead of picking a new one.
				scrollToItem(true);
			}
			endDrag();
			break;
		}
		// Consumes every event, so the whole gesture stays with the pager.
		return true;
	}

	/** A touch down while the pager is still moving catches the page and keeps dragging it. */
	private void onDown(MotionEvent ev) {
		initialX = ev.getX();
		initialY = lastY = ev.getY();
		unableToDrag = false;
		// A touch during a settle stops the animation and starts dragging from the current offset.
		dragging = scrollState != SCROLL_STATE_IDLE;
		if (dragging) {
			scroller.abortAnimation();
			setScrollState(SCROLL_STATE_DRAGGING);
		}
	}

	/** Starts a drag once the move is past the touch slop and more vertical than horizontal. */
	private void checkStartDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - initialX);
		float dy = Math.abs(ev.getY() - initialY);
		// Example with a slop of 16: dx 5 and dy 20 start a drag; dx 20 and dy 10 mark the gesture
		// as horizontal.
		if (dy > touchSlop && dy > dx) {
			dragging = true;
			// Re-anchors at the current point so the page does not jump by the slop distance.
			lastY = ev.getY();
			if (getParent() != null) {
				// Stops ancestors from taking the rest of this gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			setScrollState(SCROLL_STATE_DRAGGING);
		} else if (dx > touchSlop) {
			unableToDrag = true;
		}
	}

	/** Nearest page, or the page in the fling direction when the release is fast enough. */
	private int targetPage(int velocityY) {
		// Fractional page index at the current scroll; with zero height it falls back to curItem.
		float position = getHeight() > 0 ? getScrollY() / (float) getHeight() : curItem;
		if (Math.abs(velocityY) > minFlingVelocity) {
			// A positive velocity means the finger moved down, which gives the earlier page.
			// Example: at 1.3, +800 gives 1 and -800 gives 2. Results past the last page are
			// clamped later.
			return velocityY > 0 ? (int) position : (int) position + 1;
		}
		// A slow release picks the nearest page: 1.3 gives 1 and 1.6 gives 2.
		return Math.round(position);
	}

	/**
	 * Obtained on the first event of a gesture and recycled in endDrag.
	 */
	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void endDrag() {
		dragging = false;
		unableToDrag = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			// Nulled so that the next gesture obtains a fresh tracker.
			velocityTracker = null;
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = curItem;
		if (adapter != null) {
			state.adapterState = adapter.saveState();
		}
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Any state not written by this class goes straight to the superclass.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// With an adapter, the restore is applied now; otherwise it is held until setAdapter.
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItemInternal(ss.position, false);
		} else {
			// Stored unclamped; setAdapter clamps it once the count is known.
			curItem = ss.position;
			restoredAdapterState = ss.adapterState;
			restoredLoader = ss.loader;
		}
	}
}
