/*
 * Callback that receives the confirmed EnterScopeCheckEntity as a single object.
 */
package com.wellaza.yuesha.widget.dateselect;

import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterScopeCheckEntity;

public interface OnSureLisenerSelectAddress {
    void onSure(EnterScopeCheckEntity entity);
}
