package com.example.baselibrary.independent.gestureimageview;

/**
 * Any object which needs to know the state of a {@link FlingAnimation} should implement this interface.
 */
public interface FlingAnimationListener {
	/**
	 * Called when the animation moves.
	 *
	 * @param dx Amount moved along x-axis in view pixels.
	 * @param dy Amount moved along y-axis in view pixels.
	 */
	public void onMove( float dx, float dy );

	/**
	 * Called when the animation is complete.
	 */
	public void onComplete();
}
