package com.alravel.amothersmilk.coffeeModule;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): opens the options screen in Robolectric against the stand-in shop, as the
 * drink list would, and saves a picture of it. The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchOptionsScreen {

    @Test
    public void start() throws Exception {
        new CoffeeIngredientMainActivityTest().startShop();
        View screen = CoffeeIngredientMainActivityTest.launch(System.getProperty("providerId", "1"),
                System.getProperty("serviceId", "11"), System.getProperty("serviceName", "cafe latte"))
                .get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/options-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
    }
}
