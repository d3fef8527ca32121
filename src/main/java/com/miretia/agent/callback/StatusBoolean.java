/*
 * A single-method interface; false reports that the action did not succeed.
 */
package com.miretia.agent.callback;

/** Outcome of an action: true when it succeeded (or a refresh is due). */
public interface StatusBoolean {

    void result(boolean status);
}
