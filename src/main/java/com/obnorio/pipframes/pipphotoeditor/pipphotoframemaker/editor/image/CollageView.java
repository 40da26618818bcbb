/*
 * An image view that paints a rectangle, inset by space pixels on every side, over its image using
 * the public fillPaint.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CollageView extends AppCompatImageView {

	public Paint fillPaint;
	
	public CollageView(Context context) {
		this(context, null);
	}
	
	public CollageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// Only the one- and two-argument constructors apply this padding. By the time it runs, the
		// field initializer has already set space to 8.
		this.setPadding(space, space, space, space);
	}
	
	public CollageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	 	fillPaint = new Paint();//create new Paint object
		fillPaint.setAntiAlias(true);//smooth edges
		fillPaint.setStyle(Paint.Style.FILL);
		// Color 0 is fully transparent, so the inset rectangle draws nothing visible until
		// fillPaint's color is changed.
		fillPaint.setColor(0);
		fillPaint.setStrokeWidth(0);
	}
	
	public void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		// Drawn after super.onDraw so it covers the image; on a 100x60 view the rectangle spans
		// from 8,8 to 92,52.
		canvas.drawRect(space, space, getWidth()-space, getHeight()-space, fillPaint);
	}
	
	private int space = 8;

}
