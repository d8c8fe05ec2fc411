/*
 * Gathers the data the ringtone screens need and applies a ringtone to a contact. loadRingtones
 * pairs raw audio resources with titles read from a raw text list and with favorite flags from
 * FavoritesStore. getContacts lists phone contacts. setContactRingtone takes one Ringtone and one
 * Contact, copies the audio to a file, registers the file with the media store and writes its URI
 * into the contacts provider. The class has no fields, so its methods can be called on any
 * instance in any order, and isNetworkAvailable stands apart from the rest.
 */
package com.prinerex.beavisandbuttheadringtone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class RingtoneUtils {
    /**
     * Returns true while the active network is connected or still connecting. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Walks every contacts row, sorted by display name, and keeps those whose HAS_PHONE_NUMBER
     * column reads "1". Each kept row becomes a Contact holding the parsed id and the name, and a
     * null cursor gives an empty list.
     */
    public ArrayList<Contact> getContacts(Context context) {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        ContentResolver contentResolver = context.getContentResolver();
        String sortOrder = ContactsContract.Contacts.DISPLAY_NAME;
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
                // Only contacts with a phone number are listed
                if (hasPhoneNumber != null && hasPhoneNumber.equals("1")) {
                    Contact contact = new Contact();
                    // _ID arrives as a string and is parsed, so the id must fit an int.
                    // setContactRingtone later uses it in its update filter.
                    contact.setId(Integer.parseInt(contactId));
                    contact.setName(name);
                    contacts.add(contact);
                }
            }
            cursor.close();
        }
        return contacts;
    }
    /**
     * Writes the ringtone file to storage if it is absent, then finds or creates its media store
     * row. That row's URI is set as the contact's CUSTOM_RINGTONE.
     * Returns false, with the contact unchanged, when the media store rejects the file.
     */
    public boolean setContactRingtone(Context context, Ringtone ringtone, Contact contact) {
        ContentValues values = new ContentValues();
        // Shared external storage, under a Ringtones folder, is used while it is mounted;
        // otherwise the app's cache directory holds the copy.
        File root = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)?
                new File(Environment.getExternalStorageDirectory(), "Ringtones") : context.getCacheDir();
        if (!root.exists())root.mkdirs();
        // The file name comes from loadRingtones as field name plus ".mp3", so each resource maps
        // to one fixed path and later calls reuse an existing copy.
        File file = new File(root, ringtone.getFileName());
        // Copy the raw resource to a file the contacts provider can point at
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try (InputStream inputStream = context.getResources().openRawResource(ringtone.getResourceId());
                 OutputStream outputStream = new FileOutputStream(file)) {
                // Copies in 1024-byte blocks until read returns -1 at end of stream; a read that
                // returned 0 would also end the loop.
                byte[] buffer = new byte[1024];
                int r =0;
                while ((r = inputStream.read(buffer))>0) {
                    outputStream.write(buffer, 0, r);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            }catch (Exception e){
                // A partial copy is removed, so that the next attempt copies the file again.
                file.delete();
            }
        }
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.Audio.Media.IS_RINGTONE};
        // Rows are matched by exact file path, passed as a bound argument rather than spliced into
        // the SQL.
        String selection = MediaStore.MediaColumns.DATA + " = ?";
        // getContentUriForPath picks the internal or external audio table from the path, so this
        // lookup and the later insert use the table that matches where the file was written.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), projection, selection, new String[]{file.getAbsolutePath()}, null);
        boolean isRing = false;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int isRingtoneIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE);
            // Every matching row with IS_RINGTONE equal to "1" overwrites the stored value, so
            // with duplicate rows the last one wins. Its URI is the table URI with the row id
            // appended, for example "/42" for row 42.
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                if (cursor.getString(isRingtoneIndex) != null && cursor.getString(isRingtoneIndex).equals("1"))
                {
                    Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(path);
                    Uri newUri = Uri.withAppendedPath(contentUri, cursor.getString(columnIndex));
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                    isRing = true;
                }
            }
            cursor.close();
            // Not yet registered as a ringtone: re-insert the file into the media store
            if (!isRing) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                ContentValues contentValues = new ContentValues();
                // Any earlier row for the same path is deleted first, so the insert below leaves a
                // single row for the file.
                context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + " = ?", new String[]{file.getAbsolutePath()});
                contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                contentValues.put(MediaStore.MediaColumns.TITLE, ringtone.getTitle());
                // The size is read after the copy; if the copy failed and the file was deleted,
                // length() reports 0.
                contentValues.put(MediaStore.MediaColumns.SIZE, file.length());
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                contentValues.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                Uri ringtoneUri = context.getContentResolver().insert(uri, contentValues);
                // A media store that rejects the file leaves the contact as it was.
                if (ringtoneUri == null) return false;
                String newRingtoneUri = ringtoneUri.toString();
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newRingtoneUri);
                Log.i("LOG", "uriString: " + newRingtoneUri);
            }
        }
        // The filter matches on the contact's id, so only that contact's CUSTOM_RINGTONE value is
        // changed.
        context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = " + contact.getId(), null);
        return true;
    }
    /**
     * Builds one Ringtone per public field of R.raw, in getFields order. Each field
     * name plus ".mp3" becomes the file name.
     */
    public ArrayList<Ringtone> loadRingtones(Context context) {
        // Entries are appended in field order, and the title pass below depends on that order.
        ArrayList<Ringtone> tones = new ArrayList<>();
        FavoritesStore store = new FavoritesStore(context);
        Field[] fields = R.raw.class.getFields();
        int index = 0;
        // tones.add sits outside the try block, so tones index i always corresponds to fields
        // index i, even when reading a field fails.
        for (int i = 0; i < fields.length - 1; i++) {
            Ringtone ringtone = new Ringtone();
            try {
                String fileName = fields[i].getName();
                // A raw entry named "ringtones" still adds an entry, but that entry has no file
                // name, favorite flag or resource id.
                if (!fileName.equals("ringtones")) {
                    ringtone.setFileName(fileName + ".mp3");
                    ringtone.setFavorite(store.isFavorite(ringtone.getFileName()));
                    Field field = R.raw.class.getField(fileName);
                    // getInt reads the static int field, which is the resource id; for a static
                    // field the argument passed in is ignored.
                    int resourceId = field.getInt(fileName);
                    ringtone.setResourceId(resourceId);
                }
            }catch (Exception e) {}
            tones.add(ringtone);
        }
        // Titles come line by line from the raw list, in the same order as the resources
        InputStream inputStream = context.getResources().openRawResource(R.raw.zeallist);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line = null;
            // Line n of the list becomes the title of entry n. index counts the lines read.
            while((line = bufferedReader.readLine()) != null) {
                // Line n of the list becomes the title of tones entry n. If the list has more
                // lines than there are entries, get throws, the empty catch absorbs it and the
                // remaining lines are dropped: with 10 entries and 12 lines, all 10 get titles and
                // the reading stops.
                Ringtone ringtone = tones.get(index++);
                ringtone.setTitle(line);
            }
        }catch (Exception e){}
        finally {
            try {
                // Closing the reader also closes the raw resource stream it wraps.
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tones;
    }
}
