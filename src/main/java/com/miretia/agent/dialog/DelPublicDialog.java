/*
 * Fixes the button-label argument of PublicDialog's three-argument setTextTitle, so callers give
 * only the question text and the id.
 */
package com.miretia.agent.dialog;

import android.content.Context;

/**
 * The confirm dialog of PublicDialog for deletes and other yes/no questions: the confirm button
 * keeps the label "确定", and the id given with the question comes back in onSureClickListener.
 */
public class DelPublicDialog extends PublicDialog {

    public DelPublicDialog(Context context) {
        super(context);
    }

    /**
     * Both strings go to the parent's setter unchanged; only the middle label is fixed here.
     */
    public void setTextTitle(String titleStr, String idStr) {
        setTextTitle(titleStr, "确定", idStr);
    }
}
