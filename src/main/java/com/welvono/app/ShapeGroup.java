/*
 * Groups the contents of one Lottie shape group under an optional shared transform. Models become
 * contents at construction, and the first ShapeTransform model drives a TransformKeyframeAnimation
 * whose changes invalidate the drawable. Drawing, bounds and path requests combine the parent
 * matrix with that transform and then visit the children from last to first. Key path lookups pass
 * through the group by its name, except that a group named __container is transparent.
 */
package com.welvono.app;

import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import android.os.Message;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeGroup implements DrawingContent, PathProvider, KeyframeAnimation.AnimationListener, MessageCallback {
    public final List<Content> contents;
    public final String name;
    public final LottieDrawable lottieDrawable;
    public ArrayList<PathProvider> pathContents;
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final RectF bounds = new RectF();
    public final boolean hidden;
    public TransformKeyframeAnimation transform;

    /**
     * Converts the group's models to contents and uses the first ShapeTransform model found, or
     * none, as the group transform.
     */
    public ShapeGroup(LottieDrawable lottieDrawable, BaseLayer layer, ShapeGroupData shapeGroup, LottieComposition composition) {
        this(lottieDrawable, layer, shapeGroup.name, shapeGroup.hidden, createContents(lottieDrawable, layer, shapeGroup.items, composition), findTransform(shapeGroup.items));
    }

    public ShapeGroup(LottieDrawable lottieDrawable, BaseLayer layer, String name, boolean hidden, ArrayList contents, ShapeTransform shapeTransform) {
        new ShapeHelper();
        new RectF();
        this.name = name;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;
        // Without a ShapeTransform, transform stays null and every later matrix step uses the
        // parent matrix alone.
        if (shapeTransform != null) {
            transform = new TransformKeyframeAnimation(shapeTransform);
            // The transform's animations are added to the layer, and this group listens so that
            // value changes call onValueChanged and redraw.
            transform.addAnimationsToLayer(layer);
            transform.addListener(this);
        }
        // Setters are gathered from last to first and then called from the end of that list.
        // setContents therefore runs in the original content order, and each call gets an iterator
        // positioned after the last content so it can walk backwards over all of them.
        ArrayList<ContentsSetter> contentsSetters = new ArrayList<>();
        int i = contents.size() - 1;
        while (i >= 0) {
            Content content = (Content) contents.get(i);
            if (content instanceof ContentsSetter) {
                contentsSetters.add((ContentsSetter) content);
            }
            i--;
        }
        for (i = contentsSetters.size() - 1; i >= 0; i--) {
            contentsSetters.get(i).setContents(contents.listIterator(contents.size()));
        }
    }

    /**
     * Models whose toContent returns null are dropped, so the contents list can be shorter than
     * the model list.
     */
    private static ArrayList<Content> createContents(LottieDrawable drawable, BaseLayer layer, List<ContentModel> contents, LottieComposition composition) {
        ArrayList<Content> newContents = new ArrayList<>(contents.size());
        for (int i = 0; i < contents.size(); i++) {
            Content content = contents.get(i).toContent(drawable, composition, layer);
            if (content != null) {
                newContents.add(content);
            }
        }
        return newContents;
    }

    /**
     * Returns only the first ShapeTransform in model order, or null when there is none.
     */
    private static ShapeTransform findTransform(List<ContentModel> contents) {
        for (int i = 0; i < contents.size(); i++) {
            ContentModel content = contents.get(i);
            if (content instanceof ShapeTransform) {
                return (ShapeTransform) content;
            }
        }
        return null;
    }

    /**
     * Any transform animation change invalidates the whole drawable.
     */
    @Override
    public final void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public final void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Example with children [A, B, C]: C gets before=contentsBefore and after=[A, B]; B gets
        // contentsBefore+C and [A]; A gets contentsBefore+C+B and an empty list.
        ArrayList<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);
        // The same list object is passed to each child and then appended to, so a child that keeps
        // that reference will also see contents added later.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            content.setContents(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    @Override
    public final void onBatchUpdated(Conversation keyPath, int depth, ArrayList accumulator, Conversation currentPartialKeyPath) {
        // __container matches at any depth and adds nothing to the partial key path. Any other
        // name must match the key at this depth.
        if (keyPath.matchesKey(depth, name) || "__container".equals(name)) {
            Conversation currentPartialKeyPath2;
            if (!"__container".equals(name)) {
                currentPartialKeyPath2 = new Conversation(currentPartialKeyPath);
                currentPartialKeyPath2.keys.add(name);
                // On a full match, a copy of the path that points at this group is collected as a
                // result.
                if (keyPath.isFullMatch(depth, name)) {
                    Conversation resolvedKeyPath = new Conversation(currentPartialKeyPath2);
                    resolvedKeyPath.resolvedElement = this;
                    accumulator.add(resolvedKeyPath);
                }
                currentPartialKeyPath = currentPartialKeyPath2;
            }
            // Children are searched only when the key path continues past this name, and the depth
            // is first moved on by the key path's own offset.
            if (keyPath.hasNextKey(depth, name)) {
                depth += keyPath.getDepthOffset(depth, name);
                for (int i = 0; i < contents.size(); i++) {
                    Content content = contents.get(i);
                    if (content instanceof MessageCallback) {
                        ((MessageCallback) content).onBatchUpdated(keyPath, depth, accumulator, currentPartialKeyPath);
                    }
                }
            }
        }
    }

    @Override
    public final void onItemChanged(Message property, Object value) {
        // Property changes are applied only to the transform. A group without a transform ignores
        // them.
        if (transform != null) {
            transform.setValue(property, value);
        }
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The group transform is applied after the parent matrix, so child bounds end up in the
        // parent's space.
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }
        // bounds is scratch space for each child, while outBounds is only extended by union and
        // never cleared, so whatever the caller placed in it is kept.
        bounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(bounds, matrix, applyParents);
                outBounds.union(bounds);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!hidden) {
            // A hidden group draws nothing at all, and its children are skipped too.
            matrix.set(parentMatrix);
            if (transform != null) {
                matrix.preConcat(transform.getMatrix());
                KeyframeAnimation<Integer, Integer> opacity = transform.opacity;
                // Opacity is a 0..100 percentage. Example: opacity 50 with parentAlpha 200 gives
                // 0.5*200/255*255 = 100. Without an opacity animation the alpha is unchanged.
                parentAlpha = (int) ((opacity == null ? 100 : opacity.getValue().intValue()) / 100.0f * parentAlpha / 255.0f * 255.0f);
            }
            for (int i = contents.size() - 1; i >= 0; i--) {
                Object content = contents.get(i);
                if (content instanceof DrawingContent) {
                    ((DrawingContent) content).draw(canvas, matrix, parentAlpha);
                }
            }
        }
    }

    /**
     * The list is built on first call and then reused, so later changes to contents are not picked
     * up.
     */
    public final List<PathProvider> getPathContents() {
        if (pathContents == null) {
            pathContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof PathProvider) {
                    pathContents.add((PathProvider) content);
                }
            }
        }
        return pathContents;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Path getPath() {
        // Only the group transform is used here, without any parent matrix. The matrix is reset
        // first so a value left over from draw or getBounds does not carry over.
        matrix.reset();
        if (transform != null) {
            matrix.set(transform.getMatrix());
        }
        path.reset();
        // A hidden group returns the cleared path, which is empty.
        if (hidden) {
            return path;
        }
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof PathProvider) {
                // The same Path object is returned on every call and rebuilt each time, so a
                // caller must copy it before the next getPath call if it needs to keep the result.
                path.addPath(((PathProvider) content).getPath(), matrix);
            }
        }
        return path;
    }
}
