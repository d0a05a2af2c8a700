/*
 * Parses a gradient from a flat JSON number list into a PiecewiseLinearMap of positions to ARGB
 * colors. The first stopCount groups of four numbers are color stops. Any numbers left over are
 * pairs of opacity position and opacity. When opacity stops exist, the color and opacity positions
 * are merged into one sorted list. Each merged position then gets a color interpolated between
 * color stops and an alpha interpolated between opacity stops.
 */
package com.welvono.app;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;

import java.io.IOException;

import java.util.ArrayList;
import java.util.Arrays;

public final class GradientColorParser implements ValueParser {

    /**
     * Number of color stops. A value of -1 means it is inferred from the data, and parse may
     * overwrite it.
     */
    public int stopCount;

    public GradientColorParser(int stopCount) {
        this.stopCount = stopCount;
    }

    @Override
    public final Object parse(JsonReader reader, float scale) throws IOException {
        ArrayList values = new ArrayList();
        boolean isArray;
        // The values may or may not be wrapped in an array, so the bracket is consumed only when
        // present.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            isArray = true;
        } else {
            isArray = false;
        }

        if (isArray) {
            reader.beginArray();
        }

        while (reader.hasNext()) {
            values.add((float) reader.nextDouble());
        }

        // A single stop starting at 1 becomes two stops of the same color at 0 and 1.
        if (values.size() == 4 && ((Float) values.get(0)).floatValue() == 1.0F) {
            values.set(0, 0.0F);
            values.add(1.0F);
            values.add((Float) values.get(1));
            values.add((Float) values.get(2));
            values.add((Float) values.get(3));
            this.stopCount = 2;
        }

        if (isArray) {
            reader.endArray();
        }

        // Inference assumes only color stops. For example, 12 values give 3 stops.
        if (this.stopCount == -1) {
            this.stopCount = values.size() / 4;
        }

        int colorStops = this.stopCount;
        float[] positions = new float[colorStops];
        int[] colors = new int[colorStops];
        int red = 0;
        int green = 0;
        // Count of leading values that belong to color stops. Anything beyond it is opacity data.
        int colorValueCount = this.stopCount * 4;

        // Each color stop is stored as position, red, green, blue.
        for (int index = 0; index < colorValueCount; ++index) {
            // The group of four that this value belongs to. Value index 9 is stop 2, channel 1
            // (red).
            int stop = index / 4;
            double value = ((Float) values.get(index)).floatValue();
            int channel = index % 4;
            if (channel != 0) {
                if (channel != 1) {
                    if (channel != 2) {
                        if (channel == 3) {
                            // Blue completes the stop, so the color is built here from the red and
                            // green kept from the two earlier values, fully opaque.
                            colors[stop] = Color.argb(255, red, green, (int) (value * 255.0D));
                        }
                    } else {
                        green = (int) (value * 255.0D);
                    }
                } else {
                    // Channels are 0 to 1 floats scaled to 0 to 255. For example, 0.5 gives 127.
                    red = (int) (value * 255.0D);
                }
            } else if (stop > 0) {
                float previous = positions[stop - 1];
                float current = (float) value;
                // Keeps the positions strictly increasing. If the previous position is 0.5 and
                // this one is 0.5 or lower, it becomes that value plus 0.01, so 0.51 in the first
                // case.
                if (previous >= current) {
                    positions[stop] = current + 0.01F;
                } else {
                    positions[stop] = (float) value;
                }
            } else {
                positions[stop] = (float) value;
            }
        }

        PiecewiseLinearMap gradient = new PiecewiseLinearMap(positions, colors);
        // Only when opacity data exists is the color-only map replaced.
        if (values.size() > colorValueCount) {
            // The remaining values are opacity stops stored as position, opacity.
            int opacityStops = (values.size() - colorValueCount) / 2;
            float[] opacityPositions = new float[opacityStops];
            float[] opacities = new float[opacityStops];
            int opacityIndex = 0;

            float[] mergedPositions;
            for (int index = colorValueCount; index < values.size(); ++index) {
                // colorValueCount is a multiple of four, so even indices here are positions and
                // odd ones are opacities.
                if (index % 2 == 0) {
                    opacityPositions[opacityIndex] = (Float) values.get(index);
                } else {
                    opacities[opacityIndex] = (Float) values.get(index);
                    ++opacityIndex;
                }
            }

            float[] colorPositions = gradient.keys;
            // If one side has no stops, the other side's positions are used unchanged.
            if (colorPositions.length == 0) {
                mergedPositions = opacityPositions;
            } else if (opacityStops == 0) {
                mergedPositions = colorPositions;
            } else {
                int total = colorPositions.length + opacityStops;
                float[] merged = new float[total];
                int colorIndex = 0;
                int duplicates = 0;
                int mergeOpacityIndex = 0;

                // Merges two ascending lists and stores equal positions once. When one list runs
                // out, its side reads NaN. For colors [0, 1] and opacities [0, 0.5, 1], total is 5
                // and duplicates is 2. The loop writes 0, 0.5, 1, NaN, NaN.
                for (int index = 0; index < total; ++index) {
                    float colorPosition;
                    if (colorIndex < colorPositions.length) {
                        colorPosition = colorPositions[colorIndex];
                    } else {
                        colorPosition = Float.NaN;
                    }

                    float opacityPosition;
                    if (mergeOpacityIndex < opacityStops) {
                        opacityPosition = opacityPositions[mergeOpacityIndex];
                    } else {
                        opacityPosition = Float.NaN;
                    }

                    if (Float.isNaN(opacityPosition) || colorPosition < opacityPosition) {
                        merged[index] = colorPosition;
                        ++colorIndex;
                    } else if (Float.isNaN(colorPosition) || opacityPosition < colorPosition) {
                        merged[index] = opacityPosition;
                        ++mergeOpacityIndex;
                    } else {
                        merged[index] = colorPosition;
                        ++colorIndex;
                        ++mergeOpacityIndex;
                        ++duplicates;
                    }
                }

                if (duplicates == 0) {
                    mergedPositions = merged;
                } else {
                    // Drops the trailing NaN slots left by duplicates. In the example this leaves
                    // [0, 0.5, 1].
                    mergedPositions = Arrays.copyOf(merged, total - duplicates);
                }
            }

            int mergedCount = mergedPositions.length;
            int[] mergedColors = new int[mergedCount];

            for (int index = 0; index < mergedCount; ++index) {
                float position = mergedPositions[index];
                // binarySearch returns a negative insertion code when the position is absent,
                // which the branches below rely on.
                int colorStop = Arrays.binarySearch(positions, position);
                int opacityStop = Arrays.binarySearch(opacityPositions, position);
                if (colorStop >= 0 && opacityStop <= 0) {
                    // Keeps the RGB of the matching color stop and replaces only its alpha.
                    int color = colors[colorStop];
                    int alpha;
                    // Before the first opacity stop, or with a single one, the first opacity
                    // applies.
                    if (opacityStops < 2 || position <= opacityPositions[0]) {
                        alpha = (int) (opacities[0] * 255.0F);
                    } else {
                        int next = 1;

                        // Moves next to the first opacity stop at or past the position, stopping
                        // at the last stop.
                        while (true) {
                            if (next >= opacityStops) {
                                throw new IllegalArgumentException("Unreachable code.");
                            }

                            float nextPosition = opacityPositions[next];
                            if (nextPosition < position && next != opacityStops - 1) {
                                ++next;
                                continue;
                            }

                            // At or past that stop, its opacity is used as is. This also covers
                            // positions beyond the last stop.
                            if (nextPosition <= position) {
                                alpha = (int) (opacities[next] * 255.0F);
                            } else {
                                int previous = next - 1;
                                float previousPosition = opacityPositions[previous];
                                float previousOpacity = opacities[previous];
                                float nextOpacity = opacities[next];
                                PointF point = GeometryUtils.ZERO;
                                // Linear interpolation. Take stops at 0 with opacity 1 and at 0.5
                                // with opacity 0.5. Position 0.25 gives fraction 0.5, opacity
                                // 0.75, and alpha 191.
                                alpha = (int) (((nextOpacity - previousOpacity) * ((position - previousPosition) / (nextPosition - previousPosition)) + previousOpacity) * 255.0F);
                            }
                            break;
                        }
                    }

                    mergedColors[index] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                } else {
                    if (opacityStop < 0) {
                        // Turns the code -(insertion)-1 into the insertion point. With opacity
                        // positions [0, 1], position 0.5 gives -2, and that becomes 1.
                        opacityStop = -(opacityStop + 1);
                    }

                    float opacity = opacities[opacityStop];
                    int argb;
                    // With one color stop, or at the first color position, the first color is
                    // taken as is.
                    if (colorStops < 2 || position == positions[0]) {
                        argb = colors[0];
                    } else {
                        int next = 1;

                        while (true) {
                            if (next >= colorStops) {
                                throw new IllegalArgumentException("Unreachable code.");
                            }

                            float nextPosition = positions[next];
                            if (nextPosition < position && next != colorStops - 1) {
                                ++next;
                                continue;
                            }

                            // At or beyond the last color stop, that color takes the opacity found
                            // above.
                            if (next == colorStops - 1 && position >= nextPosition) {
                                argb = Color.argb((int) (opacity * 255.0F), Color.red(colors[next]), Color.green(colors[next]), Color.blue(colors[next]));
                            } else {
                                int previous = next - 1;
                                float previousPosition = positions[previous];
                                // Fraction between the two surrounding color stops. With stops at
                                // 0 and 1 and position 0.25, red lerps from 0 to 200 and gives 50.
                                float fraction = (position - previousPosition) / (nextPosition - previousPosition);
                                int nextColor = colors[next];
                                int previousColor = colors[previous];
                                argb = Color.argb((int) (opacity * 255.0F), MiscUtils.lerp(Color.red(previousColor), Color.red(nextColor), fraction),
                                        MiscUtils.lerp(Color.green(previousColor), Color.green(nextColor), fraction),
                                        MiscUtils.lerp(Color.blue(previousColor), Color.blue(nextColor), fraction));
                            }
                            break;
                        }
                    }

                    mergedColors[index] = argb;
                }
            }

            // Replaces the color-only map with the merged positions and colors.
            gradient = new PiecewiseLinearMap(mergedPositions, mergedColors);
        }

        return gradient;
    }
}
