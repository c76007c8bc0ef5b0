package com.pribelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pribelio.buigoeditor.BiugoEditor_HomeMenus;
import com.pribelio.buigoeditor.BiugoEditor_ListAllMovie;
import com.pribelio.buigoeditor.R;
import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Drives the app as Android does: each started activity is created from its intent. */
public class Flow {

    private static final List<ActivityController<?>> shown = new ArrayList<>();

    /**
     * The next activity that the app started, brought up from its intent. As on Android, the
     * screens that finished before it are then destroyed.
     */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        shown.removeIf(screen -> screen.get().getApplication() != RuntimeEnvironment.getApplication());
        List<ActivityController<?>> finished = shown.stream().filter(screen -> screen.get().isFinishing()).collect(Collectors.toList());
        finished.forEach(screen -> screen.pause().stop().destroy());
        shown.removeAll(finished);
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        shown.add(screen);
        return screen.get();
    }

    /** Ad settings as the splash would hand them on; no ad is ever loaded. */
    public static void ads(String checkAd, boolean fetchIds) {
        Splace_Activity.AdIds ids = new Splace_Activity.AdIds();
        ids.check_ad = checkAd;
        Splace_Activity.arrhelinative.add(ids);
        Ziontech_Const.ADMOB_FETCH_IDS = fetchIds;
    }

    /** The home menu, reached from the launcher, of a user who has allowed storage access. */
    public static BiugoEditor_HomeMenus home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Splace_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(BiugoEditor_HomeMenus.class);
    }

    /** The next activity, once the app's background work has started it. */
    public static <T extends Activity> T awaitNext(Class<T> expected) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }

    /** Taps a video tool on the home menu, then the given video in the list that it opens. */
    public static <T extends Activity> T pickVideo(int button, File video, Class<T> tool) {
        tap(home(), button);
        BiugoEditor_ListAllMovie list = next(BiugoEditor_ListAllMovie.class);
        GridView grid = list.findViewById(R.id.gridGallery);
        waitFor(() -> grid.getCount() > 0);
        for (int i = 0; i < grid.getCount(); i++) {
            if (list.adapter.getItem(i).sdcardPath.equals(video.getPath())) {
                click(grid, i);
                return next(tool);
            }
        }
        throw new AssertionError(video + " is not listed");
    }

    public static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Types the name into the latest name dialog and taps OK. */
    public static void saveAs(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_file_name)).setText(name);
        assertTrue(dialog.findViewById(R.id.buttonOK).performClick());
        idle();
    }

    /** Saves under the name, which fails with the message: no file is left and no screen opens. */
    public static void saveFails(String name, File output, String message) {
        saveAs(name);
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(output.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the action of the latest QuickAction. */
    public static void choose(int actionId) {
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(actionId, 0));
        idle();
    }

    /** Taps OK in the latest confirmation. */
    public static void confirm() {
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        idle();
    }

    /** The file behind the media store Uri of the intent inside the latest chooser. */
    public static String chosen(String action, String type) {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        assertEquals(type, inner.getType());
        Uri uri = Intent.ACTION_SEND.equals(action) ? inner.getParcelableExtra(Intent.EXTRA_STREAM) : inner.getData();
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[] {"_data"}, null, null, null)) {
            assertTrue(uri.toString(), row.moveToFirst());
            return row.getString(0);
        }
    }

    /** A file on external storage. */
    public static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background work finishes. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A video with a test pattern and a tone, made by ffmpeg. */
    public static File video(File file, String size, int toneHz) {
        return run(file, "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=10:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=" + toneHz + ":duration=2",
                "-c:v", "mpeg4", "-c:a", "aac", "-shortest");
    }

    /** A sound of a tone, made by ffmpeg. */
    public static File sound(File file, int toneHz) {
        return run(file, "-f", "lavfi", "-i", "sine=frequency=" + toneHz + ":duration=3");
    }

    /** A damaged media file, which ffmpeg cannot read. */
    public static File broken(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "not a media file".getBytes());
        return file;
    }

    /** A 64x48 test pattern image, made by ffmpeg. */
    public static File photo(File file) {
        return run(file, "-f", "lavfi", "-i", "testsrc=size=64x48", "-frames:v", "1");
    }

    private static File run(File file, String... args) {
        file.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(file.getPath());
        assertTrue(String.join(" ", cmd), output(cmd.toArray(new String[0])) != null && file.length() > 0);
        return file;
    }

    /** What ffprobe says of each stream: codec name, codec type, width, height. */
    public static String streams(File file) {
        return output("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,codec_name,width,height",
                "-of", "csv=p=0", file.getPath());
    }

    /** The pitch of the file's sound in Hz, from the zero crossings of its samples. */
    public static int pitch(File file) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getPath(), "-map", "0:a",
                "-ac", "1", "-ar", "8000", "-f", "s16le", "-").start();
        byte[] pcm = p.getInputStream().readAllBytes();
        int crossings = 0;
        for (int i = 2; i + 1 < pcm.length; i += 2) {
            if ((pcm[i - 1] < 0) != (pcm[i + 1] < 0)) crossings++;
        }
        return Math.round(crossings / 2f / (pcm.length / 2 / 8000f));
    }

    /** The output of a command that succeeds, or null. */
    public static String output(String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                out = r.lines().collect(Collectors.joining("\n"));
            }
            return p.waitFor() == 0 ? out : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
