/*
 * Drives the call-settings screen under Robolectric through ScreenTest's helpers. It checks what
 * the screen shows and what it writes to the "SpeakCallerName" preferences. Each test starts a
 * fresh screen with the music stream at a chosen volume, sometimes after seeding stored flags. It
 * then taps switches, labels, rows and dialogs and reads the stored values back. checkList walks
 * one list dialog through every position, carrying the expected preselection from one pick to the
 * next.
 */
package com.melsavik.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest extends ScreenTest {
    @Test
    public void opensWithDefaultsAndMutedMediaAlert() {
        // Volume 0 is what brings up the media alert checked below; the other tests start at 5,
        // where the alert is expected to be GONE.
        Call_Settings screen = start(Call_Settings.class, 0).get();

        assertEquals(Color.parseColor("#B7BA85"), actionBarColour(screen));
        // With nothing stored, the caller-name and unknown-caller switches are expected on and the
        // five in the loop off; a label is black while its switch is on and grey while it is off.
        assertTrue(checked(screen, R.id.announce_caller_name_switch));
        assertEquals(Color.BLACK, colour(screen, R.id.announce_caler_name_textview));
        assertTrue(checked(screen, R.id.specific_name_4_unknown_switch));
        assertTrue(screen.findViewById(R.id.specific_name_4_unknown).isEnabled());
        for (int off : new int[] {R.id.announce_in_call_active_switch, R.id.announce_in_silent_mode_switch,
                R.id.announce_in_vibrate_mode_switch, R.id.allow_volume_lower_announcing_switch,
                R.id.stop_announcment_when_shake_switch}) {
            assertFalse(checked(screen, off));
        }
        assertEquals(grey(screen), colour(screen, R.id.announce_in_silent_mode_txtview));
        TextView alert = screen.findViewById(R.id.mediavolume_alert);
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals("Alert ! Media volume is OFF", alert.getText().toString());
    }

    @Test
    public void opensWithStoredStatesAndNoAlertWhileMediaIsOn() {
        // Each seeded flag is the opposite of its default in the first test, so these assertions
        // show the screen reads stored values rather than its defaults.
        prefs().edit().putBoolean("call", false).putBoolean("AnnouncewhileSilentMode", true)
                .putBoolean("Announce_unknow_pref", false).commit();
        Call_Settings screen = start(Call_Settings.class, 5).get();

        assertFalse(checked(screen, R.id.announce_caller_name_switch));
        assertEquals(grey(screen), colour(screen, R.id.announce_caler_name_textview));
        assertTrue(checked(screen, R.id.announce_in_silent_mode_switch));
        assertEquals(Color.BLACK, colour(screen, R.id.announce_in_silent_mode_txtview));
        assertFalse(checked(screen, R.id.specific_name_4_unknown_switch));
        assertEquals(grey(screen), colour(screen, R.id.specific_name_4_unknown_txtview));
        assertFalse(screen.findViewById(R.id.specific_name_4_unknown).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.mediavolume_alert).getVisibility());
    }

    @Test
    public void eachSwitchAndItsLabelStoreTheirFlag() {
        // Seeding "count" at 5 and checking that it survives startup shows that the 1 asserted
        // after the caller-name toggles comes from those taps.
        prefs().edit().putBoolean("call", false).putInt("count", 5).commit();
        Call_Settings screen = start(Call_Settings.class, 5).get();
        assertEquals(5, prefs().getInt("count", 0));

        // The flag starts false, so the switch tap turns it on and the label tap turns it off
        // again; checkToggles checks the stored flag and the label colour after each tap.
        checkToggles(screen, R.id.announce_caller_name_switch, R.id.announce_caler_name_textview, "call");
        assertEquals(1, prefs().getInt("count", 0));
        checkToggles(screen, R.id.announce_in_call_active_switch, R.id.announce_in_call_active_txtview,
                "announceWhenCallReceived");
        checkToggles(screen, R.id.announce_in_silent_mode_switch, R.id.announce_in_silent_mode_txtview,
                "AnnouncewhileSilentMode");
        checkToggles(screen, R.id.announce_in_vibrate_mode_switch, R.id.announce_in_vibrate_mode_txtview,
                "AnnouncewhileVibrationMode");
        checkToggles(screen, R.id.allow_volume_lower_announcing_switch, R.id.allow_volume_lower_announcing_txtview,
                "allowVolumeLower");
        checkToggles(screen, R.id.stop_announcment_when_shake_switch, R.id.stop_announcment_when_shake_txtview,
                "shake_device");
    }

    @Test
    public void unknownCallersSwitchGatesTheNameRowWhoseDialogStoresTheName() {
        Call_Settings screen = start(Call_Settings.class, 5).get();
        // The unknown-caller switch starts on, so after checkToggles and checkNameRowFollows it is
        // on again and its name row is enabled before the dialog is tested.
        checkToggles(screen, R.id.specific_name_4_unknown_switch, R.id.specific_name_4_unknown_txtview,
                "Announce_unknow_pref");
        checkNameRowFollows(screen, R.id.specific_name_4_unknown_switch, R.id.specific_name_4_unknown_txtview,
                R.id.specific_name_4_unknown);

        checkTextDialog(screen, R.id.specific_name_4_unknown, "Specific_name_4_unknown", "an unknown");
    }

    @Test
    public void textsBeforeAndAfterTheNameAreEditedInDialogs() {
        Call_Settings screen = start(Call_Settings.class, 5).get();
        checkTextDialog(screen, R.id.before_caler_name_textview, "Before_announcment_pref", "Hey!");
        checkTextDialog(screen, R.id.after_caler_name_textview, "After_announcment_pref", "is calling you");
    }

    @Test
    public void repeatListStoresThePickedPositionAndCount() {
        Call_Settings screen = start(Call_Settings.class, 5).get();
        // Default position 3 holds 4 repeats, and position 0 stores 100; the last list opened is
        // used to check that item 0 shows the cont_announce string.
        AlertDialog list = checkList(screen, R.id.repeatAnnounce_txtview, "RepeatSpeakingOption", "RepeatSpeakCount",
                3, new int[] {100, 1, 2, 4, 5, 8, 10});
        assertEquals(screen.getString(R.string.cont_announce), shadowOf(list).getItems()[0].toString());
    }

    @Test
    public void delayListStoresThePickedPositionAndMilliseconds() {
        Call_Settings screen = start(Call_Settings.class, 5).get();
        // Position 1, 2000 ms, is preselected at first, and picking position 0 stores 0 ms.
        checkList(screen, R.id.delayAnnounce_txtview, "DelaySpeakingOption", "DelayInMilliSeconds",
                1, new int[] {0, 2000, 3000, 4000, 5000, 6000});
    }

    @Test
    public void failedAdsStayHiddenAndBackFinishesAtOnce() {
        Call_Settings screen = start(Call_Settings.class, 5).get();
        // NoAdService reports every load as failed, and each of the three ad slots is expected to
        // stay GONE.
        for (int ad : new int[] {R.id.adView, R.id.fl_adplaceholder, R.id.fl_adplaceholder2}) {
            assertEquals(View.GONE, screen.findViewById(ad).getVisibility());
        }
        // InterstitialAd.isLoaded always returns false, and back is expected to finish the screen
        // at once.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Picks each item of a row's list in turn: the list preselects the stored position (the default
     * at first), and a pick stores the position and its value and closes the list.
     */
    private static AlertDialog checkList(Call_Settings screen, int rowId, String positionKey, String valueKey,
            int defaultPosition, int[] values) {
        // The expected preselection starts at the default and then follows the last pick. For the
        // delay list it is 1, then 0 after position 0 is picked, then 1 after position 1 is
        // picked, and so on.
        int preselected = defaultPosition;
        AlertDialog list = null;
        for (int position = 0; position < values.length; position++) {
            click(screen, rowId);
            list = latestDialog();
            assertEquals(values.length, list.getListView().getCount());
            assertEquals(preselected, list.getListView().getCheckedItemPosition());
            shadowOf(list).clickOnItem(position);
            assertFalse(list.isShowing());
            // Defaults of -1 make a missing write fail, since neither list uses a negative
            // position or value.
            assertEquals(position, prefs().getInt(positionKey, -1));
            assertEquals(values[position], prefs().getInt(valueKey, -1));
            preselected = position;
        }
        // Returns the last list opened so that the caller can check its item labels.
        return list;
    }
}
