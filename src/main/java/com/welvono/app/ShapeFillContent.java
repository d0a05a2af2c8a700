/*
 * Lottie drawing content that fills the union of the path contents after it with an animated color
 * and opacity, with optional blur and drop shadow. The constructor creates the keyframe
 * animations, registers itself as their listener so any value change invalidates the drawable, and
 * adds them to the layer. setContents collects the paths, and getBounds and draw both rebuild the
 * shared Path from them under the parent matrix. addValueCallback lets callers override color,
 * opacity, color filter, blur and shadow values at runtime.
 */
package com.welvono.app;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import androidx.core.graphics.BlendModeCompat;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.keyframe.DropShadowKeyframeAnimation;
import android.media.internal.guava_common.math.IntMath;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import android.os.Message;
import androidx.core.graphics.PaintCompat;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class ShapeFillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
    public final BaseLayer layer;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public final BaseKeyframeAnimation<Integer, Integer> alphaAnimation;
    /**
     * Null unless the layer has a blur effect or a blur-radius callback has been added.
     */
    public BaseKeyframeAnimation<Float, Float> blurAnimation;
    public final String name;
    public final boolean hidden;
    public final LottieDrawable drawable;
    /**
     * Scratch path that getBounds and draw refill on every call from the collected paths.
     */
    public final Path path = new Path();
    public final LPaint paint = new LPaint(1);
    /**
     * setContents only ever adds to this list, so calling it twice adds the same paths twice.
     */
    public final ArrayList<PathContent> paths = new ArrayList<>();
    /**
     * Radius last applied to the paint; draw compares against it so the mask filter is not rebuilt
     * when the radius is unchanged.
     */
    public float blurRadius;
    public ValueCallbackKeyframeAnimation colorFilterAnimation;
    public DropShadowKeyframeAnimation dropShadow;

  public ShapeFillContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeFill shape) {
        this.layer = layer;
        name = shape.name;
        hidden = shape.hidden;
        drawable = lottieDrawable;

        // Blur and drop shadow are set up before the color check, so they exist even for fills
        // without color or opacity.
        if (layer.getBlurEffect() != null) {
          blurAnimation = ((AnimatableFloatValue) layer.getBlurEffect().blurriness).createAnimation();
            blurAnimation.addUpdateListener(this);
            layer.addAnimation(blurAnimation);
        }
        if (layer.getDropShadowEffect() != null) {
            dropShadow = new DropShadowKeyframeAnimation(this, layer, layer.getDropShadowEffect());
        }

        // Without both color and opacity, both animations stay null and neither the blend mode nor
        // the fill type is applied.
        if (shape.color == null || shape.opacity == null) {
            colorAnimation = null;
            alphaAnimation = null;
            return;
        }

        BlendModeCompat blendMode;
        // Only five blend-mode ordinals map to a compat mode; every other value leaves blendMode
        // null, which clears any blend mode on the paint.
        switch (IntMath.ordinalOf(layer.layerModel.blendMode)) {
            case 2:
                blendMode = BlendModeCompat.SCREEN;
                break;
            case 3:
                blendMode = BlendModeCompat.OVERLAY;
                break;
            case 4:
                blendMode = BlendModeCompat.DARKEN;
                break;
            case 5:
                blendMode = BlendModeCompat.LIGHTEN;
                break;
            case 16:
                blendMode = BlendModeCompat.PLUS;
                break;
            default:
                blendMode = null;
        }

        // Setting the framework blend mode only works on API 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            PaintCompat.Api29Impl.setBlendMode(paint, blendMode != null ? BlendModeUtils.Api29Impl.obtainBlendModeFromCompat(blendMode) : null);
        } else {
            // Before API 29 the compat mode becomes a PorterDuff xfermode, and a mode with no
            // PorterDuff equivalent leaves it null, which clears any xfermode.
            PorterDuffXfermode xfermode = null;
            if (blendMode != null) {
                PorterDuff.Mode mode = BlendModeUtils.obtainPorterDuffModeFromCompat(blendMode);
                if (mode != null) {
                    xfermode = new PorterDuffXfermode(mode);
                }
            }
            paint.setXfermode(xfermode);
        }

        path.setFillType(shape.fillType);

        // Each animation is added to the layer so it advances with the layer's progress, and it
        // reports changes back through onValueChanged.
        colorAnimation = shape.color.createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        alphaAnimation = shape.opacity.createAnimation();
        alphaAnimation.addUpdateListener(this);
        layer.addAnimation(alphaAnimation);
    }

    @Override
    public void onValueChanged() {
        // Any change in an animated value requests a redraw of the whole drawable.
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only path contents after this fill are collected; earlier contents and contents that are
        // not paths are ignored.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                paths.add((PathContent) content);
            }
        }
    }

    @Override
    public void resolveKeyPath(Conversation keyPath, int depth, ArrayList accumulator, Conversation currentPartialKeyPath) {
        GeometryUtils.appendAndCollect(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    /**
     * Routes a runtime value callback to the animation for the given property; properties not
     * handled here are ignored.
     */
    @Override
    public void addValueCallback(Message callback, Object property) {
        BaseKeyframeAnimation animation;
        if (property == LottieProperty.COLOR) {
            animation = colorAnimation;
        } else if (property == LottieProperty.OPACITY) {
            animation = alphaAnimation;
        } else if (property == LottieProperty.COLOR_FILTER) {
            // An existing color-filter animation is removed from the layer before it is replaced,
            // and a null callback simply removes it.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation(callback, null);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
            return;
        } else if (property == LottieProperty.BLUR_RADIUS) {
            animation = blurAnimation;
            // When the layer has no blur effect, a callback-driven animation is created in place
            // of the missing one.
            if (animation == null) {
                blurAnimation = new ValueCallbackKeyframeAnimation(callback, null);
                blurAnimation.addUpdateListener(this);
                layer.addAnimation(blurAnimation);
                return;
            }
        } else if (property == LottieProperty.DROP_SHADOW_COLOR && dropShadow != null) {
            dropShadow.color.setValueCallback(callback);
            return;
        } else if (property == LottieProperty.DROP_SHADOW_OPACITY && dropShadow != null) {
            dropShadow.setOpacityCallback(callback);
            return;
        } else if (property == LottieProperty.DROP_SHADOW_DIRECTION && dropShadow != null) {
            dropShadow.direction.setValueCallback(callback);
            return;
        } else if (property == LottieProperty.DROP_SHADOW_DISTANCE && dropShadow != null) {
            dropShadow.distance.setValueCallback(callback);
            return;
        } else if (property == LottieProperty.DROP_SHADOW_RADIUS && dropShadow != null) {
            dropShadow.radius.setValueCallback(callback);
            return;
        } else {
            return;
        }

        // Reached only for color, for opacity and for a blur animation that already exists.
        animation.setValueCallback(callback);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Each path is transformed by the parent matrix, so the bounds are in the parent's
        // coordinate space.
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        // Add padding to account for rounding errors.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Hidden fills draw nothing and skip every paint update.
        if (hidden) {
            return;
        }

        // The color comes from the current keyframe and its interpolated progress, read directly
        // rather than through getValue.
        int color = ((ColorKeyframeAnimation) colorAnimation).getIntValue(
                ((ColorKeyframeAnimation) colorAnimation).getCurrentKeyframe(), ((ColorKeyframeAnimation) colorAnimation).getInterpolatedCurrentKeyframeProgress());
        // Opacity is a percentage: parentAlpha 255 with opacity 50 gives (255/255 × 50/100) × 255
        // = 127.5, which truncates to 127.
        int alpha = (int)
                ((parentAlpha / 255f
                        * alphaAnimation.getValue()
                        / 100f)
                        * 255);
        // Alpha clamped to 0..255 on top of the color's RGB.
        paint.setColor(Math.max(0, Math.min(255, alpha)) << 24 | color & 0xFFFFFF);
        if (colorFilterAnimation != null) {
            paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }

        if (blurAnimation != null) {
            float blurRadius = blurAnimation.getValue();
            // A radius of 0 removes any mask filter, and an unchanged nonzero radius keeps the
            // current filter without touching the paint.
            if (blurRadius == 0f) {
                paint.setMaskFilter(null);
            } else if (blurRadius != this.blurRadius) {
                BlurMaskFilter blurMaskFilter;
                // The layer caches the filter for the last radius it was built with.
                if (layer.blurMaskFilterRadius == blurRadius) {
                    blurMaskFilter = layer.blurMaskFilter;
                } else {
                    // The framework blur radius is half the animated value, so a value of 10 gives
                    // a radius of 5.
                    blurMaskFilter = layer.blurMaskFilter = new BlurMaskFilter(blurRadius / 2f, BlurMaskFilter.Blur.NORMAL);
                    layer.blurMaskFilterRadius = blurRadius;
                }
                paint.setMaskFilter(blurMaskFilter);
            }
            // Stored even when it is 0, so going from 10 to 0 and back to 10 rebuilds the filter
            // instead of keeping the cleared paint.
            this.blurRadius = blurRadius;
        }

        if (dropShadow != null) {
            // Drop shadow settings are applied to the same paint just before drawing.
            dropShadow.applyTo(paint);
        }

        // The combined path is rebuilt on every draw from the current child paths, so animated
        // shapes are picked up.
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }

        canvas.drawPath(path, paint);
    }
}
