/*
 * Callback for a reply-to-all action, carrying an untyped payload.
 */
package com.example.baselibrary.independent;

public interface AllReplyClicklistener {

    /**
     * 回复全部
     * @param object
     */
    void reply(Object object);
}
