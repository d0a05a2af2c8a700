/*
 * A Retrofit converter that also holds stateless helpers for building a local comment from the
 * signed-in user, for Room and SQLite cursor and trigger work, for reading a file name and MIME
 * type through a ContentResolver, and for building a user-agent string. None of the helpers read
 * or write the attribute arrays. Each method works on its own arguments and does not depend on
 * calls to the others, except that getColumnIndexOrThrow uses findColumnIndex.
 */
package com.welvono.app

import android.content.ContentResolver
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException
import java.util.Locale
import java.util.UUID

object AppUtils: Converter<Any?, Any?> {
	var orientationAttrs: IntArray = intArrayOf(android.R.attr.orientation)

	var nameAttrs: IntArray = intArrayOf(android.R.attr.name)

	var nameAttrsAlt: IntArray = intArrayOf(android.R.attr.name)

	var defaultNavHostAttrs: IntArray = intArrayOf(R.attr.defaultNavHost)

	fun createMessage(
		message: String,
		mentions: List<Mention>,
		userLocalDataSource: EditorSession,
		parentCommentId: Long?,
		parentInternalCommentId: UUID?
	): UserComment {
		// Throws NullPointerException when the session holds no user.
		val user = userLocalDataSource.getUser()!!
		// commentId comes from System.nanoTime(), so it is a local, process-relative number;
		// counts start at zero and the comment starts unliked with no badges.
		val newComment = UserComment(
			commentId = System.nanoTime(),
			accountId = user.id,
			accountNickname = user.nickName,
			accountAvatar = user.avatar,
			message = message,
			likeCount = 0,
			isLiked = false,
			mentions = mentions,
			replyCount = 0,
			accountBadges = emptyList(),
			parentCommentId = parentCommentId,
			parentInternalCommentUUID = parentInternalCommentId
		)
		return newComment
	}

	/**
	 * Only triggers whose names carry the room_fts_content_sync_ prefix are dropped; every other
	 * trigger is kept.
	 */
	fun dropSyncTriggers(db: SupportSQLiteDatabase) {
		// The cursor is closed before any trigger is dropped
		val triggers = buildList<String> {
			db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { triggerCursor ->
				while (triggerCursor.moveToNext()) {
					add(triggerCursor.getString(0))
				}
			}
		}

		for (sql in triggers) {
			if (sql.startsWith("room_fts_content_sync_")) {
				db.execSQL("DROP TRIGGER IF EXISTS $sql")
			}
		}
	}

	/**
	 * Tries the plain name first and then the name wrapped in backticks; e.g. "id" is looked up as
	 * "id" and then as "`id`". Any negative result is returned as -1.
	 */
	fun findColumnIndex(cursor: Cursor, name: String): Int {
		var columnIndex = cursor.getColumnIndex(name)
		if (columnIndex >= 0) {
			return columnIndex
		}

		columnIndex = cursor.getColumnIndex("`$name`")
		return if (columnIndex < 0) -1 else columnIndex
	}

	fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
		val columnIndex = findColumnIndex(cursor, name)
		if (columnIndex >= 0) {
			return columnIndex
		}

		// If reading the column names itself fails, the message reports them as "unknown" rather
		// than hiding the missing-column error.
		val columnNames = try {
			cursor.columnNames.joinToString()
		}
		catch (e: Exception) {
			"unknown"
		}
		throw IllegalArgumentException("column '$name' does not exist. Available columns: $columnNames")
	}

	/**
	 * For content URIs, the DISPLAY_NAME of the first row is used. If that gives nothing or fails,
	 * the last path segment is used instead; e.g. "/a/b/photo.jpg" gives "photo.jpg". An empty
	 * string is returned when neither source gives a name.
	 */
	fun ContentResolver.getFileName(uri: Uri): String {
		var result: String? = null
		if (uri.scheme == "content") {
			try {
				val cursor: Cursor? = this.query(uri, null, null, null, null)
				cursor?.use {
					if (it.moveToFirst()) {
						val idx = it.getColumnIndex(
							OpenableColumns.DISPLAY_NAME)
						result = it.getString(idx)
					}
				}
			}
			catch (e: Exception) {
				e.printStackTrace()
			}
		}

		if (result == null) {
			try {
				result = uri.path
				result?.let { path ->
					val cut = path.lastIndexOf('/')
					if (cut >= 0) {
						result = path.substring(cut + 1)
					}
				}
			}
			catch (e: Exception) {
				e.printStackTrace()
			}
		}
		return result.orEmpty()
	}

	/**
	 * Builds "name/version.build (Device; Android release)"; e.g. sdkName "App", manufacturer
	 * "maker", model "M1" and release "14" give "App/5.3.0.45003240 (Maker M1; Android 14)".
	 */
	fun buildUserAgent(sdkName: String): String {
		val sdkVersion = "5.3.0"
		val sdkBuildNumber = 45003240

		val builder = StringBuilder()
		builder.append(sdkName).append('/')
			.append(sdkVersion).append('.')
			.append(sdkBuildNumber)
			.append(" (")

		// Device
		var deviceName: String = Build.MODEL
		val manufacturer: String = Build.MANUFACTURER
		// The manufacturer is prefixed only when the model does not already start with it, and the
		// check is case-sensitive.
		if (!deviceName.startsWith(manufacturer)) {
			deviceName = manufacturer + " " + deviceName
		}

		deviceName = deviceName.replaceFirstChar { char ->
			if (char.isLowerCase()) {
				val titleChar = char.titlecaseChar()
				// Uses the title-case form where it differs from upper case, and otherwise falls
				// back to Locale.US upper case, so only the first character changes.
				if (titleChar != char.uppercaseChar()) titleChar.toString() else char.uppercase(Locale.US)
			}
			else char.toString()
		}

		builder.append(deviceName).append("; ")
			.append("Android ")

		val version: String = Build.VERSION.RELEASE
		builder.append(version)
			.append(')')

		return builder.toString()
	}

	/**
	 * Content URIs ask the resolver; other URIs map their lower-cased URL extension through
	 * MimeTypeMap. An unknown type or any exception yields an empty string.
	 */
	fun ContentResolver.getMimeType(uri: Uri) : String {
		var type: String? = null
		try {
			type = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
				getType(uri)
			}
			else {
				val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase(Locale.ROOT)
				MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(fileExtension)
			}
		}
		catch (e: Exception) {
			e.printStackTrace()
		}

		type = type.orEmpty()

		return type
	}

	fun createArgs(array: Array<Any?>): List<Any?> {
		// asList wraps the array without copying, so later writes to the array show through the
		// list.
		return array.asList()
	}

	/**
	 * With forceCopy, if the cursor window holds fewer rows than the count, every row is copied
	 * into an in-memory MatrixCursor and the original is closed; otherwise the cursor is returned
	 * as is. E.g. a count of 5000 with 2000 rows in the window is copied.
	 */
	fun queryAllRows(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, forceCopy: Boolean): Cursor {
		val cursor: Cursor = db.query(sqLiteQuery, null)
		if (forceCopy && cursor is AbstractWindowedCursor) {
			val cursorAsAbstractWindowedCursor = cursor
			val rowsExpected: Int = cursorAsAbstractWindowedCursor.count
			val rowsStored = if (cursorAsAbstractWindowedCursor.hasWindow()) {
				cursorAsAbstractWindowedCursor.window.numRows
			}
			else rowsExpected
			if (rowsStored < rowsExpected) {
				val cursorCopy: MatrixCursor = cursor.use { originalCursor ->
					val copy = MatrixCursor(originalCursor.columnNames, originalCursor.count)
					while (originalCursor.moveToNext()) {
						val row = arrayOfNulls<Any?>(originalCursor.columnCount)
						val columnCount: Int = originalCursor.columnCount
						for (i in 0 until columnCount) {
							val type: Int = originalCursor.getType(i)
							// Codes 0 to 4 are Cursor's null, integer, float, string and blob
							// field types; a null field stays null and any other code throws.
							row[i] = if (type != 0) {
								if (type == 1) originalCursor.getLong(i) else if (type == 2) originalCursor.getDouble(i) else if (type == 3) originalCursor.getString(i) else if (type == 4) originalCursor.getBlob(i) else throw IllegalStateException()
							} else null
						}
						copy.addRow(row)
					}
					copy
				}
				return cursorCopy
			}
		}
		return cursor
	}

	/**
	 * Passes all nineteen components by position, so both classes must keep their properties in
	 * the same order and with matching types.
	 */
	fun CommentsVideoArgs.copyConfig(): FeedAnalyticsAttrs =
		FeedAnalyticsAttrs(
			component1(), component2(), component3(), component4(), component5(), component6(), component7(),
			component8(), component9(), component10(), component11(), component12(), component13(), component14(),
			component15(), component16(), component17(), component18(), component19()
		)

	/**
	 * Throws ClassCastException for a non-ResponseBody value and IOException unless the body is
	 * exactly one character.
	 */
	override fun convert(value: Any?): Any? {
		val t = value as ResponseBody
		val body: String = t.string()
		if (body.length == 1) {
			return body[0]
		}
		throw IOException("Expected body of length 1 for Character conversion but was " + body.length)
	}
}
