/*
 * Callback that receives a confirmed year, mouth, day, hour and minute as separate strings.
 */
package com.wellaza.yuesha.widget.dateselect;

public interface OnSureSelectTimeLisener {
    void onSure(String year, String mouth, String day, String hour, String minute);
}
