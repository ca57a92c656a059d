/*
 * Drives the SMS-settings screen under Robolectric through ScreenTest's helpers, granting or
 * withdrawing notification-listener access with setNotificationAccess before or during a test.
 * Without access, turning the sender switch on is expected to store the flag and open a
 * "Notification Access" prompt. The prompt then settles the flag, or the next resume does, keeping
 * it only if access is present by then. Turning the sender off is expected to clear and disable
 * the content switch. The other switches, the text dialogs and the ad slots are checked as on the
 * call screen, with the silent and vibrate flags also mirrored into the default preferences.
 */
package com.melsavik.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmsSettingsTest extends ScreenTest {
    @Test
    public void opensWithoutNotificationAccessWithSenderOff() {
        // No access has been set, so the sender switch is expected off and grey, and its content
        // switch and label disabled, while the volume-key and unknown-caller switches are on.
        SMS_Settings screen = start(SMS_Settings.class, 0).get();

        assertEquals(Color.parseColor("#B7BA85"), actionBarColour(screen));
        assertFalse(checked(screen, R.id.announce_sms_name_switch));
        assertEquals(grey(screen), colour(screen, R.id.announce_sms_name_textview));
        assertFalse(screen.findViewById(R.id.announce_sms_content_also_switch).isEnabled());
        assertFalse(screen.findViewById(R.id.announce_sms_content_also_txtview).isEnabled());
        assertTrue(checked(screen, R.id.stop_announce_with_volume_switch));
        assertTrue(checked(screen, R.id.specific_name_4_unknown_switch_sms));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mediavolume_alert).getVisibility());
    }

    @Test
    public void opensWithNotificationAccessShowingTheStoredSenderState() {
        // With access granted and no stored "sms", the sender switch is expected to be on by
        // default.
        setNotificationAccess(true);
        SMS_Settings screen = start(SMS_Settings.class, 5).get();
        assertTrue(checked(screen, R.id.announce_sms_name_switch));
        assertEquals(Color.BLACK, colour(screen, R.id.announce_sms_name_textview));
        assertTrue(screen.findViewById(R.id.announce_sms_content_also_switch).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.mediavolume_alert).getVisibility());

        // Access is still granted, so only the stored false can turn the sender off in the second
        // screen.
        prefs().edit().putBoolean("sms", false).commit();
        screen = start(SMS_Settings.class, 5).get();
        assertFalse(checked(screen, R.id.announce_sms_name_switch));
        assertFalse(screen.findViewById(R.id.announce_sms_content_also_switch).isEnabled());
    }

    @Test
    public void senderOnWithoutAccessAsksForItAndAllowOpensListenerSettings() {
        SMS_Settings screen = start(SMS_Settings.class, 5).get();
        // Turning the sender on without access is expected to store the flag at once, in both
        // preference files, before the prompt is answered.
        click(screen, R.id.announce_sms_name_switch);

        // Each getBoolean default is the opposite of the expected value, so a missing write makes
        // the assertion fail.
        assertTrue(prefs().getBoolean("sms", false));
        assertTrue(defaultPrefs().getBoolean(screen.getString(R.string.sms_sender_name_announce), false));
        assertTrue(screen.findViewById(R.id.announce_sms_content_also_switch).isEnabled());
        // The prompt is a support-library AlertDialog, so its title is found by the appcompat
        // alertTitle id.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = prompt.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Notification Access", title.getText().toString());
        // Allow is expected to dismiss the prompt and start an activity with the
        // notification-listener settings action.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prompt.isShowing());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void dontAllowTurnsTheSenderOffAgain() {
        SMS_Settings screen = start(SMS_Settings.class, 5).get();
        // Tapping the label instead of the switch is expected to open the same prompt.
        click(screen, R.id.announce_sms_name_textview);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // Don't allow is expected to undo the tap. The flag is off in both files, the content
        // switch is disabled and no activity has been started.
        assertFalse(checked(screen, R.id.announce_sms_name_switch));
        assertFalse(prefs().getBoolean("sms", true));
        assertFalse(defaultPrefs().getBoolean(screen.getString(R.string.sms_sender_name_announce), true));
        assertFalse(screen.findViewById(R.id.announce_sms_content_also_switch).isEnabled());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void senderOffTurnsOffAndDisablesTheContentSwitch() {
        setNotificationAccess(true);
        prefs().edit().putBoolean("smsContent", true).commit();
        SMS_Settings screen = start(SMS_Settings.class, 5).get();
        // Access plus the stored content flag gives a screen with both the sender and the content
        // switch on.
        assertTrue(checked(screen, R.id.announce_sms_content_also_switch));

        // Turning the sender off is expected to clear the content flag as well and to disable both
        // content views.
        click(screen, R.id.announce_sms_name_textview);
        assertFalse(prefs().getBoolean("sms", true));
        assertFalse(checked(screen, R.id.announce_sms_content_also_switch));
        assertFalse(prefs().getBoolean("smsContent", true));
        assertFalse(screen.findViewById(R.id.announce_sms_content_also_switch).isEnabled());
        assertFalse(screen.findViewById(R.id.announce_sms_content_also_txtview).isEnabled());
    }

    @Test
    public void returningAfterThePromptKeepsTheSenderOnlyWithAccess() {
        // The controller is kept so that pause and resume can be driven on this same screen.
        ActivityController<SMS_Settings> controller = start(SMS_Settings.class, 5);
        SMS_Settings screen = controller.get();
        // Without access, this tap turns the sender on and shows the prompt, which is left
        // unanswered.
        click(screen, R.id.announce_sms_name_switch);

        // If access is granted while the screen is paused, the next resume is expected to keep the
        // sender on.
        setNotificationAccess(true);
        controller.pause().resume();
        assertTrue(checked(screen, R.id.announce_sms_name_switch));
        assertTrue(prefs().getBoolean("sms", false));

        // Once access is withdrawn, the next resume is expected to turn the sender off and store
        // false.
        setNotificationAccess(false);
        controller.pause().resume();
        assertFalse(checked(screen, R.id.announce_sms_name_switch));
        assertFalse(prefs().getBoolean("sms", true));
    }

    @Test
    public void otherSwitchesAndTheirLabelsStoreTheirFlags() {
        // Access leaves the content switch enabled for its toggles.
        setNotificationAccess(true);
        SMS_Settings screen = start(SMS_Settings.class, 5).get();
        checkToggles(screen, R.id.announce_sms_content_also_switch, R.id.announce_sms_content_also_txtview,
                "smsContent");
        checkToggles(screen, R.id.stop_announce_with_volume_switch, R.id.stop_announce_with_volume_textview,
                "volumeUpDown");
        checkToggles(screen, R.id.stop_sms_announcment_when_shake_switch, R.id.stop_sms_announcment_when_shake_txtview,
                "shake_sms_device");
        // The silent and vibrate flags are also expected in the default preferences, under keys
        // read from string resources.
        checkToggles(screen, R.id.announce_sms_in_silent_mode_switch, R.id.announce_sms_in_silent_mode_txtview,
                "AnnouncewhileSilentModesms", screen.getString(R.string.pref_silent_key_announcer));
        checkToggles(screen, R.id.announce_sms_in_vibrate_mode_switch, R.id.announce_sms_in_vibrate_mode_txtview,
                "AnnouncewhileVibrationModesms", screen.getString(R.string.pref_vibrate_key_announcer));
        // The unknown switch starts on and ends on again after both helpers, leaving its name row
        // enabled.
        checkToggles(screen, R.id.specific_name_4_unknown_switch_sms, R.id.specific_name_4_unknown_txtview_sms,
                "Announce_unknow_pref_switch_sms");
        checkNameRowFollows(screen, R.id.specific_name_4_unknown_switch_sms, R.id.specific_name_4_unknown_txtview_sms,
                R.id.specific_name_4_unknown_sms);
    }

    @Test
    public void senderTextsAndUnknownNameAreEditedInDialogs() {
        SMS_Settings screen = start(SMS_Settings.class, 5).get();
        checkTextDialog(screen, R.id.before_sms_sender_name_textview, "Before_announcment_pref_sms",
                "You have a message from !");
        checkTextDialog(screen, R.id.after_sms_sender_name_textview, "After_announcment_pref_sms",
                "! and the message is ");
        checkTextDialog(screen, R.id.specific_name_4_unknown_sms, "Specific_name_4_unknown_sms", "an unknown");
    }

    @Test
    public void failedAdsStayHiddenAndBackFinishesAtOnce() {
        // NoAdService fails every load, and the banner and the native placeholder are expected to
        // stay GONE. Back is expected to finish the screen at once, since InterstitialAd.isLoaded
        // always returns false.
        SMS_Settings screen = start(SMS_Settings.class, 5).get();
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_adplaceholder).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Grants or withdraws access by writing the secure setting that lists enabled notification
     * listeners. For package p the entry is "p/p.Listener", the component named Listener in p, and
     * null leaves no listener listed.
     */
    private static void setNotificationAccess(boolean granted) {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", granted ? app + "/" + app + ".Listener" : null);
    }
}
