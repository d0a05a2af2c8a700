/*
 * Keeps per-uuid publish drafts in an EntityStore and hands the store's entries to a replayed
 * shared flow after each change. Almost every setter goes through updateState. updateState reads
 * the stored state, applies a copy-style transform, writes the result back and calls emitTo with
 * the emitter, which converts the entries and pushes them into stateFlow. putState and removeState
 * write directly and then emit in the same way. getPublishState only reads and emits nothing.
 */
package com.welvono.app

import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class PublishStateEditor(
	private val publishStateRepository: EntityStore,
) : PublishStateUseCase {

	// Replays the latest published state to new collectors.
	private val stateFlow = MutableSharedFlow<Map<String, PublishState>>(
		replay = 1,
		extraBufferCapacity = 1,
	)

	/**
	 * Collectors get only the read-only SharedFlow, so values reach it only through stateEmitter.
	 */
	override val state: SharedFlow<Map<String, PublishState>> = stateFlow

	// Hands the store's entries to stateFlow as publish states.
	private val stateEmitter = EntityMapFlow { entities ->
		stateFlow.tryEmit(entities.mapValues { (_, data) -> data.toPublishState() })
	}

	override fun getPublishState(uuid: String): PublishState {
		return publishStateRepository.get(uuid = uuid)
	}

	override fun removeState(uuid: String) {
		publishStateRepository.remove(uuid = uuid)
		// Emitting after the removal lets collectors see entries without this uuid.
		publishStateRepository.emitTo(stateEmitter)
	}

	override fun setDurationMillis(
		uuid: String,
		durationMillis: Long,
	) {
		updateState(
			uuid = uuid,
			block = StateTimestampUpdater(
				timestamp = durationMillis,
			),
		)
	}

	override fun setSceneConfig(
		uuid: String,
		sceneConfig: SceneConfig,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				sceneConfig = sceneConfig,
			)
		}
	}

	override fun setUris(
		uuid: String,
		uris: List<String>,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				sourceUris = uris,
			)
		}
	}

	override fun clearCover(uuid: String) {
		updateState(
			uuid = uuid,
			block = SetPageStateLambda(),
		)
	}

	override fun setCover(
		uuid: String,
		coverFile: File,
	) {
		updateState(
			uuid = uuid,
			block = FileStateUpdater(
				file = coverFile,
			),
		)
	}

	override fun setStartOffset(
		uuid: String,
		startOffset: Long,
	) {
		updateState(
			uuid = uuid,
			block = SetStartOffsetUpdater(
				startOffset = startOffset,
			),
		)
	}

	override fun setEndOffset(
		uuid: String,
		endOffset: Long,
	) {
		updateState(
			uuid = uuid,
			block = ProgressStateUpdater(
				progress = endOffset,
			),
		)
	}

	override fun setPhotoUris(
		uuid: String,
		uris: ArrayList<String>,
	) {
		updateState(
			uuid = uuid,
			block = TagsStateUpdater(
				tags = uris,
			),
		)
	}

	/**
	 * The flag is stored in the state's isRepeatEnabled field, so readers of state must look
	 * there.
	 */
	override fun setAllowComments(
		uuid: String,
		allowComments: Boolean,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				isRepeatEnabled = allowComments,
			)
		}
	}

	override fun setAllowDownloads(
		uuid: String,
		allowDownloads: Boolean,
	) {
		// Stored as skipPublishScreen in the state.
		updateState(
			uuid = uuid,
		) {
			copy(
				skipPublishScreen = allowDownloads,
			)
		}
	}

	/**
	 * Only sceneConfig is cleared, and every other field of the draft keeps its value.
	 */
	override fun resetState(uuid: String) {
		updateState(
			uuid = uuid,
		) {
			copy(
				sceneConfig = null,
			)
		}
	}

	/**
	 * Replaces whatever is stored for uuid without reading it first, unlike updateState.
	 */
	override fun putState(
		uuid: String,
		newState: PublishState,
	) {
		publishStateRepository.put(
			uuid = uuid,
			state = newState,
		)

		publishStateRepository.emitTo(stateEmitter)
	}

	override fun setTags(
		uuid: String,
		tags: List<String>,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				tags = tags,
			)
		}
	}

	override fun setSubject(
		uuid: String,
		threadSubject: String,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				threadSubject = threadSubject,
			)
		}
	}

	override fun setThreadId(
		uuid: String,
		threadId: Long,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				threadId = threadId,
			)
		}
	}

	/**
	 * The value goes into isFromGallery.
	 */
	override fun setAdult(uuid: String, adult: Boolean) {
		updateState(
			uuid = uuid,
		) {
			copy(
				isFromGallery = adult,
			)
		}
	}

	override fun setPosition(
		uuid: String,
		position: Long,
	) {
		updateState(
			uuid = uuid,
			block = SetPositionUpdater(
				position = position,
			),
		)
	}

	override fun setDescription(
		uuid: String,
		description: String,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				description = description,
			)
		}
	}

	override fun setPrompterText(
		uuid: String,
		prompterText: String,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				prompterText = prompterText,
			)
		}
	}

	override fun setThreadType(
		uuid: String,
		threadType: String,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				threadType = threadType,
			)
		}
	}

	override fun setSelectedFriends(
		uuid: String,
		selectedFriends: List<Long>,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				selectedFriends = selectedFriends,
			)
		}
	}

	override fun setParentId(
		uuid: String,
		parentId: Long,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				parentId = parentId,
			)
		}
	}

	override fun setParentUserId(
		uuid: String,
		parentUserId: Long,
	) {
		updateState(
			uuid = uuid,
		) {
			copy(
				parentUserId = parentUserId,
			)
		}
	}

	/**
	 * The block takes the current state as its receiver and returns the new one, for example
	 * copy(tags = tags). Its result replaces the stored entry, and only then is the emit done, so
	 * the emitted map already holds the change.
	 */
	private fun updateState(
		uuid: String,
		block: PublishState.() -> PublishState,
	) {
		val state = publishStateRepository.get(
			uuid = uuid,
		).block()

		publishStateRepository.put(
			uuid = uuid,
			state = state,
		)

		publishStateRepository.emitTo(stateEmitter)
	}
}
