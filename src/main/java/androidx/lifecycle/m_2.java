package androidx.lifecycle;

/**
 * Observer type that the direction heuristics take; none of its members is called.
 */
public interface m_2 {
}
