package com.melsavik.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the screens' tests share: starting a screen as the host does and reading what it shows. */
abstract class ScreenTest {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
    }

    static SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the screen with the music stream at the given volume. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, int musicVolume) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
        return controller.setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static boolean checked(Activity screen, int switchId) {
        return ((SwitchCompat) screen.findViewById(switchId)).isChecked();
    }

    static int colour(Activity screen, int labelId) {
        return ((TextView) screen.findViewById(labelId)).getCurrentTextColor();
    }

    static int grey(Activity screen) {
        return screen.getResources().getColor(R.color.color_text_chkbx);
    }

    /** Tapping a switch, then its label, flips the stored flag each time and recolours the label. */
    static void checkToggles(Activity screen, int switchId, int labelId, String key) {
        checkToggles(screen, switchId, labelId, key, null);
    }

    /** As above, with the flag also mirrored into the default preferences under mirrorKey, if one is given. */
    static void checkToggles(Activity screen, int switchId, int labelId, String key, String mirrorKey) {
        for (int tapped : new int[] {switchId, labelId}) {
            boolean was = checked(screen, switchId);
            click(screen, tapped);
            assertEquals(!was, checked(screen, switchId));
            assertEquals(!was, prefs().getBoolean(key, was));
            assertEquals(was ? grey(screen) : Color.BLACK, colour(screen, labelId));
            if (mirrorKey != null) {
                assertEquals(!was, defaultPrefs().getBoolean(mirrorKey, was));
            }
        }
    }

    /** The unknown-name row is enabled and black while its switch is on, disabled and grey while off. */
    static void checkNameRowFollows(Activity screen, int switchId, int labelId, int rowId) {
        View nameRow = screen.findViewById(rowId);
        click(screen, switchId);
        assertFalse(nameRow.isEnabled());
        assertEquals(grey(screen), colour(screen, rowId));
        click(screen, labelId);
        assertTrue(nameRow.isEnabled());
        assertEquals(Color.BLACK, colour(screen, rowId));
    }

    /** The colour that the action bar paints its background with. */
    static int actionBarColour(Activity screen) {
        final int[] painted = new int[1];
        screen.findViewById(android.support.v7.appcompat.R.id.action_bar_container).getBackground().draw(new Canvas() {
            @Override
            public void drawRect(Rect rect, Paint paint) {
                painted[0] = paint.getColor();
            }
        });
        return painted[0];
    }

    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a text row and returns the field of the dialog that it opens. */
    static EditText openTextDialog(Activity screen, int rowId) {
        click(screen, rowId);
        return (EditText) shadowOf(latestDialog()).getView();
    }

    static void press(int button) {
        latestDialog().getButton(button).performClick();
        idle();
    }

    /** Each text row's dialog shows the stored text or its default; OK stores what is typed, CANCEL keeps it. */
    static void checkTextDialog(Activity screen, int rowId, String key, String shownByDefault) {
        EditText field = openTextDialog(screen, rowId);
        assertEquals(shownByDefault, field.getText().toString());
        field.setText("");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", prefs().getString(key, null));

        field = openTextDialog(screen, rowId);
        assertEquals("", field.getText().toString());
        field.setText("typed");
        press(AlertDialog.BUTTON_POSITIVE);
        field = openTextDialog(screen, rowId);
        field.setText("dropped");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("typed", prefs().getString(key, null));
        assertFalse(latestDialog().isShowing());
    }
}
