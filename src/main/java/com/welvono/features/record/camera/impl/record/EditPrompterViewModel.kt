/*
 * Backs the prompter-text editing screen. Init loads the session's saved prompter text into the
 * view state. Submit stores new text and enables the prompter, and Cancel disables it and reports
 * the toggle. Every emission of the prompt-state flow sends Dismissed. Actions run on a
 * main-dispatcher scope that is cancelled in onCleared, and Init should come first so that Submit
 * writes under the right session id.
 */
package com.welvono.features.record.camera.impl.record

import com.welvono.app.CameraEventTracker
import com.welvono.app.EditPrompterUseCase
import com.welvono.app.Logger
import com.welvono.app.PublishStateUseCase
import com.welvono.app.logException
import com.welvono.platform.mvvmplus.MvvmAction
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmState
import com.welvono.platform.mvvmplus.MvvmViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EditPrompterViewModel(
    private val publishStateUseCase: PublishStateUseCase,
    private val editPrompterUseCase: EditPrompterUseCase,
    private val cameraAnalytics: CameraEventTracker,
) : MvvmViewModel<EditPrompterViewModel.ViewState, MvvmAction, EditPrompterViewModel.Event>() {

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Set by Init. Submit writes under whichever id was set last.
     */
    private var sessionUuid: String = ""

    init {
        scope.launch {
            editPrompterUseCase.promptState()
                .collectLatest {
                    // Each emission closes the screen, whatever its value. collectLatest drops an
                    // unfinished handler when a newer value arrives.
                    sendEvent(Event.Dismissed)
                }
        }
    }

    /**
     * The screen starts with empty text, and Init replaces it only when saved text exists.
     */
    override val defaultState: ViewState get() = ViewState.Loaded(UiModel(""))

    suspend fun handleAction(action: Action) {
        when (action) {
            is Action.Init -> {
                sessionUuid = action.sessionUuid

                val text = publishStateUseCase.getPublishState(sessionUuid).prompterText

                // Empty saved text leaves the default state untouched, so no state update is
                // emitted.
                if (text.isNotEmpty()) {
                    updateState { ViewState.Loaded(UiModel(text)) }
                }
            }

            is Action.Submit -> {
                publishStateUseCase.setPrompterText(sessionUuid, action.text)
                editPrompterUseCase.enablePrompter()
            }

            Action.Cancel -> {
                editPrompterUseCase.disablePrompter()
                cameraAnalytics.reportPrompterToggled(false)
            }
        }
    }

    override suspend fun handleAction(action: MvvmAction) {
        // An MvvmAction that is not an Action throws ClassCastException here.
        handleAction(action as Action)
    }

    /**
     * Failures are only logged in launchAction; this handler does nothing with them.
     */
    override suspend fun handleError(action: MvvmAction, e: Throwable) {}

    fun launchAction(action: Action) {
        scope.launch {
            // Catching inside the coroutine keeps a failed action from reaching the thread's
            // uncaught-exception handler.
            try {
                handleAction(action)
            } catch (e: Exception) {
                logException(Logger.Forest, e)
                handleError(action, e)
            }
        }
    }

    sealed class Action : MvvmAction {
        data class Init(val sessionUuid: String) : Action()
        data class Submit(val text: String) : Action()
        object Cancel : Action()
    }

    sealed class Event : MvvmEvent {
        object Dismissed : Event()
    }

    sealed class ViewState(val uiModel: UiModel) : MvvmState {
        class Loaded(uiModel: UiModel) : ViewState(uiModel)
    }

    data class UiModel(val text: String)

    override fun onCleared() {
        /**
         * Cancels the prompt-state collection and any actions still running from launchAction.
         */
        job.cancel()
        super.onCleared()
    }
}
