/*
 * A single-method interface, so an anonymous class or lambda implements it.
 */
package com.miretia.agent.callback;

import java.util.Map;

/** An item was selected: its data. */
public interface SelectPosition {

    void select(Map<String, Object> map);
}
