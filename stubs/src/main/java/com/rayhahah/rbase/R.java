/** Stand-in for the rbase library's R: its tvTitle id is the app's. */
package com.rayhahah.rbase;

public final class R {
    public static final class id {
        public static final int tvTitle = com.wellaza.yuesha.R.id.tvTitle;
    }
}
