/*
 * Wraps a piece of text so it shows in the right direction inside a left-to-right or right-to-left
 * context. unicodeWrap asks the given heuristic whether the text is right-to-left. It may then put
 * a directional mark before the text, wraps the text in an embedding when its direction differs
 * from the context, and may put a mark after it. The static scanners getEntryDirection and
 * getExitDirection find the effective direction at the start and at the end of the text, and
 * unicodeWrap uses them to choose the marks. LTR and RTL are ready-made formatters for the two
 * contexts.
 */
package app.text.bidi;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {

    public final TextDirectionHeuristic2 defaultTextDirectionHeuristic;
    /**
     * Bit flags; unicodeWrap only tests the bit with value 2, which turns on the mark before the
     * text, and both shared formatters set it.
     */
    public final int flags;
    /**
     * True when the surrounding text is right-to-left; it picks between LRM and RLM and decides
     * whether the text needs an embedding.
     */
    public final boolean isRtlContext;

    public BidiFormatter(boolean rtlContext, int flags,
                          FixedDirectionHeuristic heuristic) {
        this.isRtlContext = rtlContext;
        this.flags = flags;
        this.defaultTextDirectionHeuristic = heuristic;
    }

    // Unicode formatting characters and string constants
    public static final String LRM = Character.toString('\u200E'); // Left-to-right mark
    public static final String RLM = Character.toString('\u200F'); // Right-to-left mark

    /**
     * Formatter for a left-to-right context, with the leading-mark bit set and the FIRSTSTRONG_LTR
     * heuristic.
     */
    public static final BidiFormatter LTR = new BidiFormatter(false,
            2,
            TextDirectionHeuristics.FIRSTSTRONG_LTR);
    /**
     * Formatter for a right-to-left context; it differs from LTR only in the context flag.
     */
    public static final BidiFormatter RTL = new BidiFormatter(true,
            2,
            TextDirectionHeuristics.FIRSTSTRONG_LTR);

    // Direction at the start of the text: -1 left-to-right, 1 right-to-left, 0 unknown
    public static int getEntryDirection(CharSequence str) {
        // The scanner holds the text, its length, a cursor and the last char read; the forward
        // loop below moves the cursor itself, and the backward loop goes on from wherever the
        // forward loop stopped.
        DirectionScanner directionalityEstimator = new DirectionScanner(str);
        directionalityEstimator.textIndex = 0;

        // firstNonEmptyLevel is the embedding depth of the first character that is not a boundary
        // neutral or an embedding control, and the loop keeps reading while it is 0;
        // embeddingLevelDir is the direction of the last embedding opened, set back to 0 by a pop.
        int firstNonEmptyLevel = 0;
        int embeddingLevelDir = 0;
        int embeddingLevel = 0;

        while (directionalityEstimator.textIndex < directionalityEstimator.length && firstNonEmptyLevel == 0) {
            CharSequence text = directionalityEstimator.text;
            byte directionality;
            directionalityEstimator.lastChar = text.charAt(directionalityEstimator.textIndex);
            // A high surrogate starts a supplementary character, so the whole code point is read
            // and the cursor moves by its char count, 2 for a pair.
            if (Character.isHighSurrogate(directionalityEstimator.lastChar)) {
                int codePoint = Character.codePointAt(text, directionalityEstimator.textIndex);
                directionalityEstimator.textIndex += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                directionalityEstimator.textIndex++;
                char lastChar = directionalityEstimator.lastChar;
                // Chars below U+0700 are looked up in the scanner's table; all others go to
                // Character.getDirectionality.
                if (lastChar < '\u0700') {
                    directionality = DirectionScanner.directionCache[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            switch (directionality) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    // A strong character outside any embedding settles the answer at once; for
                    // "abc" the first 'a' returns -1.
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    ++embeddingLevel;
                    embeddingLevelDir = -1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    ++embeddingLevel;
                    embeddingLevelDir = 1;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    --embeddingLevel;
                    embeddingLevelDir = 0;
                    break;
                // Weak and neutral characters record the current depth; at depth 0 that leaves the
                // value at 0, so for "123" or an empty string the loop ends and the method returns
                // 0.
                default:
                    firstNonEmptyLevel = embeddingLevel;
                    break;
            }
        }
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // If the last embedding opened before the first content is still open, its direction is
        // the answer: a right-to-left embedding followed by "a" raises the level to 1 with
        // direction 1, 'a' records level 1, and 1 is returned.
        if (embeddingLevelDir != 0) {
            return embeddingLevelDir;
        }

        // A pop closed the latest embedding, so the loop walks back from where the forward scan
        // stopped, lowering the depth at embedding starts and raising it at pops, until it reaches
        // the embedding that opened the first content's depth and returns that embedding's
        // direction, or 0 if none is found.
        while (directionalityEstimator.textIndex > 0) {
            switch (directionalityEstimator.stepBackward()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    ++embeddingLevel;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    // Direction at the end of the text: -1 left-to-right, 1 right-to-left, 0 unknown
    public static int getExitDirection(CharSequence str) {
        DirectionScanner directionalityEstimator = new DirectionScanner(str);
        // Scanning starts at the end and runs backward, so a pop raises the depth (an embedding is
        // entered from its end) and an embedding start lowers it.
        directionalityEstimator.textIndex = directionalityEstimator.length;

        int embeddingLevel = 0;
        // Depth of the last content character, set by the first such character met while going
        // backward.
        int lastNonEmptyLevel = 0;

        while (directionalityEstimator.textIndex > 0) {
            switch (directionalityEstimator.stepBackward()) {
                // A strong character at depth 0 means the text ends in that direction.
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                // The embedding that opened the last content's depth decides: for 'a', a
                // right-to-left embedding, 'b', pop, the pop raises the depth to 1, 'b' sets
                // lastNonEmptyLevel to 1, and the embedding at depth 1 returns 1.
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    ++embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return 0;
    }

    /**
     * Returns null for null input; heuristic decides the text's own direction, while isRtlContext
     * gives the direction around it.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence str,
                                      TextDirectionHeuristic2 heuristic) {
        if (str == null) {return null;}
        boolean isRtl = heuristic.isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();

        // Mark before the text
        if ((flags & 2) != 0) {
            // With the fixed LTR and RTL heuristics, which hold no direction check, this value
            // equals isRtl; a context-direction mark goes first when the text is opposite to the
            // context or starts in the opposite direction.
            boolean isRtlBefore = (isRtl ? TextDirectionHeuristics.RTL :
                    TextDirectionHeuristics.LTR).isRtl(str, str.length());
            if (!isRtlContext && (isRtlBefore || getEntryDirection(str) == 1)) {
                result.append(LRM);
            } else if (isRtlContext && (!isRtlBefore || getEntryDirection(str) == -1)) {
                result.append(RLM);
            }
        }

        // Text whose direction differs from the context is wrapped in an embedding of its own
        // direction and closed with the pop directional formatting character.
        if (isRtl != isRtlContext) {
            result.append(isRtl ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            result.append(str);
        }

        // Mark after the text
        boolean isRtlAfter = (isRtl ? TextDirectionHeuristics.RTL :
                TextDirectionHeuristics.LTR).isRtl(str, str.length());
        // Same test at the end, with the flags not consulted: in a left-to-right context, text
        // that is right-to-left or ends in a right-to-left character gets an LRM after it.
        if (!isRtlContext && (isRtlAfter || getExitDirection(str) == 1)) {
            result.append(LRM);
        } else if (isRtlContext && (!isRtlAfter || getExitDirection(str) == -1)) {
            result.append(RLM);
        }
        return result;
    }
}
