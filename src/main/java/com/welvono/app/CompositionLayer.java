/*
 * Builds and drives a Lottie layer that owns child layers. The constructor turns each child model
 * into a concrete layer, pairs matte layers with the layers they mask, and links children to
 * parents by id. Drawing, bounds, key-path lookup and progress all walk the resulting layers list,
 * so its order decides draw order. Progress passed to children is first reshaped by time remapping
 * or the in point, then by time stretch.
 */
package com.welvono.app;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.ImageLayer;
import android.media.internal.guava_common.math.IntMath;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import android.os.Message;
import com.airbnb.lottie.model.layer.NullLayer;
import com.airbnb.lottie.model.layer.ShapeLayer;
import com.airbnb.lottie.model.layer.SolidLayer;
import com.airbnb.lottie.model.layer.TextLayer;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class CompositionLayer
        extends BaseLayer {

    /**
     * Child layers in model order; matte sources are not kept here but are attached to the layer
     * they mask.
     */
    public final ArrayList<BaseLayer> layers = new ArrayList();
    public final RectF newClipRect;
    public final RectF rect;
    public boolean clipToCompositionBounds;
    /**
     * Null when the model has no time remap and no TIME_REMAP value callback was added;
     * setProgress picks its formula by this.
     */
    public BaseKeyframeAnimation<Float, Float> timeRemapping;
    /**
     * Last progress given to setProgress, before any remapping.
     */
    public float progress;

    public CompositionLayer(
            LottieDrawable lottieDrawable,
            LayerModel layerModel,
            List<LayerModel> precomps,
            LottieComposition composition) {
        super(lottieDrawable, layerModel);
        rect = new RectF();
        newClipRect = new RectF();
        new Paint();
        clipToCompositionBounds = true;

        FloatKeyframeProvider timeRemapping = layerModel.timeRemap;
        // The remap animation is added to this layer's animations and reports its changes back to
        // this layer.
        if (timeRemapping != null) {
            this.timeRemapping = timeRemapping.createKeyframes();
            addAnimation(this.timeRemapping);
            this.timeRemapping.addUpdateListener(this);
        } else {
            this.timeRemapping = null;
        }

        LongSparseMap<BaseLayer> layerMap =
                new LongSparseMap<>(composition.layers.size());
        BaseLayer mattedLayer = null;
        // Walks models from last to first and inserts at index 0, so layers keeps the models'
        // order, and a matte source must come right before the layer it masks. Example: [A, B, C]
        // with B of matte type 1 adds C, then adds B and remembers it, then sets A as B's
        // matteLayer without adding it, leaving [B, C].
        for (int i = precomps.size() - 1; i >= 0; i--) {
            LayerModel lm = precomps.get(i);
            BaseLayer layer;
            // Pick the layer implementation by the ordinal of the model's layer type.
            switch (IntMath.ordinalOf(lm.layerType)) {
                case 0:
                    // A nested composition builds its own children from the precomp list found by
                    // refId.
                    layer = new CompositionLayer(lottieDrawable, lm, composition.precomps.get(lm.refId), composition);
                    break;
                case 1:
                    layer = new SolidLayer(lottieDrawable, lm);
                    break;
                case 2:
                    layer = new ImageLayer(lottieDrawable, lm);
                    break;
                case 3:
                    layer = new NullLayer(lottieDrawable, lm);
                    break;
                case 4:
                    layer = new ShapeLayer(composition, lottieDrawable, this, lm);
                    break;
                case 5:
                    layer = new TextLayer(lottieDrawable, lm);
                    break;
                default:
                    // Unknown types are logged and skipped, so they enter neither the map nor the
                    // list.
                    ReportLog.warn("Unknown layer type " + IntMath.nameOf(lm.layerType));
                    layer = null;
                    break;
            }
            if (layer == null) {
                continue;
            }
            layerMap.put(layer.layerModel.id, layer);

            // The layer just built sits directly before a masked layer, so it becomes that layer's
            // matte instead of a drawn child.
            if (mattedLayer != null) {
                mattedLayer.matteLayer = layer;
                mattedLayer = null;
            } else {
                layers.add(0, layer);

                int matteType = IntMath.ordinalOf(lm.matteType);
                // Only matte type ordinals 1 and 2 make the next built layer this one's matte.
                if (matteType == 1 || matteType == 2) {
                    mattedLayer = layer;
                }
            }
        }

        // Runs after every layer exists, so a parent is found wherever it sits in the list; an id
        // with no matching layer leaves parentLayer unchanged.
        for (int i = 0; i < layerMap.size(); i++) {
            BaseLayer layerView = layerMap.get(layerMap.keyAt(i), null);
            if (layerView == null) {
                continue;
            }
            BaseLayer parentLayer = layerMap.get(layerView.layerModel.parentId, null);
            if (parentLayer != null) {
                layerView.parentLayer = parentLayer;
            }
        }
    }

    @Override
    public final void addValueCallback(Message callback, Object property) {
        super.addValueCallback(callback, property);

        // Only TIME_REMAP needs extra handling here; other properties are left to the base class.
        if (property == LottieProperties.TIME_REMAP) {
            // A null callback detaches the callback from the current remap animation but keeps the
            // animation.
            if (callback == null) {
                if (timeRemapping != null) {
                    timeRemapping.setValueCallback(null);
                }
            } else {
                // A new callback-driven animation takes over timeRemapping and is registered the
                // same way as the keyframe one in the constructor.
                timeRemapping = new ValueCallbackKeyframeAnimation<>(callback, null);
                timeRemapping.addUpdateListener(this);
                addAnimation(timeRemapping);
            }
        }
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // rect is zeroed before each child so one child's result never carries into the next
        // union; children are measured with this layer's transformMatrix.
        for (int i = layers.size() - 1; i >= 0; i--) {
            rect.set(0, 0, 0, 0);
            layers.get(i).getBounds(rect, transformMatrix, true);
            outBounds.union(rect);
        }
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // The clip is this layer's width by height, mapped into canvas space by parentMatrix.
        newClipRect.set(0, 0, layerModel.width, layerModel.height);
        parentMatrix.mapRect(newClipRect);

        canvas.save();
        // Children are drawn from last to first, so index 0 ends up on top; one save and restore
        // wraps them all.
        for (int i = layers.size() - 1; i >= 0; i--) {
            boolean nonEmptyClip = true;

            // Clipping is skipped only for a layer named __container with clipToCompositionBounds
            // off, or when the mapped rect is empty.
            boolean ignoreClipOnThisLayer = !clipToCompositionBounds && "__container".equals(this.layerModel.name);
            if (!ignoreClipOnThisLayer && !newClipRect.isEmpty()) {
                nonEmptyClip = canvas.clipRect(newClipRect);
            }

            // A child is skipped when clipping leaves nothing to draw.
            if (nonEmptyClip) {
                layers.get(i).draw(canvas, parentMatrix, parentAlpha);
            }
        }
        canvas.restore();

    }

    @Override
    public final void resolveChildKeyPath(
            Conversation keyPath, int depth,
            ArrayList accumulator, Conversation currentPartialKeyPath) {
        // Each child resolves the key path in list order at the same depth.
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }

    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
        super.setProgress(progress);

        // With remapping, the remap value times the frame rate gives a frame, which becomes a
        // fraction of the drawable's composition length; the 0.01 keeps the divisor nonzero.
        // Example: value 1.0, 30 fps, start 0, end 60 gives 30 / 60.01, about 0.4999.
        if (timeRemapping != null) {
            LottieComposition composition = lottieDrawable.composition;
            progress =
                    (timeRemapping.getValue()
                            * layerModel.composition.frameRate
                            - layerModel.composition.startFrame)
                            / (composition.endFrame - composition.startFrame + 0.01f);
        }
        // Without remapping, the in point is taken off as a fraction of the composition length.
        // Example: in point 15 on a 0 to 60 composition turns 0.5 into 0.25.
        if (timeRemapping == null) {
            progress -=
                    layerModel.inPoint
                            / (layerModel.composition.endFrame - layerModel.composition.startFrame);
        }
        // Time stretch divides progress unless it is zero or this is the __container layer; a
        // stretch of 2 turns 0.25 into 0.125.
        if (this.layerModel.timeStretch != 0 && !"__container".equals(this.layerModel.name)) {
            progress /= this.layerModel.timeStretch;
        }

        // Every child gets the same adjusted progress.
        for (int i = layers.size() - 1; i >= 0; i--) {
            layers.get(i).setProgress(progress);
        }

    }


}
