package com.example.baselibrary.independent.gestureimageview;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Static helpers for touch geometry; only rotate needs an instance.
 */
public class MathUtils {

	/**
	 * Returns the distance between the two fingers of a two-finger event.
	 *
	 * @param event the two-finger event:
	 *              <code>sqrt( (x0-x1)^2 + (y0-y1)^2 )</code>.
	 */
	public static float distance(MotionEvent event) {
		// The event needs at least two pointers; getX(1) on a one-finger event throws.
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);

		// E.g. fingers at (0,0) and (3,4) give 5.
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Returns the distance between two points (given the x and y coordinates
	 * of each point).
	 *
	 * @param p0 The first point.
	 * @param p1 The second point.
	 * @return The distance between the two given points:
	 *         <code>sqrt( (x0-x1)^2 + (y0-y1)^2 )</code>.
	 */
	public static float distance(PointF p0, PointF p1) {
		float dx = p0.x - p1.x;
		float dy = p0.y - p1.y;

		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Returns the distance between two points.
	 *
	 * @param x0 x-coordinate of the first point.
	 * @param y0 y-coordinate of the first point.
	 * @param x1 x-coordinate of the second point.
	 * @param y1 y-coordinate of the second point.
	 * @return The distance between the two given points:
	 *         <code>sqrt( (x0-x1)^2 + (y0-y1)^2 )</code>.
	 */
	public static float distance(float x0, float y0, float x1, float y1) {
		float dx = x0 - x1;
		float dy = y0 - y1;

		return (float) Math.sqrt(dx * dx + dy * dy);
	}



	/**
	 * Returns the midpoint between two fingers of a two-finger event.
	 *
	 * @param event The two-finger event:
	 *              <code>( (x0+x1)/2, (y0+y1)/2 )</code>.
	 * @param point The object in which to store the result.
	 */
	public static void midpoint(MotionEvent event, PointF point) {
		// Writes the result into point instead of allocating, so a caller can reuse one PointF for
		// a whole gesture.
		midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1), point);
	}

	/**
	 * Returns the midpoint between two points.
	 *
	 * @param x0    The x-value of the first point.
	 * @param y0    The y-value of the first point.
	 * @param x1    The x-value of the second point.
	 * @param y1    The y-value of the second point.
	 * @param point The object in which to store the result.
	 */
	public static void midpoint(float x0, float y0, float x1, float y1, PointF point) {
		// E.g. (0,0) and (4,2) give (2,1).
		point.x = (x0 + x1) / 2f;
		point.y = (y0 + y1) / 2f;
	}




	/**
	 * Rotates a point around the given center by the given angle.
	 * <p>
	 * The algorithm is supposed to be:
	 * <pre>
	 * x = cx + (px-cx)*cos(theta) - (py-cy)*sin(theta)
	 * y = cy + (px-cx)*sin(theta) + (py-cy)*cos(theta)
	 * </pre>
	 *
	 * @param point  The point being rotated.
	 * @param center The pivot point.
	 * @param angle  The rotation angle.
	 */
	public void rotate(PointF point, PointF center, float angle) {
		// The originals are copied first because point is overwritten, and the second formula
		// still needs the old x.
		float x0 = point.x;
		float y0 = point.y;

		float cx = center.x;
		float cy = center.y;

		// angle is in radians. With screen y growing downward, a positive angle turns clockwise:
		// rotating (1,0) about (0,0) by π/2 gives (0,1), below the center.
		float x1 = (float) (cx + (x0 - cx) * Math.cos(angle) - (y0 - cy) * Math.sin(angle));
		float y1 = (float) (cy + (x0 - cx) * Math.sin(angle) + (y0 - cy) * Math.cos(angle));

		point.x = x1;
		point.y = y1;
	}




	/**
	 * Returns the angle of the line from p0 to p1.
	 *
	 * @param p0 One end point.
	 * @param p1 The other end point.
	 * @return The angle between the x-axis and the line from p0 to p1 in radians
	 *         which will be in the range <code>( -PI < theta <= PI )</code>.
	 *         If p0 == p1 theta = 0.
	 *         <p>
	 *         The angle will be the kind of angle you would see measured on a clock face.
	 *         That is, when p0 is the center of the clock, and p1 is out near 1 o'clock
	 *         theta will be approximately <code>-PI/3</code>. Similarly, when p1 is near 5
	 *         o'clock theta will be approximately <code>PI/3</code>.
	 */
	public static float angle(PointF p0, PointF p1) {
		return angle(p0.x, p0.y, p1.x, p1.y);
	}

	/**
	 * Returns the angle of the line from (x0, y0) to (x1, y1) in radians.
	 *
	 * @param x0 The x-coordinate of the starting point.
	 * @param y0 The y-coordinate of the starting point.
	 * @param x1 The x-coordinate of the ending point.
	 * @param y1 The y-coordinate of the ending point.
	 * @return The angle between the x-axis and the ending point in the range <code>(-PI,PI]</code>.
	 */
	public static float angle(float x0, float y0, float x1, float y1) {
		// Math.atan2 takes y first. atan2(0,0) is 0, which gives the p0 == p1 case; a point
		// straight below p0 gives π/2.
		return (float) Math.atan2(y1 - y0, x1 - x0);
	}

}
