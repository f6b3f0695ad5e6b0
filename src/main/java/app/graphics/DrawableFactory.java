/*
 * Takes an ARGB colour value, not a colour resource id; resolve ids first, for example through
 * ResourceColors.
 */
package app.graphics;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableFactory {

    // A drawable filled with one colour
    public static Drawable fromColor(Context context, int color) {
        return new ColorDrawable(color);
    }
}
