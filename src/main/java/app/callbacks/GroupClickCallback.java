/*
 * Receives a tap on a chat, with the chat and the tapped view.
 */
package app.callbacks;

import app.model.GroupInfo;

import android.view.View;

public interface GroupClickCallback {
    void onGroupClick(GroupInfo group, View view);
}
