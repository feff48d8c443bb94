/*
 * Callback for a long press on an adapter row, given its holder, adapter position and the pressed
 * view.
 */
package com.wellaza.yuesha.widget.exchange;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {

    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View v);
}
