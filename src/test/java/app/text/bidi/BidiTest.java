/*
 * Checks the bidi helpers: entry and exit direction, wrapping with embeddings and marks, isRtl
 * results and argument checks, and how TextLayoutParams compares and copies. Results here are -1
 * for left-to-right, 1 for right-to-left and 0 when no strong character is found.
 */
package app.text.bidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.text.PrecomputedText;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BidiTest {

    private static final String HEBREW = "\u05D0\u05D1";
    private static final String MATH_A = "\uD835\uDC00"; // U+1D400, left-to-right, a surrogate pair

    /**
     * Entry direction follows the first strong character, so leading digits and spaces are skipped
     * and the first string gives -1.
     */
    @Test
    public void entryDirection() {
        assertEquals(-1, BidiFormatter.getEntryDirection("123 abc " + HEBREW));
        assertEquals(1, BidiFormatter.getEntryDirection(HEBREW + " abc"));
        assertEquals(-1, BidiFormatter.getEntryDirection(MATH_A));
        assertEquals(0, BidiFormatter.getEntryDirection(" 12 "));
        assertEquals(0, BidiFormatter.getEntryDirection(""));
        assertEquals(1, BidiFormatter.getEntryDirection("\u202Babc\u202C"));
        // The embedding that encloses the first strong character decides, found by walking back.
        assertEquals(-1, BidiFormatter.getEntryDirection("\u202A\u202B\u202Cx"));
    }

    /**
     * Exit direction follows the last strong character, found by walking back from the end, so
     * trailing digits are skipped.
     */
    @Test
    public void exitDirection() {
        assertEquals(1, BidiFormatter.getExitDirection("abc " + HEBREW + " 12"));
        assertEquals(-1, BidiFormatter.getExitDirection(HEBREW + " abc"));
        // The last code point is MATH_A, which is left-to-right, so the result is -1 despite the
        // Hebrew before it.
        assertEquals(-1, BidiFormatter.getExitDirection(HEBREW + MATH_A));
        assertEquals(0, BidiFormatter.getExitDirection(" 12 "));
        assertEquals(1, BidiFormatter.getExitDirection("\u202Babc\u202C"));
        assertEquals(-1, BidiFormatter.getExitDirection(HEBREW + "\u202Aa\u202B\u202C\u202C"));
    }

    @Test
    public void unicodeWrap() {
        // LTR and RTL are formatters for a left-to-right and a right-to-left context.
        TextDirectionHeuristic2 firstStrong = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        assertEquals("abc", BidiFormatter.LTR.unicodeWrap("abc", firstStrong).toString());
        assertEquals("\u200E\u202B" + HEBREW + "\u202C\u200E", BidiFormatter.LTR.unicodeWrap(HEBREW, firstStrong).toString());
        assertEquals("\u200F\u202Aabc\u202C\u200F", BidiFormatter.RTL.unicodeWrap("abc", firstStrong).toString());
        assertEquals(HEBREW, BidiFormatter.RTL.unicodeWrap(HEBREW, firstStrong).toString());
        // Left-to-right text that ends in right-to-left text gets a mark after it.
        assertEquals("abc " + HEBREW + "\u200E", BidiFormatter.LTR.unicodeWrap("abc " + HEBREW, firstStrong).toString());
        assertNull(BidiFormatter.LTR.unicodeWrap(null, firstStrong));
    }

    @Test
    public void isRtlAndTheUnsupportedCalls() {
        assertFalse(TextDirectionHeuristics.LTR.isRtl(HEBREW, 2));
        assertTrue(TextDirectionHeuristics.RTL.isRtl("abc", 3));
        // Length 5 spans 12, both Hebrew letters and a; the digits are weak, so the first Hebrew
        // letter decides true.
        assertTrue(TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl("12" + HEBREW + "abc", 5));
        // Here a is the first strong character, so the result is false despite the right-to-left
        // default.
        assertFalse(TextDirectionHeuristics.FIRSTSTRONG_RTL.isRtl("12abc" + HEBREW, 6));
        // With no strong character within the length, the fixed flag decides.
        assertFalse(TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl("12" + HEBREW, 2));
        assertTrue(TextDirectionHeuristics.FIRSTSTRONG_RTL.isRtl("12abc", 2));

        // Rejected: null text, a negative length, and a length past the end, such as 4 for a
        // three-char string.
        assertThrows(IllegalArgumentException.class, () -> TextDirectionHeuristics.LTR.isRtl(null, 0));
        assertThrows(IllegalArgumentException.class, () -> TextDirectionHeuristics.LTR.isRtl("abc", -1));
        assertThrows(IllegalArgumentException.class, () -> TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl("abc", 4));
        assertThrows(UnsupportedOperationException.class, () -> TextDirectionHeuristics.LTR.computeHash("abc"));
        assertThrows(UnsupportedOperationException.class, () -> TextDirectionHeuristics.LTR.addObserver(null));
        assertThrows(UnsupportedOperationException.class, () -> TextDirectionHeuristics.LTR.removeObserver(null));

        assertEquals("MD5", TextDirectionHeuristics.FIRSTSTRONG_LTR.getMd5Digest().getAlgorithm());
        assertSame(TextDirectionHeuristics.FIRSTSTRONG_LTR.getMd5Digest(),
                TextDirectionHeuristics.FIRSTSTRONG_RTL.getMd5Digest());
    }

    /**
     * Gives params that differ only in text size, break strategy and direction; the last argument,
     * 1, is the hyphenation frequency.
     */
    private static TextLayoutParams params(float textSize, int breakStrategy, android.text.TextDirectionHeuristic direction) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return new TextLayoutParams(paint, direction, breakStrategy, 1);
    }

    @Test
    public void textLayoutParamsCompareByPaintSettings() {
        android.text.TextDirectionHeuristic ltr = android.text.TextDirectionHeuristics.LTR;
        TextLayoutParams params = params(12, 1, ltr);
        // Equality compares paint settings, not paint objects: each call makes a new TextPaint,
        // yet the two params are equal and have matching hashes.
        assertEquals(params, params(12, 1, ltr));
        assertEquals(params.hashCode(), params(12, 1, ltr).hashCode());
        assertNotEquals(params, params(14, 1, ltr));
        assertNotEquals(params, params(12, 2, ltr));
        assertNotEquals(params, params(12, 1, android.text.TextDirectionHeuristics.RTL));
        // The string is also the failure message, so a mismatch shows what toString gave.
        assertTrue(params.toString(), params.toString().contains("textSize=12.0"));
        assertTrue(params.toString(), params.toString().contains("breakStrategy=1, hyphenationFrequency=1}"));

        TextPaint paint = new TextPaint();
        PrecomputedText.Params source = new PrecomputedText.Params.Builder(paint).setBreakStrategy(2)
                .setHyphenationFrequency(1).setTextDirection(ltr).build();
        // Copying platform params keeps the very same paint and direction objects, with break
        // strategy 2 and hyphenation frequency 1.
        TextLayoutParams copy = new TextLayoutParams(source);
        assertSame(source.getTextPaint(), copy.textPaint);
        assertSame(ltr, copy.textDirection);
        assertEquals(2, copy.breakStrategy);
        assertEquals(1, copy.hyphenationFrequency);
    }
}
