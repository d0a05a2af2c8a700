/*
 * Static helpers, callable from Java through @JvmStatic, that add text parts to multipart
 * payloads, fill parameter maps, build strings and map view-type codes to labels. The respondWith
 * methods share one path: the api object turns data into a string, which is wrapped with the given
 * content type as a request body and added as a part under the supplied headers. The StringBuilder
 * helpers append to the caller's builder and return its whole text, so anything already in it
 * shows up in the result.
 */
package com.welvono.app

import com.welvono.platform.services.apis.PunchemberAPI
import com.welvono.platform.services.apis.Reactions
import com.welvono.platform.services.apis.Users
import com.google.android.gms.measurement.internal.zzfr

import java.io.File
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap

object ToStringUtils {

    @JvmStatic
    fun addNamedValue(e: String, o: String, values: NamedValueList) {
        values.add(Pair2(e, o))
    }

    @JvmStatic
    fun respondWithCollection(co: com.welvono.platform.services.apis.Collections, data: Any, mtyp: ContentType2, entity: MultipartPayload.Entity, api: HttpHeaders) {
        entity.addPart(api, RequestBody.Companion.create(co.parameterToString(data), mtyp))
    }

    /**
     * Codes 1, 2 and 3 map to their labels; any other code, such as 0, yields the literal text
     * "null", not a null reference.
     */
    @JvmStatic
    fun describeViewType(viewType: Int): String =
        if (viewType == 1) {
            "HEADER_NEW"
        } else if (viewType == 2) {
            "HEADER_OLD"
        } else if (viewType == 3){
            "ITEM"
        } else {
            "null"
        }

    @JvmStatic
    fun respondWithReactions(co: Reactions, data: Any, mtyp: ContentType2, entity: MultipartPayload.Entity, api: HttpHeaders) {
        entity.addPart(api, RequestBody.Companion.create(co.parameterToString(data), mtyp))
    }

    @JvmStatic
    fun logDebugMessage(event: zzfr, params1: String) {
        event.zzay().zzd().zza(params1)
    }

    @JvmStatic
    fun respondWithUsers(co: Users, data: Any, mtyp: ContentType2, entity: MultipartPayload.Entity, api: HttpHeaders) {
        entity.addPart(api, RequestBody.Companion.create(co.parameterToString(data), mtyp))
    }

    @JvmStatic
    fun defaultValues(): IntArray =
        Palette2.defaultColorsFor(8)

    @JvmStatic
    fun createFileStore(t: File, d: String, file: File, mediaType: ContentType2): FileRequestBody =
        FileRequestBody(file = file, contentType = mediaType)

    /**
     * The four writes run in order, so if two key arguments are equal the later one wins: with
     * formatKey equal to fpsKey, fps replaces format.
     */
    @JvmStatic
    fun putIntEntries(maxWidth: Int, params: HashMap<String, Int>, wKey: String, maxHeight: Int, hKey: String, format: Int, formatKey: String, fps: Int, fpsKey: String) {
        params[wKey] = maxWidth; params[hKey] = maxHeight; params[formatKey] = format; params[fpsKey] = fps
    }

    /**
     * The builder is changed in place, and the result includes its prior text: "x" with 5 and ':'
     * gives "x5:".
     */
    @JvmStatic
    fun appendIntChar(b: StringBuilder, i: Int, chr: Char): String =
        b.append(i).append(chr).toString()

    @JvmStatic
    fun appendStrings(b: StringBuilder, s1: String, s2: String, s3: String): String =
        b.append(s1).append(s2).append(s3).toString()

    /**
     * Unlike the other builders, this starts a fresh StringBuilder and returns it unfinished, so
     * the caller can keep appending.
     */
    @JvmStatic
    fun appendAll(b: String, l: Long, s: String, c: String): StringBuilder =
        StringBuilder().append(b).append(l).append(s).append(c)

    /**
     * Mutates and returns the same map; each value is an immutable one-element list of the
     * number's text, e.g. d = 3 stores ["3"] under kX.
     */
    @JvmStatic
    fun putSingletonPair(d: Int, p: LinkedHashMap<String, List<String>>, kX: String, to: Int, nX: String): LinkedHashMap<String, List<String>> {
        p[kX] = Collections.singletonList(d.toString())
        p[nX] = Collections.singletonList(to.toString())
        return p
    }

    @JvmStatic
    fun entryToParameter(entr: Map.Entry<*, *>, own: PunchemberAPI, param: String, char: String, first: String): String =
        own.parameterToString(entr.value)

    /**
     * The list goes in through its toString, so [a, b] with ',' gives "[a, b],".
     */
    @JvmStatic
    fun appendListChar(sb: StringBuilder, list: List<*>, sep: Char): String =
        sb.append(list).append(sep).toString()
}
