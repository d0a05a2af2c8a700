/*
 * Writes an AuthTokens value to an object stream in the fixed order token, refresh, expired, uuid,
 * messaging, with a null messaging written as an empty string.
 */
package com.welvono.app

import java.io.ObjectOutputStream

object EntrySerializer : Function2<OldAuthResolver.AuthTokens, ObjectOutputStream, Unit> {

	override fun invoke(value: OldAuthResolver.AuthTokens, output: ObjectOutputStream) {
		output.run {
			writeUTF(value.token)
			writeUTF(value.refresh)
			writeObject(value.expired)
			writeUTF(value.uuid)
			writeUTF(value.messaging ?: "")
		}
	}
}
