package com.example.baselibrary.independent.gestureimageview;

/**
 * Receives touch, position and scale changes of the image; positions are in screen pixels.
 */
public interface GestureImageViewListener {

	/**
	 * Called when the image is touched.
	 *
	 * @param x The x-coordinate of the first finger that touched the screen.
	 * @param y The y-coordinate of the first finger that touched the screen.
	 */
	public void onTouch(float x, float y);

	/**
	 * Called when the image is positioned.
	 *
	 * @param x The new x-center of the image (in screen pixels).
	 * @param y The new y-center of the image (in screen pixels).
	 */
	public void onPosition(float x, float y);

	/**
	 * Called when the image is scaled.
	 *
	 * @param scale The new scale of the image.
	 */
	public void onScale(float scale);
}
