/*
 * Renders one wheel item as a single TextView, reusing a recycled row through a ViewHolder kept in
 * the view's tag and reapplying the line limit, text size and color on every bind.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellaza.yuesha.R;

 public class GenWheelText extends GenWheelView {

	private int line = 1;
	private int textSize = 15;
	private int textColor;
	
	
	
	/**
	 * textSize goes to TextView.setTextSize, so it is read in sp; line caps how many lines the
	 * text may show.
	 */
	public GenWheelText(int line, int textSize, int textColor) {
		super();
		this.line = line;
		this.textSize = textSize;
		this.textColor = textColor;
	}
	public GenWheelText(){
		this(1,15,0xFF444444);
	}
	
	public GenWheelText(int textColor) {
		this(1,15,textColor);
	}





	@Override
	protected View genBody(Context context, View convertView, Object obj, int position) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.cbk_wheel_default_inner_text, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(viewHolder);
		}
		 // Every attribute is reset on each bind because a recycled convertView still carries the
		 // previous item's values; obj must be non-null for toString.
		 viewHolder.text.setTextSize(textSize);
		 viewHolder.text.setMaxLines(line);
		 viewHolder.text.setText(obj.toString());
		 viewHolder.text.setTextColor(textColor);
		
		return convertView;
	}
	private class ViewHolder {
		public TextView text;
	}

}
