package com.melsavik.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        Call_Settings screen = start(Call_Settings.class, 0).get();

        assertEquals(Color.parseColor("#B7BA85"), actionBarColour(screen));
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
}
