/*
 * Value-like record for one media track: an id, a position, a time range in nanoseconds, volume,
 * opacity, rotation and scale. The constructor applies defaults chosen by a bit mask. equals,
 * hashCode and toString all cover the same nine fields in the same order.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public final class MediaTrackConfig {

    public final int id;

    public float positionX;

    public float positionY;

    public long startTimeNs;

    public long endTimeNs;

    public float volume;

    public double opacity;

    public float rotation;

    public float scale;

    // Bits set in mask mark arguments that fall back to their defaults.
    public MediaTrackConfig(int id, float positionX, float positionY, float rotation, float scale, int mask) {
        // Volume is not a parameter: it starts at 0, and only bit 0x20 raises it to 0.5.
        float volume = 0.F;
        // The recognised bits are 0x2, 0x4, 0x20, 0x80 and 0x100; any other bits change nothing.
        // For example, mask 0x120 gives volume 0.5 and scale 1, while the positions and rotation
        // keep the passed values.
        if ((mask & 0x2) != 0) {
            positionX = 0.F;
        }
        if ((mask & 0x4) != 0) {
            positionY = 0.F;
        }
        if ((mask & 0x20) != 0) {
            volume = 0.5F;
        }
        if ((mask & 0x80) != 0) {
            rotation = 0.F;
        }
        if ((mask & 0x100) != 0) {
            scale = 1.F;
        }
        this.id = id;
        this.positionX = positionX;
        this.positionY = positionY;
        // Start time, end time and opacity always begin at 0 whatever the mask, and stay so until
        // the mutable fields are assigned.
        startTimeNs = 0L;
        endTimeNs = 0L;
        this.volume = volume;
        this.opacity = 0.0;
        this.rotation = rotation;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof MediaTrackConfig)) {
            return false;
        }
        else {
            MediaTrackConfig config = (MediaTrackConfig) other;
            // Float.compare and Double.compare treat NaN as equal to itself and 0.0 as different
            // from -0.0, unlike ==.
            if (id != config.id) {
                return false;
            }
            else if (Float.compare(positionX, config.positionX) != 0) {
                return false;
            }
            else if (Float.compare(positionY, config.positionY) != 0) {
                return false;
            }
            else if (startTimeNs != config.startTimeNs) {
                return false;
            }
            else if (endTimeNs != config.endTimeNs) {
                return false;
            }
            else if (Float.compare(volume, config.volume) != 0) {
                return false;
            }
            else if (Double.compare(opacity, config.opacity) != 0) {
                return false;
            }
            else if (Float.compare(rotation, config.rotation) != 0) {
                return false;
            }
            else {
                return Float.compare(scale, config.scale) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Fields other than id are mutable and all of them feed this hash. Changing one while the
        // object is a HashSet member or a HashMap key leaves it in the wrong bucket.
        int i = ((Integer.hashCode(id) * 31 +
                Float.hashCode(positionX)) * 31 +
                Float.hashCode(positionY)) * 31;
        i = IntMath.combineLong(startTimeNs, i, 31);
        i = IntMath.combineLong(endTimeNs, i, 31);
        i = (((i + Float.hashCode(volume)) * 31 +
                Double.hashCode(opacity)) * 31 +
                Float.hashCode(rotation)) * 31 +
                Float.hashCode(scale);
        return i;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = ChipzUtils3Kt.newBuilder("MediaTrackConfig(id=");
        builder.append(id);
        builder.append(", positionX=");
        builder.append(positionX);
        builder.append(", positionY=");
        builder.append(positionY);
        builder.append(", startTimeNs=");
        builder.append(startTimeNs);
        builder.append(", endTimeNs=");
        builder.append(endTimeNs);
        builder.append(", volume=");
        builder.append(volume);
        builder.append(", opacity=");
        builder.append(opacity);
        builder.append(", rotation=");
        builder.append(rotation);
        builder.append(", scale=");
        builder.append(scale);
        builder.append(')');
        return builder.toString();
    }
}
