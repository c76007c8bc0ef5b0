/*
 * Checks the three My screens against files placed both inside and outside the app's folders. In
 * My Videos and My Audios a grid tap opens a quick action, whose entries 1, 2 and 3 play, share
 * and delete the tapped file. My Photos opens the tapped photo in a viewer with share and back
 * buttons. The deleteTheOnlyOne helper ends both quick-action tests with the same delete checks.
 */
package com.pribelio.buigoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.VideoView;

import com.pribelio.Flow;
import com.pribelio.gestures.SandboxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** My videos, my photos and my sounds: each lists only the user's own files of its kind. */
@RunWith(RobolectricTestRunner.class)
public class MyFilesTest {

    @Test
    public void myVideosPlaySharesAndDeletesTheTappedVideo() {
        File own = Flow.video(Flow.storage("BiugoEditor/own.mp4"), "176x144", 440);
        File other = Flow.video(Flow.storage("DCIM/other.mp4"), "176x144", 440);
        Flow.tap(Flow.home(), R.id.btnF5);
        BiugoEditor_VideoNoSoundActivity mine = Flow.next(BiugoEditor_VideoNoSoundActivity.class);
        GridView grid = mine.findViewById(R.id.gridGallery);
        // Waits for the grid to fill before checking that only own.mp4 under BiugoEditor is
        // listed, not the DCIM video.
        Flow.waitFor(() -> grid.getCount() > 0);
        assertEquals(1, grid.getCount());
        assertEquals(own.getPath(), mine.adapter.getItem(0).sdcardPath);

        Flow.click(grid, 0);
        Flow.choose(1);
        BiugoEditor_MyVideoPlayer player = Flow.next(BiugoEditor_MyVideoPlayer.class);
        // The player's content view holds the VideoView as its first child, and it must be pointed
        // at the file's Uri.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(android.net.Uri.fromFile(own).toString(), shadowOf(video).getVideoURIString());

        Flow.click(grid, 0);
        Flow.choose(2);
        assertEquals(own.getPath(), Flow.chosen(Intent.ACTION_SEND, "video/*"));

        deleteTheOnlyOne(grid, own, other);
    }

    @Test
    public void myPhotosOpenTheTappedPhotoToShareAndGoBack() {
        File first = photo("BiugoEditor/Photos/photo_1.png");
        File second = photo("BiugoEditor/Photos/photo_2.png");
        photo("DCIM/other.png");
        BiugoEditor_ListPhotoActivity list = openPhotos();
        GridView grid = list.findViewById(R.id.gridGallery);
        assertEquals(2, grid.getCount());
        // Photos are listed with photo_2 first, so photo_1 is item 1, and the tap on item 0 below
        // opens and shares photo_2.
        assertEquals(first.getPath(), ((com.pribelio.myphotos.PhotoBean) grid.getItemAtPosition(1)).sdcardPath);

        Flow.click(grid, 0);
        BiugoEditor_PhotoViewActivity view = Flow.next(BiugoEditor_PhotoViewActivity.class);
        View shown = ((ViewGroup) view.findViewById(R.id.rlSbPhoto)).getChildAt(0);
        // The photo is shown in a SandboxView, the pan-and-zoom view checked in SandboxViewTest.
        assertTrue(shown instanceof SandboxView);
        assertEquals(64, shown.getMinimumWidth());
        Flow.tap(view, R.id.btnSharePhoto);
        assertEquals(second.getPath(), Flow.chosen(Intent.ACTION_SEND, "image/*"));
        Flow.tap(view, R.id.btnBack);
        assertTrue(view.isFinishing());
    }

    @Test
    public void aPhotoThatIsGoneSaysSoAndCloses() {
        File gone = photo("BiugoEditor/Photos/photo_1.png");
        GridView grid = openPhotos().findViewById(R.id.gridGallery);
        // The file is deleted after the list has loaded, so the grid still holds its entry when it
        // is tapped.
        assertTrue(gone.delete());
        Flow.click(grid, 0);
        BiugoEditor_PhotoViewActivity view = Flow.next(BiugoEditor_PhotoViewActivity.class);
        // Two toasts are expected in this order, the not-found message first and then the file
        // error, after which the viewer finishes.
        assertTrue(ShadowToast.showedToast("Photo not found. "));
        assertEquals("File error,", ShadowToast.getTextOfLatestToast());
        assertTrue(view.isFinishing());
    }

    @Test
    public void mySoundsPlaySharesAndDeletesTheTappedSound() {
        File own = Flow.sound(Flow.storage("BiugoEditor/Audios/own.mp3"), 440);
        File other = Flow.sound(Flow.storage("Music/other.mp3"), 440);
        Flow.tap(Flow.home(), R.id.btnF7);
        BiugoEditor_MySoundActivity mine = Flow.next(BiugoEditor_MySoundActivity.class);
        GridView grid = mine.findViewById(R.id.gridGallery);
        Flow.waitFor(() -> grid.getCount() > 0);
        assertEquals(1, grid.getCount());

        Flow.click(grid, 0);
        Flow.choose(1);
        // Playing a sound is expected as an ACTION_VIEW intent for audio, unlike videos, which
        // open BiugoEditor_MyVideoPlayer.
        assertEquals(own.getPath(), Flow.chosen(Intent.ACTION_VIEW, "audio/*"));
        Flow.click(grid, 0);
        Flow.choose(2);
        assertEquals(own.getPath(), Flow.chosen(Intent.ACTION_SEND, "audio/*"));

        deleteTheOnlyOne(grid, own, other);
    }

    /** Deletes the one listed file through its QuickAction; the other file stays. */
    private static void deleteTheOnlyOne(GridView grid, File own, File other) {
        Flow.click(grid, 0);
        Flow.choose(3);
        // The confirmation comes before the checks; a grid count of 0 shows that the list was
        // refreshed after the delete.
        Flow.confirm();
        assertFalse(own.exists());
        assertTrue(other.exists());
        assertEquals(0, grid.getCount());
    }

    private static File photo(String path) {
        return Flow.photo(Flow.storage(path));
    }

    private static BiugoEditor_ListPhotoActivity openPhotos() {
        Flow.tap(Flow.home(), R.id.btnF6);
        return Flow.next(BiugoEditor_ListPhotoActivity.class);
    }
}
