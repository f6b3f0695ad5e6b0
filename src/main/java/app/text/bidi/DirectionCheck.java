package app.text.bidi;

public interface DirectionCheck {
    // 0 right-to-left, 1 left-to-right, anything else unknown
    int check(CharSequence text, int length);
}
