/*
 * Closed set of profile states: OpenProfile carries a reset flag and is equal by that flag, while
 * ClosedProfile is a single shared instance.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public abstract class ProfileState {

    public static final class OpenProfile extends ProfileState {

        public final boolean reset;

        public OpenProfile() {
            this(false);
        }

        public OpenProfile(boolean reset) {
            this.reset = reset;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Any other subclass, including ClosedProfile, is never equal.
            if (!(other instanceof OpenProfile)) {
                return false;
            }
            OpenProfile profile = (OpenProfile) other;
            return reset == profile.reset;
        }

        @Override
        public int hashCode() {
            // The hash is 1 when reset is true and 0 otherwise, which matches equals because
            // equals compares only reset.
            int reset = this.reset ? 1 : 0;
            if (reset != 0) {
                reset = 1;
            }
            return reset;
        }

        @Override
        @NotNull
        public String toString() {
            return "OpenProfile(reset=" + this.reset + ")";
        }
    }

    public static final class ClosedProfile extends ProfileState {
        @NotNull
        public static final ClosedProfile INSTANCE = new ClosedProfile();
    }
}
