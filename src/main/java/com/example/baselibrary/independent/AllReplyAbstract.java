/*
 * Stores one object through setParam for the reply code to read back through getParam. It stays
 * null until set.
 */
package com.example.baselibrary.independent;

/**
 * A reply callback that carries a parameter from the caller to its reply (e.g. the screen and
 * a tag telling several uses of one listener apart).
 */
public abstract class AllReplyAbstract implements AllReplyClicklistener {

    private Object param;

    public void setParam(Object param) {
        this.param = param;
    }

    public Object getParam() {
        return param;
    }
}
