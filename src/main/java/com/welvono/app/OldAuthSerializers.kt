package com.welvono.app

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.OffsetDateTime

/**
 * Readers and the user writer of the legacy no_backup files (token.ser, user.ser); the tokens
 * writer is EntrySerializer. Fields are read in the order they are written.
 */
object AuthTokensSerializer : Function1<ObjectInputStream, OldAuthResolver.AuthTokens> {
    override fun invoke(input: ObjectInputStream): OldAuthResolver.AuthTokens = input.run {
        OldAuthResolver.AuthTokens(
            token = readUTF(),
            refresh = readUTF(),
            expired = readObject() as OffsetDateTime?,
            uuid = readUTF(),
            messaging = readUTF().ifEmpty { null },
        )
    }
}

object AuthUserSerializer : Function1<ObjectInputStream, AuthUser> {
    override fun invoke(input: ObjectInputStream): AuthUser = input.run {
        AuthUser(readLong(), readBoolean(), readUTF(), readUTF(), readUTF())
    }
}

object AuthUserDeserializer : Function2<AuthUser, ObjectOutputStream, kotlin.Unit> {
    override fun invoke(value: AuthUser, output: ObjectOutputStream) {
        output.run {
            writeLong(value.id)
            writeBoolean(value.anonymous)
            writeUTF(value.nickName)
            writeUTF(value.phoneNumber)
            writeUTF(value.avatar)
        }
    }
}
