/*
 * Checks start-up from the launcher: the activity that the launcher intent resolves to is run, and
 * after three seconds of main-looper time the home menu must show seven buttons with their labels.
 */
package com.pribelio.buigoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelio.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenHomeMenuWithSevenButtons() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is found by resolving the intent, not by naming a class, so the
        // manifest entry itself is tested.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        assertEquals("com.pribelio.localad.Splace_Activity", splash.getClass().getName());
        // Advances the main looper's clock by three seconds, by which time the splash is expected
        // to have started the home menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        BiugoEditor_HomeMenus home = Flow.next(BiugoEditor_HomeMenus.class);
        int[] ids = {R.id.btnF1, R.id.btnF2, R.id.btnF3, R.id.btnF4, R.id.btnF5, R.id.btnF6, R.id.btnF7};
        String[] words = {"Grab Photos", "Remove Sound", "Add Sound", "Video to MP3", "My Videos", "My Photos", "My Audios"};
        for (int i = 0; i < ids.length; i++) {
            RelativeLayout button = home.findViewById(ids[i]);
            // Each button is a RelativeLayout whose first child is its label.
            assertEquals(words[i], ((TextView) button.getChildAt(0)).getText().toString());
        }
    }
}
