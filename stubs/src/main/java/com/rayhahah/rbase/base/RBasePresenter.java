/** Stand-in for rbase's RBasePresenter (author's base library, not served): the presenter type the base screens name. */
package com.rayhahah.rbase.base;

public class RBasePresenter {
}
