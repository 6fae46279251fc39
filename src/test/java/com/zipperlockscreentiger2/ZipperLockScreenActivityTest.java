/*
 * Tests the lock screen with native graphics, so the bitmaps have real pixels. Setup chooses
 * picture 1 and, for each level L, writes a 1×1 PNG whose red channel is L, so shownLevel tells
 * which stored level is on screen. Each test sets the ready count first: 2 makes the screen load
 * the stored files, and 1 makes it build the image from resources.
 */
package com.zipperlockscreentiger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import data.DataHolder;
import data.FileNames;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import zipper.ZipperDrawableHelper;
import zipper.ZipperRobot;
import zipper.ZipperStatus;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZipperLockScreenActivityTest {

	/**
	 * A plain activity serves as the context for writing files before any lock screen exists.
	 */
	private Activity other;

	/** Picture 1 is chosen; in storage its level L is one pixel of red L. */
	@Before
	public void chooseSecondPictureWithMarkedLevels() throws Exception {
		other = Robolectric.buildActivity(Activity.class).create().get();
		new DataHolder(other, FileNames.gallery_txt).saveDataInFile("1");
		ZipperRobot zipperRobot = new ZipperRobot(other);
		// The directory has to exist, because FileOutputStream fails for a path whose parent is
		// missing.
		new java.io.File(zipperRobot.getPublicDir()).mkdirs();
		for (int zipperLevel = 1; zipperLevel <= zipperRobot.ZIPPER_LEVELS; zipperLevel++) {
			Bitmap mark = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			// The red values run from 1 to ZIPPER_LEVELS, all far below 255, so each level gets
			// its own mark.
			mark.eraseColor(Color.rgb(zipperLevel, 0, 0));
			FileOutputStream out = new FileOutputStream(zipperRobot.getPublicPathByFileName(
					ZipperDrawableHelper.getFileName(1, zipperLevel)));
			mark.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	private static int shownLevel(Activity lock) {
		ImageView image = (ImageView) lock.findViewById(R.id.zipperImageView);
		// Reads the red channel of the top-left pixel, which for a mark is its level.
		return Color.red(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
	}

	private static void touch(Activity lock, int action, float y) {
		// Down time and event time are 0 and x is 10; only the action and y matter to
		// onTouchEvent.
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void draggingDownOpensLevelByLevelAndUnlocksOnlyAtTheLast() {
		// Ready count 2 is greater than picture index 1, so showZipperLevel loads the stored
		// files.
		new ZipperStatus(other).saveZipperReadyNumber(2);
		Activity lock = Robolectric.buildActivity(ZipperLockScreenActivity.class).setup().get();
		int flags = lock.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
		assertEquals(1, shownLevel(lock));
		int height = lock.getResources().getDisplayMetrics().heightPixels;

		touch(lock, MotionEvent.ACTION_DOWN, 0);
		touch(lock, MotionEvent.ACTION_MOVE, height / 2);
		// A drag of half the screen gives 1 + (int)(h/2 × 11 / h) = 1 + 5 = 6, for example h =
		// 470: 235 × 11 / 470 = 5.5, which truncates to 5.
		assertEquals(6, shownLevel(lock));
		touch(lock, MotionEvent.ACTION_UP, height / 2);
		// Letting go below the last level returns the zipper to level 1 and keeps the screen.
		assertEquals(1, shownLevel(lock));
		assertFalse(lock.isFinishing());

		touch(lock, MotionEvent.ACTION_DOWN, 0);
		touch(lock, MotionEvent.ACTION_MOVE, height);
		// A full-height drag gives 1 + 11 = 12, which the clamp brings down to 11.
		assertEquals(11, shownLevel(lock));
		touch(lock, MotionEvent.ACTION_UP, height);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void pictureNotReadyInStorageIsMadeFromResources() {
		// Ready count 1 is not greater than picture index 1, so the image is built from resources
		// and the marks are not used.
		new ZipperStatus(other).saveZipperReadyNumber(1);
		Activity lock = Robolectric.buildActivity(ZipperLockScreenActivity.class).setup().get();

		ImageView image = (ImageView) lock.findViewById(R.id.zipperImageView);
		Bitmap zipped = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// A 1×1 mark could give neither an opaque pixel of this color at the corner nor a
		// transparent one at the top middle, so the image must have been built.
		assertEquals(Color.parseColor("#263238"), zipped.getPixel(0, 0));
		assertEquals(Color.TRANSPARENT, zipped.getPixel(zipped.getWidth() / 2, 0));
	}
}
