/*
 * A direction heuristic whose fallback answer is a fixed rtl flag, returned by the base isRtl
 * whenever no direction check decides. Its hashing and observer methods throw
 * UnsupportedOperationException.
 */
package app.text.bidi;

import androidx.lifecycle.LifecycleObserver;

public final class FixedDirectionHeuristic extends TextDirectionHeuristic2 {
    public final boolean rtl;

    public FixedDirectionHeuristic(DirectionLock directionLock, boolean rtl) {
        super(directionLock);
        this.rtl = rtl;
    }

    @Override
    public boolean defaultIsRtl() {
        return rtl;
    }

    @Override
    public byte[] computeHash(String str) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        throw new UnsupportedOperationException();
    }
}
