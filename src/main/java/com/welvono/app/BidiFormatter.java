/*
 * Wraps text with Unicode direction marks and embedding characters so it displays correctly inside
 * text of a given direction. unicodeWrap asks a heuristic for the text's overall direction. It
 * then uses getEntryDirection and getExitDirection, which scan forward and backward through a
 * DirectionalityEstimator cursor, to choose the marks before and after. Directions are coded as -1
 * for left-to-right, 1 for right-to-left and 0 for unknown.
 */
package com.welvono.app;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class BidiFormatter {
    /**
     * Bit 2 turns on the mark that unicodeWrap puts before the text; both shared instances set it.
     */
    public final int flags;
    public final boolean isRtl;
    public final TextDirectionHeuristic textDirectionHeuristic;

    public static final BidiFormatter ltrInstance;
    public static final String ltrMark;
    public static final BidiFormatter rtlInstance;
    public static final String rtlMark;

    static {
        TextDirectionHeuristic defaultTextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // U+200E left-to-right and U+200F right-to-left marks, placed at the edges of wrapped
        // text.
        ltrMark = Character.toString((char) 8206);
        rtlMark = Character.toString((char) 8207);
        // Shared formatters for an LTR and an RTL context, returned by getLocaleInstance.
        ltrInstance = new BidiFormatter(false, 2, defaultTextDirectionHeuristic);
        rtlInstance = new BidiFormatter(true, 2, defaultTextDirectionHeuristic);
    }

    public BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristic textDirectionHeuristic) {
        this.isRtl = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = textDirectionHeuristic;
    }

    /**
     * Scans forward for the first strong character outside any embedding, or the first
     * non-ignorable character inside one. At level 0 it returns that character's direction;
     * otherwise it returns the direction of the embedding that holds it.
     */
    public static int getEntryDirection(CharSequence s) {
        int embeddingLevel = 0;
        int embeddingLevelDir = 0;
        int firstNonEmptyEmbeddingLevel = 0;
        DirectionalityEstimator estimator = new DirectionalityEstimator(s);
        estimator.index = 0;
        while (estimator.index < estimator.length && firstNonEmptyEmbeddingLevel == 0) {
            byte directionality;
            // Reads one code point forward: a high surrogate is joined with its pair, and other
            // chars below 1792 come from the cache.
            estimator.lastChar = estimator.text.charAt(estimator.index);
            if (Character.isHighSurrogate(estimator.lastChar)) {
                int codePoint = Character.codePointAt(estimator.text, estimator.index);
                estimator.index += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                estimator.index++;
                if (estimator.lastChar < 1792) {
                    directionality = DirectionalityEstimator.DIR_TYPE_CACHE[estimator.lastChar];
                } else {
                    directionality = Character.getDirectionality(estimator.lastChar);
                }
            }
            // Cases are Character.DIRECTIONALITY_* values: 0 L, 1 R, 2 AL, 9 BN (skipped), 14 LRE,
            // 15 LRO, 16 RLE, 17 RLO, 18 PDF.
            switch (directionality) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    embeddingLevel++;
                    embeddingLevelDir = -1;
                    break;
                case 16:
                case 17:
                    embeddingLevel++;
                    embeddingLevelDir = 1;
                    break;
                case 18:
                    embeddingLevel--;
                    embeddingLevelDir = 0;
                    break;
                // At level 0 this keeps the value 0, so leading spaces or digits do not end the
                // scan.
                default:
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
            }
        }
        if (firstNonEmptyEmbeddingLevel == 0) {
            return 0;
        }
        // An embedding opened before the content and not yet closed gives the answer; a PDF clears
        // it and forces the backward walk.
        if (embeddingLevelDir != 0) {
            return embeddingLevelDir;
        }
        // For LRE RLE PDF x, the scan stops at x with level 1 and no direction. Going back, PDF
        // raises the level to 2, RLE lowers it to 1, and LRE matches level 1, giving -1.
        while (estimator.index > 0) {
            switch (estimator.getPrevDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Scans backward: a strong character at level 0 answers at once, while inside embeddings the
     * last content records its level and the initiator opening that level answers. For abc RLE x
     * PDF, PDF raises the level to 1, x records 1, and RLE at level 1 returns 1.
     */
    public static int getExitDirection(CharSequence s) {
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        DirectionalityEstimator estimator = new DirectionalityEstimator(s);
        estimator.index = estimator.length;
        while (estimator.index > 0) {
            switch (estimator.getPrevDirectionality()) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return 0;
    }

    /**
     * getLayoutDirectionFromLocale returns 1 for right-to-left locales.
     */
    public static BidiFormatter getLocaleInstance() {
        Locale locale = Locale.getDefault();
        boolean isRtlContext = TextUtils.getLayoutDirectionFromLocale(locale) == 1;
        return isRtlContext ? rtlInstance : ltrInstance;
    }

    /**
     * Null input gives null. The heuristic decides the direction of the whole of str.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence str, TextDirectionHeuristic heuristic) {
        String rtlMarkOut;
        if (str == null) {
            return null;
        }
        boolean isRtl = heuristic.isRtl(str, 0, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        if ((this.flags & 2) != 0) {
            // The fixed heuristic chosen by isRtl returns isRtl, so isRtl2 equals it. LRM is
            // prepended in an LTR context when the text is RTL or starts RTL, and RLM in an RTL
            // context when it is LTR or starts LTR.
            boolean isRtl2 = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(str, 0, str.length());
            result.append(!this.isRtl && (isRtl2 || getEntryDirection(str) == 1) ? ltrMark : (this.isRtl && (!isRtl2 || getEntryDirection(str) == -1)) ? rtlMark : "");
        }
        // Text whose direction differs from the context goes inside an embedding: 8235 (RLE) or
        // 8234 (LRE), then the text, then 8236 (PDF). For RTL text in an LTR context with flag 2,
        // the result is LRM, RLE, text, PDF, LRM.
        if (isRtl != this.isRtl) {
            result.append(isRtl ? (char) 8235 : (char) 8234);
            result.append(str);
            result.append((char) 8236);
        } else {
            result.append(str);
        }
        boolean isRtl3 = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(str, 0, str.length());
        // The closing mark ignores flag 2: LRM when the context is LTR and the text is RTL or ends
        // RTL, RLM in the mirrored case, otherwise nothing.
        if (this.isRtl || (!isRtl3 && getExitDirection(str) != 1)) {
            rtlMarkOut = (!this.isRtl || (isRtl3 && getExitDirection(str) != -1)) ? "" : rtlMark;
        } else {
            rtlMarkOut = ltrMark;
        }
        result.append(rtlMarkOut);
        return result;
    }

    public static final class DirectionalityEstimator {
        /**
         * Directionality of chars 0 to 1791, filled once at class load.
         */
        public static final byte[] DIR_TYPE_CACHE = new byte[1792];

        static {
            for (int i = 0; i < 1792; i++) {
                DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }

        public int index;
        public char lastChar;
        public final int length;
        public final CharSequence text;

        public DirectionalityEstimator(CharSequence text) {
            this.text = text;
            this.length = text.length();
        }

        /**
         * Steps index back one code point and returns its directionality, joining a trailing low
         * surrogate with the char before it. Callers check that index > 0 first.
         */
        public final byte getPrevDirectionality() {
            this.lastChar = this.text.charAt(this.index - 1);
            if (Character.isLowSurrogate(this.lastChar)) {
                int cp = Character.codePointBefore(this.text, this.index);
                this.index -= Character.charCount(cp);
                return Character.getDirectionality(cp);
            }
            this.index--;
            if (this.lastChar < 1792) {
                return DIR_TYPE_CACHE[this.lastChar];
            }
            return Character.getDirectionality(this.lastChar);
        }
    }
}
