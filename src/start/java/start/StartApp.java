/*
 * Runs one Robolectric test from a plain main method so that any of the app's activities can be
 * launched and inspected without a device. main passes its arguments through a system property,
 * runs Screen through JUnit, and exits with the test's result. Screen.show first starts
 * SchoolServer with port 0 and the data file, and points the app's config preferences at it. It
 * then optionally signs in a student or a teacher and builds the chosen activity with any extras.
 * After the main looper has run, it prints each visible non-empty text and tries to draw the decor
 * view into a PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import school.smartclass.SchoolDashboard.SchoolPanel;
import school.smartclass.StudentApp.Student_Login;
import school.smartclass.TeacherApp.Teacher_Login;
import server.SchoolServer;

/**
 * Starts the app under Robolectric, its host here, against the school server stand-in, and shows a
 * screen: its visible texts, and target/screen.png where Robolectric can draw.
 * Arguments: [activity class] [student=ID:PASSWORD | teacher=EMAIL:PASSWORD] [extra=KEY:VALUE ...]
 */
public class StartApp {
    public static void main(String[] args) {
        // The screen runs in Robolectric's own class loader: the arguments travel as a property.
        System.setProperty("start.args", String.join("\n", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Native graphics is switched on only when os.arch contains 64 and does not start with
        // aarch. Elsewhere Robolectric keeps its default mode, and drawing may then fail, which
        // show catches.
        if (System.getProperty("os.arch").contains("64") && !System.getProperty("os.arch").startsWith("aarch")) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        // Each failure prints its stack trace. The exit code is 0 only when the test passed, so a
        // calling script can check it.
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers fix the screen at 411 by 731 dp at xhdpi, which is twice mdpi. The decor
     * view, and so the screenshot, is therefore 822 by 1462 pixels on every run.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w411dp-h731dp-xhdpi")
    public static class Screen {
        @Test
        public void show() throws Exception {
            SchoolServer server = SchoolServer.start(0, Paths.get("stubs/data/school.json"));
            Context context = RuntimeEnvironment.getApplication();
            // Both keys are written before any activity is built, because the screens take the
            // server address from app_config. commit writes synchronously, so the values are there
            // at once.
            context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("api_path", server.apiPath())
                    .putString("schoologo", server.apiPath() + "images/logo.png").commit();
            // Robolectric creates no content providers of the manifest.
            Robolectric.setupContentProvider(PicassoProvider.class);
            // SchoolPanel stays the target unless an argument names another class.
            String screen = SchoolPanel.class.getName();
            Intent intent = new Intent();
            for (String arg : System.getProperty("start.args").split("\n")) {
                if (arg.isEmpty()) {
                    continue;
                }
                String[] parts = arg.split("[=:]", 3);
                if (parts[0].equals("student")) {
                    // Student sign-in runs with a SchoolPanel as its host activity. idle then
                    // gives the server's reply up to three seconds to arrive and be stored before
                    // the target screen is built.
                    Student_Login.signIn(Robolectric.setupActivity(SchoolPanel.class), parts[1], parts[2], "student_app", null);
                    idle(3000);
                } else if (parts[0].equals("teacher")) {
                    // The teacher path fills the login screen's own fields and calls its login
                    // method, just as a tap would.
                    Teacher_Login login = Robolectric.setupActivity(Teacher_Login.class);
                    login.emailField.setText(parts[1]);
                    login.passwordField.setText(parts[2]);
                    login.login();
                    idle(3000);
                } else if (parts[0].equals("extra")) {
                    intent.putExtra(parts[1], parts[2]);
                } else {
                    // Any argument without a known keyword is taken as a fully qualified activity
                    // class name. If several are given, the last one wins.
                    screen = arg;
                }
            }
            intent.setClassName(context, screen);
            // setup takes the activity through create, start and resume and makes it visible, so
            // the views are laid out before texts are read or drawn.
            Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
            idle(3000);
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + screen + " ==");
            printTexts(root);
            try {
                // The bitmap takes the decor view's size. A zero size makes createBitmap throw,
                // and a missing native graphics library throws UnsatisfiedLinkError. Both end in
                // the message line rather than a failed run.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: target/screen.png");
            } catch (RuntimeException | UnsatisfiedLinkError e) {
                System.out.println("no screenshot here: " + e);
            }
            server.stop();
        }

        /**
         * The main looper is paused under Robolectric, so callbacks posted from network threads
         * only run when it is idled. This loop idles it every 50 ms of wall-clock time, about 60
         * rounds for 3000 ms.
         */
        static void idle(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }

        /**
         * Walks the tree depth first. A view that is not VISIBLE is skipped together with all its
         * children, so texts inside hidden or gone panels are not printed.
         */
        static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
