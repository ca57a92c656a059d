package com.melsavik.caller.name.announcer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the screens' tests share: starting a screen as the host does and reading what it shows. */
abstract class ScreenTest {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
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
}
