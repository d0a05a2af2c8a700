/*
 * Reads a layout description XML resource into states that carry size-bounded variants, plus
 * standalone ConstraintSets, and later applies to one ConstraintLayout the set that fits a state
 * and a view size. The constructor walks the XML once. A State tag opens a ConstraintState, each
 * later Variant tag attaches to the most recent State, and each ConstraintSet tag is stored in
 * constraintSets under its parsed id. updateCurrentState picks the first fitting variant, uses the
 * state's default set only when the state itself changes, and records the applied state and
 * variant so repeat calls that still fit return early.
 */
package com.welvono.app;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ConstraintStateSets {
    public final ConstraintLayout constraintLayout;

    /**
     * Starts at -1 to mean that no state has been applied yet.
     */
    public int currentStateId;
    /**
     * Index into the current state's variants list, or -1 when no variant is applied or the
     * state's default set is in use.
     */
    public int currentVariantIndex;
    /**
     * Keyed by stateId, so a later State with the same id replaces the earlier one.
     */
    public SparseArray<ConstraintState> states = new SparseArray<>();
    /**
     * Keyed by the id found in loadConstraintSet.
     */
    public SparseArray<ConstraintSet> constraintSets;

    /**
     * One size-bounded alternative inside a state. A bound left at NaN means that side is not
     * limited.
     */
    public static final class ConstraintVariant {
        public ConstraintSet constraintSet;
        public float minWidth;
        public float minHeight;
        public float maxWidth;
        public float maxHeight;
        public int constraintSetId;

        public ConstraintVariant(final Context context, final XmlResourceParser xml) {
            minWidth = Float.NaN;
            minHeight = Float.NaN;
            maxWidth = Float.NaN;
            maxHeight = Float.NaN;
            constraintSetId = -1;

            final AttributeSet attrs = Xml.asAttributeSet(xml);
            // getIndexCount covers only the attributes present on the tag, so missing bounds keep
            // their NaN defaults.
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Variant);
            final int count = array.getIndexCount();

            // Attribute indices: 0 layout resource, 1 max height, 2 min height, 3 max width, 4 min width.
            for (int i = 0; i < count; ++i) {
                final int index = array.getIndex(i);
                if (index == 0) {
                    constraintSetId = array.getResourceId(index, constraintSetId);

                    // Only a resource of type layout is inflated; any other type leaves
                    // constraintSet null.
                    final String type = context.getResources().getResourceTypeName(constraintSetId);
                    context.getResources().getResourceName(constraintSetId);

                    if ("layout".equals(type)) {
                        constraintSet = new ConstraintSet();
                        // Inflates the layout with no parent and copies its constraints. The cast
                        // needs the layout's root to be a ConstraintLayout.
                        constraintSet.clone((ConstraintLayout) LayoutInflater.from(context).inflate(constraintSetId, null));
                    }
                } else if (index == 1) {
                    maxHeight = array.getDimension(index, maxHeight);
                } else if (index == 2) {
                    minHeight = array.getDimension(index, minHeight);
                } else if (index == 3) {
                    maxWidth = array.getDimension(index, maxWidth);
                } else if (index == 4) {
                    minWidth = array.getDimension(index, minWidth);
                }
            }
            array.recycle();
        }

        /**
         * Every bound is inclusive and any NaN bound is skipped. For example, with minWidth 600
         * and the rest NaN, width 600 fits and 599 does not.
         */
        public final boolean matches(final float viewWidth, final float viewHeight) {
            if (!Float.isNaN(minWidth) && viewWidth < minWidth) {
                return false;
            }
            if (!Float.isNaN(minHeight) && viewHeight < minHeight) {
                return false;
            }
            if (!Float.isNaN(maxWidth) && viewWidth > maxWidth) {
                return false;
            }
            // Because the check is written as not greater-than, a NaN viewHeight passes, just as
            // NaN sizes pass the earlier comparisons.
            return Float.isNaN(maxHeight) || !(viewHeight > maxHeight);
        }
    }

    /**
     * One state, holding its id, its variants in XML order and an optional default set used when
     * the state is entered and no variant fits.
     */
    public static final class ConstraintState {
        public int stateId;
        public ArrayList<ConstraintVariant> variants = new ArrayList<>();
        public ConstraintSet defaultConstraintSet;
        public int defaultConstraintSetId = -1;

        public ConstraintState(final Context context, final XmlResourceParser xml) {
            final AttributeSet attrs = Xml.asAttributeSet(xml);
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.State);
            final int count = array.getIndexCount();

            // Attribute indices: 0 state id, 1 default layout resource.
            for (int i = 0; i < count; ++i) {
                final int index = array.getIndex(i);
                if (index == 0) {
                    // stateId stays 0 when the tag has no id attribute.
                    stateId = array.getResourceId(index, stateId);
                } else if (index == 1) {
                    defaultConstraintSetId = array.getResourceId(index, defaultConstraintSetId);

                    final String type = context.getResources().getResourceTypeName(defaultConstraintSetId);
                    context.getResources().getResourceName(defaultConstraintSetId);

                    if ("layout".equals(type)) {
                        defaultConstraintSet = new ConstraintSet();
                        defaultConstraintSet.clone((ConstraintLayout) LayoutInflater.from(context).inflate(defaultConstraintSetId, null));
                    }
                }
            }
            array.recycle();
        }

        /**
         * Returns the first fitting index, so list order decides between overlapping variants.
         * Returns -1 when none fit, including when the list is empty.
         */
        public final int findMatchingVariant(final float viewWidth, final float viewHeight) {
            for (int i = 0; i < variants.size(); ++i) {
                if (variants.get(i).matches(viewWidth, viewHeight)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Parses the resource straight away. An XmlPullParserException or IOException is printed and
     * stops parsing, which keeps whatever was read before it.
     */
    public ConstraintStateSets(final Context context, final ConstraintLayout constraintLayout, final int layoutId) {
        this.currentStateId = -1;
        this.currentVariantIndex = -1;
        this.constraintSets = new SparseArray<>();
        this.constraintLayout = constraintLayout;

        final Resources resources = context.getResources();

        final XmlResourceParser xml = resources.getXml(layoutId);

        try {
            ConstraintState currentState = null;
            int eventType = xml.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        xml.getName();
                        break;
                    case XmlPullParser.START_TAG:
                        final String tag = xml.getName();

                        switch (tag) {
                            case "layoutDescription":
                                break;
                            case "StateSet":
                                break;
                            case "State":
                                // Each nested type reads attributes from the parser's current
                                // position, so it has to be built while the parser is still on the
                                // START_TAG.
                                currentState = new ConstraintState(context, xml);
                                states.put(currentState.stateId, currentState);
                                break;
                            case "Variant":
                                final ConstraintVariant currentVariant = new ConstraintVariant(context, xml);
                                // A Variant that appears before any State is parsed but then
                                // dropped.
                                if (currentState != null) {
                                    currentState.variants.add(currentVariant);
                                }
                                break;
                            case "ConstraintSet":
                                loadConstraintSet(context, xml);
                                break;
                        }

                        break;
                }

                eventType = xml.next();
            }
        } catch (final XmlPullParserException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the parser on success and on failure alike.
            xml.close();
        }
    }

    public final void loadConstraintSet(final Context context, final XmlResourceParser xml) {
        final ConstraintSet constraintSet = new ConstraintSet();

        int id = -1;
        String resourceName = null;

        for (int i = 0, count = xml.getAttributeCount(); i < count; ++i) {
            final String attrName = xml.getAttributeName(i);
            final String attrValue = xml.getAttributeValue(i);

            if (attrName == null || attrValue == null) {
                continue;
            }

            if ("id".equals(attrName)) {
                if (attrValue.contains("/")) {
                    resourceName = attrValue.substring(attrValue.indexOf('/') + 1);
                    // getIdentifier returns 0 for an unknown name, and 0 is kept, because only -1
                    // leads on to the numeric parse.
                    id = context.getResources().getIdentifier(resourceName, "id", context.getPackageName());
                }

                if (id == -1) {
                    if (attrValue.length() > 1) {
                        // A value that is not numeric throws NumberFormatException, which the
                        // constructor's catch clauses do not cover.
                        id = Integer.parseInt(attrValue.substring(1));
                    }
                }

                // A ConstraintSet tag with no id attribute is neither loaded nor stored.
                constraintSet.load(context, xml);
                constraintSets.put(id, constraintSet);
                break;
            }
        }
    }

    public final void updateCurrentState(final int stateId, final float viewWidthDp, final float viewHeightDp) {
        // With the same state, only the variant is reconsidered.
        if (currentStateId == stateId) {
            // When both ids are -1, the first stored state is used, which needs states to be
            // non-empty.
            final ConstraintState currentState = currentStateId == -1 ? states.valueAt(0) : states.get(currentStateId);
            // Returns early when the variant that is already applied still fits the new size.
            if (currentVariantIndex != -1 && currentState.variants.get(currentVariantIndex).matches(viewWidthDp, viewHeightDp)) {
                return;
            }

            final int matchingVariantIndex = currentState.findMatchingVariant(viewWidthDp, viewHeightDp);
            // Example: variant 0 was applied and now nothing fits, so -1 differs from 0 and the
            // code carries on.
            if (currentVariantIndex == matchingVariantIndex) {
                return;
            }

            final ConstraintSet set = matchingVariantIndex == -1 ? null : currentState.variants.get(matchingVariantIndex).constraintSet;
            if (matchingVariantIndex != -1) {
                final int id = currentState.variants.get(matchingVariantIndex).constraintSetId;
            }

            // This branch has no fallback to the default set. When no variant fits, or the variant
            // has no layout, the constraints stay as they are and currentVariantIndex does not
            // change.
            if (set == null) {
                return;
            }

            currentVariantIndex = matchingVariantIndex;
            set.applyTo(constraintLayout);
        } else {
            // Recorded before the lookup, so the state id changes even when nothing gets applied
            // below.
            currentStateId = stateId;

            // stateId must be a parsed state id; for an unknown id get returns null and the next
            // line throws NullPointerException.
            final ConstraintState currentState = states.get(stateId);

            final int matchingVariantIndex = currentState.findMatchingVariant(viewWidthDp, viewHeightDp);
            // When no variant fits, the state's default set is chosen instead.
            final ConstraintSet set = matchingVariantIndex == -1 ? currentState.defaultConstraintSet : currentState.variants.get(matchingVariantIndex).constraintSet;
            if (matchingVariantIndex != -1) {
                final int id = currentState.variants.get(matchingVariantIndex).constraintSetId;
            }

            if (set == null) {
                return;
            }

            // Storing -1 here records that the default set is now applied.
            currentVariantIndex = matchingVariantIndex;
            set.applyTo(constraintLayout);
        }
    }
}
