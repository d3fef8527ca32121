/*
 * A BufferedInputStream with a 64 KiB buffer that readMJpegFrame scans byte by byte: it skips to a
 * start marker, collects bytes up to the end marker and decodes them with BitmapFactory. Frames
 * that fail to decode are skipped, and the method returns null only at the end of the stream.
 */
package com.galvitro.sample.v2sc.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the frames of a motion-JPEG stream: each frame is the bytes from a JPEG start marker
 * (FF D8) to its end marker (FF D9).
 */
public class MJpegInputStream extends BufferedInputStream {
    /**
     * Cap on one frame's bytes (4 MiB); a stream without end markers makes readMJpegFrame throw
     * instead of growing the buffer without limit.
     */
    private static final int MAX_FRAME = 4 * 1024 * 1024;

    public MJpegInputStream(InputStream in) {
        super(in, 64 * 1024);
    }

    /** The next frame, or null at the end of the stream. */
    public Bitmap readMJpegFrame() throws IOException {
        while (true) {
            int prev = -1;
            int b;
            while ((b = read()) != -1) {
                if (prev == 0xFF && b == 0xD8) {
                    break;
                }
                prev = b;
            }
            if (b == -1) {
                return null;
            }
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0xFF);
            frame.write(0xD8);
            prev = -1;
            while ((b = read()) != -1) {
                frame.write(b);
                if (prev == 0xFF && b == 0xD9) {
                    byte[] bytes = frame.toByteArray();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        return bitmap;
                    }
                    // A frame that does not decode is dropped: breaking here goes back to the
                    // outer loop, which searches for the next start marker.
                    break;
                }
                if (frame.size() > MAX_FRAME) {
                    throw new IOException("frame too large");
                }
                prev = b;
            }
            if (b == -1) {
                return null;
            }
        }
    }
}
