package com.welvono.app

/**
 * Models a paging load as one of three kinds: in progress, failed with a throwable, or idle. Each
 * kind carries whether the end of pagination has been reached. Equality, hashing and text are
 * written by hand and compare the kind and the flag, plus the throwable for errors.
 */
public sealed class LoadState(public val endOfPaginationReached: Boolean) {

    /**
     * A single shared object whose flag is always false.
     */
    public object Loading : LoadState(endOfPaginationReached = false) {
        override fun equals(other: Any?): Boolean {
            return other is Loading && endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }

        override fun toString(): String {
            return "Loading(endOfPaginationReached=${endOfPaginationReached})"
        }
    }

    /**
     * Two errors are equal only if their throwables are equal, and Throwable compares by identity
     * unless a subclass overrides equals.
     */
    public class Error(
        public val error: Throwable
    ) : LoadState(endOfPaginationReached = false) {
        override fun equals(other: Any?): Boolean {
            return other is Error &&
                endOfPaginationReached == other.endOfPaginationReached &&
                error == other.error
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode() + error.hashCode()
        }

        override fun toString(): String {
            return "Error(endOfPaginationReached=${endOfPaginationReached}, error=${error})"
        }
    }

    /**
     * Only this kind lets the caller choose the flag; Complete and Incomplete are shared instances
     * for its two values.
     */
    public class NotLoading(
        endOfPaginationReached: Boolean
    ) : LoadState(endOfPaginationReached) {

        override fun equals(other: Any?): Boolean {
            return other is NotLoading && endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }

        override fun toString(): String {
            return "NotLoading(endOfPaginationReached=${endOfPaginationReached})"
        }

        public companion object {
            /**
             * A [NotLoading] with [endOfPaginationReached] = `true`.
             */
            public val Complete: NotLoading = NotLoading(endOfPaginationReached = true)

            /**
             * A [NotLoading] with [endOfPaginationReached] = `false`.
             */
            public val Incomplete: NotLoading = NotLoading(endOfPaginationReached = false)
        }
    }


}
