package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * The client principal.
 *
 * @param userId ID of the user
 * @param role User role
 * @param status User status
 * @param privileges User privileges.
 * @param suspendedPrivilegesUntilDate Suspended privileges (key-value map: privilege->date until which it is suspended)
 */
data class ClientPrincipal (

    @field:SerializedName("userId")
    val userId: Long? = null,

    @field:SerializedName("role")
    val role: String? = null,

    @field:SerializedName("status")
    val status: String? = null,

    @field:SerializedName("privileges")
    val privileges: Set<String>? = null,

    @field:SerializedName("suspendedPrivilegesUntilDate")
    val suspendedPrivilegesUntilDate: Map<String, OffsetDateTime>? = null

)
