/*
 * Checks Grab Photos: a video is picked from the list opened by the home menu's first button, and
 * each Extract tap saves the current frame as a PNG in the photo folder and adds it to a strip of
 * thumbnails. Done then opens My Photos. The main test compares each saved PNG byte for byte with
 * a frame that ffmpeg takes at the same time; the others cover an unknown ad type and Done with no
 * photo taken.
 */
package com.pribelio.buigoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.VideoView;

import com.pribelio.Flow;
import com.pribelio.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GrabPhotosTest {

    @Test
    public void eachTapSavesTheFrameAtThePlayPositionAndDoneListsThePhotos() throws Exception {
        File older = Flow.video(Flow.storage("DCIM/older.mp4"), "320x240", 440);
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        Flow.tap(Flow.home(), R.id.btnF1);
        BiugoEditor_ListAllMovie list = Flow.next(BiugoEditor_ListAllMovie.class);
        GridView grid = list.findViewById(R.id.gridGallery);
        Flow.waitFor(() -> grid.getCount() == 2);
        // Both videos are listed with the one made last first, so item 0 is the clip and item 1
        // the older video.
        assertEquals(clip.getPath(), list.adapter.getItem(0).sdcardPath);
        assertEquals(older.getPath(), list.adapter.getItem(1).sdcardPath);
        Flow.click(grid, 0);
        BiugoEditor_ExtractPhoto extract = Flow.next(BiugoEditor_ExtractPhoto.class);

        ((VideoView) extract.findViewById(R.id.videoView1)).seekTo(1500);
        Thread.sleep(1200); // the play position is sampled each second
        // The strip is the first child of the rvAnimals view, and its child count grows by one for
        // each saved frame.
        ViewGroup strip = (ViewGroup) ((ViewGroup) extract.findViewById(R.id.rvAnimals)).getChildAt(0);
        Flow.tap(extract, R.id.btnExtract);
        // Each tap is awaited before the next, so the two saves are counted one at a time.
        Flow.waitFor(() -> strip.getChildCount() == 1);
        Flow.tap(extract, R.id.btnExtract);
        Flow.waitFor(() -> strip.getChildCount() == 2);

        File[] photos = new File(StorageUtils.FOLDER_PHOTO).listFiles();
        assertEquals(2, photos.length);
        File frame = Flow.storage("frame.png");
        // ffmpeg seeks to 1.5 s, the position set above, and writes one frame; both photos were
        // taken there, so both must equal this frame.
        Flow.output("ffmpeg", "-v", "error", "-ss", "00:00:01.500", "-i", clip.getPath(), "-frames:v", "1", frame.getPath());
        for (File photo : photos) {
            assertTrue(photo.getName(), photo.getName().matches("photo_\\d+\\.png"));
            assertEquals("png,video,176,144", Flow.streams(photo));
            assertArrayEquals(Files.readAllBytes(frame.toPath()), Files.readAllBytes(photo.toPath()));
        }

        Flow.tap(extract, R.id.btnDone);
        BiugoEditor_ListPhotoActivity photoList = Flow.next(BiugoEditor_ListPhotoActivity.class);
        assertEquals(2, ((GridView) photoList.findViewById(R.id.gridGallery)).getCount());
    }

    @Test
    public void anAdTypeThatNamesNoNetworkLeadsOnAsNoAds() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        // An ad type that names no network must not block the flow: Extract and Done still have to
        // reach My Photos.
        Flow.ads("unknown", true);
        BiugoEditor_ExtractPhoto extract = Flow.pickVideo(R.id.btnF1, clip, BiugoEditor_ExtractPhoto.class);
        ViewGroup strip = (ViewGroup) ((ViewGroup) extract.findViewById(R.id.rvAnimals)).getChildAt(0);
        Flow.tap(extract, R.id.btnExtract);
        Flow.waitFor(() -> strip.getChildCount() == 1);
        Flow.tap(extract, R.id.btnDone);
        Flow.next(BiugoEditor_ListPhotoActivity.class);
    }

    @Test
    public void doneWithoutAPhotoStaysAndSaysSo() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        BiugoEditor_ExtractPhoto extract = Flow.pickVideo(R.id.btnF1, clip, BiugoEditor_ExtractPhoto.class);
        // Done with an empty strip only shows this toast and starts no screen.
        Flow.tap(extract, R.id.btnDone);
        assertEquals("Please press button on Video to take Photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
