/*
 * Drives the launcher flow by hand and dumps the result. The cities URL is swapped before
 * MainActivity runs, and the activity it starts is rebuilt from the recorded intent. The main
 * looper is then pumped so loaded data reaches the views, after which the view tree is printed and
 * drawn into a bitmap with native graphics.
 */
package com.selsazo.selsazo_panchang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import citiesservice.CitiesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app under Robolectric, the host's part only: starts the cities service stand-in and
 * points the app at it, starts the launcher, opens the screen it starts, prints the texts that
 * screen holds and saves it as target/screen.png.
 * Run with: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        CitiesServer cities = new CitiesServer(0, "stubs/citiesservice/cities.csv");
        // Urls.GET_CITIES is a static, so the new base URL stays for the rest of the JVM.
        Urls.GET_CITIES = cities.getBaseUrl();
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass =
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // Each of the 40 passes sleeps 50 ms of real time for background threads, then advances
        // the paused main looper 50 ms so delayed posts run too: about two seconds in all.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screenClass.getSimpleName() + " - " + screen.getTitle());
        printTexts(root);
        // Uses the decor view's laid-out size; createBitmap throws if either dimension is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is drawn first, so transparent areas are not saved as black.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The path is relative to the working directory, and the target directory must exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
        cities.stop();
    }

    /**
     * A depth-first walk that prints, indented two spaces, each shown TextView with text,
     * subclasses included.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
