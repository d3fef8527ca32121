/*
 * Implementers must supply both methods, even when a caller uses one.
 */
package com.miretia.agent.callback;

/** Result of a pick in a list: the position alone, or the picked text with its position. */
public interface BackResult {

    void result(int position);

    void resultString(String result, int position);
}
