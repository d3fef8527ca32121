/*
 * A single-method interface, so an anonymous class or lambda implements it.
 */
package com.miretia.agent.callback;

import android.view.View;

import java.util.Map;

/** A row's action button was tapped: the button and the row's data. */
public interface CommentOnClick {

    void moreBtn(View view, Map<String, Object> item);
}
