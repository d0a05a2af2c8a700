/*
 * Reads and writes a view's state description through the API 30 helpers, as a ViewProperty stored
 * under the tag_state_description id.
 */
package com.welvono.app;

import android.text.TextUtils;
import android.view.View;

public final class TagStateDescriptionAccessor extends ViewCompatHelper.ViewProperty {
    public TagStateDescriptionAccessor(Class cls) {
        super(R.id.tag_state_description, cls, 64, 30);
    }

    @Override
    public final Object getValue(View view) {
        return ViewCompatHelper.Api30Impl.getStateDescription(view);
    }

    @Override
    public final void setValue(View view, Object obj) {
        ViewCompatHelper.Api30Impl.setStateDescription(view, (CharSequence) obj);
    }

    @Override
    public final boolean areValuesDifferent(Object obj, Object obj2) {
        // TextUtils.equals treats two nulls as equal and otherwise compares contents, so equal
        // text held in different objects counts as unchanged.
        return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
    }
}
