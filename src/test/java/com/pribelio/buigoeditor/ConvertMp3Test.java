/*
 * Checks the Video to MP3 flow end to end under Robolectric, driving the app through the shared
 * Flow helpers: a clip is picked with the home menu's fourth button, Extract is tapped and a name
 * is typed in the save dialog. The first test expects an mp3 listed in My Audios, the second
 * expects an unreadable video to leave no file, and the third expects the save dialog to open with
 * the AdMob ad setting.
 */
package com.pribelio.buigoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pribelio.Flow;
import com.pribelio.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConvertMp3Test {

    @Test
    public void theVideosSoundIsSavedAsAnMp3AndListed() throws Exception {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        BiugoEditor_ExtractMp3 mp3 = Flow.pickVideo(R.id.btnF4, clip, BiugoEditor_ExtractMp3.class);
        Flow.tap(mp3, R.id.btnExtract);
        Flow.saveAs("tune");
        BiugoEditor_MySoundActivity mine = Flow.awaitNext(BiugoEditor_MySoundActivity.class);
        File saved = new File(StorageUtils.FOLDER_AUDIO, "tune.mp3");
        assertEquals("mp3,audio", Flow.streams(saved));
        // The clip is made with a 440 tone argument, so the extracted sound is expected to be
        // within 20 of 440.
        assertEquals(440, Flow.pitch(saved), 20);
        Flow.waitFor(() -> mine.adapter.getCount() > 0);
        assertEquals(saved.getPath(), mine.adapter.getItem(0).sdcardPath);
    }

    @Test
    public void aVideoThatCannotBeReadGivesNoMp3() throws Exception {
        File damaged = Flow.broken(Flow.storage("DCIM/damaged.mp4"));
        BiugoEditor_ExtractMp3 mp3 = Flow.pickVideo(R.id.btnF4, damaged, BiugoEditor_ExtractMp3.class);
        Flow.tap(mp3, R.id.btnExtract);
        Flow.saveFails("tune", new File(StorageUtils.FOLDER_AUDIO, "tune.mp3"), "Mp3 could not be extracted");
    }

    @Test
    public void adMobWithItsAdsOffStillOpensTheSaveDialog() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        Flow.ads("admob", true);
        Flow.tap(Flow.pickVideo(R.id.btnF4, clip, BiugoEditor_ExtractMp3.class), R.id.btnExtract);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_file_name));
    }
}
