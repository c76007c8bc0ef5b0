/*
 * Walks the add-sound tool from the home menu through the sound list and the name dialog. It
 * checks the saved mix with ffprobe and by its pitch, the messages for no sound and for an
 * unreadable sound, and the list's play and delete actions, including a media store that refuses
 * to delete. The test media are made by ffmpeg on external storage, so ffmpeg and ffprobe must run
 * on the host. BiugoEditor_AddSound.fileAudio is static, so tests set it themselves.
 */
package com.pribelio.buigoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.GridView;
import android.widget.TextView;

import com.pribelio.Flow;
import com.pribelio.host.MediaStoreStub;
import com.pribelio.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AddSoundTest {

    /** Opens the sound list from the add-sound screen; the intent is the one to answer. */
    private static Intent selectSound(BiugoEditor_AddSound add) {
        // peek leaves the intent queued, so Flow.next can still start the sound list from it, and
        // the caller can answer it later.
        Flow.tap(add, R.id.btnSelectSound);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The sound list, opened from the add-sound screen of the clip, once it has loaded. */
    private static BiugoEditor_SelectAudioActivity soundList(File clip) {
        // btnF3 is the add-sound tool. pickVideo goes through the video list to reach it.
        selectSound(Flow.pickVideo(R.id.btnF3, clip, BiugoEditor_AddSound.class));
        BiugoEditor_SelectAudioActivity sounds = Flow.next(BiugoEditor_SelectAudioActivity.class);
        Flow.waitFor(() -> sounds.adapter.getCount() > 0);
        return sounds;
    }

    @Test
    public void theChosenSoundReplacesTheVideosSound() throws Exception {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        File low = Flow.sound(Flow.storage("Music/low.mp3"), 660);
        File high = Flow.sound(Flow.storage("Music/high.mp3"), 880);
        // This clears any static value a previous test left, so the first Done finds no sound.
        BiugoEditor_AddSound.fileAudio = null;
        BiugoEditor_AddSound add = Flow.pickVideo(R.id.btnF3, clip, BiugoEditor_AddSound.class);
        TextView name = add.findViewById(R.id.tvFileName);
        assertEquals("Replace Sound", name.getText().toString());
        Flow.tap(add, R.id.btnDone);
        assertEquals("Please select Sound to combine with Video!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        Intent pick = selectSound(add);
        BiugoEditor_SelectAudioActivity sounds = Flow.next(BiugoEditor_SelectAudioActivity.class);
        GridView grid = sounds.findViewById(R.id.gridGallery);
        Flow.waitFor(() -> grid.getCount() > 0);
        // Only the two files under Music are listed, not the clip. The 880 Hz high.mp3 comes
        // before low.mp3.
        assertEquals(2, grid.getCount());
        assertEquals(high.getPath(), sounds.adapter.getItem(0).sdcardPath);
        assertEquals(low.getPath(), sounds.adapter.getItem(1).sdcardPath);
        Flow.click(grid, 0);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals("Select", menu.getItem(0).getTitle());
        assertEquals("Play", menu.getItem(1).getTitle());
        assertEquals("Delete", menu.getItem(2).getTitle());
        assertNotNull(menu.getItem(0).getIcon());
        // Id 2 is Select: it finishes the list. A cancelled result with no data still leaves the
        // chosen name on the add screen, so the choice does not travel in the result.
        Flow.choose(2);
        assertTrue(sounds.isFinishing());
        shadowOf(add).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("high.mp3", name.getText().toString());

        Flow.tap(add, R.id.btnDone);
        // The name "mix" becomes mix.mp4 in FOLDER_APP.
        Flow.saveAs("mix");
        BiugoEditor_VideoNoSoundActivity mine = Flow.awaitNext(BiugoEditor_VideoNoSoundActivity.class);
        File saved = new File(StorageUtils.FOLDER_APP, "mix.mp4");
        // The video stream stays mpeg4 at 176x144, and the sound is AAC.
        assertEquals("mpeg4,video,176,144\naac,audio", Flow.streams(saved));
        // A pitch of 880 ± 20 Hz shows that high's tone replaced the clip's 440 Hz tone.
        assertEquals(880, Flow.pitch(saved), 20);
        Flow.waitFor(() -> mine.adapter.getCount() > 0);
        assertEquals(saved.getPath(), mine.adapter.getItem(0).sdcardPath);
        // A successful mix clears the chosen sound.
        assertNull(BiugoEditor_AddSound.fileAudio);
    }

    @Test
    public void aSoundThatCannotBeReadIsNotMixed() throws Exception {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        BiugoEditor_AddSound add = Flow.pickVideo(R.id.btnF3, clip, BiugoEditor_AddSound.class);
        // This is set after the pick, so the damaged file is the one given to Done.
        BiugoEditor_AddSound.fileAudio = Flow.broken(Flow.storage("Music/damaged.mp3")).getPath();
        Flow.tap(add, R.id.btnDone);
        // The failed mix leaves no mix.mp4 and opens no screen, and the chosen sound stays set.
        Flow.saveFails("mix", new File(StorageUtils.FOLDER_APP, "mix.mp4"), "Sound and Video could not be combined");
        assertNotNull(BiugoEditor_AddSound.fileAudio);
    }

    @Test
    public void adMobWithItsAdsOffStillLeadsOn() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        // This gives the first ad entry check_ad "admob" with id fetching on. Even so, no ad loads
        // and the screens must go on as before.
        Flow.ads("admob", true);
        BiugoEditor_AddSound.fileAudio = null;
        BiugoEditor_AddSound add = Flow.pickVideo(R.id.btnF3, clip, BiugoEditor_AddSound.class);
        Flow.tap(add, R.id.btnDone);
        assertEquals("Please select Sound to combine with Video!", ShadowToast.getTextOfLatestToast());
        selectSound(add);
        Flow.next(BiugoEditor_SelectAudioActivity.class);
    }

    /** A media store that refuses to delete, as Android does for another app's file. */
    public static class RefusingStore extends MediaStoreStub {
        @Override
        public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new SecurityException(uri + " is not this app's");
        }
    }

    @Test
    public void aSoundThatMayNotBeDeletedStaysListed() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        File low = Flow.sound(Flow.storage("Music/low.mp3"), 660);
        // Registered under MediaStore.AUTHORITY, this provider receives the app's media store
        // calls until it is shut down at the end of the test.
        RefusingStore store = Robolectric.setupContentProvider(RefusingStore.class, MediaStore.AUTHORITY);
        GridView grid = soundList(clip).findViewById(R.id.gridGallery);
        Flow.click(grid, 0);
        // Id 3 is Delete. After confirming, the refusal shows a toast, and the file and its row
        // both stay.
        Flow.choose(3);
        Flow.confirm();
        assertEquals("File could not be deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(low.exists());
        assertEquals(1, grid.getCount());
        store.shutdown();
    }

    @Test
    public void theSoundListPlaysAndDeletesTheTappedSound() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        File low = Flow.sound(Flow.storage("Music/low.mp3"), 660);
        File high = Flow.sound(Flow.storage("Music/high.mp3"), 880);
        BiugoEditor_SelectAudioActivity sounds = soundList(clip);
        GridView grid = sounds.findViewById(R.id.gridGallery);

        // Position 1 is low.mp3, because high is listed first.
        Flow.click(grid, 1);
        Flow.choose(1);
        assertEquals(low.getPath(), Flow.chosen(Intent.ACTION_VIEW, "audio/*"));

        Flow.click(grid, 1);
        Flow.choose(3);
        Flow.confirm();
        // Deleting removes the file from disk and from the grid, leaving high as the only row.
        assertFalse(low.exists());
        assertTrue(high.exists());
        assertEquals(1, grid.getCount());
        assertEquals(high.getPath(), sounds.adapter.getItem(0).sdcardPath);
    }
}
