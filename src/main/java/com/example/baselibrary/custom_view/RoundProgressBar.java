/*
 * Draws a circular progress indicator: a full background ring, an optional centred percentage, and
 * an arc or pie wedge for the current progress. The look comes from styled XML attributes that are
 * read once in the constructor. Progress and max change through synchronized setters, and
 * setProgress schedules a redraw with postInvalidate, so it can be called off the UI thread.
 * onDraw reuses one Paint for every step, so each step sets the colour, style, stroke width and
 * shader it needs before it draws, and the order of those steps matters.
 */
package com.example.baselibrary.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.example.baselibrary.R;

/**
 *		圆形进度条
 */
public class RoundProgressBar extends View {
	/**
	 * Shared by every drawing step in onDraw. Any property one step sets stays in place for the
	 * next step until that step resets it.
	 */
	private Paint paint = new Paint();
	private int roundColor; // 圆环的颜色
	private int roundProgressColor; // 当前进度的颜色
	private int textColor; // 进度数字颜色
	private float textSize; // 进度数字字体大小
	private float roundWidth; // 圆环宽度
	private int max; // 最大进度
	private int progress; // 当前进度
	private boolean textIsDisplayable; // 是否显示百分比

	private int style; // 进度样式：STROKE 或 FILL
	private boolean isRoundGradient; // 是否使用渐变圆环
	private int angleStart; // 起始角度
	private int[] colors; // 渐变圆环颜色
	/**
	 * Both colors and this matrix are allocated only when isRoundGradient is true, and onDraw
	 * reads them only in that case.
	 */
	private Matrix rotateMatrix; // 渐变旋转矩阵

	/**
	 * Matched against the style attribute and the switch in onDraw. STROKE draws an open arc plus
	 * the percentage text, and FILL draws a pie wedge with no text.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);

		// 获取自定义属性
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor,Color.RED);
		roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor,Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor,Color.GREEN);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
		
		int colorStart =  mTypedArray.getColor(R.styleable.RoundProgressBar_roundColorStart,Color.RED);
		int colorCenter = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColorCenter, Color.RED);
		int colorEnd =  mTypedArray.getColor(R.styleable.RoundProgressBar_roundColorEnd, Color.RED);
		isRoundGradient = mTypedArray.getBoolean(R.styleable.RoundProgressBar_isRoundGradient, false);
		angleStart = mTypedArray.getInteger(R.styleable.RoundProgressBar_angleStart, 0);
		// With the gradient off, colors and rotateMatrix stay null, so the gradient branches in
		// onDraw must stay guarded by the same flag.
		if(isRoundGradient){
			colors = new int[]{colorStart,colorCenter,colorEnd};
			rotateMatrix = new Matrix();
		}
		// The TypedArray must be recycled after the last read, so every attribute has to be read
		// above this call.
		mTypedArray.recycle();
	}
 
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(isRoundGradient){
			// Clears the gradient left on the paint by the previous draw, so the background ring
			// and the text use plain colours again.
			paint.setShader(null);
		}
		
		
		// The same value serves as both x and y of the centre, so the whole ring fits only when
		// the view is at least as tall as it is wide.
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// The stroke straddles the radius. For example, a width of 100 and a roundWidth of 10 give
		// centre 50 and radius 45, so the outer edge of the stroke reaches 50, the view's edge.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(roundColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		// 画进度百分比
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		// For example, progress 33 of max 200 gives 16.5, which truncates to 16. With max 0 and
		// progress 0 the division gives NaN, the int cast turns it into 0, and no text is drawn.
		int percent = (int)(((float)progress / (float)max) * 100);  // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = paint.measureText(percent + "%");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

		// Text appears only in STROKE style and only once the truncated percentage is above 0, so
		// 0% is never shown.
		if (textIsDisplayable && percent != 0 && style == STROKE) {
			// Adding half the text size to the baseline y roughly centres the digits vertically on
			// the ring.
			canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize /2, paint);
		}

		// 设置进度是实心还是空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(roundProgressColor); // 设置进度的颜色
		// The oval uses the same radius as the background ring, so the progress arc lies exactly
		// over it.
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);  // 用于定义的圆弧的形状和大小的限定

		if(isRoundGradient){
			// Rotating the gradient by angleStart makes its first colour begin where the arc
			// starts. Both the sweep and drawArc measure angles clockwise from the 3 o'clock
			// position.
			rotateMatrix.setRotate(angleStart, centre, centre);
			// The gradient is rebuilt on each draw because its centre depends on the current
			// width.
			SweepGradient mSweepGradient = new SweepGradient(centre, centre, colors, null);
			mSweepGradient.setLocalMatrix(rotateMatrix);
			paint.setShader(mSweepGradient);
		}  
		switch (style) {
		case STROKE:{
			paint.setStyle(Paint.Style.STROKE);
			// This is integer arithmetic, and the multiply is done before the divide. For example,
			// progress 1 of max 3 gives a 120 degree sweep. A max of 0 gives a zero sweep
			// here.
			canvas.drawArc(oval, angleStart, max == 0 ? 0 : 360 * progress / max, false, paint);  // 根据进度画圆弧
			break;
		}
		case FILL:{
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Draws a wedge through the centre only when both values are non-zero. For example,
			// progress 25 of max 100 sweeps 90 degrees, a quarter pie.
			if(progress !=0 && max != 0)
				canvas.drawArc(oval, angleStart, 360 * progress / max, true, paint);  // 根据进度画圆弧
			break;
		}
		}
		
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		// Zero is allowed. The value is only stored, and the ring reflects it on the next draw,
		// for example after the next setProgress call.
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 * 
	 * @return
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		// Negative values throw. Values above max are clamped, so with max 100 a call with 150
		// stores 100.
		if(progress < 0){
			throw new IllegalArgumentException("progress not less than 0");
		}
		if(progress > max){
			progress = max;
		}
		if(progress <= max){
			this.progress = progress;
			postInvalidate();
		}
		
	}

	/**
	 * This setter and the other appearance setters below only store the value, so the change shows
	 * on the next redraw, for example the next setProgress.
	 */
	public int getCricleColor() {
		return roundColor;
	}

	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}


}
