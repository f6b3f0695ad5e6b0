/*
 * Abstract holder type that adds no members to BaseComponent.
 */
package app.ui.base;

import app.core.BaseComponent;

public abstract class BaseViewHolder extends BaseComponent {
}
