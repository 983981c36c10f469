package com.velrefen.flymagiccamera.makeyouflyinair;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The host's part: opens the screen on the picture named by -DImagePath and prints what it shows.
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		String path = System.getProperty("ImagePath");
		DEV_ST_ViewImage screen = Robolectric.buildActivity(DEV_ST_ViewImage.class,
				new Intent().putExtra("ImagePath", path)).setup().get();
		System.out.println(path + ": " + screen.bmp.getWidth() + "x" + screen.bmp.getHeight());
	}
}
