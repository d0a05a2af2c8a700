/*
 * Reads and replaces track configs on a MediaTrackManager, for tracks holding a single trackConfig
 * or a trackConfigs list.
 */
package com.welvono.app

class TrackConfigAccessor(controller: MediaTrackManager) {
	private val controller: MediaTrackManager = controller

	fun getTrackConfig(trackId: Int): MediaTrackConfig {
		// first throws NoSuchElementException when no track has this trackId.
		return controller.tracks.first { track ->
			track.trackId == trackId
		}.let { mediaTrack ->
			val multiConfigs = mediaTrack.trackConfig.trackConfigs
			if (multiConfigs.isEmpty()) {
				mediaTrack.trackConfig.trackConfig
			} else {
				findInTimeRange(-1L, multiConfigs)!!
			}
		}
	}

	fun replaceTrackConfig(mediaTrackConfig: MediaTrackConfig, trackId: Int) {
		// An unknown trackId is ignored.
		controller.tracks.firstOrNull { track ->
			track.trackId == trackId
		}?.let { mediaTrack ->
			with(mediaTrack.trackConfig) {
				this?.let {
					if (it.trackConfigs.isEmpty()) {
						trackConfig = mediaTrackConfig
					}
					else {
						// Configs with the same id are swapped in; with no match, contents stay
						// the same.
						trackConfigs = it.trackConfigs
							.map { config ->
								if (config.id == mediaTrackConfig.id) mediaTrackConfig
								else config
							}
							.toMutableList()
					}
				}
			}
		}
	}
}
