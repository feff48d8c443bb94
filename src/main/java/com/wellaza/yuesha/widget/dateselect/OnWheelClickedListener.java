package com.wellaza.yuesha.widget.dateselect;

/**
 * Notified when a WheelView item is tapped, with that item's index.
 */
public interface OnWheelClickedListener {
	/**
	 * 点击的view和item
	 * @param wheel
	 * @param itemIndex
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
