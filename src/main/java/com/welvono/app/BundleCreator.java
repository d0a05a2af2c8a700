/*
 * Restores one of several track-selection types from a Bundle. The kind fixed at construction
 * picks which static factory reads the bundle, so this one class can act as the creator for all of
 * them.
 */
package com.welvono.app;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class BundleCreator implements Bundleable.Creator {
    public final int kind;

    public BundleCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Kinds 0 to 3 map to the four named factories. Any other value, negatives included, falls
        // through to TrackSelectionParameters.
        switch (kind) {
            case 0:
                return DefaultTrackSelector.Parameters.b(bundle);
            case 1:
                return DefaultTrackSelector.SelectionOverride.a(bundle);
            case 2:
                return TrackSelectionOverrides.a(bundle);
            case 3:
                return TrackSelectionOverrides.TrackSelectionOverride.a(bundle);
            default:
                return TrackSelectionParameters.a(bundle);
        }
    }
}
