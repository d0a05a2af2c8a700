/*
 * File extensions that read and write a whole text as UTF-8, closing each stream.
 */
package com.welvono.app

import kotlin.text.Charsets
import java.io.File

fun File.readText(): String {
	return this.inputStream().reader(Charsets.UTF_8).use { it.readText() }
}

fun File.writeText(text: String) {
	this.outputStream().use {
		it.write(text.toByteArray(Charsets.UTF_8))
	}
}
