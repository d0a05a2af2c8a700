package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Every field but id is nullable with a default, but Gson builds this class without calling its
 * constructor, so the defaults are not applied. A key missing from the JSON leaves its field null,
 * and id becomes 0. Gson has no built-in adapter for OffsetDateTime, so birthday and
 * suspendedPrivileges need one registered on the Gson instance that reads this class.
 */
data class UserFullDto(
    /**
     * Идентификатор пользователя
     */
    @SerializedName("id")
    val id: Long,

    /**
     * Псевдоним
     */
    @SerializedName("nickName")
    val nickName: String? = null,

    /**
     * Имя
     */
    @SerializedName("name")
    val name: String? = null,

    /**
     * Аватар
     */
    @SerializedName("avatar")
    val avatar: String? = null,

    /**
     * Строка О себе
     */
    @SerializedName("description")
    val description: String? = null,

    /**
     * Кол-во подписок
     */
    @SerializedName("countFollowings")
    val countFollowings: Int? = null,

    /**
     * Кол-во подписчиков
     */
    @SerializedName("countFollowers")
    val countFollowers: Int? = null,

    /**
     * Кол-во лайков
     */
    @SerializedName("countLikes")
    val countLikes: Int? = null,

    /**
     * Кол-во просмотров
     */
    @SerializedName("viewCount")
    val viewCount: Int? = null,

    /**
     * Кол-во репостов
     */
    @SerializedName("repeatCount")
    val repeatCount: Int? = null,

    /**
     * Кол-во лайков связанного контента
     */
    @SerializedName("linkedContentLikeCount")
    val linkedContentLikeCount: Int? = null,

    @SerializedName("originForRepeatCount")
    val originForRepeatCount: Int? = null,

    /**
     * Кол-во лайков репостов
     */
    @SerializedName("repeatLikeCount")
    val repeatLikeCount: Int? = null,

    /**
     * Кол-во реакций связанного контента
     */
    @SerializedName("linkedContentReactionCount")
    val linkedContentReactionCount: Int? = null,

    /**
     * Кол-во реакций репостов
     */
    @SerializedName("repeatReactionCount")
    val repeatReactionCount: Int? = null,

    /**
     * Кол-во реакций
     */
    @SerializedName("reactionCount")
    val reactionCount: Int? = null,

    /**
     * Рейтинг артиста
     */
    @SerializedName("ratingArtist")
    val ratingArtist: Double? = null,

    @SerializedName("waitPunchCount")
    val waitPunchCount: Int? = null,

    /**
     * День рождения
     */
    @SerializedName("birthday")
    val birthday: OffsetDateTime? = null,

    /**
     * Указывает на то, что день рождения не указан
     */
    @SerializedName("isBirthdayEmpty")
    val isBirthdayEmpty: Boolean? = null,

    /**
     * Возраст
     */
    @SerializedName("age")
    val age: String? = null,

    /**
     * Указывает на то что профиль дефолтный или нет
     */
    @SerializedName("isDefaultProfile")
    val isDefaultProfile: Boolean? = null,

    /**
     * Логин
     */
    @SerializedName("login")
    val login: String? = null,

    /**
     * Тип логина
     */
    @SerializedName("loginType")
    val loginType: LoginType? = null,

    /**
     * Статус
     */
    @SerializedName("statusType")
    val statusType: StatusType? = null,

    /**
     * Телефон
     */
    @SerializedName("phone")
    val phone: String? = null,

    /**
     * В избранном
     */
    @SerializedName("isFavourite")
    val isFavourite: Boolean? = null,

    /**
     * Подписан ли
     */
    @SerializedName("isSubscribed")
    val isSubscribed: Boolean? = null,

    /**
     * Идентификаторы бейджиков пользователя
     */
    @SerializedName("profileBadges")
    val profileBadges: List<Long>? = null,

    /**
     * Социальные сети
     */
    @SerializedName("socialNetworks")
    val socialNetworks: List<SocialNetworkDto>? = null,

    /**
     * Упоминания
     */
    @SerializedName("mentions")
    val mentions: List<MentionDto>? = null,

    /**
     * Мне доверяют
     */
    @SerializedName("isTrusted")
    val isTrusted: Boolean? = null,

    /**
     * Скрыт
     */
    @SerializedName("isHidden")
    val isHidden: Boolean? = null,

    /**
     * Включена верификация комментариев
     */
    @SerializedName("isTrustedComments")
    val isTrustedComments: Boolean? = null,

    /**
     * Роль пользователя
     */
    @SerializedName("role")
    val role: UserRole? = null,

    /**
     * Дополнительные полномочия
     */
    @SerializedName("extraPrivileges")
    val extraPrivileges: List<String>? = null,

    /**
     * Временно ограниченные полномочия
     */
    @SerializedName("suspendedPrivileges")
    val suspendedPrivileges: Map<String, OffsetDateTime>? = null,

    /**
     * Пол
     */
    @SerializedName("gender")
    val gender: String? = null,

    /**
     * Данные об образовании
     */
    @SerializedName("education")
    val education: List<EducationResponseDto>? = null,

    /**
     * Информация о юзере, который привёл в платформу
     */
    @SerializedName("referredBy")
    val referredBy: UserShortDto? = null,

    /**
     * Полученные ачивки
     */
    @SerializedName("earnedAchievements")
    val earnedAchievements: List<AchievementDto>? = null,

    /**
     * Ещё не полученные ачивки
     */
    @SerializedName("possibleAchievements")
    val possibleAchievements: List<AchievementDto>? = null,
) {
    /**
     * Статус
     */
    enum class StatusType(val value: String) {
        @SerializedName("ACTIVE")
        ACTIVE("ACTIVE"),

        @SerializedName("BLOCKED")
        BLOCKED("BLOCKED"),

        /**
         * The annotation and value must stay equal to the same wire string. Gson uses the
         * annotation, while code that sends value elsewhere expects the same text.
         */
        @SerializedName("WAIT_FOR_ACTIVATION")
        WAIT_FOR_ACTIVATION("WAIT_FOR_ACTIVATION");
    }
}
