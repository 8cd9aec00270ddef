/*
 * The host's part of the start: Robolectric stands in for the device. It launches the manifest's
 * launcher activity, lets its first request (the version check) answer from the server that the
 * wms.pathurl setting names, and prints what the screen shows.
 */
package wmsstub;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        JUnitCore.main(Start.class.getName());
    }

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lantaza.wms");
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen " + screen.getSimpleName() + " (server " + System.getProperty("wms.pathurl") + "):");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
