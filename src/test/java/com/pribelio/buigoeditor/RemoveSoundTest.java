/*
 * Checks Remove Sound: a video picked through the home menu's second button is saved without its
 * audio under a name typed in the save dialog, then listed in My Videos. The other tests cover an
 * unreadable video, the save dialog with the AdMob setting, and the names the save dialog refuses
 * in both Remove Sound and Video to MP3.
 */
package com.pribelio.buigoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.pribelio.Flow;
import com.pribelio.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RemoveSoundTest {

    @Test
    public void theVideoWithoutSoundIsSavedUnderItsNameAndListed() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        BiugoEditor_RemoveSound remove = Flow.pickVideo(R.id.btnF2, clip, BiugoEditor_RemoveSound.class);
        Flow.tap(remove, R.id.btnRemoveSound);
        // The typed name has its spaces dropped: " my clip " is saved as myclip.mp4 in the app
        // folder.
        Flow.saveAs(" my clip ");
        BiugoEditor_VideoNoSoundActivity mine = Flow.awaitNext(BiugoEditor_VideoNoSoundActivity.class);
        File saved = new File(StorageUtils.FOLDER_APP, "myclip.mp4");
        // Only the 176x144 mpeg4 video stream is expected back, with no audio stream.
        assertEquals("mpeg4,video,176,144", Flow.streams(saved));
        Flow.waitFor(() -> ((GridView) mine.findViewById(R.id.gridGallery)).getCount() > 0);
        assertEquals(1, mine.adapter.getCount());
        assertEquals(saved.getPath(), mine.adapter.getItem(0).sdcardPath);
    }

    @Test
    public void aVideoThatCannotBeReadIsNotSaved() throws Exception {
        File damaged = Flow.broken(Flow.storage("DCIM/damaged.mp4"));
        BiugoEditor_RemoveSound remove = Flow.pickVideo(R.id.btnF2, damaged, BiugoEditor_RemoveSound.class);
        Flow.tap(remove, R.id.btnRemoveSound);
        // The name given is silent; silent.mp4 must not appear, and the failure message is
        // expected.
        Flow.saveFails("silent", new File(StorageUtils.FOLDER_APP, "silent.mp4"), "Sound could not be removed");
    }

    @Test
    public void adMobWithItsAdsOffStillOpensTheSaveDialog() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        Flow.ads("admob", true);
        BiugoEditor_RemoveSound remove = Flow.pickVideo(R.id.btnF2, clip, BiugoEditor_RemoveSound.class);
        Flow.tap(remove, R.id.btnRemoveSound);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_file_name));
    }

    @Test
    public void anEmptyOrTakenNameIsRefused() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        BiugoEditor_RemoveSound remove = Flow.pickVideo(R.id.btnF2, clip, BiugoEditor_RemoveSound.class);
        Flow.tap(remove, R.id.btnRemoveSound);
        // A name of only spaces is refused with a toast.
        Flow.saveAs("  ");
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());

        // taken.mp4 is placed in the app folder first, so the name taken clashes with an existing
        // video.
        Flow.video(Flow.storage("BiugoEditor/taken.mp4"), "176x144", 440);
        Flow.tap(remove, R.id.btnRemoveSound);
        Flow.saveAs("taken");
        assertEquals("File name already existed", ShadowToast.getTextOfLatestToast());

        // The mp3 tool checks names against the audio folder, where tune.mp3 is placed before the
        // tap.
        BiugoEditor_ExtractMp3 mp3 = Flow.pickVideo(R.id.btnF4, clip, BiugoEditor_ExtractMp3.class);
        Flow.sound(Flow.storage("BiugoEditor/Audios/tune.mp3"), 440);
        Flow.tap(mp3, R.id.btnExtract);
        Flow.saveAs("tune");
        assertEquals("File name already existed", ShadowToast.getTextOfLatestToast());
        // None of the three refusals starts a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
