/*
 * The lists come as varargs, so a caller may pass any number.
 */
package com.miretia.agent.callback;

import java.util.List;

/** The selection of a report list changed: the list type and its id/name/phone lists. */
public interface SubmitCallItem {

    void itemClick(int type, List<String>... lists);
}
