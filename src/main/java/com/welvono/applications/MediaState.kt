/*
 * Models the media session's states as classes of one interface: idle, started, stopping, stopped
 * with a SessionKind, failures and ended. Every success() delegates to StateChecks, which judges
 * only by type. The interface is not sealed, so a when over it needs an else branch, as
 * MediaCore.reset has.
 */
package com.welvono.applications

import androidx.annotation.Keep

@Keep
interface MediaState {
    fun success(): Boolean

    // a state counts as successful once it has started or ended
    object StateChecks {
        /**
         * Type test only, so Idle, Stopping, Stopped and all Failure classes return false.
         */
        @JvmStatic
        fun success(instance: MediaState): Boolean {
            return instance is MediaState.Started || instance is MediaState.Ended
        }
    }

    class Idle : MediaState {
        override fun success(): Boolean {
            return MediaState.StateChecks.success(this)
        }
    }

    class Started : MediaState {
        override fun toString(): String {
            // Fixed text, with the word null always present.
            return "Started null"
        }

        override fun success(): Boolean {
            return MediaState.StateChecks.success(this)
        }
    }

    class Stopping : MediaState {
        override fun success(): Boolean {
            return MediaState.StateChecks.success(this)
        }
    }

    /**
     * toString includes the kind, so Stopped(SessionKind.Unknown) prints "Stopped " followed by
     * the kind's own text.
     */
    class Stopped(val kind: SessionKind) : MediaState {
        override fun toString(): String {
            return "Stopped $kind"
        }

        override fun success(): Boolean {
            return MediaState.StateChecks.success(this)
        }
    }

    /**
     * MediaCore.reset keeps any Failure as it is rather than moving it on.
     */
    interface Failure : MediaState {
        class UnknownFailure : MediaState.Failure {
            override fun success(): Boolean {
                return MediaState.StateChecks.success(this)
            }
        }

        class ExceptionFailure(e: Exception) : MediaState.Failure {
            override fun success(): Boolean {
                return MediaState.StateChecks.success(this)
            }
        }

    }

    /**
     * Counts as success, but reset turns it into Stopped(Unknown).
     */
    class Ended : MediaState {
        override fun success(): Boolean {
            return MediaState.StateChecks.success(this)
        }
    }
}
