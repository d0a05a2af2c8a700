package com.welvono.app

import timber.log.Timber

/** Logs e at error level, tagged with the simple class name of this object, through logger. */
@JvmName("logExceptionOf")
fun Any.logException(logger: Any, e: Throwable) = logException(this, logger, e)

/**
 * Logs e at error level, tagged with the simple class name of source, through logger: one of the
 * app's loggers (Logger, Logger2) or a Timber tree; any other logger object logs through Logger.
 */
fun logException(source: Any, logger: Any, e: Throwable) {
    val tag = source.javaClass.simpleName
    when (logger) {
        is LogTree -> logger.tag(tag).e(e)
        is Timber.Tree -> {
            Timber.tag(tag)
            logger.e(e)
        }
        else -> Logger.tag(tag).e(e)
    }
}
