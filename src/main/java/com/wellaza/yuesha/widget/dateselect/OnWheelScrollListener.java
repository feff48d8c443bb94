/*
 * Callback pair that reports when scrolling of a WheelView starts and when it finishes.
 */
package com.wellaza.yuesha.widget.dateselect;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
