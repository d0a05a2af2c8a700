package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Масив настроек конфигурации
 *
 * @param properties Масив настроек конфигурации
 * @param experimentsInfo Карта ключ = название признака, значение = информация о признаке
 */
data class Configs (
    @SerializedName("properties") val properties: Map<String, String>? = null,
    @SerializedName("experimentsInfo") val experimentsInfo: Map<String, ExpVarInfo>? = null,
)
