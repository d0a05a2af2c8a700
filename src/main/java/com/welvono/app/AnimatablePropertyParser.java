/*
 * Parses an animated position property from a JSON stream into either a single keyframed path
 * value or a pair of separate x and y float animations. parsePosition walks the names of one
 * object. It hands "k" to parseKeyframes and "x" or "y" to a shared float parser, and it skips
 * every other name together with its value. parseKeyframes reads either an array of keyframes,
 * each wrapped with the composition, or one static point, scaled by the display density in both
 * cases.
 */
package com.welvono.app;

import android.util.DisplayUtils;
import java.util.ArrayList;

public final class AnimatablePropertyParser {
    /**
     * The order of these names fixes the selectName results: 0 for "k", 1 for "x" and 2 for "y".
     * Any other name lands in the default branch of parsePosition.
     */
    public static final JsonReaderCore.NameOptions PROPERTY_NAMES = JsonReaderCore.NameOptions.of("k", "x", "y");

    public static AnimatedPathValue parseKeyframes(JsonStreamReader reader, AnimationComposition composition) throws JsonReadException {
        ArrayList keyframes = new ArrayList<>();

        // Token 1 opens an array of keyframes, token 3 opens an object
        if (reader.peek() == 1) {
            reader.beginArray();
            while (reader.hasNext()) {
                // The keyframe reader is told whether this element is an object (token 3).
                boolean isObject = reader.peek() == 3;
                KeyframeItem keyframe = KeyframeReader.parse(reader, composition, DisplayUtils.dpScale(),
                                                PathPointParser.INSTANCE, isObject, false);
                keyframes.add(new PathKeyframeItem(composition, keyframe));
            }
            reader.endArray();
            // This runs once on the complete list after the array is closed, so it sees every
            // keyframe in the array.
            KeyframeListReader.setEndFrames(keyframes);
        } else {
            // Unanimated path
            keyframes.add(new KeyframeItem(JsonValueUtils.readPoint(reader, DisplayUtils.dpScale())));
        }

        return new AnimatedPathValue(keyframes);
    }

    public static AnimatedValue parsePosition(JsonStreamReader reader, AnimationComposition composition) throws JsonReadException {
        reader.beginObject();

        AnimatedPathValue keyframeAnimation = null;
        AnimatedFloatValue xAnimation = null;
        AnimatedFloatValue yAnimation = null;
        boolean hasExpressions = false;

        // Token 4 ends the object; token 6 marks an expression, which is skipped
        while (reader.peek() != 4) {
            switch (reader.selectName(PROPERTY_NAMES)) {
                case 0:
                    keyframeAnimation = parseKeyframes(reader, composition);
                    break;
                case 1:
                    // An expression value (token 6) is skipped and only flagged, so the x
                    // animation stays null.
                    if (reader.peek() == 6) {
                        reader.skipValue();
                        hasExpressions = true;
                    } else {
                        xAnimation = SharedHelpers.parseFloatValue(reader, composition, true);
                    }
                    break;
                case 2:
                    // The y axis follows the same rule: an expression is skipped, flagged, and
                    // leaves the y animation null.
                    if (reader.peek() == 6) {
                        reader.skipValue();
                        hasExpressions = true;
                    } else {
                        yAnimation = SharedHelpers.parseFloatValue(reader, composition, true);
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Only one warning is added per position object, however many of its axes held
        // expressions.
        if (hasExpressions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }

        // "k" takes priority, so any x and y animations read alongside it are discarded. Without
        // "k", the split value may hold null axes when an axis was absent or was an expression.
        if (keyframeAnimation != null) {
            return keyframeAnimation;
        } else {
            return new SplitPathValue(xAnimation, yAnimation);
        }
    }
}
