/*
 * Pairs a replaceable ByteBuffer with a fixed float scale.
 */
package com.welvono.app

import java.nio.ByteBuffer

class ByteBufferHolder(var byteBuffer: ByteBuffer, val scale: Float) {

}
