package com.zenririx.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): MainActivity under Robolectric against the web-service stand-in,
 * writing what the screen shows to target/start-1.png (the privacy terms) and, after 同意,
 * target/start-2.png (the group login).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        launch();
        screenshot("target/start-1.png");
        tap("同意");
        screenshot("target/start-2.png");
        System.out.println("screens written to target/start-1.png and target/start-2.png; stand-in at " + service.getBaseUrl());
    }

    static void screenshot(View root, String file) throws Exception {
        // createBitmap throws on a zero width or height, so the root must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void screenshot(String file) throws Exception {
        screenshot(ma.getWindow().getDecorView(), file);
    }
}
