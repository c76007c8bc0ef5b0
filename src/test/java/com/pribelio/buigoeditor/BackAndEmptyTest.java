package com.pribelio.buigoeditor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.pribelio.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackAndEmptyTest {

    @Test
    public void everyListWithNoFilesSaysSo() {
        int[] buttons = {R.id.btnF1, R.id.btnF5, R.id.btnF6, R.id.btnF7};
        Class<?>[] screens = {BiugoEditor_ListAllMovie.class, BiugoEditor_VideoNoSoundActivity.class,
                BiugoEditor_ListPhotoActivity.class, BiugoEditor_MySoundActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            ShadowToast.reset();
            Flow.tap(Flow.home(), buttons[i]);
            Activity list = Flow.next(screens[i].asSubclass(Activity.class));
            Flow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("You don't have any file", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, list.findViewById(R.id.imgNoMedia).getVisibility());
        }
    }

    @Test
    public void backFromEachScreenReturnsToTheHomeMenu() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        int[] buttons = {R.id.btnF1, R.id.btnF2, R.id.btnF3, R.id.btnF4};
        Class<?>[] tools = {BiugoEditor_ExtractPhoto.class, BiugoEditor_RemoveSound.class,
                BiugoEditor_AddSound.class, BiugoEditor_ExtractMp3.class};
        for (int i = 0; i < buttons.length; i++) {
            back(Flow.pickVideo(buttons[i], clip, tools[i].asSubclass(Activity.class)));
        }
        Flow.tap(Flow.home(), R.id.btnF1);
        back(Flow.next(BiugoEditor_ListAllMovie.class));
        Flow.tap(Flow.home(), R.id.btnF5);
        back(Flow.next(BiugoEditor_VideoNoSoundActivity.class));
        Flow.tap(Flow.home(), R.id.btnF6);
        back(Flow.next(BiugoEditor_ListPhotoActivity.class));
        Flow.tap(Flow.home(), R.id.btnF7);
        back(Flow.next(BiugoEditor_MySoundActivity.class));
    }

    private static void back(Activity screen) {
        screen.onBackPressed();
        Flow.next(BiugoEditor_HomeMenus.class);
    }
}
