/*
 * Reads an AppStartRecord as a UTF string followed by a long, in that order.
 */
package com.welvono.app

import java.io.ObjectInputStream

object UtfLongReader : (ObjectInputStream) -> AppStartRecord {
    override fun invoke(ois: ObjectInputStream): AppStartRecord =
        AppStartRecord(
            ois.readUTF(),
            ois.readLong()
        )
}
