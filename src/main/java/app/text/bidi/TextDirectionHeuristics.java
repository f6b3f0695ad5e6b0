/*
 * Shared heuristics: LTR and RTL always answer false and true, while the FIRSTSTRONG pair give
 * isRtl DirectionLock.INSTANCE and use their flag only as the fallback.
 */
package app.text.bidi;

public abstract class TextDirectionHeuristics {
    public static final FixedDirectionHeuristic LTR = new FixedDirectionHeuristic(null, false);
    public static final FixedDirectionHeuristic RTL = new FixedDirectionHeuristic(null, true);
    public static final FixedDirectionHeuristic FIRSTSTRONG_LTR = new FixedDirectionHeuristic(DirectionLock.INSTANCE, false);
    public static final FixedDirectionHeuristic FIRSTSTRONG_RTL = new FixedDirectionHeuristic(DirectionLock.INSTANCE, true);
}
