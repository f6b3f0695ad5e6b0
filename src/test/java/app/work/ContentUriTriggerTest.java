/*
 * Checks that ContentUriTrigger behaves as a value. Equal URI and descendants flag give equal
 * triggers with equal hashes, and a different path or flag breaks equality. Robolectric supplies a
 * working Uri.parse.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentUriTriggerTest {

    @Test
    public void equalByUriAndDescendantsFlag() {
        ContentUriTrigger trigger = new ContentUriTrigger(Uri.parse("content://a/b"), true);
        ContentUriTrigger same = new ContentUriTrigger(Uri.parse("content://a/b"), true);
        assertEquals(trigger, same);
        assertEquals(trigger.hashCode(), same.hashCode());
        assertNotEquals(trigger, new ContentUriTrigger(Uri.parse("content://a/c"), true));
        assertNotEquals(trigger, new ContentUriTrigger(Uri.parse("content://a/b"), false));
    }
}
