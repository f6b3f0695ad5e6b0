/*
 * Builds PrecomputedText.Params in two steps so options can be set on the builder between them;
 * needs API 28.
 */
package app.platform;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class TextParamsHelper {

    public static PrecomputedText.Params.Builder newBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params build(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
