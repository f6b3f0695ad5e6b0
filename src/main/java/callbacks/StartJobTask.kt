package callbacks

import app.model.ChatStore
import com.calrirel.savenotification.views.MainActivity
import kotlinx.coroutines.CoroutineScope

// Loads the chats into the list, then opens the pending chat, if any, as a tap on it would.
class StartJobTask(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loaded = ChatStore(activity).use { it.groups() }
        activity.groups.clear()
        activity.groups.addAll(loaded)
        activity.adapter.notifyDataSetChanged()
        activity.updateEmptyState()
        loaded.firstOrNull { it.id == activity.pendingGroupId }
            ?.let { GroupClickListener(activity).onGroupClick(it, null) }
    }
}
