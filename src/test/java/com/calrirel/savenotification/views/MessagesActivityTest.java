/*
 * Robolectric tests that seed message rows straight into the ChatStore database, open a chat
 * through the main screen's click path and check the rows the messages screen draws. Each test
 * inserts rows with message, then calls openChat, which builds MessagesActivity from the intent
 * the main list's click started. The tests then read views of the RecyclerView's children by
 * position. Native graphics mode lets centreColour draw bubble backgrounds into a real bitmap and
 * read a pixel back.
 */
package com.calrirel.savenotification.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatStore;

import com.calrirel.savenotification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesActivityTest {

    /**
     * Writes one row into the messages table under the column names the screen reads; flags is a
     * bit field, and flags 1 sets bit one for the tinted-bubble test. Every test inserts its rows
     * before calling openChat.
     */
    private static void message(int chatId, String sender, String text, long timestamp, int flags) {
        ContentValues values = new ContentValues();
        values.put("chat_id", chatId);
        values.put("sender", sender);
        values.put("text", text);
        values.put("timestamp", timestamp);
        values.put("flags", flags);
        new ChatStore(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("messages", null, values);
    }

    // Taps the chat in the main list and starts the messages screen that the tap asks for.
    private static RecyclerView openChat(int chatId, String title) {
        MainActivityTest.chat(chatId, title, null, 0);
        MainActivity main = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        MainActivityTest.list(main).getChildAt(0).performClick();
        // The click goes out through startActivityForResult, so the intent is taken from the
        // shadow's started-for-result record, and the messages screen is built from exactly that
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity messages = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
        ViewGroup content = messages.findViewById(android.R.id.content);
        // The list is taken as the first child of the content frame, so these tests rely on the
        // RecyclerView being the activity's root view.
        return (RecyclerView) content.getChildAt(0);
    }

    private static TextView rowView(RecyclerView list, int position, int id) {
        // Position indexes laid-out children rather than adapter positions; the two match here
        // because the list is unscrolled and each test has only a few rows.
        return list.getChildAt(position).findViewById(id);
    }

    /**
     * Bounds must be set before draw, or the drawable has no area to paint; pixel (4, 4) is the
     * middle of the 8x8 bitmap, away from the edges.
     */
    private static int centreColour(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    @Test
    public void chatOpensWithItsMessagesOldestFirst() {
        // Rows go in newest first, plus one row for another chat, so the count and order checks
        // show the screen filters by chat_id and sorts by timestamp.
        message(3, "Alice", "second", 2000, 0);
        message(3, "Alice", "first", 1000, 0);
        message(4, "Bob", "other chat", 1500, 0);
        RecyclerView list = openChat(3, "Alice");

        assertEquals(2, list.getChildCount());
        assertEquals("first", rowView(list, 0, R.id.tvMessage).getText().toString());
        assertEquals("second", rowView(list, 1, R.id.tvMessage).getText().toString());
        assertEquals(View.GONE, rowView(list, 0, R.id.tvSender).getVisibility());
        assertFalse(rowView(list, 0, R.id.tvMessageTime).getText().toString().isEmpty());
    }

    @Test
    public void sendersShowWhereTheyDifferFromTheChatTitle() {
        // Row 0's sender equals the title yet stays visible, unlike the single-sender chat above,
        // so visibility depends on the chat having any differing sender, not on each row alone.
        message(5, "Family", "hello", 1000, 0);
        message(5, "Bob", "hi", 2000, 0);
        RecyclerView list = openChat(5, "Family");

        assertEquals(View.VISIBLE, rowView(list, 0, R.id.tvSender).getVisibility());
        assertEquals("Family", rowView(list, 0, R.id.tvSender).getText().toString());
        assertEquals("Bob", rowView(list, 1, R.id.tvSender).getText().toString());
    }

    @Test
    public void flagBitOneGivesTheTintedBubbleAndColours() {
        message(6, "Ann", "tinted", 1000, 1);
        message(6, "Ann", "plain", 2000, 0);
        RecyclerView list = openChat(6, "Ann");
        Activity activity = (Activity) list.getContext();

        assertEquals(activity.getColor(R.color.bubble_tint),
                centreColour(list.getChildAt(0).findViewById(R.id.container).getBackground()));
        assertEquals(activity.getColor(R.color.message_tinted), rowView(list, 0, R.id.tvMessage).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.time_tinted), rowView(list, 0, R.id.tvMessageTime).getCurrentTextColor());
        // The unflagged bubble must draw this fixed colour rather than a colour resource.
        assertEquals(0xFFE0E0E0, centreColour(list.getChildAt(1).findViewById(R.id.container).getBackground()));
        assertEquals(activity.getColor(R.color.text_plain), rowView(list, 1, R.id.tvMessage).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.time_plain), rowView(list, 1, R.id.tvMessageTime).getCurrentTextColor());
    }

    @Test
    public void longPressCopiesTheMessageText() {
        message(9, "Ann", "copy me", 1000, 0);
        RecyclerView list = openChat(9, "Ann");

        // The long press goes to the row view itself, not to its text view.
        list.getChildAt(0).performLongClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
