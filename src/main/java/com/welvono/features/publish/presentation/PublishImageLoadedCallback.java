/*
 * Callback run with a loaded Bitmap: it first shows the image in the publish screen's cover view,
 * then reports it to the fragment's view model as a CoverBitmapChanged action that carries the
 * fragment's context.
 */
package com.welvono.features.publish.presentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.graphics.Bitmap;

import com.welvono.app.PublishFragmentBinding;

/**
 * Shows the bitmap and passes it to the view model
 */
public final class PublishImageLoadedCallback extends Lambda<Unit> implements Function1<Bitmap, Unit> {

    public final PublishFragmentBinding binding;

    public final NewPublishFragment fragment;

    public PublishImageLoadedCallback(PublishFragmentBinding binding, NewPublishFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Bitmap bitmap) {
        binding.coverImage.setImageBitmap(bitmap);
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // callback must run while the fragment is still attached.
        fragment.getViewModel().doAction(
                new NewPublishViewModel.PublishAction.CoverBitmapChanged(
                        fragment.requireContext(),
                        bitmap
                )
        );
        return Unit.INSTANCE;
    }
}
