package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

/**
 * Starts the school server stand-in once on a free port and points the app's api_path setting at it.
 * Robolectric creates no content providers of the manifest: Picasso's is set up here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static SchoolServer server;

    @Before
    public void pointAppAtServer() {
        synchronized (AppTestBase.class) {
            if (server == null) {
                server = SchoolServer.start(0, Paths.get("stubs/data/school.json"));
            }
        }
        context().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("api_path", server.apiPath())
                .putString("schoologo", server.apiPath() + "images/logo.png").commit();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (requests answered), failing after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
