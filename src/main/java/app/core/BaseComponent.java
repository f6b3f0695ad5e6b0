package app.core;

/**
 * Common base of the app's components; it has no members of its own.
 */
public abstract class BaseComponent {
}
