/*
 * A callback that returns one parameter value when asked.
 */
package com.example.baselibrary.callproject.base;

public interface ParamBack {
    Object param();
}
