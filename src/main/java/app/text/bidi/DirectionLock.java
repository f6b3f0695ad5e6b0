/*
 * Decides direction from the first strongly directional char among the first length chars,
 * returning 2 when there is none.
 */
package app.text.bidi;

/**
 * The first strong character within the length decides the direction.
 */
public final class DirectionLock implements DirectionCheck {

    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final DirectionLock INSTANCE = new DirectionLock();

    @Override
    public int check(CharSequence text, int length) {
        // length must not exceed the text length, or charAt throws.
        for (int i = 0; i < length; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return 1;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                // Arabic letters count as right-to-left as well.
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return 0;
                default:
                    break;
            }
        }
        // Also reached for length 0, or for text of digits and spaces only, such as 12.
        return 2;
    }
}
