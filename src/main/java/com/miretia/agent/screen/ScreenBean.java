/*
 * A plain holder: each setter stores the array it is given and each getter returns that same
 * array, so editing a returned array changes the bean. Nothing checks that the three arrays have
 * equal length.
 */
package com.miretia.agent.screen;

/**
 * Describes the columns of a screening panel: ints holds the ScreenData key of each column, keys
 * the request parameter each column fills, and vKeys the field of the picked option that gives
 * the value. The three arrays pair by index.
 */
public class ScreenBean {
    private int[] ints;
    private String[] keys;
    private String[] vKeys;

    public int[] getInts() {
        return ints;
    }

    public void setInts(int[] ints) {
        this.ints = ints;
    }

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public String[] getvKeys() {
        return vKeys;
    }

    public void setvKeys(String[] vKeys) {
        this.vKeys = vKeys;
    }
}
