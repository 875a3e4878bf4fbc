package com.renbeza.iflixtv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the phone would (README: the start command; not part of the test run): the
 * video-service replacement comes up, the launcher intent opens the first screen, and each screen
 * the app opens next is started in turn and pictured to target/NN-Screen.png.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		Phone.service();
		Intent launch = Phone.context().getPackageManager()
				.getLaunchIntentForPackage(Phone.context().getPackageName());
		Activity screen = Phone.start(launch);
		for (int n = 1; screen != null; n++) {
			Phone.waitFor(() -> false, 1000);
			picture(screen, n);
			Intent next = Phone.next(screen, 8000);
			screen = next == null ? null : Phone.start(next);
		}
	}

	private static void picture(Activity screen, int n) throws Exception {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
