/*
 * Gson-mapped pair of nullable Long ids, read from keys expId and varId.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ExpVarInfo (

    @SerializedName("expId")
    val expId: Long? = null,

    @SerializedName("varId")
    val varId: Long? = null

)
