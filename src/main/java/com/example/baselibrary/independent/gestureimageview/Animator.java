package com.example.baselibrary.independent.gestureimageview;

/**
 * Thread that drives an {@link Animation} on a {@link GestureImageView}.
 */
public class Animator extends Thread {
	private GestureImageView view;
	private boolean running = false;
	private boolean active = false;

	private Animation animation;
	private long lastTime = -1;


	/**
	 * @param view The view the animation is running on, never <code>null</code>.
	 * @param name The name of the animation, never <code>null</code>.
	 */
	public Animator( GestureImageView view, String name )
	{
		super( name );
		this.view = view;

	}


	@Override
	public void run()
	{
		running = true;

		while (running)
		{
			// running the animation
			while (active && animation != null)
			{
				long currentTime = System.currentTimeMillis();

				// Elapsed time is measured from lastTime, which activate() resets, so the first
				// frame after play() sees the gap since activation.
				active = animation.update( view, currentTime - lastTime );

				// wait for the view to be drawn
				view.redraw();
				lastTime = currentTime;

				// After a frame this waits up to 32 ms at a time until the view reports it drew;
				// an interrupt ends the animation.
				while (active )
				{
					try
					{
						// we want to keep thread from churning too
						// much so sleep for 32 msec or until the
						// view draws
						if (view.waitForDraw(32))
						{
							// only running on this thread so this
							// should be safe enough
							break;
						}
					}
					catch (InterruptedException ex)
					{
						active = false;
					}
				}
			}
			// With no active animation the thread blocks here until activate() or finish() calls
			// notifyAll. Checking running under the lock keeps it from waiting after finish().
			synchronized( this )
			{
				if (running)
				{
					try
					{
						wait();
					}
					catch (InterruptedException ignored)
					{
					}
				}
			}
		}
	}// run()

	public synchronized void finish() {
		running = false;
		active = false;
		notifyAll();
	}


	public void play(Animation animation)
	{
		if (active)
		{
			// play() replaces any running animation; the loop takes up the new one because active
			// is set again.
			cancel();
		}

		this.animation = animation;
		activate();
	}// play()


	public synchronized void activate()
	{
		lastTime = System.currentTimeMillis();
		active = true;
		notifyAll();
	}

	/**
	 * The current animation can call this to request that it be cancelled.
	 * Since this will be called from the animation thread, we don't need to lock.
	 */
	public void cancel()
	{
		active = false;
	}

}
