/*
 * Stand-in for Hikvision's PlayM4 player (org.MediaPlayer.PlayM4.Player), written for this project: only the members
 * the app calls. Its picture is the stand-in's own plain grey CIF frame (352 x 288): getPictureSize reports that size
 * and getBMP writes the frame as a 24-bit BMP into the caller's buffer. It remembers the last error per call.
 */
package org.MediaPlayer.PlayM4;

public class Player {
    /** Error numbers of this stand-in. */
    private static final int NO_ERROR = 0;
    private static final int BAD_PORT = 1;
    private static final int BUFFER_TOO_SMALL = 2;

    private static final int WIDTH = 352;
    private static final int HEIGHT = 288;

    private static final Player INSTANCE = new Player();

    private int lastError = NO_ERROR;

    public static class MPInteger {
        public int value;
    }

    public static Player getInstance() {
        return INSTANCE;
    }

    /**
     * Frees nothing, unlike the library; here only a negative port fails.
     */
    public boolean freePort(int nPort) {
        return done(nPort >= 0 ? NO_ERROR : BAD_PORT);
    }

    public boolean getPictureSize(int nPort, MPInteger width, MPInteger height) {
        if (nPort < 0) {
            return done(BAD_PORT);
        }
        width.value = WIDTH;
        height.value = HEIGHT;
        return done(NO_ERROR);
    }

    public boolean getBMP(int nPort, byte[] buffer, int bufferSize, MPInteger bmpSize) {
        int rowSize = (WIDTH * 3 + 3) / 4 * 4;
        int imageSize = rowSize * HEIGHT;
        int fileSize = 54 + imageSize;
        if (nPort < 0) {
            return done(BAD_PORT);
        }
        if (bufferSize < fileSize || buffer.length < fileSize) {
            return done(BUFFER_TOO_SMALL);
        }
        buffer[0] = 'B';
        buffer[1] = 'M';
        putInt(buffer, 2, fileSize);
        putInt(buffer, 6, 0);
        putInt(buffer, 10, 54);
        putInt(buffer, 14, 40);
        putInt(buffer, 18, WIDTH);
        putInt(buffer, 22, HEIGHT);
        buffer[26] = 1;
        buffer[27] = 0;
        buffer[28] = 24;
        buffer[29] = 0;
        putInt(buffer, 30, 0);
        putInt(buffer, 34, imageSize);
        putInt(buffer, 38, 2835);
        putInt(buffer, 42, 2835);
        putInt(buffer, 46, 0);
        putInt(buffer, 50, 0);
        for (int i = 54; i < fileSize; i++) {
            buffer[i] = (byte) 0x80;
        }
        bmpSize.value = fileSize;
        return done(NO_ERROR);
    }

    /**
     * The port is ignored: the stub returns the error of its latest call on any port, while the
     * library keeps the last error for each port.
     */
    public int getLastError(int nPort) {
        return lastError;
    }

    private static void putInt(byte[] buffer, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private boolean done(int error) {
        lastError = error;
        return error == NO_ERROR;
    }
}
