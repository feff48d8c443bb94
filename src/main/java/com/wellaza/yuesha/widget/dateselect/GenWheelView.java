/*
 * Turns a position and a data container into an item view. setup picks the element at that
 * position from whichever supported container it receives. genBody, supplied by subclasses, then
 * builds or refills the view for that element. Unsupported data types return the passed-in view
 * untouched, without calling genBody.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class GenWheelView implements IGenWheelView{
	
	@SuppressWarnings("unchecked")
	@Override
	public View setup(Context context, int position, View modelView, ViewGroup parent, Object data) {
		if(data instanceof Object[]){
			return genBody(context, modelView, ((Object[])data)[position], position);
		}else if (data instanceof ArrayList<?>) {
			return genBody(context, modelView, ((ArrayList<?>) data).get(position), position);
		} else if (data instanceof LinkedHashMap<?, ?>) {
			// Each list entry takes one extra slot before its items
			int index = position;
			// Trace with {A:[a1,a2], B:[b1]}: position 3 skips A (3 is not 0, 3 > 2, so index
			// becomes 0) and returns key B; position 4 gives b1; position 5 runs past the end and
			// returns null. Values that are not Lists take no slots.
			for (Map.Entry<?, ?> e : ((LinkedHashMap<?, ?>) data).entrySet()) {
				if (e.getValue() instanceof List<?>) {
					if (index == 0) {
						return genBody(context, modelView, e.getKey(), position);
					}
					if (index <= ((List<?>) e.getValue()).size()) {
						return genBody(context, modelView, ((List<?>) e.getValue()).get(index - 1), position);
					}
					index -= ((List<?>) e.getValue()).size() + 1;
				}
			}
			return null;
		} else if (data instanceof Cursor) {
			((Cursor) data).moveToPosition(position);
			return genBody(context, modelView, data, position);
		} else if (data instanceof SparseArray<?>) {
			// position is used as an index into the sparse array, not as a key.
			return genBody(context, modelView, ((SparseArray<?>) data).valueAt(position), position);
		} else if (data instanceof SparseBooleanArray) {
			SparseBooleanArray sba = (SparseBooleanArray) data;
			// Looks up the position-th key and passes on its boolean value, boxed.
			return genBody(context, modelView, sba.get(sba.keyAt(position)), position);
		} else if (data instanceof SparseIntArray){
			Object tt = ((SparseIntArray) data).valueAt(position);
			return genBody(context, modelView, tt, position);
		} else if (data instanceof Vector<?>){
			return genBody(context, modelView, ((Vector<?>) data).get(position), position);
		} else if (data instanceof LinkedList<?>){
			return genBody(context, modelView, ((LinkedList<?>) data).get(position), position);
		}
		return modelView;
	}
	
	protected abstract View genBody(Context context, View convertView, Object obj, int position);
}
