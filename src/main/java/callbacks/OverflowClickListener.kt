/*
 * Builds a new popup on each click, anchored to the given view and gravity rather than to the
 * clicked view.
 */
package callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import com.calrirel.savenotification.R
import com.calrirel.savenotification.views.AboutAppActivity

// Shows the overflow menu at the anchor; its one item opens the about screen.
class OverflowClickListener(
    private val activity: Activity,
    private val anchor: View,
    private val gravity: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val popup = PopupMenu(activity, anchor, gravity)
        // The item has no id; the listener below reacts to any item.
        popup.menu.add(R.string.about)
        popup.setOnMenuItemClickListener {
            activity.startActivity(Intent(activity, AboutAppActivity::class.java))
            // Returning true marks the click as handled.
            true
        }
        popup.show()
    }
}
