/*
 * Turns a chat tap into the message screen, passing the chat's id and title as the extras
 * MessagesActivity reads.
 */
package callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import app.callbacks.GroupClickCallback
import app.model.GroupInfo
import com.calrirel.savenotification.views.MessagesActivity

// Opens the chat's messages for result, request code 1001.
class GroupClickListener(private val activity: Activity) : GroupClickCallback {
    /**
     * The view may be null, as when a pending chat is opened without a tap.
     */
    override fun onGroupClick(group: GroupInfo, view: View?) {
        activity.startActivityForResult(
            Intent(activity, MessagesActivity::class.java)
                .putExtra("groupId", group.id)
                .putExtra("title", group.title),
            1001
        )
    }
}
