/*
 * AppCompat image view for layouts; inflation calls the two-argument constructor, the only one
 * declared.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CompatImageView extends AppCompatImageView {

    public CompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
