package com.wellaza.yuesha.widget.dateselect;

/**
 * Notified when a WheelView's selected index moves to a new value.
 */
public interface OnWheelChangedListener {
	/**
	 * 回调值发生改变的view和值
	 * @param wheel
	 * @param oldValue
	 * @param newValue
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
