package com.example.baselibrary.independent.gestureimageview;

/**
 * Each update moves by velocity × elapsed seconds, then multiplies the velocity by factor. E.g.
 * 1000 px/s over 16 ms moves 16 px, and the next velocity is 950.
 */
public class FlingAnimation implements Animation {
    private float velocityX, velocityY;
    private float factor = 0.95f;
    private float threshold = 10.0f;
    private FlingAnimationListener listener;

    @Override
    public boolean update(GestureImageView view, long elapsedMsec) {
        boolean active = true;

        float t = elapsedMsec / 1000.0f;    // Determine how many seconds (a fraction of a second probably) have elapsed since update was last called
        float dx = velocityX * t;
        float dy = velocityY * t;           // Determine how much to move

        velocityX *= factor;
        velocityY *= factor;                // Continually lessen velocity

        // Stops once both axes are at 10 px/s or below, so a fling along one axis only (the
        // other velocity 0) eases out until that axis slows down.
        if ((Math.abs(velocityX) <= this.threshold) && (Math.abs(velocityY) <= threshold)) {        // If velocity is small enough
            active = false;                                        // Animation is finished
        }

        // Without a listener nothing is moved, but the velocity still decays and the animation
        // ends.
        if (listener != null) {                                    // Send values to listener
            listener.onMove(dx, dy);
            if (!active) {
                listener.onComplete();
            }
        }

        return active;                                            // True draws another frame while false stops
    }

    /**
     * Set initial velocity along X-Axis.
     *
     * @param velocity velocity along X-Axis in screen pixels per second
     */
    public void setVelocityX(float velocity) {
        velocityX = velocity;
    }

    /**
     * Set initial velocity along Y-Axis.
     *
     * @param velocity velocity along Y-Axis in screen pixels per second
     */
    public void setVelocityY(float velocity) {
        velocityY = velocity;
    }

    /**
     * Sets the 'speed' of the flinging motion.
     *
     * @param factor Scalar multiplied by velocity during the ease out.
     */
    public void setFactor(float factor) {
        // factor must be below 1 in magnitude for the velocity to fall under the threshold and end
        // the fling.
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
