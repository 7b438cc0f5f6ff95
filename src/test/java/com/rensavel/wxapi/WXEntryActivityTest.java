/*
 * Checks that the WeChat callback activity is declared exported, so WeChat can start it from
 * outside the app. It then checks that the activity closes itself once created with a callback
 * intent.
 */
package com.rensavel.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void weChatCallbackStartsTheExportedActivityWhichCloses() throws Exception {
        ComponentName name = new ComponentName("com.rensavel", "com.rensavel.wxapi.WXEntryActivity");
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
        assertTrue(info.exported);
        // The intent carries a command-type extra, as a WeChat callback does.
        Intent callback = new Intent().setComponent(name).putExtra("_wxapi_command_type", 1);
        // setup() runs the activity through its start-up callbacks before isFinishing is read.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
    }
}
