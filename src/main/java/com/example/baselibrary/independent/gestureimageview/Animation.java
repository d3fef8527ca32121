package com.example.baselibrary.independent.gestureimageview;

/**
 * Any complex animation that requires updating on the main drawing thread should implement this interface.
 */
public interface Animation {
	/**
	 * Update the animation.
	 *
	 * @param view The view to update, never <code>null</code>.
	 * @param elapsedMsec How many msec elapsed since last update call.
	 * @return <code>True</code> should be returned if the animation
	 * should continue. If the animation is finished false should be returned.
	 */
	public boolean update(GestureImageView view, long elapsedMsec);
}
