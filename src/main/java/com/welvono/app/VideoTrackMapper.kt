/*
 * Builds a VideoTrack from a media load request by reading the video's metadata through the
 * extractor, combining it with the request's id, headers, track type and muted flag, and then
 * checking the duration before setting the track's end times.
 */
package com.welvono.app

import android.content.Context
import android.net.Uri
import android.util.Size

public class VideoTrackMapper(context: Context, videoInfoExtractor: VideoInfoExtractor) : TrackMapper<VideoTrack> {
  public val videoInfoExtractor: InfoExtractor<VideoTrackConfig> = videoInfoExtractor

  public suspend override fun map(request: MediaLoadRequest): VideoTrack {
    // A request without a uri throws NullPointerException here.
    val uri: Uri = request.uri!!
    val id: Int = request.id
    val headers: Map<String, String> = request.headers
    val info: VideoTrackConfig = this.videoInfoExtractor.extract(uri, headers)
    val encoderConfig: MediaCodecParams = MediaCodecParams(info.fps, info.frameRate, info.durationNs)
    val aspectRatio: Size = info.size
    // A 300-frame video gives index 299, and zero frames give -1.
    val lastFrameIndex: Int = info.frameCount - 1
    val fps: Int = info.fps
    // A missing rotation becomes -1.
    val rotation: Int = info.rotation ?: -1
    val videoLocation: String = uri.toString()
    val footprint: MediaQuery = request.trackType
    val muted: Boolean = request.muted
    val mediaConfig: MediaTrackConfig = MediaTrackConfig(0, 0f, 0f, 0f, 0f, 510)
    val trackConfig: TrackValueProvider = TrackValueProvider(mediaConfig)
    val track: VideoTrack = VideoTrack(id, videoLocation, aspectRatio, ArrayList(), info.durationNs, lastFrameIndex, fps, rotation, footprint, muted, trackConfig, encoderConfig, info.colorFormat)
    val durationNs: Long = info.durationNs
    // A negative duration, or one before the track's start time, throws IllegalArgumentException
    // before any end time is set.
    var failure_block: Boolean = durationNs < 0
    if (failure_block) {
      throw IllegalArgumentException("timestamp < 0")
    } else {
      failure_block = durationNs < track.startTimeInVideoFileNs.get()
      if (failure_block) {
        throw IllegalArgumentException("startTimeInVideoFileNs > endTimeInVideoFileNs")
      } else {
        track.endTimeInVideoFileNs.set(durationNs)
        val timeline: Long = track.startOnTimelineNs
        // The timeline end is the start plus the visible duration: a start of 2,000,000 ns and a
        // visible duration of 5,000,000 ns give 7,000,000 ns.
        track.endOnTimelineNs = track.visibleDurationNs + timeline
        return track
      }
    }
  }
}
