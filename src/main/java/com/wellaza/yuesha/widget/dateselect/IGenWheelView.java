/*
 * Contract for building the wheel row view at a position from an arbitrary data container.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

 public interface IGenWheelView {
	
	public View setup(Context context, int position, View convertView, ViewGroup parent,
			Object data);

}
