package com.welvono.app

import com.welvono.modules.network.ToESNError
import com.welvono.platform.services.apis.Users
import com.welvono.platform.services.models.CreateUserDto
import com.welvono.platform.services.models.DeleteUserDto
import com.welvono.platform.xcore.toOffsetDateTime
import com.google.gson.Gson
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

class EditProfileChipzDataSource(private val users: Users) {

  private val gson = Gson()

  suspend fun updateUserProfile(profile: ProfileParams): Result<ProfileChips> {
    return try {
      val time = toOffsetDateTime(profile.birthday)
      val dto = CreateUserDto(name = profile.name, nickname = profile.nickName, description = profile.description, birthday = time)
      val userFull = users.updateProfile(dto)
      Result.success(ProfileMapper.map2(userFull))
    } catch (e: Exception) {
      // Update errors are mapped through ToESNError before being returned; the avatar upload below
      // returns the raw exception instead.
      Result.failure<ProfileChips>(ToESNError(gson).apply(e))
    }
  }

  suspend fun uploadProfileAvatar(file: File): Result<UserChips> {
    return try {
      val response = users.addAvatar(file)
      // Only the avatar URL is known after an upload; the other fields stay empty
      Result.success<UserChips>(UserChips(0L, "", response?.avatar ?: "", ""))
    } catch (e: Exception) {
      Result.failure<UserChips>(e)
    }
  }

  suspend fun deleteAccount(): Result<DeleteUserDto> {
    // runCatching wraps every Throwable; coroutine cancellation is rethrown so that it
    // propagates instead of coming back as a failed Result.
    return Result.runCatching {
      users.deleteProfile(0, true)
    }.onFailure { if (it is CancellationException) throw it }
  }
}
