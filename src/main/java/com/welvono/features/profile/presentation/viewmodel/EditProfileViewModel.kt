/*
 * Keeps an edit-profile form as LiveData state, fills it from the current profile flow, and turns
 * UI actions into state updates, one-shot events and repository calls. doAction runs each action
 * in viewModelScope, and handleAction routes it to one handler per Action type. Edit handlers copy
 * the current UiModel, set isSaveEnabled by comparing the edited fields against the model from
 * just before the change, and keep per-field errors in a map. A new avatar comes from the camera
 * or the gallery, passes through a crop activity and lands in avatarUri. Save uploads a local
 * avatar, sends the profile params, waits, then navigates back. Every handler reads the form
 * through getCurrentUiModel, which depends on _uiState holding a value from construction onward.
 */
package com.welvono.features.profile.presentation.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.webkit.URLUtil
import androidx.annotation.Keep
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.welvono.app.AccessMode
import com.welvono.app.BaseViewModel
import com.welvono.app.BlobDownloader
import com.welvono.app.CurrentProfileRepository
import kotlinx.coroutines.Dispatchers
import com.welvono.app.EditProfileRepository
import com.welvono.app.FileShareUtils
import com.welvono.app.Logger
import com.welvono.app.LogoutUseCase
import com.welvono.app.ProfileChips
import com.welvono.app.ProfileNavigator
import com.welvono.app.ProfileParams
import androidx.lifecycle.MutableLiveData
import com.welvono.app.logException
import com.welvono.modules.network.ExceptionExtenssionsKt.isForbiddenException
import com.welvono.modules.validate.nickname.domain.ValidateNicknameUseCase
import com.welvono.platform.stdlib.ResourceResolver
import com.welvono.platform.stdlib.files.ImageFileManager
import com.welvono.platform.stdlib.files.prepareCropIntent
import com.welvono.platform.stdlib.IO
import com.welvono.platform.stdlib.isNoInternetConnectionException
import com.welvono.platform.strings.R
import com.welvono.platform.uikit.common.SingleLiveData
import com.welvono.platform.xcore.launchActivity
import com.welvono.platform.xcore.pickPhoto
import com.welvono.platform.xcore.requestPermission
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Keep
class EditProfileViewModel(
    private val currentProfileRepository: CurrentProfileRepository,
    private val editProfileRepository: EditProfileRepository,
    private val validateNicknameUseCase: ValidateNicknameUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val resourceResolver: ResourceResolver,
    private val blobManager: BlobDownloader,
    private val fileManager: ImageFileManager,
    private val profileNavigator: ProfileNavigator,
) : BaseViewModel() {

    /**
     * Read-only view of _uiState for the screen; only this class writes to it.
     */
    val uiState: LiveData<UiState>
        get() = _uiState

    val event: LiveData<Event>
        get() = _event

    // Private fields
    private val _uiState = MutableLiveData<UiState>(UiState.Initial(getDefaultUiModel()))
    /**
     * Carries one-off messages and the logout signal, kept apart from the form state.
     */
    private val _event = SingleLiveData<Event>()

    private var startUiModel: UiModel? = null

    /**
     * This block sits below the _uiState declaration, so the field is already set when an emission
     * calls init, which reads it. collectLatest cancels a pending collection when a newer profile
     * arrives, and null profiles are skipped.
     */
    init {
        viewModelScope.launch {
            currentProfileRepository.profile.collectLatest { profile ->
                profile?.let { init(it) }
            }
        }
    }

    // Public methods
    fun doAction(action: Action) {
        // The catch only sees exceptions that escape handleAction itself, such as a failure during
        // nickname validation. Handlers that start their own coroutine fail outside this try
        // block.
        viewModelScope.launch {
            try {
                handleAction(action)
            } catch (error: Exception) {
                logException(Logger, error)
            }
        }
    }

    // Private methods
    private fun init(profile: ProfileChips) {
        // A missing birthday becomes 0L, the epoch. It passes isValidDate and shows as the epoch's
        // date in the device zone, for example 01.01.1970 under UTC.
        val birthdayMillis = profile.birthday?.toInstant()?.toEpochMilli() ?: 0L

        val formattedDateOfBirth = checkAndGetFormattedDate(birthdayMillis)

        // Building a fresh UiModel resets isSaveEnabled to false and clears every error and the
        // keyboard flag each time a profile arrives.
        val startUiModel =
            UiModel(
                avatarUri = profile.avatar.toUri(),
                name = profile.name,
                nickName = profile.nickName,
                birthday = birthdayMillis,
                birthdayUi = formattedDateOfBirth,
                bio = profile.description,
                bioCounter = profile.description.length,
                phoneNumber = profile.phone,
            ).also { this.startUiModel = it }

        // A birthday that is not in the past loads the profile with a birthdate error and saving
        // disabled.
        if (!isValidDate(birthdayMillis)) {
            updateErrorState(startUiModel, FieldError.BIRTHDATE_ERROR, EMPTY_ERROR_TEXT)
        } else {
            // When the compared fields already match the loaded profile, the state is kept as it
            // is. A repeated emission of the same profile then does not overwrite errors, the
            // keyboard flag or the save flag.
            if (isTheSameData(getCurrentUiModel(), startUiModel)) return

            _uiState.setValue(
                UiState.Content(uiModel = startUiModel),
            )
        }
    }

    private fun getDefaultUiModel(): UiModel =
        UiModel(
            avatarUri = Uri.EMPTY,
            name = "",
            nickName = "",
            birthday = 0,
            birthdayUi = "",
            bio = "",
            bioCounter = 0,
            maxBio = MAX_BIO,
            phoneNumber = "",
        )

    /**
     * Converts epoch millis to the device's local date and formats it with DATE_OF_BIRTH_FORMAT.
     * For example, 86_400_000L under UTC gives "02.01.1970".
     */
    private fun checkAndGetFormattedDate(birthday: Long): String {
        val birthdayLocalDateTime =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(birthday), ZoneId.systemDefault())

        val formatter =
            DateTimeFormatter.ofPattern(DATE_OF_BIRTH_FORMAT)
        val formattedDateOfBirth = birthdayLocalDateTime.format(formatter)
        return formattedDateOfBirth
    }

    private suspend fun handleAction(action: Action) {
        // Each Action subtype has its own branch. A null nickname text is passed on as an empty
        // string, so validation always gets a String.
        when (action) {
            is Action.BioChanged -> handleBioChanged(action)
            is Action.BirthdayChanged -> handleBirthdayChanged(action)
            is Action.Save -> handleSave()
            is Action.NavigateUp -> handleNavigateUp()
            is Action.OpenGallery -> handleOpenGallery(action)
            is Action.OpenCamera -> handleOpenCamera(action)
            is Action.NameChanged -> handleNameChanged(action)
            is Action.NicknameChanged -> handleNicknameChanged(action.text.orEmpty())
            is Action.IsKeyboardShown -> handleIsKeyboardShown(action)
            is Action.DeleteAccountClicked -> handleDeleteAccountClicked()
        }
    }

    private suspend fun handleDeleteAccountClicked() {
        // This runs in its own coroutine, so exceptions from deleteAccount or logout bypass
        // doAction's catch.
        viewModelScope.launch {
            val isSuccess =
                editProfileRepository.deleteAccount()
            // A false result ends the action with no message. Logout runs on IO, and the Logout
            // event is sent only after logout has returned.
            if (isSuccess) {
                withContext(IO) { logoutUseCase.logout(false) }
                _event.setValue(Event.Logout)
            }
        }
    }

    private fun handleIsKeyboardShown(action: Action.IsKeyboardShown) {
        // Only the keyboard flag changes. The state becomes Content even if it was Initial.
        _uiState.setValue(
            UiState.Content(
                getCurrentUiModel().copy(isKeyboardShown = action.isShown),
            ),
        )
    }

    private suspend fun handleOpenCamera(action: Action.OpenCamera) {
        viewModelScope.launch {
            // Only an explicit true in the returned map counts as granted. Otherwise the
            // permission is requested once more and the handler stops without opening the camera,
            // whatever that second answer is.
            val permissions = requestPermission(arrayOf(KEY_PERMISSION_CAMERA))
            if (permissions[KEY_PERMISSION_CAMERA] != true) {
                requestPermission(arrayOf(KEY_PERMISSION_CAMERA))
                return@launch
            }

            // The camera app needs a writable target, so an empty file is created and exposed as a
            // share URI. If no file can be created, the flow ends with the camera error.
            val emptyFileUri =
                fileManager.createEmptyFile()?.let {
                    FileShareUtils.getShareUri(
                        it,
                        action.context,
                    )
                }
            if (emptyFileUri == null) {
                _event.setValue(
                    Event.ShowError(resourceResolver.getString(R.string.edit_profile_fragment_unload_photo_from_camera)),
                )
            } else {
                // EXTRA_OUTPUT tells the camera to write the full image into the prepared file
                // instead of returning a thumbnail.
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, emptyFileUri)
                val captureActivityResult = launchActivity(captureIntent)

                // On RESULT_OK the photo is already in the prepared file, so that same URI goes to
                // cropping. A cancel shows the same error as a failed file.
                if (captureActivityResult.resultCode == Activity.RESULT_OK) {
                    cropImage(action.context, emptyFileUri)
                } else {
                    _event.setValue(
                        Event.ShowError(resourceResolver.getString(R.string.edit_profile_fragment_unload_photo_from_camera)),
                    )
                }
            }
        }
    }

    private suspend fun handleOpenGallery(action: Action.OpenGallery) {
        viewModelScope.launch {
            try {
                // A null or Uri.EMPTY result means nothing was picked, and the gallery error is
                // shown.
                val inputPhoto = pickPhoto()

                if (inputPhoto != null && inputPhoto != Uri.EMPTY) {
                    // The picked image is decoded and re-encoded into a local file before
                    // cropping; see saveImageWithCrop.
                    saveImageWithCrop(action.context, inputPhoto)
                } else {
                    _event.setValue(
                        Event.ShowError(resourceResolver.getString(R.string.edit_profile_fragment_unload_photo_from_gallery)),
                    )
                }
            } catch (error: Exception) {
                _event.setValue(
                    Event.ShowError(resourceResolver.getString(R.string.edit_profile_fragment_unload_photo_from_gallery)),
                )
                logException(Logger, error)
            }
        }
    }

    private suspend fun handleSave() {
        viewModelScope.launch {
            // Any entry in errors blocks saving, including the " " placeholder used for the
            // birthdate.
            if (getCurrentUiModel().errors.isNotEmpty()) return@launch

            // The state is Initial while the network calls run. Every exit path below sets Content
            // again with the form at that moment.
            _uiState.setValue(UiState.Initial(getCurrentUiModel()))
            try {
                // The avatar goes first. A non-forbidden avatar failure only emits an error, and
                // the profile update still runs. An update failure throws into the catch below.
                uploadProfileAvatar()
                updateUserData()

                // A success waits ON_SUCCESS_SAVED_DELAY milliseconds before restoring Content and
                // leaving the screen.
                delay(ON_SUCCESS_SAVED_DELAY)
                _uiState.setValue(UiState.Content(getCurrentUiModel()))

                profileNavigator.navigateBack()
            } catch (error: Exception) {
                _uiState.setValue(UiState.Content(getCurrentUiModel()))
                // A forbidden error ends here without a log or a message, once Content has been
                // restored.
                if (isForbiddenException(error)) return@launch

                Logger.e(error)
                // Offline errors get the localized fail_save text. Any other error shows its raw
                // message, or an empty string when the message is null.
                val errorMessage =
                    if (error.isNoInternetConnectionException()) {
                        resourceResolver.getString(R.string.fail_save)
                    } else {
                        error.message.orEmpty()
                    }
                _event.setValue(Event.ShowError(errorMessage))
            }
        }
    }

    private suspend fun handleNicknameChanged(nickname: String) {
        val field = FieldError.NICKNAME_ERROR

        val oldUiModel = getCurrentUiModel()
        // The typed nickname is written right away, and the previous nickname error is dropped, so
        // the field never shows a stale message while validation is suspended.
        val newUiModel =
            getCurrentUiModel().copy(
                nickName = nickname,
            )

        // isSaveEnabled compares against the model from just before this keystroke, not against
        // the loaded profile. Typing "ab" → "abc" enables saving, and sending "abc" again disables
        // it.
        _uiState.setValue(
            UiState.Content(
                newUiModel.copy(
                    isSaveEnabled =
                        !isTheSameData(
                            oldUiModel,
                            newUiModel,
                        ),
                    errors = newUiModel.errors.toMutableMap().apply { remove(field) },
                ),
            ),
        )

        // An unchanged, non-empty nickname skips validation. An empty nickname is always
        // validated, even when it is unchanged.
        if (oldUiModel.nickName == nickname && nickname.isNotEmpty()) return

        // Invalid and pending results have already written their own state with saving disabled.
        // Only a valid result reaches the update below, onto the form as it is now.
        if (!validateNickname(nickname)) return
        // The model is read again here because the form may have changed while validation was
        // suspended. The save flag still comes from the snapshot pair taken before validation.
        _uiState.setValue(
            UiState.Content(
                getCurrentUiModel().copy(
                    isSaveEnabled =
                        !isTheSameData(
                            oldUiModel,
                            newUiModel,
                        ),
                    errors = getCurrentUiModel().errors.toMutableMap().apply { remove(field) },
                ),
            ),
        )
    }

    private fun handleNameChanged(action: Action.NameChanged) {
        val name = action.text
        // A null text never equals the stored String name, so null falls through and is stored as
        // "".
        if (getCurrentUiModel().name == name) return

        val oldUiModel = getCurrentUiModel()
        val newUiModel =
            getCurrentUiModel().copy(
                name = name.orEmpty(),
            )

        _uiState.setValue(
            UiState.Content(
                newUiModel.copy(
                    isSaveEnabled =
                        !isTheSameData(
                            oldUiModel,
                            newUiModel,
                        ),
                ),
            ),
        )
    }

    private fun handleBioChanged(action: Action.BioChanged) {
        // bioCounter follows the text length. MAX_BIO is only shown through maxBio and is not
        // enforced here.
        val bio = action.text.orEmpty()
        if (getCurrentUiModel().bio == bio) return

        val oldUiModel = getCurrentUiModel()
        val newUiModel =
            getCurrentUiModel().copy(
                bio = bio,
                bioCounter = bio.length,
            )

        _uiState.setValue(
            UiState.Content(
                newUiModel.copy(
                    isSaveEnabled =
                        !isTheSameData(
                            oldUiModel,
                            newUiModel,
                        ),
                ),
            ),
        )
    }

    private fun handleNavigateUp() {
        profileNavigator.navigateBack()
    }

    private fun handleBirthdayChanged(action: Action.BirthdayChanged) {
        val fieldError = FieldError.BIRTHDATE_ERROR

        // Picking the same millis again changes nothing, not even the error state.
        if (getCurrentUiModel().birthday == action.dateMillis) {
            return
        }

        // Formatting uses the new millis, so the displayed text always matches the stored
        // birthday, even when that date is rejected.
        val formattedDateOfBirth = checkAndGetFormattedDate(action.dateMillis)
        val oldUiModel = getCurrentUiModel()
        val newUiModel =
            getCurrentUiModel().copy(
                birthday = action.dateMillis,
                birthdayUi = formattedDateOfBirth,
            )

        // A past date clears only the birthdate error. A future date is still stored, marked with
        // the " " error, and saving is disabled.
        if (isValidDate(action.dateMillis)) {
            _uiState.setValue(
                UiState.Content(
                    newUiModel.copy(
                        isSaveEnabled = !isTheSameData(oldUiModel, newUiModel),
                    ).clearErrors(fieldError),
                ),
            )
        } else {
            updateErrorState(newUiModel, fieldError, EMPTY_ERROR_TEXT)
        }
    }

    /**
     * The check is strict and uses the device zone and current local time. A birthday at today's
     * midnight is valid after midnight, and tomorrow's date is not.
     */
    private fun isValidDate(birthday: Long): Boolean {
        val birthdayLocalDateTime =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(birthday), ZoneId.systemDefault())

        val today = LocalDateTime.now()
        return birthdayLocalDateTime.isBefore(today)
    }

    /**
     * Works on a copy of the map, so the receiver's errors stay untouched, and any number of
     * fields can be cleared at once.
     */
    private fun UiModel.clearErrors(vararg fieldError: FieldError): UiModel =
        copy(errors = errors.toMutableMap().apply { fieldError.forEach { remove(it) } })

    /**
     * Only nickname, name, birthday, bio and avatar count as data. The phone, errors, counters and
     * keyboard flag never affect the result.
     */
    private fun isTheSameData(
        startUiModel: UiModel,
        currentUiModel: UiModel,
    ): Boolean {
        return  startUiModel.nickName == currentUiModel.nickName &&
            startUiModel.name == currentUiModel.name &&
            startUiModel.birthday == currentUiModel.birthday &&
            startUiModel.bio == currentUiModel.bio &&
            startUiModel.avatarUri == currentUiModel.avatarUri
    }

    /**
     * Returns true only for ValidResult. The network-error branch emits a message and leaves the
     * state exactly as the caller last wrote it.
     */
    private suspend fun validateNickname(nickname: String): Boolean {
        val field = FieldError.NICKNAME_ERROR

        return when (
            val result =
                validateNicknameUseCase.validate(nickname)
        ) {
            is ValidateNicknameUseCase.NickValidationResult.ValidResult -> {
                true
            }

            is ValidateNicknameUseCase.NickValidationResult.InvalidResult -> {
                // The nickname is reapplied onto the current model, so edits to other fields made
                // during validation are kept.
                val newUiModel =
                    getCurrentUiModel().copy(
                        nickName = nickname,
                    )
                updateErrorState(
                    newUiModel,
                    field,
                    result.message,
                )
                false
            }

            is ValidateNicknameUseCase.NickValidationResult.PendingResult -> {
                val newUiModel =
                    getCurrentUiModel().copy(
                        nickName = nickname,
                    )
                updateErrorState(
                    newUiModel,
                    field,
                    error = null,
                )
                false
            }

            is ValidateNicknameUseCase.NickValidationResult.NetworkErrorResult -> {
                // A network failure sets no field error, so the nickname error removed earlier
                // stays removed.
                _event.setValue(Event.ShowError(result.message))
                false
            }
        }
    }

    // A null error removes the field's error; any change here also disables saving.
    private fun updateErrorState(
        newUiModel: UiModel,
        field: FieldError,
        error: String?,
    ) {
        // toMutableMap copies the errors map, so the UiModel passed in keeps its original map.
        _uiState.setValue(
            UiState.Content(
                uiModel =
                    newUiModel.copy(
                        isSaveEnabled = false,
                        errors =
                            newUiModel.errors.toMutableMap().also {
                                if (error == null) {
                                    it.remove(field)
                                } else {
                                    it[field] = error
                                }
                            },
                    ),
            ),
        )
    }

    private fun getOutputCroppedUri(context: Context): Uri {
        // LocalDateTime.now() in the name gives each crop its own file, so an earlier output is
        // not reused.
        val croppedFile = "$CROPPED_PHOTO_NAME${LocalDateTime.now()}$CROPPED_PHOTO_EXT"
        // The output file sits under the cache dir's share folder and is exposed as a share URI,
        // so the crop activity can write to it.
        return FileShareUtils.getShareUri(
            File("${context.cacheDir}/share/", croppedFile),
            context,
        )
    }

    private fun cropImage(
        context: Context,
        inputPhoto: Uri,
    ) {
        viewModelScope.launch {
            // The crop result is read back through launchActivity inside this coroutine. Any
            // result other than RESULT_OK is ignored without a message.
            val cropIntent = prepareCropIntent(inputPhoto, getOutputCroppedUri(context))
            val cropResult =
                launchActivity(cropIntent)
            if (cropResult.resultCode == Activity.RESULT_OK) {
                // The cropped image URI is taken from the result data, then from the result
                // intent's action string, and as a last resort the uncropped input is used.
                val newUri =
                    cropResult.data?.data
                        ?: cropResult.data?.action?.toUri()
                        ?: inputPhoto

                val oldUiModel = getCurrentUiModel()
                val newUiModel =
                    getCurrentUiModel().copy(
                        avatarUri = newUri,
                    )

                // A different avatar URI turns saving on. The image is uploaded only when Save
                // runs.
                _uiState.setValue(
                    UiState.Content(
                        newUiModel.copy(
                            isSaveEnabled = !isTheSameData(oldUiModel, newUiModel),
                        ),
                    ),
                )
            }
        }
    }

    private fun saveImageWithCrop(
        context: Context,
        inputPhoto: Uri,
    ) {
        viewModelScope.launch {
            // The picked URI is opened in read mode and decoded straight from its file descriptor.
            val blobHandler =
                blobManager.fetchBlob(inputPhoto.toString(), AccessMode.R)
            val bitmap =
                BitmapFactory.decodeFileDescriptor(blobHandler.getFileDescriptor())

            // The handle is closed right after decoding, before any return path, so it is never
            // left open.
            blobHandler.close()
            if (bitmap == null) {
                _event.setValue(
                    Event.ShowError(resourceResolver.getString(R.string.edit_profile_fragment_unload_photo_from_gallery)),
                )
                return@launch
            }
            // If no empty file can be created, the flow stops without a message.
            val emptyFile = fileManager.createEmptyFile() ?: return@launch
            saveCompressedBitmap(bitmap, emptyFile)

            // The re-encoded local copy, not the picked URI, is what goes to the crop activity.
            val emptyFileUri = FileShareUtils.getShareUri(emptyFile, context)
            cropImage(context, emptyFileUri)
        }
    }

    private suspend fun saveCompressedBitmap(
        previewImage: Bitmap,
        file: File,
    ): Boolean {
        // Compression runs on the Default dispatcher to keep CPU work off the main thread. The
        // JPEG bytes are built in memory, then written to the file.
        return withContext(Dispatchers.Default) {
            val stream = ByteArrayOutputStream()
            previewImage.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, stream)
            val byteArray = stream.toByteArray()
            fileManager.saveByteArrayToFile(byteArray, file)
        }
    }

    /**
     * Accepts file, asset, content and data URLs. A remote URL such as an http address counts as
     * not local.
     */
    private fun isLocalUri(uri: Uri): Boolean {
        val url = uri.toString()
        return URLUtil.isFileUrl(url) ||
            URLUtil.isAssetUrl(url) ||
            URLUtil.isContentUrl(url) ||
            URLUtil.isDataUrl(url)
    }

    private suspend fun uploadProfileAvatar(uri: Uri? = null) {
        val choosedAvatar = uri ?: getCurrentUiModel().avatarUri
        // Blank and remote avatars are skipped, so an avatar that is still the loaded remote URL
        // is not uploaded again.
        if (choosedAvatar.toString().isBlank() || !isLocalUri(choosedAvatar)) return
        val uploadResult =
            editProfileRepository
                .uploadProfileAvatar(choosedAvatar.toString())

        if (uploadResult.isFailure) {
            // A forbidden failure is rethrown so handleSave ends silently. Any other failure
            // becomes an error event, and saving goes on.
            if (isForbiddenException(uploadResult.exceptionOrNull())) throw uploadResult.exceptionOrNull()!!
            _event.setValue(Event.ShowError(uploadResult.exceptionOrNull()?.message.orEmpty()))
        }
    }

    private suspend fun updateUserData() {
        val updateResult =
            editProfileRepository
                .updateUserProfile(this.getParams())

        // Any failure is thrown, so handleSave shows the error and skips its delay and
        // navigation. The backend's EsnException is no Exception, so it goes wrapped.
        if (updateResult.isFailure) {
            if (isForbiddenException(updateResult.exceptionOrNull())) throw updateResult.exceptionOrNull()!!
            throw updateResult.exceptionOrNull()!!.let { it as? Exception ?: Exception(it.message, it) }
        }
        // getOrThrow cannot throw here because failures have already left the method. The saved
        // profile goes to the same repository whose flow the init block collects.
        currentProfileRepository.update(updateResult.getOrThrow())
    }

    /**
     * The request is built from the form as it is when the method runs.
     */
    private fun getParams(): ProfileParams =
        getCurrentUiModel()
            .let { uiState ->
                ProfileParams(
                    birthday = uiState.birthday,
                    description = uiState.bio,
                    nickName = uiState.nickName,
                    privacy = uiState.nickName,
                    name = uiState.name,
                )
            }

    /**
     * _uiState starts with an Initial value and only non-null states are set, so the !! holds for
     * the life of this object.
     */
    private fun getCurrentUiModel(): UiModel = _uiState.value!!.uiModel

    /**
     * Initial is used at construction and during save, and Content otherwise. Both states carry
     * the full form model.
     */
    sealed class UiState(
        val uiModel: UiModel,
    ) {
        class Initial(uiModel: UiModel) : UiState(uiModel)

        class Content(uiModel: UiModel) :
            UiState(uiModel)
    }

    sealed class Action {
        object Save : Action()

        object NavigateUp : Action()

        object DeleteAccountClicked : Action()

        class NameChanged(
            val text: String?,
        ) : Action()

        /**
         * The Context supplies the cache dir and share URIs for camera and crop files.
         */
        class OpenCamera(val context: Context) : Action()

        class OpenGallery(val context: Context) : Action()

        /**
         * A data class, so two actions with the same flag are equal.
         */
        data class IsKeyboardShown(val isShown: Boolean = false) : Action()

        class NicknameChanged(
            val text: String?,
        ) : Action()

        class BirthdayChanged(val dateMillis: Long) : Action()

        class BioChanged(
            val text: String?,
        ) : Action()
    }

    sealed class Event {
        object Logout : Event()
        class ShowError(val message: String) : Event()
    }

    /**
     * birthday holds epoch millis and birthdayUi its formatted text. An error entry can hold the "
     * " placeholder, which marks a field as invalid without showing a message.
     */
    data class UiModel(
        val avatarUri: Uri,
        val name: String,
        val nickName: String,
        val birthdayUi: String,
        val birthday: Long,
        val bio: String,
        val bioCounter: Int,
        val maxBio: Int = MAX_BIO,
        val phoneNumber: String,
        val isSaveEnabled: Boolean = false,
        val errors: Map<FieldError, String> = mapOf(),
        val isKeyboardShown: Boolean = false,
    )

    enum class FieldError {
        NICKNAME_ERROR,
        BIRTHDATE_ERROR,
    }

    companion object {
        /**
         * Used with delay, so the value is in milliseconds.
         */
        private const val ON_SUCCESS_SAVED_DELAY = 1_000L
        /**
         * Serves both as the requested permission and as the key read from the returned map.
         */
        private const val KEY_PERMISSION_CAMERA = "android.permission.CAMERA"
        private const val DATE_OF_BIRTH_FORMAT = "dd.MM.yyyy"
        private const val IMAGE_QUALITY = 100
        private const val CROPPED_PHOTO_EXT = ".png"
        private const val CROPPED_PHOTO_NAME = "cropped_photo"
        /**
         * Non-null, so updateErrorState stores an entry instead of removing one.
         */
        private const val EMPTY_ERROR_TEXT = " "
        private const val MAX_BIO = 255
    }
}
