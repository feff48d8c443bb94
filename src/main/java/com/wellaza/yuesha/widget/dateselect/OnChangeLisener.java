/*
 * Callback that receives a Date when a change is reported to it.
 */
package com.wellaza.yuesha.widget.dateselect;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date time);
}
