/*
 * Drives the main chat list screen under Robolectric against the real chats table. Tests seed rows
 * with chat and launch with start. They check row order and content, row times, the empty state,
 * reloads after NewMessage broadcasts, and the screens opened by taps, the pending-chat intent and
 * the about controls. Rows are read as RecyclerView children, so positions match child indexes
 * only while every row is on screen, as with the few rows seeded here.
 */
package com.calrirel.savenotification.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatStore;

import com.calrirel.savenotification.R;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Inserts a chat row straight into the table, bypassing the app; the subtitle is "about " plus
     * the title, and image is Base64 or null. Rows added before start appear on launch, later ones
     * only after a reload.
     */
    static void chat(int id, String title, String image, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("subtitle", "about " + title);
        values.put("image", image);
        values.put("timestamp", timestamp);
        new ChatStore(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("chats", null, values);
    }

    /**
     * Launches through create, resume and visible, then runs queued main-thread work so the list
     * is filled before the assertions.
     */
    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rvMessageList);
    }

    static String rowText(Activity activity, int position, int id) {
        TextView view = list(activity).getChildAt(position).findViewById(id);
        return view.getText().toString();
    }

    /**
     * Sends a local NewMessage broadcast with the given id and idles the looper so the screen's
     * receiver has run.
     */
    private void newMessage(int id) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("NewMessage").putExtra("id", id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two chats an hour apart, 3,600,000 ms, must come back newer first; the newer one has a 2x2
     * PNG icon.
     */
    @Test
    public void startShowsTheChatsNewestFirst() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        chat(1, "Older", null, System.currentTimeMillis() - 3_600_000);
        chat(2, "Newer", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), System.currentTimeMillis());
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));

        // Start also sets the app name header and creates the notification channel G001.
        assertEquals("WAMR Pro", ((TextView) activity.findViewById(R.id.tvAppName)).getText().toString());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals("Delete Messages", notifications.getNotificationChannel("G001").getName().toString());
        assertEquals(2, list(activity).getChildCount());
        assertEquals("Newer", rowText(activity, 0, R.id.tvTitle));
        assertEquals("about Newer", rowText(activity, 0, R.id.tvSubtitle));
        assertEquals("Older", rowText(activity, 1, R.id.tvTitle));
        // A Base64 image becomes a bitmap icon; a null image falls back to a ColorDrawable in the
        // icon_fallback colour.
        assertTrue(((android.widget.ImageView) list(activity).getChildAt(0).findViewById(R.id.ivIcon)).getDrawable()
                instanceof BitmapDrawable);
        ColorDrawable fallback = (ColorDrawable) ((android.widget.ImageView) list(activity).getChildAt(1)
                .findViewById(R.id.ivIcon)).getDrawable();
        assertEquals(activity.getColor(R.color.icon_fallback), fallback.getColor());
    }

    @Test
    public void rowTimeIsRelativeTodayShortThisYearFullBeforeAndLeftAloneWithoutTime() {
        // The framework's clock starts at 0 under Robolectric; DateUtils.isToday reads it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Calendar thisYear = Calendar.getInstance();
        // Day 1 of this year, or day 2 when today is day 1, keeps the time in this year but not
        // today. It therefore reads as the day plus Jan, such as 1 Jan.
        thisYear.set(Calendar.DAY_OF_YEAR, thisYear.get(Calendar.DAY_OF_YEAR) == 1 ? 2 : 1);
        Calendar before = Calendar.getInstance();
        // An earlier year uses the full form, 5 Mar 2001; the expected words assume an English
        // default locale.
        before.set(2001, Calendar.MARCH, 5);
        chat(1, "Today", null, System.currentTimeMillis() - 5 * 60_000);
        chat(2, "This year", null, thisYear.getTimeInMillis());
        chat(3, "Before", null, before.getTimeInMillis());
        // Timestamp 0 means unknown and leaves the time text empty.
        chat(4, "No time", null, 0);
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));

        assertEquals("5 minutes ago", timeOf(activity, "Today"));
        assertEquals(thisYear.get(Calendar.DAY_OF_MONTH) + " Jan", timeOf(activity, "This year"));
        assertEquals("5 Mar 2001", timeOf(activity, "Before"));
        assertEquals("", timeOf(activity, "No time"));
    }

    /**
     * Finds a row by title because row order depends on the timestamps; an absent title fails with
     * that title as the message.
     */
    private static String timeOf(Activity activity, String title) {
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            if (rowText(activity, i, R.id.tvTitle).equals(title)) {
                return rowText(activity, i, R.id.tvTime);
            }
        }
        throw new AssertionError(title);
    }

    /**
     * With no chats the list is hidden and the empty text shown; a chat plus a NewMessage
     * broadcast swaps them.
     */
    @Test
    public void emptyStoreShowsTheEmptyTextUntilAChatArrives() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        assertEquals(View.GONE, list(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextView).getVisibility());

        chat(1, "First", null, 0);
        // 600314 makes the screen reload without the notification permission, unlike 5 in the next
        // test.
        newMessage(600314);
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTextView).getVisibility());
    }

    /**
     * Chat 2 is added after launch, so a second row appears only once a broadcast triggers a
     * reload. Id 5 alone does not reload; id 5 with POST_NOTIFICATIONS granted does.
     */
    @Test
    public void newMessageReloadsOnlyForItsIdOrWithThePermission() {
        chat(1, "First", null, 0);
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        chat(2, "Second", null, 0);

        newMessage(5);
        assertEquals(1, list(activity).getChildCount());

        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        newMessage(5);
        assertEquals(2, list(activity).getChildCount());
    }

    /**
     * After destroy, a broadcast must not reload the list, so groups stays empty even with a chat
     * in the table.
     */
    @Test
    public void destroyedScreenNoLongerReloadsOnNewMessage() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();

        chat(1, "First", null, 0);
        newMessage(600314);
        assertTrue(controller.get().getGroups().isEmpty());
    }

    /**
     * A row tap opens MessagesActivity for result with request code 1001 and the chat id as
     * groupId.
     */
    @Test
    public void tapOnAChatOpensItsMessagesForResult() {
        chat(7, "Alice", null, 0);
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));

        list(activity).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(MessagesActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.intent.getIntExtra("groupId", -1));
    }

    /**
     * A DeletedMessage launch cancels the notification whose id equals messageRowId and opens
     * pending chat 7 at once. When that screen returns, the list reloads, here picking up chat 8,
     * and the chat is not opened again.
     */
    @Test
    public void deletedMessageStartCancelsItsNotificationAndOpensThePendingChat() {
        chat(7, "Alice", null, 0);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.notify(42, new Notification());
        MainActivity activity = start(new Intent("DeletedMessage").putExtra("groupId", 7).putExtra("messageRowId", 42L));

        assertNull(shadowOf(notifications).getNotification(42));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(7, started.intent.getIntExtra("groupId", -1));

        chat(8, "Bob", null, 0);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(activity).getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * The about icon starts AboutAppActivity, which shows the app label and the version name from
     * the build.
     */
    @Test
    public void aboutIconOpensTheAboutScreenWithNameAndVersion() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        activity.findViewById(R.id.aboutImg).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), started.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(AboutAppActivity.class, started).setup().get();
        assertEquals("Save Notification", ((TextView) about.findViewById(R.id.tvAboutName)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }

    /**
     * The overflow menu has exactly one item, About; its click is fired through the shadow's
     * listener and starts AboutAppActivity.
     */
    @Test
    public void overflowMenuOffersAboutWhichOpensTheAboutScreen() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        activity.findViewById(R.id.overflowBtn).performClick();

        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, popup.getMenu().size());
        assertEquals("About", popup.getMenu().getItem(0).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals(AboutAppActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
