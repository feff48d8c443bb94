/** Stand-in for TUIKit's IUIKitCallback (only used as a type). */
package com.tencent.qcloud.tuicore.component.interfaces;

public abstract class IUIKitCallback<T> {
}
