/*
 * Checks the home menu's seven buttons and the storage permission gate in front of them. With the
 * permission granted, the four video tools open the movie list with their own header and the app's
 * folders exist, while the last three open My Videos, My Photos and My Audios. Without it, a tap
 * requests WRITE_EXTERNAL_STORAGE, or first shows the rationale dialog when the platform asks for
 * one. The answer then decides between opening the screen and showing a toast.
 */
package com.pribelio.buigoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.pribelio.Flow;
import com.pribelio.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeMenusTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void grantedEachButtonMakesTheFoldersAndOpensItsScreen() {
        int[] videoTools = {R.id.btnF1, R.id.btnF2, R.id.btnF3, R.id.btnF4};
        String[] headers = {"Select Video to Grab Photos", "Select Video to Remove Sound",
                "Select Video to Add Sound", "Select Video to Convert MP3"};
        for (int i = 0; i < videoTools.length; i++) {
            Flow.tap(Flow.home(), videoTools[i]);
            BiugoEditor_ListAllMovie list = Flow.next(BiugoEditor_ListAllMovie.class);
            assertEquals(headers[i], ((TextView) list.findViewById(R.id.tvHeader)).getText().toString());
        }
        // The folders are checked only after the taps, which are expected to create them.
        for (String folder : new String[] {StorageUtils.FOLDER_APP, StorageUtils.FOLDER_TMP, StorageUtils.FOLDER_PHOTO, StorageUtils.FOLDER_AUDIO}) {
            assertTrue(folder, new File(folder).isDirectory());
        }
        Flow.tap(Flow.home(), R.id.btnF5);
        Flow.next(BiugoEditor_VideoNoSoundActivity.class);
        Flow.tap(Flow.home(), R.id.btnF6);
        Flow.next(BiugoEditor_ListPhotoActivity.class);
        Flow.tap(Flow.home(), R.id.btnF7);
        Flow.next(BiugoEditor_MySoundActivity.class);
    }

    @Test
    public void notGrantedAsksThenOpensOnGrantOrToastsOnDenial() {
        BiugoEditor_HomeMenus home = Robolectric.buildActivity(BiugoEditor_HomeMenus.class).setup().get();
        Flow.tap(home, R.id.btnF6);
        // The activity is built directly and no permission is granted, so the tap records a
        // request instead of opening My Photos.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(WRITE, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // The result is fed back by hand with the same request code. Denial shows a toast and
        // starts nothing; the later grant opens My Photos and makes its folder.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied, you must enable to continue", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Flow.next(BiugoEditor_ListPhotoActivity.class);
        assertTrue(new File(StorageUtils.FOLDER_PHOTO).isDirectory());
    }

    @Test
    public void afterADenialTheRationaleComesBeforeTheRequest() {
        BiugoEditor_HomeMenus home = Robolectric.buildActivity(BiugoEditor_HomeMenus.class).setup().get();
        // With the rationale flag set for this permission, the tap is expected to show the
        // rationale dialog and hold the request back.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Flow.tap(home, R.id.btnF7);
        assertEquals(null, shadowOf(home).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.permission_rationale_storage), shadowOf(dialog).getMessage().toString());

        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        // Pending work is idled before checking that the dialog's positive button led to the
        // permission request.
        Flow.idle();
        assertEquals(WRITE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }
}
