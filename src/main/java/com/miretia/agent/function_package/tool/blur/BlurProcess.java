/*
 * Contract for blurring a bitmap by a radius, returning the blurred image.
 */
package com.miretia.agent.function_package.tool.blur;

import android.graphics.Bitmap;

interface BlurProcess {

  Bitmap blur(Bitmap bitmap, float blurRadius);

}
