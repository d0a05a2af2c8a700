/*
 * Checks whether the text names an existing user, setting isTextValid only on success, then
 * searches mention users for the same text regardless of that outcome.
 */
package com.welvono.app

import com.welvono.app.EditTextViewModel.ShowUiModel

internal suspend fun ValidateNicknameCoroutine(editTextViewModel: EditTextViewModel, contextText: String) {
    editTextViewModel.mentionValidationUseCase.checkUserExist(contextText)
      .onSuccess { isValid: Boolean ->
        editTextViewModel._uiState.value = ShowUiModel(
          editTextViewModel.uiModel.copy(isTextValid = isValid)
        )
      }
    editTextViewModel.searchMentionUsers(contextText)
  }
