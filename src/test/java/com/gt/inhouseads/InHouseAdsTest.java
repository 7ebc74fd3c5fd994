/*
 * Tests the in-house ads screens, which are fed from a JSON collection file in a temporary folder.
 * setUp points the firebase.local.dir system property at a fresh folder before each test.
 * writeCollection names the file after the app's package, so every activity built afterwards reads
 * that file. waitFor polls a condition while draining the main looper, because the list appears
 * only some time after the activity starts. The tests cover priority order and the install button,
 * the spinner kept when no file exists, and both exit-dialog buttons ending the screen.
 */
package com.gt.inhouseads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InHouseAdsTest {
    File folder;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own empty folder, so a collection written by one test never leaks
        // into another; the missing-collection test relies on the folder holding no file.
        folder = Files.createTempDirectory("firebase").toFile();
        System.setProperty("firebase.local.dir", folder.getPath());
    }

    void writeCollection(String json) throws Exception {
        // The file name is the package plus .json, which is the name the screens read from that
        // folder.
        String name = RuntimeEnvironment.getApplication().getPackageName() + ".json";
        Files.write(new File(folder, name).toPath(), json.getBytes("UTF-8"));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about two seconds, draining main-looper tasks each round so
        // posted callbacks run; the final assert fails the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsAdsByPriorityAndInstallOpensDownloadUrl() throws Exception {
        writeCollection("[{\"name\":\"Three\",\"body\":\"b3\",\"priority\":3,\"download_url\":\"https://apps.example/3\",\"icon\":\"gs://b/i3.png\",\"banner\":\"gs://b/b3.png\"},"
                + "{\"name\":\"One\",\"priority\":1,\"download_url\":\"https://apps.example/1\"},{\"name\":\"Two\",\"priority\":2},"
                + "{\"name\":null,\"body\":\"no name, no priority\"}]");
        InHouseAdsStyle1WithExitDialog activity = Robolectric.buildActivity(InHouseAdsStyle1WithExitDialog.class).setup().get();
        waitFor(() -> activity.recyclerView != null);
        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 320, 4000);
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        // Expected order is the entry with a null name and no priority first, shown as an empty
        // headline, then priorities 1, 2 and 3.
        String[] names = {"", "One", "Two", "Three"};
        for (int i = 0; i < names.length; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.inhouse_fb_downloader_headline)).getText().toString());
        }
        // Row 1 is "One", so its call-to-action must open that entry's download_url in a VIEW
        // intent.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.inhouse_fb_downloader_call_to_action).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://apps.example/1"), view.getData());
    }

    @Test
    public void missingCollectionKeepsSpinnerAndLogsFailure() throws Exception {
        InHouseAdsStyle1WithoutExitDialog activity = Robolectric.buildActivity(InHouseAdsStyle1WithoutExitDialog.class).setup().get();
        waitFor(() -> !ShadowLog.getLogsForTag("InHouseAds").isEmpty());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertNull(activity.recyclerView);
    }

    @Test
    public void exitDialogClosesAppOrFinishesScreen() throws Exception {
        writeCollection("[]");
        // Both Exit and No must end the screen, each checked on a freshly built activity.
        for (int button : new int[]{R.id.btn_exit, R.id.btn_no}) {
            InHouseAdsStyle1WithExitDialog activity = Robolectric.buildActivity(InHouseAdsStyle1WithExitDialog.class).setup().get();
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit_dialog");
            dialog.getView().findViewById(button).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
