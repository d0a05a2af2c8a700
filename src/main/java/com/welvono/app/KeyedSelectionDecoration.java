/*
 * Draws a drawable over a RecyclerView as an item decoration. The constructor checks its
 * arguments, loads the drawable from a resource id through ThemeResources and keeps the key
 * provider and selection state. It then registers an anonymous decoration that draws the drawable
 * on each drawing pass.
 */
package com.welvono.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class KeyedSelectionDecoration<K> extends SelectionDecoration.Base<K> {
    public static final Rect ZERO_RECT = new Rect(0, 0, 0, 0);
    public final Drawable drawable;
    public final LayoutManagerHolder<K> keyProvider;
    public final RecyclerView recyclerView;
    public final RecyclerBuilder.State<K> selectionTracker;

    public KeyedSelectionDecoration(@NonNull RecyclerView recyclerView, int drawableRes, @NonNull LayoutManagerHolder<K> keyProvider, @NonNull RecyclerBuilder.State<K> selectionTracker) {
        // The recycler view is checked before its context is read. The drawable is checked only
        // after loading, so a null from the loader fails here.
        ComponentLocator.require(recyclerView != null);
        this.recyclerView = recyclerView;
        Context context = recyclerView.getContext();
        Object themeResources = ThemeResources.instance;
        this.drawable = ThemeResources.DrawableLoader.load(context, drawableRes);
        ComponentLocator.require(this.drawable != null);
        ComponentLocator.require(keyProvider != null);
        ComponentLocator.require(selectionTracker != null);
        this.keyProvider = keyProvider;
        this.selectionTracker = selectionTracker;
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // onDrawOver runs after the children are drawn, so the drawable appears on top of
                // the items, using whatever bounds it already carries.
                KeyedSelectionDecoration.this.drawable.draw(c);
            }
        });
    }
}
