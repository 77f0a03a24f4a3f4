/*
 * Runs one full start of the app and asserts nothing, leaving its output for a person to read. It
 * follows the chain of started activities to the last one, prints the visible texts of that
 * activity's view tree, and then renders its window into a phone-sized bitmap. The server is
 * stopped in the finally block, even when a step throws.
 */
package com.allevex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.allevex.android.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the host does: the backend stand-in on a loopback port, api.url set to
 * it, then the manifest's launcher activity, following each activity it starts. Prints the
 * screen's texts and writes target/launch.png. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        BackendServer server = new BackendServer(0).start();
        System.setProperty("api.url", server.getUrl());
        try {
            // setup takes the activity through create, start and resume, so any activity it starts
            // at once is already queued on its shadow.
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent next;
            // Each queued intent is built into the activity it names, with that intent. The loop
            // ends at the first activity that starts nothing.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            // Runs the tasks posted to the main thread during setup, so the last screen's content
            // is in place before it is read.
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            System.out.println("Activity: " + activity.getClass().getName());
            printTexts(root);

            // Measures and lays out the decor view at exactly the 1080 by 1920 size of the bitmap
            // it is drawn into next.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the stream throws if the target
            // directory does not exist.
            File file = new File("target/launch.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and prints every visible TextView with text, subclasses such as
     * buttons included. A view that is not VISIBLE is skipped together with all of its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
