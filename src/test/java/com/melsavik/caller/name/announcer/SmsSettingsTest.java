package com.melsavik.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsSettingsTest extends ScreenTest {
    @Test
    public void opensWithoutNotificationAccessWithSenderOff() {
        SMS_Settings screen = start(SMS_Settings.class, 0).get();

        assertEquals(Color.parseColor("#B7BA85"), actionBarColour(screen));
        assertFalse(checked(screen, R.id.announce_sms_name_switch));
        assertEquals(grey(screen), colour(screen, R.id.announce_sms_name_textview));
        assertFalse(screen.findViewById(R.id.announce_sms_content_also_switch).isEnabled());
        assertFalse(screen.findViewById(R.id.announce_sms_content_also_txtview).isEnabled());
        assertTrue(checked(screen, R.id.stop_announce_with_volume_switch));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mediavolume_alert).getVisibility());
    }
}
