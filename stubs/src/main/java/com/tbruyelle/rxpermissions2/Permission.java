/** Stand-in for RxPermissions2's Permission (not served): the answer for one permission. */
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
