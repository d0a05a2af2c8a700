package com.welvono.app

import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import java.util.ServiceConfigurationError

/**
 * ChipUtils' parts that copy library internals (Firebase encoders' protobuf field tag,
 * kotlinx.coroutines' fast service loader): the served libraries run their own code. Kept out of
 * the build (out-of-build.txt); ChipUtils holds the helpers the app's files call.
 */
object ChipUtils {
    @JvmStatic
    fun withTag(i: Int, builder: FieldDescriptor.Builder): FieldDescriptor =
        builder.withProperty(AtProtobuf.builder().tag(i).build()).build()

    @JvmStatic
    fun loadServices(): Iterator<ServiceFactory> = try {
        arrayOf<ServiceFactory>(DefaultServiceFactory()).toList()
    } catch (e: Throwable) {
        val re = e.message
        throw ServiceConfigurationError(re, e)
    }.iterator()
}
