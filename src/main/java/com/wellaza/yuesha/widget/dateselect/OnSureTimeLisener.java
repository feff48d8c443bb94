/*
 * Callback that receives a confirmed hour, minute and second as separate strings.
 */
package com.wellaza.yuesha.widget.dateselect;

public interface OnSureTimeLisener {
    void onSure(String hour, String minute, String second);
}
