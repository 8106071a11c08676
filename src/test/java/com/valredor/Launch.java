/*
 * Starts MainActivity as a launch would, lets the main looper run for three seconds, then prints
 * the title, the latest toast and every grid caption and saves a PNG of the whole window. It
 * asserts nothing, so it fails only on an exception. Native graphics mode lets the decor view draw
 * real pixels into the bitmap.
 */
package com.valredor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start: mvn -q test -Dtest=Launch opens MainActivity as the launcher does, prints what the
 * screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Three seconds of queued main-looper work is run first, so delayed start-up changes such
		// as the ad loader hiding appear in the output.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("Title: " + activity.getTitle());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		GridView grid = activity.findViewById(R.id.grid_view);
		StringBuilder captions = new StringBuilder("Grid:");
		for (int i = 0; i < grid.getCount(); i++) {
			captions.append(i == 0 ? " " : ", ").append(grid.getItemAtPosition(i));
		}
		System.out.println(captions);
		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
