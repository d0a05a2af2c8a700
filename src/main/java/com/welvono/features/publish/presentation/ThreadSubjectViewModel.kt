/*
 * Holds the thread-subject screen's state. Actions sent through sendAction run in viewModelScope
 * via handleAction, and getSubjectList turns the use case's Result into a SubjectsResult posted to
 * uiState. The state starts as SubjectsIdle, then becomes SubjectsSuccess with the subjects and
 * the stored subject's id, or SubjectsError with the failure message.
 */
package com.welvono.features.publish.presentation

import android.content.Context
import com.welvono.app.BaseViewModel
import com.welvono.app.MainNavigator
import com.welvono.app.ThreadSubjectModel
import com.welvono.app.ThreadSubjectsUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ThreadSubjectViewModel(
    val threadSubjectUseCase: ThreadSubjectsUseCase,
    val mainNavigator: MainNavigator
) : BaseViewModel() {

    internal sealed class ThreadSubjectAction {

        class LoadSubjectsAction(context: Context) : ThreadSubjectAction()

        class SelectSubjectAction(val subjectItem: ThreadSubjectModel) :
            ThreadSubjectAction()
    }

    /**
     * Only SubjectsSuccess carries a UiModel; SubjectsError and SubjectsIdle report null for
     * uiModel.
     */
    sealed class SubjectsResult(val uiModel: UiModel?) {
        class SubjectsSuccess(uiModel: UiModel) : SubjectsResult(uiModel)
        class SubjectsError(val errorMessage: String) : SubjectsResult(null)
        class SubjectsIdle : SubjectsResult(null)
    }

    val uiState: MutableLiveData<SubjectsResult> by lazy {
        MutableLiveData<SubjectsResult>(SubjectsResult.SubjectsIdle())
    }

    data class UiModel internal constructor(
        val subjectsList: List<ThreadSubjectModel>,
        val lastSelectedSubjectId: Long?,
    )

    /**
     * Each call launches its own coroutine, so actions sent in quick succession may interleave.
     */
    internal fun sendAction(action: ThreadSubjectAction) {
        viewModelScope.launch { handleAction(this, action) }
    }

    suspend fun getSubjectList() {
        val subjects = threadSubjectUseCase.getThreadSubjectsList()
        // A successful result without a list is reported like a failure with an empty message.
        if (subjects.isSuccess && subjects.getOrNull() != null) {
            val allSubjects = subjects.getOrNull() ?: emptyList()
            // Null when the use case returns no stored subject.
            val lastSelectedSubject =
                threadSubjectUseCase.get()?.id
            // postValue lets this run off the main thread, and observers see only the latest
            // posted value.
            uiState.postValue(
                SubjectsResult.SubjectsSuccess(
                    UiModel(
                        allSubjects,
                        lastSelectedSubject
                    )
                )
            )
        } else {
            uiState.postValue(
                SubjectsResult.SubjectsError(subjects.exceptionOrNull()?.message ?: "")
            )
        }
    }


}
