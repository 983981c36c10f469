/*
 * Robolectric tests for the DEV_ST_ViewImage screen. Before each test, open() writes a small PNG
 * to a temporary folder and starts the screen with that file's path as the "ImagePath" extra. The
 * tests then check the image shown, the back, share and delete controls, the delfile helper and
 * the options menu.
 */
package com.velrefen.flymagiccamera.makeyouflyinair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DEV_ST_ViewImageTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Reset by open() before every test, so no test sees another's file or screen.
	 */
	File file;
	DEV_ST_ViewImage screen;

	@Before
	public void open() throws Exception {
		file = dir.newFile("p.png");
		// A 3x2 picture with one red pixel at (1,1), so view() can check both the size and one
		// exact colour after the picture is decoded.
		Bitmap picture = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		picture.setPixel(1, 1, Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the red pixel reads back unchanged; the quality value is ignored
			// for PNG.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// setup() takes the screen through create, start and resume before any test touches it.
		screen = Robolectric.buildActivity(DEV_ST_ViewImage.class,
				new Intent().putExtra("ImagePath", file.getPath())).setup().get();
	}

	/**
	 * Checks that the next launched screen is DEV_ST_MyCreation and that it resolves, so it must
	 * be declared for the package manager.
	 */
	void assertCreationsStarted() {
		Intent in = shadowOf(screen).getNextStartedActivity();
		assertEquals(DEV_ST_MyCreation.class.getName(), in.getComponent().getClassName());
		assertNotNull(screen.getPackageManager().resolveActivity(in, 0));
	}

	@Test
	public void view() {
		Bitmap shown = ((BitmapDrawable) screen.main_image.getDrawable()).getBitmap();
		assertEquals(3, shown.getWidth());
		assertEquals(2, shown.getHeight());
		assertEquals(Color.RED, shown.getPixel(1, 1));
		// A non-null source bitmap means the shown bitmap was made from another bitmap, not shown
		// straight from the decode.
		assertNotNull(shadowOf(shown).getCreatedFromBitmap());
		assertTrue(shown.isMutable());
		assertEquals(Bitmap.Config.ARGB_8888, shown.getConfig());
		// The keep-screen-on bit must be set in the window flags.
		assertNotEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void back() {
		screen.back.performClick();
		assertTrue(screen.isFinishing());
		assertCreationsStarted();
	}

	@Test
	public void share() {
		screen.share.performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the real send intent inside it.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(screen.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void delete() {
		screen.iv_delete.performClick();
		assertTrue(screen.pwindo.isShowing());
		// "No" closes the popup and keeps the file.
		screen.no.performClick();
		assertFalse(screen.pwindo.isShowing());
		assertTrue(file.exists());
		screen.iv_delete.performClick();
		screen.yes.performClick();
		assertFalse(file.exists());
		assertEquals("Delete Successfully..", ShadowToast.getTextOfLatestToast());
		assertCreationsStarted();
		assertFalse(screen.pwindo.isShowing());
		// The file is already gone, so a second "yes" must report failure.
		screen.iv_delete.performClick();
		screen.yes.performClick();
		assertEquals("Delete Failed..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void delfile() throws Exception {
		File folder = dir.newFolder("d"), sub = new File(folder, "s");
		new File(folder, "f").createNewFile();
		sub.mkdir();
		new File(sub, "g").createNewFile();
		screen.delfile(folder);
		// Only the subfolder s is left: the plain file f is removed but the folder itself stays.
		assertArrayEquals(new String[] {"s"}, folder.list());
		screen.delfile(file);
		// Called on a plain file, delfile leaves it in place.
		assertTrue(file.exists());
	}

	@Test
	public void settings() {
		assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
		assertFalse(screen.onOptionsItemSelected(new RoboMenuItem(R.id.lay)));
	}
}
