/*
 * Robolectric tests of SetRingtoneActivity against PhoneProvider registered for both the contacts
 * and media store authorities, fresh in each setUp so every test begins with empty tables.
 * Activities are opened either from a MainActivity row, using the intent it started, or directly
 * with a hand-built intent. Contacts are written through the resolver, the set button is pressed
 * through pickContactFor, and results are read back as toasts, the contact's custom_ringtone
 * column and the media row that URI points to.
 */
package com.prinerex.beavisandbuttheadringtone;

import static com.prinerex.beavisandbuttheadringtone.MainActivityTest.click;
import static com.prinerex.beavisandbuttheadringtone.MainActivityTest.idle;
import static com.prinerex.beavisandbuttheadringtone.MainActivityTest.row;
import static com.prinerex.beavisandbuttheadringtone.MainActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import phone.PhoneProvider;

@RunWith(RobolectricTestRunner.class)
public class SetRingtoneActivityTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Every source reports 1000 ms, so idling 1100 ms finishes playback.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity.mediaPlayer = null;
        // PhoneProvider picks its table from the URI's first path segment, so contacts URIs hit
        // the contacts table and internal audio URIs the internal table.
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneProvider.class, MediaStore.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private SetRingtoneActivity openFromRow(MainActivity main, int tab, int position, int viewId) {
        click(row(tab(main, tab), position), viewId);
        // Uses the intent MainActivity started, so its position and favorites extras reach the new
        // activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SetRingtoneActivity activity = Robolectric.buildActivity(SetRingtoneActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    private static View page(SetRingtoneActivity activity) {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // Finds the current page by a tag equal to its position.
        return viewPager.findViewWithTag(viewPager.getCurrentItem());
    }

    private static String title(SetRingtoneActivity activity) {
        return ((TextView) page(activity).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void opensAtTheTappedRowOfEitherTabAndPlaysThePageShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetRingtoneActivity all = openFromRow(main, 0, 2, R.id.relativeLayout);
        assertEquals("Middle beep", title(all));

        // Play, pause, then play again: the second play must release the paused player, leaving it
        // in END, rather than resume it.
        click(page(all), R.id.iv_play);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, page(all).findViewById(R.id.iv_pause).getVisibility());
        click(page(all), R.id.iv_pause);
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        MediaPlayer paused = MainActivity.mediaPlayer;
        click(page(all), R.id.iv_play);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        // Idling past the 1000 ms clip lets playback complete before pause is clicked; afterwards
        // the play button must be visible.
        idle(1100);
        click(page(all), R.id.iv_pause);
        assertEquals(View.VISIBLE, page(all).findViewById(R.id.iv_play).getVisibility());

        // Marks High beep and Middle beep, so the favorites tab has two rows and its row 1 is
        // Middle beep.
        click(row(tab(main, 0), 0), R.id.sb_favorite);
        click(row(tab(main, 0), 2), R.id.sb_favorite);
        // This time the row is opened by tapping its progress bar.
        SetRingtoneActivity favorites = openFromRow(main, 1, 1, R.id.progressBar);
        assertEquals(2, ((ViewPager) favorites.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("Middle beep", title(favorites));
    }

    /**
     * Returns null from insert, so every media insert in a test that registers it is refused.
     */
    public static class MediaStoreThatRejectsInserts extends PhoneProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Test
    public void aRejectedMediaInsertLeavesTheContactAsItWasAndSaysSo() {
        // Registers the rejecting provider for the media authority, replacing the one from setUp.
        Robolectric.setupContentProvider(MediaStoreThatRejectsInserts.class, MediaStore.AUTHORITY);
        // Bob starts with a ringtone URI, which must still be there after the failed set.
        addContact("Bob", 1, "content://media/internal/audio/media/99");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // No extras, so the first sound is shown.
        SetRingtoneActivity activity = Robolectric.buildActivity(SetRingtoneActivity.class).setup().get();

        // Bob is the only contact, so item 0 is him.
        shadowOf(pickContactFor(activity)).clickOnItem(0);
        idle(0);
        assertEquals("Could not set the ringtone for Bob", ShadowToast.getTextOfLatestToast());
        assertEquals("content://media/internal/audio/media/99", ringtoneOf("Bob"));
    }

    private void addContact(String name, int hasPhoneNumber, String ringtone) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        values.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, hasPhoneNumber);
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtone);
        resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    private String ringtoneOf(String name) {
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{name}, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
        }
    }

    private AlertDialog pickContactFor(SetRingtoneActivity activity) {
        activity.findViewById(R.id.btn_setRingtone).performClick();
        idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void asksForPermissionThenSetsTheShownSoundForThePickedContactOnce() {
        // Al has no phone number, so only Bob and Carl should be listed, Bob first by name
        // although Carl was added first.
        addContact("Carl", 1, "content://media/internal/audio/media/99");
        addContact("Al", 0, null);
        addContact("Bob", 1, null);
        // Position 1 opens on Low beep, whose file name the cache check below uses.
        Intent intent = new Intent().putExtra("position", 1);
        SetRingtoneActivity activity = Robolectric.buildActivity(SetRingtoneActivity.class, intent).setup().get();

        // Without the grants the click only requests permissions, so no dialog exists yet.
        assertNull(pickContactFor(activity));
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Empty arrays are enough because the activity checks the grants itself.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        idle(0);
        ListView names = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, names.getCount());
        assertEquals("Bob", names.getItemAtPosition(0));
        assertEquals("Carl", names.getItemAtPosition(1));

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(0);
        assertEquals("Ringtone set for Bob", ShadowToast.getTextOfLatestToast());
        // The sound is copied into the cache directory under its file name, and that path is what
        // the media row records.
        File file = new File(activity.getCacheDir(), "beep_low.mp3");
        assertTrue(file.length() > 0);
        String uri = ringtoneOf("Bob");
        // removeId strips the trailing id to give the collection URI; its single row must carry
        // that id, the cached file's path and is_ringtone 1.
        try (Cursor media = resolver.query(ContentUris.removeId(Uri.parse(uri)), null, null, null, null)) {
            assertEquals(1, media.getCount());
            media.moveToFirst();
            assertEquals(ContentUris.parseId(Uri.parse(uri)), media.getLong(media.getColumnIndex(MediaStore.MediaColumns._ID)));
            assertEquals(file.getAbsolutePath(), media.getString(media.getColumnIndex(MediaStore.MediaColumns.DATA)));
            assertEquals("1", media.getString(media.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE)));
        }

        // A second set for Bob must give the same URI, and Carl's ringtone must stay as it was
        // added.
        shadowOf(pickContactFor(activity)).clickOnItem(0);
        idle(0);
        assertEquals(uri, ringtoneOf("Bob"));
        assertEquals("content://media/internal/audio/media/99", ringtoneOf("Carl"));
    }
}
