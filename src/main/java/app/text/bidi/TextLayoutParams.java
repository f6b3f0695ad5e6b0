/*
 * Value object for text layout: a text paint, a direction heuristic, a break strategy and a
 * hyphenation frequency. It can be built from these values or copied from platform
 * PrecomputedText.Params. equals and hashCode compare the paint by its measuring attributes rather
 * than by identity, so two different TextPaint objects with the same settings match. The direction
 * heuristic must be the same instance.
 */
package app.text.bidi;

import app.platform.TextParamsHelper;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {

    public final TextDirectionHeuristic textDirection;

    public final TextPaint textPaint;

    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(
            TextPaint textPaint, TextDirectionHeuristic textDirection,
            int breakStrategy, int hyphenationFrequency) {
        // On API 29 and above the values also go through TextParamsHelper's builder; the fields
        // below are assigned in every case.
        if (Build.VERSION.SDK_INT >= 29) {
            TextParamsHelper.build(
                    TextParamsHelper.newBuilder(textPaint)
                            .setBreakStrategy(breakStrategy)
                            .setHyphenationFrequency(hyphenationFrequency)
                            .setTextDirection(textDirection)
            );
        }
        this.textPaint = textPaint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Copies the four values out of the platform params, a class that exists from API 28.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        textPaint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams otherParams = (TextLayoutParams) other;
        // The int fields are compared first, before the paint attributes.
        if (breakStrategy != otherParams.breakStrategy || hyphenationFrequency !=
                otherParams.hyphenationFrequency) {
            return false;
        }
        // Font feature settings are compared null-safely through TextUtils.equals and the typeface
        // with an explicit null check; the direction heuristic is compared by identity.
        return textPaint.getTextSize() == otherParams.textPaint.getTextSize() &&
                textPaint.getTextScaleX() == otherParams.textPaint.getTextScaleX() &&
                textPaint.getTextSkewX() == otherParams.textPaint.getTextSkewX() && textPaint.getLetterSpacing() == otherParams.textPaint.getLetterSpacing() &&
                TextUtils.equals(textPaint.getFontFeatureSettings(), otherParams.textPaint.getFontFeatureSettings()) &&
                textPaint.getFlags() == otherParams.textPaint.getFlags() &&
                textPaint.isElegantTextHeight() == otherParams.textPaint.isElegantTextHeight() &&
                textPaint.getTextLocales().equals(otherParams.textPaint.getTextLocales()) &&
                (textPaint.getTypeface() == null ? otherParams.textPaint.getTypeface() == null :
                        textPaint.getTypeface().equals(otherParams.textPaint.getTypeface())) &&
                (textDirection == otherParams.textDirection);
    }

    /**
     * Hashes the values equals compares except the font feature settings, so equal params always
     * get the same hash.
     */
    public final int hashCode() {
        return Objects.hash(
                textPaint.getTextSize(),
                textPaint.getTextScaleX(),
                textPaint.getTextSkewX(),
                textPaint.getLetterSpacing(),
                textPaint.getFlags(),
                textPaint.getTextLocales(),
                textPaint.getTypeface(),
                textPaint.isElegantTextHeight(),
                textDirection,
                breakStrategy,
                hyphenationFrequency);
    }

    /**
     * Also prints the font variation settings, which equals does not compare.
     */
    public final String toString() {
        StringBuilder result = new StringBuilder();
        result.append("{");
        result.append("textSize=").append(textPaint.getTextSize());
        result.append(", textScaleX=").append(textPaint.getTextScaleX());
        result.append(", textSkewX=").append(textPaint.getTextSkewX());
        result.append(", letterSpacing=").append(textPaint.getLetterSpacing());
        result.append(", elegantTextHeight=").append(textPaint.isElegantTextHeight());
        result.append(", textLocale=").append(textPaint.getTextLocales());
        result.append(", typeface=").append(textPaint.getTypeface());
        result.append(", variationSettings=").append(textPaint.getFontVariationSettings());
        result.append(", textDir=").append(textDirection);
        result.append(", breakStrategy=").append(breakStrategy);
        result.append(", hyphenationFrequency=").append(hyphenationFrequency);
        result.append("}");
        return result.toString();
    }

}
