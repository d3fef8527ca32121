/*
 * Draws a motion-JPEG stream on the view's surface from a background thread that runs only while
 * play was asked, the surface exists and a source is set. Every change to that state goes through
 * synchronized methods that start the thread via startIfReady or stop it via stopDrawing. A
 * stopped thread is interrupted but not waited for; its successor joins it before drawing, so at
 * most one thread draws at a time and the caller never blocks.
 */
package com.galvitro.sample.v2sc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows a motion-JPEG stream (the camera's live preview) filling the view while playing; a new
 * source replaces the old one, a null source stops the picture.
 */
public class FullMJpegView extends SurfaceView implements SurfaceHolder.Callback {
    private MJpegInputStream source;
    private Thread drawing;
    /**
     * The last thread stopDrawing interrupted; the next drawing thread joins it first, so an old
     * and a new thread never post to the surface together.
     */
    private Thread retired;
    private boolean surfaceReady;
    private boolean playing;

    public FullMJpegView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public synchronized void setSource(MJpegInputStream newSource) {
        stopDrawing();
        closeSource();
        source = newSource;
        startIfReady();
    }

    public synchronized void play() {
        playing = true;
        startIfReady();
    }

    /** Stops the picture and lets go of the stream. */
    public synchronized void stopPlay() {
        playing = false;
        stopDrawing();
        closeSource();
    }

    private void startIfReady() {
        if (!playing || !surfaceReady || source == null || drawing != null) {
            return;
        }
        // The stream is captured locally so the thread keeps reading the one it was started with,
        // even after setSource changes the field.
        final MJpegInputStream stream = source;
        final Thread previous = retired;
        drawing = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean interrupted = false;
                // An interrupt while waiting clears the flag, so the loop keeps joining until the
                // old thread is gone, then returns without drawing because this thread was stopped
                // meanwhile.
                while (previous != null && previous.isAlive()) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                if (interrupted) {
                    return;
                }
                Rect target = new Rect();
                while (!Thread.currentThread().isInterrupted()) {
                    Bitmap frame;
                    try {
                        frame = stream.readMJpegFrame();
                    } catch (IOException e) {
                        // A read failure, including one after closeSource closed the stream, ends
                        // the thread.
                        break;
                    }
                    if (frame == null) {
                        break;
                    }
                    Canvas canvas = getHolder().lockCanvas();
                    // lockCanvas gives null when the surface is not available; that frame is
                    // dropped and the loop goes on to the next one.
                    if (canvas == null) {
                        continue;
                    }
                    try {
                        canvas.drawColor(Color.BLACK);
                        // The frame is scaled to the whole canvas without keeping its aspect
                        // ratio, and the canvas size is read per frame, which is why
                        // surfaceChanged needs no code.
                        target.set(0, 0, canvas.getWidth(), canvas.getHeight());
                        canvas.drawBitmap(frame, null, target, null);
                    } finally {
                        getHolder().unlockCanvasAndPost(canvas);
                    }
                    frame.recycle();
                }
            }
        }, "mjpeg-view");
        drawing.start();
    }

    private void stopDrawing() {
        if (drawing != null) {
            drawing.interrupt();
            retired = drawing;
            drawing = null;
        }
    }

    private void closeSource() {
        if (source != null) {
            try {
                source.close();
            } catch (IOException ignored) {
                // the stream is given up either way
            }
            source = null;
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        // The source is kept, so surfaceCreated starts a new thread on the same stream when the
        // surface comes back.
        surfaceReady = false;
        stopDrawing();
    }
}
