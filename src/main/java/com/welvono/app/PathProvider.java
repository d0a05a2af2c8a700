/*
 * Lottie content element that also supplies a Path through getPath.
 */
package com.welvono.app;

import com.airbnb.lottie.animation.content.Content;
import android.graphics.Path;

public interface PathProvider extends Content {
   Path getPath();
}
