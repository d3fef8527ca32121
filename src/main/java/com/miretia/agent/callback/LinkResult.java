/*
 * A single-method interface, so an anonymous class or lambda implements it.
 */
package com.miretia.agent.callback;

/** A tab or link at position was chosen. */
public interface LinkResult {

    void result(int position);
}
