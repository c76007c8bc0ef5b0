/*
 * Checks that each list screen with no media shows the no-media image and the "You don't have any
 * file" toast, and runs its media store queries off the main thread. It also checks that back from
 * each tool and list screen starts the home menu, and that the background threads and timers of
 * those screens end. A media store subclass records any query made on the main looper's thread,
 * and live threads are counted by name or class.
 */
package com.pribelio.buigoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.pribelio.Flow;
import com.pribelio.host.MediaStoreStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class BackAndEmptyTest {

    /** The media store, noting a query from the main thread. */
    public static class WatchedStore extends MediaStoreStub {
        /**
         * This is static because Robolectric creates the provider instance. The test resets it
         * first, and |= keeps it true once any main-thread query is seen.
         */
        static boolean askedOnMain;

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            askedOnMain |= Looper.getMainLooper().isCurrentThread();
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Test
    public void everyListWithNoFilesSaysSoAndLoadsOffTheMainThread() {
        WatchedStore store = Robolectric.setupContentProvider(WatchedStore.class, MediaStore.AUTHORITY);
        WatchedStore.askedOnMain = false;
        // The buttons and screens pair by index, for example btnF6 with the photo list.
        int[] buttons = {R.id.btnF1, R.id.btnF5, R.id.btnF6, R.id.btnF7};
        Class<?>[] screens = {BiugoEditor_ListAllMovie.class, BiugoEditor_VideoNoSoundActivity.class,
                BiugoEditor_ListPhotoActivity.class, BiugoEditor_MySoundActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The reset makes sure the toast being waited for comes from this screen and not from
            // the one before.
            ShadowToast.reset();
            Flow.tap(Flow.home(), buttons[i]);
            saysNoFile(Flow.next(screens[i].asSubclass(Activity.class)));
        }
        // The clip is made only after the four lists, so the video list also found nothing. The
        // sound list still has no sound to show.
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        Flow.tap(Flow.pickVideo(R.id.btnF3, clip, BiugoEditor_AddSound.class), R.id.btnSelectSound);
        ShadowToast.reset();
        saysNoFile(Flow.next(BiugoEditor_SelectAudioActivity.class));
        assertFalse(WatchedStore.askedOnMain);
        // This waits until no thread whose class lies under com.pribelio. is still alive, which
        // means the lists' own loader threads have ended.
        Flow.waitFor(() -> threads(thread -> thread.getClass().getName().startsWith("com.pribelio.")) == 0);
        store.shutdown();
    }

    private static void saysNoFile(Activity list) {
        Flow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You don't have any file", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.imgNoMedia).getVisibility());
    }

    @Test
    public void backFromEachScreenReturnsToTheHomeMenuAndStopsItsWork() {
        File clip = Flow.video(Flow.storage("DCIM/clip.mp4"), "176x144", 440);
        // java.util.Timer threads are named "Timer-" by default. The count taken before the tools
        // open is the baseline.
        long timers = threads(thread -> thread.getName().startsWith("Timer-"));
        int[] buttons = {R.id.btnF1, R.id.btnF2, R.id.btnF3, R.id.btnF4};
        Class<?>[] tools = {BiugoEditor_ExtractPhoto.class, BiugoEditor_RemoveSound.class,
                BiugoEditor_AddSound.class, BiugoEditor_ExtractMp3.class};
        for (int i = 0; i < buttons.length; i++) {
            back(Flow.pickVideo(buttons[i], clip, tools[i].asSubclass(Activity.class)));
        }
        // The count must fall back to the baseline once all four tools are left, which shows that
        // their timers stopped.
        Flow.waitFor(() -> threads(thread -> thread.getName().startsWith("Timer-")) == timers);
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
        // Flow.next then checks that the home menu was started, and destroys this screen because
        // it is finishing.
        screen.onBackPressed();
        Flow.next(BiugoEditor_HomeMenus.class);
    }

    /** The live threads of the given kind. */
    private static long threads(Predicate<Thread> kind) {
        // getAllStackTraces is a snapshot, so the isAlive check drops any thread that has ended
        // since.
        return Thread.getAllStackTraces().keySet().stream().filter(Thread::isAlive).filter(kind).count();
    }
}
