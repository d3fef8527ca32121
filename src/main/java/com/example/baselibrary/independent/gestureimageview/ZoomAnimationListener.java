package com.example.baselibrary.independent.gestureimageview;

/**
 * Any object which needs to know the state of {@link ZoomAnimation} should implement this interface.
 */
public interface ZoomAnimationListener {
	/**
	 * Called every frame the animation is active.
	 *
	 * @param factor The absolute amount scaled.
	 * @param x      If zooming on a point, the x position of the point on the screen (in view pixels).
	 * @param y      If zooming on a point, the y position of the point on the screen (in view pixels).
	 */
	public void onZoom( float factor, float x, float y );

	/**
	 * Called when the animation is complete.
	 */
	public void onComplete();
}
