/*
 * Shows the bundled ringtones as swipeable pages and assigns the sound on screen to a contact.
 * onCreate loads the ringtones, keeps only favorites when the intent's isFromFavorite extra is
 * true, and opens the pager at the intent's position extra. The set button goes straight to
 * chooseContact once both contact permissions are granted; otherwise it asks for them, and
 * onRequestPermissionsResult checks again and continues. chooseContact indexes the same list the
 * pager adapter was given, so the sound picked is the page shown.
 */
package com.prinerex.beavisandbuttheadringtone;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.prinerex.beavisandbuttheadringtone.adaptr.RingtonePagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the list that the tapped row came from, opened at its position, and sets the sound
 * shown as the ringtone of a contact picked from a list.
 */
public class SetRingtoneActivity extends Activity {
    /**
     * All three are requested under request code 1, but canUseContacts checks only the two contact
     * permissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RingtoneUtils ringtoneUtils = new RingtoneUtils();
    private ArrayList<Ringtone> ringtones;
    private ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ringtone);
        ringtones = ringtoneUtils.loadRingtones(this);
        // Applies the same filter as the favorites tab, so a row position taken from that tab
        // points at the same sound here.
        if (getIntent().getBooleanExtra("isFromFavorite", false)) ringtones.removeIf(ringtone -> !ringtone.isFavorite());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new RingtonePagerAdapter(this, ringtones));
        // With no position extra the pager opens on the first sound.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.btn_setRingtone).setOnClickListener(view -> {
            if (canUseContacts()) chooseContact();
            else requestPermissions(PERMISSIONS, 1);
        });
    }
    private boolean canUseContacts() {
        return checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result arrays are not read; the grants are checked again, so a denial just ends here
        // with no dialog.
        if (canUseContacts()) chooseContact();
    }
    private void chooseContact() {
        // The current pager index selects from the list held by the adapter, so this is the sound
        // on screen.
        final Ringtone ringtone = ringtones.get(viewPager.getCurrentItem());
        final ArrayList<Contact> contacts = ringtoneUtils.getContacts(this);
        String[] names = new String[contacts.size()];
        for (int i = 0; i < names.length; i++) names[i] = contacts.get(i).getName();
        // names was filled in contact order, so which indexes both names and contacts for the
        // tapped row.
        new AlertDialog.Builder(this).setTitle(ringtone.getTitle()).setItems(names, (dialog, which) -> {
            boolean set = ringtoneUtils.setContactRingtone(this, ringtone, contacts.get(which));
            Toast.makeText(this, getString(set ? R.string.ringtone_set : R.string.ringtone_not_set, names[which]),
                    Toast.LENGTH_SHORT).show();
        }).show();
    }
}
