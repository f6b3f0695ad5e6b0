/*
 * Holds a content URI and a descendants flag, and equality and hashing both use the two fields.
 */
package app.work

import android.net.Uri

class ContentUriTrigger(
    val uri: Uri,
    val triggerForDescendants: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This requires an exact class match, so an instance of a subclass never equals this one.
        if (ContentUriTrigger::class.java != other?.javaClass) return false
        other as ContentUriTrigger
        if (uri != other.uri) return false
        return triggerForDescendants == other.triggerForDescendants
    }

    override fun hashCode(): Int {
        return uri.hashCode() * 31 + triggerForDescendants.hashCode()
    }
}
