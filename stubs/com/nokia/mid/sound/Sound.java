package com.nokia.mid.sound;

/**
 * Stand-in for the phone's tone player (a device, not rebuilt; the Nokia UI API is on no
 * registry). It keeps the tone bytes and reports SOUND_PLAYING from play until stop; it makes no
 * sound.
 */
public class Sound {

    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;
    private static final int STOPPED = 1;

    private final byte[] data;
    private int state = STOPPED;

    public Sound(byte[] data, int type) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public void play(int loop) {
        state = SOUND_PLAYING;
    }

    public void stop() {
        state = STOPPED;
    }
}
