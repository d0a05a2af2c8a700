/*
 * Lottie content element that maps one ShapeData to another through intercept.
 */
package com.welvono.app;

import com.airbnb.lottie.model.content.ShapeData;

public interface Interceptor2 extends com.airbnb.lottie.animation.content.Content {
    ShapeData intercept(ShapeData shape);
}
