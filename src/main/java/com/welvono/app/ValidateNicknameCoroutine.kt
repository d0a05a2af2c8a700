package com.welvono.app

internal suspend fun ValidateNicknameCoroutine(editTextViewModel: EditTextViewModel, contextText: String) {
    editTextViewModel.mentionValidationUseCase(contextText)
      .onSuccess { isValid: Boolean ->
        editTextViewModel.uiState.value = ShowUiModel(
          editTextViewModel.uiModel.copy(isTextValid = isValid)
        )
      }
    // The user search runs whether or not validation succeeded.
    editTextViewModel.searchMentionUsers(contextText)
  }
