package com.mb.islam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: starts the activity named by -Dactivity as the host does and writes a PNG
 * of its window to target/. Run as: mvn -q test -Dtest=Launch -Dactivity=ZakatActivity
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "ZakatActivity");
        Activity activity = Robolectric.buildActivity(
                Class.forName("com.mb.islam." + name).asSubclass(Activity.class)).setup().get();
        View window = activity.getWindow().getDecorView();
        // setup() has already laid out the window; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target/ directory must already exist, as it does after a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/" + name + ".png");
    }
}
