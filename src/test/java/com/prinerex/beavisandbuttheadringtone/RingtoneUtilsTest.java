/*
 * Robolectric checks of two RingtoneUtils helpers: network availability for connected,
 * disconnected and missing active networks, and contact lookup with no contacts provider
 * registered.
 */
package com.prinerex.beavisandbuttheadringtone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RingtoneUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void networkIsAvailableOnlyWhenTheActiveNetworkIsConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow swaps the active network's state; only the CONNECTED case is expected to
        // count as available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(RingtoneUtils.isNetworkAvailable(context));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(RingtoneUtils.isNetworkAvailable(context));
        // A null active network means no connection at all and must also give false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(RingtoneUtils.isNetworkAvailable(context));
    }

    @Test
    public void noContactsProviderGivesNoContacts() {
        // No provider is registered for the contacts authority in this class, so there is nothing
        // to read and the list must come back empty.
        assertTrue(new RingtoneUtils().getContacts(context).isEmpty());
    }
}
