/*
 * Runs AntivirusActivity under Robolectric against a temporary folder that stands in as external
 * storage, with the activity's static executor replaced so that submitted work runs at once on the
 * calling thread. Each test seeds files, builds the activity with setup(), then checks the listed
 * findings and the hand-off to MainActivity through assertCleanResult. setUp must run before any
 * activity is built, since both the storage path and the executor are set there.
 */
package com.jaldalix.noxcleaner.isecurity.screen.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lib.cleaner.app.common.util.FeatureItem.FeatureType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    public File root;
    public File plain;

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // A static field, so it stays in force for every activity built afterwards; Runnable::run
        // finishes submitted work before setup() returns, which lets the assertions straight after
        // it see the result.
        AntivirusActivity.executor = Runnable::run;
        // An ordinary file that every test expects to survive, so a scan or delete that touches
        // more than the findings fails.
        plain = write(new File(root, "notes.txt"), "nothing to see");
    }

    public static File write(File file, String text) throws Exception {
        // Creates missing parent folders such as Download/x first; the result of mkdirs is
        // ignored, so a failure shows up in Files.write instead.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    public static void assertCleanResult(AntivirusActivity activity) {
        // Null if nothing was started, which fails the next line with a NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 makes a missing extra fail unless FeatureType.ANTIVIRUS.extra is itself 0.
        assertEquals(FeatureType.ANTIVIRUS.extra, next.getIntExtra("data open result screen", 0));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eicarFileIsListedAndDeletedWhileOrdinaryFileStays() throws Exception {
        // Split so that no source file holds the test signature whole.
        File eicar = write(new File(root, "Download/x/eicar.com"),
                "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*");
        AntivirusActivity activity = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        assertEquals(1, activity.adapter.getCount());
        // Each row is the detection name, a newline, then the file's full path.
        assertEquals("EICAR-Test-File\n" + eicar.getPath(), activity.adapter.getItem(0));
        assertEquals(View.VISIBLE, activity.btnDelete.getVisibility());
        assertFalse(activity.isFinishing());

        // performClick runs the listener on this thread, so the deletion and the started intent
        // can be checked straight after.
        activity.btnDelete.performClick();
        assertFalse(eicar.exists());
        assertTrue(plain.exists());
        assertCleanResult(activity);
    }

    @Test
    public void cleanFolderOpensTheCleanResult() {
        AntivirusActivity activity = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        // With only the plain file present the scan finds nothing, and the av_clean text is the
        // latest toast before the result screen opens.
        assertEquals(activity.getString(R.string.av_clean), ShadowToast.getTextOfLatestToast());
        assertCleanResult(activity);
        assertTrue(plain.exists());
    }
}
