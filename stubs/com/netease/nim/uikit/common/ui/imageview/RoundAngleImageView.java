// Stand-in for the NetEase IM UIKit's RoundAngleImageView (not served): the app's own rounded ImageView under the kit's name.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundAngleImageView extends com.example.baselibrary.custom_view.RoundAngleImageView {
    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
