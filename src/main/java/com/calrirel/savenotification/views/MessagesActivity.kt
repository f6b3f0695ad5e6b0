/*
 * Loads the messages synchronously in onCreate, closing the store right away, and shows them in a
 * vertical RecyclerView built in code.
 */
package com.calrirel.savenotification.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.MessageCopyHandler
import app.model.ChatStore
import app.ui.messages.MessageListAdapter

// The messages of one chat (extras groupId and title), oldest first.
class MessagesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messages = ChatStore(this).use { it.messages(intent.getIntExtra("groupId", -1)) }
        val title = intent.getStringExtra("title")
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        // True when any sender differs from the chat title, so one other sender is enough; an
        // empty list gives false.
        list.adapter = MessageListAdapter(this, messages, messages.any { it.sender != title }, MessageCopyHandler(this))
        setContentView(list)
    }
}
