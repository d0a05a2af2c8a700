package com.welvono.app

/**
 * The edited profile fields that EditProfileViewModel saves (birthday in epoch milliseconds);
 * EditProfileRepository and EditProfileChipzDataSource hand it on to Users.updateProfile.
 */
data class ProfileParams(
    val birthday: Long,
    val description: String,
    val nickName: String,
    val privacy: String,
    val name: String,
)
