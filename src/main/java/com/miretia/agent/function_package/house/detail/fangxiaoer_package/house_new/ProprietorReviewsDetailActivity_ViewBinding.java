/*
 * Binds the two @BindView fields of ProprietorReviewsDetailActivity. The one-argument constructor
 * searches the activity's decor view. The two-argument one looks up rv_proprietor and
 * rl_proprietor in source and casts them, failing if either is absent or of another type. unbind
 * clears both fields and the target, so a second call throws IllegalStateException.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class ProprietorReviewsDetailActivity_ViewBinding implements Unbinder {
    private ProprietorReviewsDetailActivity target;

    @UiThread
    public ProprietorReviewsDetailActivity_ViewBinding(ProprietorReviewsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProprietorReviewsDetailActivity_ViewBinding(ProprietorReviewsDetailActivity target, View source) {
        this.target = target;
        target.rvProprietor = Utils.findRequiredViewAsType(source, R.id.rv_proprietor, "field 'rvProprietor'", RecyclerView.class);
        target.rlProprietor = Utils.findRequiredViewAsType(source, R.id.rl_proprietor, "field 'rlProprietor'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ProprietorReviewsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvProprietor = null;
        target.rlProprietor = null;
    }
}
