// The host's side of every test: external storage stays at one path, as on a device, and is
// empty when a test starts; the media store stand-in serves the authority "media"; the app's ad
// settings are the build's own, with no ads.
package com.pribelio.host;

import android.app.Application;
import android.provider.MediaStore;

import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

public class HostApplication extends Application implements TestLifecycleApplication {
    private static Path storage;
    private MediaStoreStub mediaStore;

    @Override
    public void beforeTest(Method method) {
        try {
            if (storage == null) {
                storage = Files.createTempDirectory(Paths.get("target").toAbsolutePath(), "storage");
            } else {
                try (Stream<Path> old = Files.walk(storage)) {
                    old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
                Files.createDirectories(storage);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        mediaStore = Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        Splace_Activity.arrhelinative.clear();
        Ziontech_Const.ADMOB_FETCH_IDS = false;
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        mediaStore.shutdown();
    }
}
