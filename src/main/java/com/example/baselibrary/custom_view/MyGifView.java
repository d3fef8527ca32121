/*
 * Draws an android.graphics.Movie frame by frame. setMovie and setMovieResource store it and reset
 * the clock, and onMeasure asks for the GIF's own size plus padding. Each onDraw picks the frame
 * from the time elapsed since the first draw plus timeOffset, wrapped to the GIF's duration. After
 * drawing, a visible view schedules its next frame, so playback keeps going only while the view
 * stays visible and keeps being drawn.
 */
package com.example.baselibrary.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF (android.graphics.Movie) scaled to fit the view and centred, looping. setMovieTime
 * restarts it from the given time.
 */
public class MyGifView extends View {

    private Movie movie;
    /**
     * Uptime of the first draw after a start or restart. 0 means not started yet, so the next
     * onDraw stores its own clock here.
     */
    private long movieStart;
    private int timeOffset;

    public MyGifView(Context context) {
        super(context);
    }

    public MyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        movieStart = 0;
        timeOffset = 0;
        requestLayout();
        invalidate();
    }

    /** Plays a GIF from the app's resources (e.g. a drawable or raw GIF). */
    public void setMovieResource(int resId) {
        InputStream stream = getResources().openRawResource(resId);
        setMovie(Movie.decodeStream(stream));
        try {
            stream.close();
        } catch (Exception ignored) {
        }
    }

    /** Restarts the playing from this time into the GIF, in ms. */
    public void setMovieTime(int time) {
        timeOffset = time;
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = resolveSize(movie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(movie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A GIF that reports no duration is treated as 1000 ms, so the modulo below never divides
        // by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Example: start 5000, now 7300, offset 500 and duration 1000 give a frame time of 2800 %
        // 1000 = 800 ms.
        movie.setTime((int) ((now - movieStart + timeOffset) % duration));
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uniform scale that fits the whole GIF inside the padded area. A 100x50 GIF in 300x300
        // content gets min(3, 6) = 3.
        float scale = Math.min(contentWidth / (float) movie.width(), contentHeight / (float) movie.height());
        if (scale <= 0) {
            return;
        }
        int save = canvas.save();
        // Centres the scaled GIF in the space left over inside the content area.
        canvas.translate(getPaddingLeft() + (contentWidth - movie.width() * scale) / 2f,
                getPaddingTop() + (contentHeight - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        // Only a visible view asks for the next frame, so a hidden view stops looping.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
