/*
 * Shows a spherical panorama by painting it on the inside of a sphere and turning the view as the
 * user drags. The view works on the UI thread and hands every change to SphereRenderer through
 * queueEvent, so renderer state is only touched on the GL thread; it then asks for one redraw,
 * because frames are drawn only on request. At the start of a frame the renderer swaps in any
 * pending photo. It builds a model matrix from the photo's stored roll, pitch and yaw and a view
 * matrix from the drags, then draws the sphere's triangles with a single texture.
 */
package com.galvitro.sample.v2sc.glview;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.galvitro.sample.v2sc.model.Photo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows an equirectangular 360° picture from the inside of a sphere; dragging looks around. The
 * camera's attitude stored with the photo levels the picture.
 */
public class GLPhotoView extends GLSurfaceView {
    /**
     * A 100-pixel drag turns the view 20 degrees.
     */
    private static final float TOUCH_DEGREES_PER_PIXEL = 0.2f;

    private final SphereRenderer renderer = new SphereRenderer();
    /**
     * Last touch position, kept between move events so each move adds only its own change.
     */
    private float lastX;
    private float lastY;

    public GLPhotoView(Context context) {
        super(context);
        // A GLES 2 context, which the renderer's shader program needs.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // Frames are drawn only when requestRender is called, so a still panorama costs no frames.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /** Shows the photo; it replaces the one shown before. */
    public void setTexture(final Photo photo) {
        // Checked on the caller's thread, so a missing bitmap throws here and not later on the GL
        // thread.
        if (photo == null || photo.getPhoto() == null) {
            throw new NullPointerException("photo has no picture");
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Only records the photo; the upload waits for the next onDrawFrame, where the GL
                // context is current.
                renderer.setPhoto(photo);
            }
        });
        requestRender();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The deltas and the last position are worked out on the UI thread and the
                // renderer only adds them, so several moves queued before one frame add up.
                final float dx = (event.getX() - lastX) * TOUCH_DEGREES_PER_PIXEL;
                final float dy = (event.getY() - lastY) * TOUCH_DEGREES_PER_PIXEL;
                lastX = event.getX();
                lastY = event.getY();
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        renderer.look(dx, dy);
                    }
                });
                requestRender();
                return true;
            case MotionEvent.ACTION_UP:
                // Every release is reported as a click, including one that ends a drag.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Holds all GL state and is used only on the GL thread, through queueEvent and the Renderer
     * callbacks.
     */
    private static final class SphereRenderer implements Renderer {
        /**
         * 36 stacks and 72 slices of 5 degrees each give 37 x 73 = 2701 vertices and 36 x 72 x 6 =
         * 15552 indices, which fits the short index type.
         */
        private static final int STACKS = 36;
        private static final int SLICES = 72;
        /**
         * Places each vertex with the single combined matrix and passes its texture coordinate
         * through to the fragment shader.
         */
        private static final String VERTEX_SHADER =
                "uniform mat4 uMvp;\n"
                        + "attribute vec4 aPosition;\n"
                        + "attribute vec2 aTexCoord;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "void main() {\n"
                        + "  gl_Position = uMvp * aPosition;\n"
                        + "  vTexCoord = aTexCoord;\n"
                        + "}\n";
        private static final String FRAGMENT_SHADER =
                "precision mediump float;\n"
                        + "uniform sampler2D uTexture;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                        + "}\n";

        /**
         * Matrices reused every frame; temp holds view x model before the projection is applied.
         */
        private final float[] projection = new float[16];
        private final float[] view = new float[16];
        private final float[] model = new float[16];
        private final float[] mvp = new float[16];
        private final float[] temp = new float[16];
        private FloatBuffer positions;
        private FloatBuffer texCoords;
        private ShortBuffer indices;
        private int indexCount;
        private int program;
        private int texture;
        /**
         * setPhoto sets pending and the next frame consumes it; shown is the photo whose pixels
         * are in the texture.
         */
        private Photo pending;
        private Photo shown;
        /**
         * The user's look direction in degrees; only look changes it.
         */
        private float yaw;
        private float pitch;

        void setPhoto(Photo photo) {
            pending = photo;
        }

        void look(float dx, float dy) {
            yaw -= dx;
            // Pitch is clamped to the range -89..89 and yaw is left unbounded. For example, pitch
            // 80 with dy -15 gives 95, which is clamped to 89.
            pitch = Math.max(-89f, Math.min(89f, pitch - dy));
        }

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            // This callback also runs when the GL context is created again, which discards the old
            // program and texture, so both are built here each time.
            buildSphere();
            program = link(compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER), compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
            // A new texture starts empty, so the photo that was shown is queued again unless a
            // newer one is already pending.
            if (shown != null && pending == null) {
                pending = shown;
            }
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            // 75-degree vertical field of view. Math.max(1, height) avoids dividing by zero for a
            // surface of zero height. The unit sphere lies between the near plane at 0.1 and the
            // far plane at 10.
            Matrix.perspectiveM(projection, 0, 75f, width / (float) Math.max(1, height), 0.1f, 10f);
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            // The upload happens here because this is the GL thread, where the context is current.
            if (pending != null) {
                upload(pending.getPhoto());
                shown = pending;
                pending = null;
            }
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Until a photo arrives, only the black clear colour shows.
            if (shown == null) {
                return;
            }
            // The model rotations undo the camera's stored attitude. rotateM multiplies on the
            // right, so a vertex turns about Y by -yaw first, then about X by -pitch, then about Z
            // by -roll. A missing angle is skipped, which is the same as zero.
            Matrix.setIdentityM(model, 0);
            if (shown.getRoll() != null) {
                Matrix.rotateM(model, 0, -shown.getRoll().floatValue(), 0f, 0f, 1f);
            }
            if (shown.getPitch() != null) {
                Matrix.rotateM(model, 0, -shown.getPitch().floatValue(), 1f, 0f, 0f);
            }
            if (shown.getYaw() != null) {
                Matrix.rotateM(model, 0, -shown.getYaw().floatValue(), 0f, 1f, 0f);
            }
            // For the drag, yaw about Y is applied to a point first and pitch about X after it, so
            // tilting is always relative to the current heading.
            Matrix.setIdentityM(view, 0);
            Matrix.rotateM(view, 0, pitch, 1f, 0f, 0f);
            Matrix.rotateM(view, 0, yaw, 0f, 1f, 0f);
            Matrix.multiplyMM(temp, 0, view, 0, model, 0);
            // mvp = projection x view x model, the order that the shader's uMvp * aPosition
            // expects.
            Matrix.multiplyMM(mvp, 0, projection, 0, temp, 0);

            GLES20.glUseProgram(program);
            int aPosition = GLES20.glGetAttribLocation(program, "aPosition");
            int aTexCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvp, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
            GLES20.glEnableVertexAttribArray(aPosition);
            // The buffers are read from client memory on each draw: 3 floats per position and 2
            // per texture coordinate, tightly packed (stride 0).
            GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false, 0, positions);
            GLES20.glEnableVertexAttribArray(aTexCoord);
            GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indices);
            GLES20.glDisableVertexAttribArray(aPosition);
            GLES20.glDisableVertexAttribArray(aTexCoord);
        }

        private void upload(Bitmap bitmap) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // Linear filtering with no mipmaps and clamp-to-edge wrapping are the settings GLES 2
            // allows for textures whose sides are not powers of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Copies the bitmap's pixels into level 0 of the same texture id, replacing any
            // earlier photo.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }

        /** A unit sphere seen from inside: longitude runs along the picture's width, latitude along its height. */
        private void buildSphere() {
            // The grid has one extra row and column: the last slice repeats the first slice's
            // positions with u = 1, so the seam gets its own texture coordinates.
            int vertexCount = (STACKS + 1) * (SLICES + 1);
            float[] pos = new float[vertexCount * 3];
            float[] tex = new float[vertexCount * 2];
            int p = 0;
            int t = 0;
            for (int stack = 0; stack <= STACKS; stack++) {
                // lat runs 0..pi from the top pole (y = 1) to the bottom pole (y = -1), matching v
                // from 0 to 1 down the bitmap; lon runs 0..2pi with u from 0 to 1. For example,
                // stack 18, slice 0 gives (0, 0, -1), straight ahead along -Z, where the middle of
                // the bitmap's left edge is shown.
                double lat = Math.PI * stack / STACKS;
                for (int slice = 0; slice <= SLICES; slice++) {
                    double lon = 2 * Math.PI * slice / SLICES;
                    pos[p++] = (float) (Math.sin(lat) * Math.sin(lon));
                    pos[p++] = (float) Math.cos(lat);
                    pos[p++] = (float) (-Math.sin(lat) * Math.cos(lon));
                    tex[t++] = slice / (float) SLICES;
                    tex[t++] = stack / (float) STACKS;
                }
            }
            short[] idx = new short[STACKS * SLICES * 6];
            int i = 0;
            for (int stack = 0; stack < STACKS; stack++) {
                for (int slice = 0; slice < SLICES; slice++) {
                    // a is a vertex and b is the one below it in the next stack. Each grid cell
                    // becomes two triangles, (a, b, a+1) and (b, b+1, a+1). The largest index is
                    // 2700.
                    short a = (short) (stack * (SLICES + 1) + slice);
                    short b = (short) (a + SLICES + 1);
                    idx[i++] = a;
                    idx[i++] = b;
                    idx[i++] = (short) (a + 1);
                    idx[i++] = b;
                    idx[i++] = (short) (b + 1);
                    idx[i++] = (short) (a + 1);
                }
            }
            indexCount = idx.length;
            // Direct buffers in native byte order, because the GL calls read client memory.
            // position(0) rewinds each buffer after put so GL reads from the start.
            positions = ByteBuffer.allocateDirect(pos.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            positions.put(pos).position(0);
            texCoords = ByteBuffer.allocateDirect(tex.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            texCoords.put(tex).position(0);
            indices = ByteBuffer.allocateDirect(idx.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
            indices.put(idx).position(0);
        }

        private static int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }

        private static int link(int vertexShader, int fragmentShader) {
            int p = GLES20.glCreateProgram();
            GLES20.glAttachShader(p, vertexShader);
            GLES20.glAttachShader(p, fragmentShader);
            GLES20.glLinkProgram(p);
            return p;
        }
    }
}
