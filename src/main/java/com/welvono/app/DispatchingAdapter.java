/*
 * Bundles many unrelated single-method callbacks into one class, so one instance can be passed to
 * any of the implemented interfaces. Methods that switch on kind pick their delegate by that code,
 * and each switch sends every unlisted code to its default branch, so any code still reaches some
 * delegate. Methods without a switch ignore kind and always do the same thing. Most methods cast
 * their arguments and pass them to a library call, returning its result.
 */
package com.welvono.app;

import android.icu.impl.Trie2.ValueMapper;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;

import com.amplitude.util.Provider;
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView;
import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class DispatchingAdapter implements ValueMapper, Provider, LabelFormatter, ListenerSet.IterationFinishedEvent, Bundleable.Creator, Consumer<Object>, DrmSessionManager.DrmSessionReference, Id3Decoder.FramePredicate, ChunkExtractor.Factory, HlsExtractorFactory, HlsPlaylistTracker.Factory, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, Transformer, Continuation {

    /**
     * Selects the branch in every switching method; it is fixed at construction and never checked
     * against the interface the object is used through.
     */
    public final int kind;

    /**
     * Code 26 passes a Crashlytics report to the report sender helper and 28 serializes a
     * messaging event. Every other code treats the argument as a PerfMetric, so any other argument
     * type throws ClassCastException.
     */
    @Override
    public Object apply(final Object it) {
        switch (kind) {

            case 26:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) it);

            case 28:
                return ((MessagingClientEventExtension) it).toByteArray();

            default:
                return ((PerfMetric) it).toByteArray();
        }
    }

    public DispatchingAdapter(final int kind) {
        this.kind = kind;
    }

    /**
     * Notifies a DRM event dispatcher: code 5 reports keys removed, 6 reports keys loaded, and any
     * other code reports keys restored.
     */
    @Override
    public void accept(final Object it) {
        switch (kind) {

            case 5:
                ((DrmSessionEventListener.EventDispatcher) it).drmKeysRemoved();
                break;

            case 6:
                ((DrmSessionEventListener.EventDispatcher) it).drmKeysLoaded();
                break;

            default:
                ((DrmSessionEventListener.EventDispatcher) it).drmKeysRestored();
                break;
        }
    }

    /**
     * Ignores kind and returns whatever MaskableFrameLayout's helper makes of the corner size.
     */
    @Override
    public CornerSize apply(final CornerSize cornerSize) {
        return MaskableFrameLayout.b(cornerSize);
    }

    /**
     * Ignores kind; the counted length comes from TextInputLayout's helper.
     */
    @Override
    public int countLength(final Editable editable) {
        return TextInputLayout.a(editable);
    }

    /**
     * Ignores kind and always builds the MediaParser-based HLS extractor, passing every argument
     * through.
     */
    @Override
    public HlsMediaChunkExtractor createExtractor(final Uri uri, final Format format, final List<Format> muxedCaptionFormats, final TimestampAdjuster timestampAdjuster, final Map<String, List<String>> responseHeaders, final ExtractorInput sniffingExtractorInput, final PlayerId playerId) throws IOException {
        return MediaParserHlsMediaChunkExtractor.a(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sniffingExtractorInput, playerId);
    }

    /**
     * Code 13 picks the bundled chunk extractor; any other code picks the MediaParser-based one
     * with the same arguments.
     */
    @Override
    public ChunkExtractor createProgressiveMediaExtractor(final int primaryTrackType, final Format primaryTrackManifestFormat, final boolean preferManifestDrmProtection, final List<Format> muxedCaptionFormats, final TrackOutput timestampAdjustingTrackOutput, final PlayerId playerId) {
        switch (kind) {

            case 13:
               return BundledChunkExtractor.a(primaryTrackType, primaryTrackManifestFormat, preferManifestDrmProtection, muxedCaptionFormats, timestampAdjustingTrackOutput, playerId);

            default:
                return MediaParserChunkExtractor.a(primaryTrackType, primaryTrackManifestFormat, preferManifestDrmProtection, muxedCaptionFormats, timestampAdjustingTrackOutput, playerId);
        }
    }

    /**
     * Ignores kind and creates a new DefaultHlsPlaylistTracker on each call, so trackers are never
     * shared.
     */
    @Override
    public HlsPlaylistTracker createTracker(final HlsDataSourceFactory dataSourceFactory, final LoadErrorHandlingPolicy loadErrorHandlingPolicy, final HlsPlaylistParserFactory playlistParserFactory) {
        return new DefaultHlsPlaylistTracker(dataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
    }

    /**
     * Frame filter: code 9 uses the Mp3Extractor predicate and any other code uses the Id3Decoder
     * one, each given the same five values.
     */
    @Override
    public boolean evaluate(final int flags, final int mask, final int id1, final int id2, final int id3) {
        switch (kind) {

            case 9:
                return Mp3Extractor.b(flags, mask, id1, id2, id3);

            default:
                return Id3Decoder.a(flags, mask, id1, id2, id3);
        }
    }

    /**
     * Reads a version string from a Context: codes 22, 23 and 24 choose three different
     * FirebaseCommonRegistrar helpers and any other code a fourth. The argument must be a Context.
     */
    @Override
    public String extract(final Object context) {
        switch (kind) {

            case 22:
               return FirebaseCommonRegistrar.b((Context) context);

            case 23:
               return FirebaseCommonRegistrar.c((Context) context);

            case 24:
               return FirebaseCommonRegistrar.d((Context) context);

            default:
                return FirebaseCommonRegistrar.a((Context) context);
        }
    }

    /**
     * Restores a Bundleable from a Bundle by code: 4 gives audio attributes, 11 an ad playback
     * state, 12 one ad group, 17 a cue, 18 color info, and any other code a video size.
     */
    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        switch (kind) {

            case 4:
                return AudioAttributes.a(bundle);

            case 11:
               return AdPlaybackState.a(bundle);

            case 12:
               return AdPlaybackState.AdGroup.a(bundle);

            case 17:
               return Cue.a(bundle);

            case 18:
               return ColorInfo.a(bundle);

            default:
                return VideoSize.a(bundle);
        }
    }

    /**
     * Returns a new HttpClient on every call, whatever the kind.
     */
    @Override
    public Object get() {
        return new HttpClient();
    }

    /**
     * Formats a millisecond value as a clock string in whole seconds: 3723500 gives 1:02:03,
     * 125000 gives 2:05 and 754000 gives 12:34.
     */
    @Override
    public String getFormattedValue(final float value) {
        final int defaultState = FeedRedesignHudView.DEFAULT_STATE;

        // The int cast drops the fraction, so 59999 shows as 0:59.
        final var timeInSeconds = (int) (value / 1000);

        final var seconds = (timeInSeconds % 60);
        final var minutes = ((timeInSeconds / 60) % 60);
        final var hours = (timeInSeconds / 3600);

        // Hours appear only once at least one hour has passed. Under ten minutes the minutes take
        // one digit, otherwise two; seconds always take two.
        return hours > 0
                ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                : (minutes < 10
                ? String.format("%01d:%02d", minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds));
    }

    /**
     * Passes each analytics listener and the event flags to DefaultAnalyticsCollector's helper,
     * ignoring kind.
     */
    @Override
    public void invoke(final Object event, final FlagSet flags) {
        DefaultAnalyticsCollector.g0((AnalyticsListener) event, flags);
    }

    /**
     * Ignores kind and calls the static helper on DrmSessionReference with no arguments.
     */
    @Override
    public void release() {
        DrmSessionManager.DrmSessionReference.a();
    }

    /**
     * Task continuation that returns the FcmBroadcastProcessor helper's result for the finished
     * task.
     */
    @Override
    public Object then(final Task it) {
        return FcmBroadcastProcessor.b(it);
    }
}
