/*
 * Runs as a JUnit test only to print the launched activity's title and the names in its list.
 */
package app.selsalio.cv.somoscaboverde;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Launcher for the README's start command (not a test): starts the manifest's launcher activity against
// the API stand-in, lets its requests finish and prints what the screen lists.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in: " + Host.apiUrl());
        // The launch intent comes from the package's manifest, so the activity marked as launcher
        // is started, with its class loaded by name.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recicleView);
        Host.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // The fixed measure and the 1080 by 5000 layout make the RecyclerView create row views;
        // rows that lie past that height are not created and so not printed.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        System.out.println(activity.getTitle() + " lists:");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.row_category_item_text_view_name);
            System.out.println("  - " + name.getText());
        }
    }
}
