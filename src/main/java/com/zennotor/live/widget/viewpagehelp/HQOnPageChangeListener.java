/*
 * Turns ViewPager callbacks into two hooks for subclasses: onNearlyScrollToNewPage when a drag
 * almost reaches a newly selected page, and onScrollToNewPage once scrolling goes idle.
 * onPageSelected stores the page as pending for both hooks. onPageScrolled fixes the drag
 * direction from the gesture's first offset and fires the near hook once the offset passes 0.05 or
 * 0.95. The idle state resets the direction and fires the after hook.
 */
package com.zennotor.live.widget.viewpagehelp;

import android.support.v4.view.ViewPager;

public class HQOnPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * A value of -1 means no hook is pending; each hook sets its position back to -1 after firing,
	 * so it fires at most once per selected page.
	 */
	private int positionOnAfter = -1; //触发AfterHook的page号
	private int positionOnNearly = -1; //触发NearlyHook的page号
	private boolean isFirstOnPageScrolledCalled = true;
	private boolean isLeftScroll = false; //直觉方向向左
	private boolean isRightScroll = false; //直觉方向向右

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		setScrollDirection(positionOffset);
		if (isNearlyScrollToNewPage(positionOffset)) {
			addNearlyHook();
		}
	}

	/*
	 * 仅在一次滑动的首次回调时判断方向：
	 * isLeftScroll: 首次偏移量大于0.7
	 * isRightScroll: 首次偏移量小于0.3
	 */
	private void setScrollDirection(float positionOffset) {
		// A first offset between 0.30 and 0.70, such as 0.5, sets neither flag, so the near hook
		// cannot fire during that gesture.
		if (isFirstOnPageScrolledCalled) {
			isFirstOnPageScrolledCalled = false;
			if (positionOffset > 0.70) {
				isLeftScroll = true;
			}
			if (positionOffset < 0.30) {
				isRightScroll = true;
			}
		}
		
	}
	
	/*
	 * isLeftScroll: 向前翻
	 * isRightScroll: 向后翻
	 */
	protected boolean isNearlyScrollToNewPage(float positionOffset) {
		return (isLeftScroll && positionOffset < 0.05) || (isRightScroll && positionOffset > 0.95);
	}
	
	private void addNearlyHook() {
		if (positionOnNearly >= 0) {
			onNearlyScrollToNewPage(positionOnNearly);
			positionOnNearly = -1;
		}
	}
	
	protected void onNearlyScrollToNewPage(int position) {
		// for inherit
	}

	@Override
	public void onPageSelected(int position) {
		positionOnAfter = position;
		positionOnNearly = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Resetting here lets the first callback of the next gesture decide the direction
			// again.
			resetDirectionControlStatus();
			addAfterHook();
		}
	}
	
	private void resetDirectionControlStatus() {
		isFirstOnPageScrolledCalled = true;
		isLeftScroll = false;
		isRightScroll = false;
	}
	
	private void addAfterHook() {
		if (positionOnAfter >= 0) {
			onScrollToNewPage(positionOnAfter);
			positionOnAfter = -1;
		}
	}
	
	
	protected void onScrollToNewPage(int position) {
		// for inherit: calls after page slide successfully
	}
	
	public boolean isLeftScroll() {
		return isLeftScroll;
	}
	
	public boolean isRightScroll() {
		return isRightScroll;

	}

}
