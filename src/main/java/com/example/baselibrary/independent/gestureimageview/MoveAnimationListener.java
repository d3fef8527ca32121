package com.example.baselibrary.independent.gestureimageview;

/**
 * Any object which needs to know the state of {@link MoveAnimation} should implement this interface.
 */
public interface MoveAnimationListener {
	/**
	 * Called every frame the animation is active.
	 *
	 * @param dx The delta changed along the x-axis in screen pixels.
	 * @param dy The delta changed along the y-axis in screen pixels.
	 */
	public void onMove( float dx, float dy );
}
