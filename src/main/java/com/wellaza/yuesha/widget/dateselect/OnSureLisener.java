/*
 * Callback that receives one confirmed value, passed as a string.
 */
package com.wellaza.yuesha.widget.dateselect;

public interface OnSureLisener {
    void onSure(String stateTime);
}
