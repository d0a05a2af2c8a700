/*
 * Small, independent top-level helpers that share no state. Some map integer codes to other codes
 * and throw NullPointerException for any unlisted input. Others build strings with StringBuilder
 * or concatenation, combine a list hash, fill a HashMap, guess a media type from a file through an
 * API object, or add a serialized value to a multipart body.
 */
package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.platform.services.apis.AudioTracks
import com.welvono.platform.services.apis.Authentication
import com.welvono.platform.services.apis.ContentLikes
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.apis.Lyrics
import com.welvono.platform.services.tools.infrastructure.ServerError
import java.io.File
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

fun ordinalValues(): IntArray = OutlinedHelpers.ordinals(8)
/**
 * Returns 1 or 2 unchanged; any other value, such as 0 or 3, throws.
 */
fun requireOneOrTwo(value: Int): Int = if (value == 1) 1 else if (value == 2) 2 else throw NullPointerException()
/**
 * Maps 1 to 3 and 2 to 2; anything else throws.
 */
fun mapToThreeOrTwo(value: Int): Int = if (value == 1) 3 else if (value == 2) 2 else throw NullPointerException()
/**
 * Shifts 1..5 down by one to a Long, so 3 gives 2; 0 or 6 throws.
 */
fun toZeroBasedIndex(value: Int): Long = if (value == 1) 0 else if (value == 2) 1 else if (value == 3) 2 else if (value == 4) 3 else if (value == 5) 4 else throw NullPointerException()
/**
 * Int arithmetic wraps on overflow. An empty list hashes to 1, so hash 2 and multiplier 31 give (1
 * + 2) * 31 = 93.
 */
fun combineListHash(list: List<*>, hash: Int, multiplier: Int): Int = (list.hashCode() + hash) * multiplier
/**
 * Only the file is read; checkedFile and parameterName are ignored. The result is null when the
 * guessed string is not a valid media type.
 */
fun guessContentLikesType(likes: ContentLikes, file: File, checkedFile: File, parameterName: String): MediaType? = likes.guessContentTypeFromFile(file).toMediaTypeOrNull()
fun guessLyricsType(lyrics: Lyrics, file: File, checkedFile: File, parameterName: String): MediaType? = lyrics.guessContentTypeFromFile(file).toMediaTypeOrNull()
/**
 * The capacity only presizes the builder; a null part is appended as the text "null".
 */
fun concatWithCapacity(capacity: Int, first: String?, second: String?, third: String?, fourth: String?): String = StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()
/**
 * Writes the status code and separator into the caller's builder, but returns the error message,
 * not the builder's text.
 */
fun appendStatusCode(error: ServerError<*>, builder: StringBuilder, separator: Char): String? { builder.append(error.statusCode); builder.append(separator); return error.message }
fun surroundFragment(prefix: String?, fragment: Fragment?, suffix: String?): String = prefix + fragment + suffix
/**
 * Unlike appendStatusCode, returns the builder's full contents after appending.
 */
fun appendFlag(builder: StringBuilder, flag: Boolean?, separator: Char): String { builder.append(flag); builder.append(separator); return builder.toString() }
/**
 * Only entry.value is converted; the other arguments are not read.
 */
fun feedParameterToString(entry: Map.Entry<*, *>, feed: Feed, value: String, valueName: String, resultName: String): String { val result = feed.parameterToString(entry.value); return result }
fun newBuilder(text: String?): StringBuilder = StringBuilder().append(text)
/**
 * Puts run in order, so a repeated key keeps the later value.
 */
fun putFour(first: Int, map: HashMap<String, Int>, firstKey: String, second: Int, secondKey: String, third: Int, thirdKey: String, fourth: Int, fourthKey: String): Unit { map.put(firstKey, first); map.put(secondKey, second); map.put(thirdKey, third); map.put(fourthKey, fourth) }
/**
 * Serializes the value with the API's parameterToString before wrapping it as a part body.
 */
fun addAudioTracksPart(tracks: AudioTracks, value: Any?, contentType: MediaType?, builder: MultipartBody.Builder, headers: Headers?): Unit { val body = tracks.parameterToString(value).toRequestBody(contentType); builder.addPart(headers, body) }
fun addAuthenticationPart(authentication: Authentication, value: Any?, contentType: MediaType?, builder: MultipartBody.Builder, headers: Headers?): Unit { val body = authentication.parameterToString(value).toRequestBody(contentType); builder.addPart(headers, body) }
