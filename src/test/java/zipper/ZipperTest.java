/*
 * Tests the zipper images with native graphics. awaitZippersReady polls the saved ready count
 * until it reaches 3 or a minute passes. The thread test checks that every level of pictures 0 to
 * 2 is written and that a file already there is left untouched, and it checks what
 * checkIfImagesExist returns before and after. The helper tests check that mergeOverlay scales the
 * overlay over a new bitmap and that replaceColor swaps only exact matches.
 */
package zipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZipperTest {

	/** Waits for ZipperRunThread to save the ready count of the last picture. */
	public static void awaitZippersReady(Activity activity) throws InterruptedException {
		ZipperStatus zipperStatus = new ZipperStatus(activity);
		// The one-minute deadline turns a stalled thread into a failed assert instead of a hung
		// test.
		long deadline = System.currentTimeMillis() + 60000;
		// 3 means pictures 0, 1 and 2 are all done.
		while (zipperStatus.howMuchZipperReady() < 3 && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertEquals(3, zipperStatus.howMuchZipperReady());
	}

	@Test
	public void threadCreatesEveryLevelOfEveryPictureKeepingExistingFiles() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		ZipperRobot zipperRobot = new ZipperRobot(activity);
		// 0 on fresh storage, before any image is written.
		assertEquals(0, zipperRobot.checkIfImagesExist());
		File kept = new File(zipperRobot.getPublicPathByFileName(ZipperDrawableHelper.getFileName(1, 3)));
		new File(zipperRobot.getPublicDir()).mkdirs();
		FileOutputStream out = new FileOutputStream(kept);
		out.write("kept".getBytes());
		// The 4 bytes of "kept" make it easy to tell this file from one the thread would write.
		out.close();

		ZipperRunThread.runZipperRobotThread(activity);
		awaitZippersReady(activity);

		for (int pictureIndex = 0; pictureIndex <= 2; pictureIndex++) {
			for (int zipperLevel = 1; zipperLevel <= zipperRobot.ZIPPER_LEVELS; zipperLevel++) {
				assertTrue(new File(zipperRobot.getPublicPathByFileName(
						ZipperDrawableHelper.getFileName(pictureIndex, zipperLevel))).exists());
			}
		}
		Bitmap image = ZipperRobot.loadImageFromPublicStorage(
				zipperRobot.getPublicPathByFileName(ZipperDrawableHelper.getFileName(2, 11)));
		assertTrue(image.getWidth() > 0);
		// Still 4 bytes, so the thread skipped the file that already existed instead of rewriting
		// it.
		assertEquals(4, kept.length());
		// 2 with every file present, and 0 once picture 0's level 11 is deleted.
		assertEquals(2, zipperRobot.checkIfImagesExist());
		new File(zipperRobot.getPublicPathByFileName(ZipperDrawableHelper.getFileName(0, 11))).delete();
		assertEquals(0, zipperRobot.checkIfImagesExist());
	}

	@Test
	public void mergeDrawsTheOverlayScaledOverThePicture() {
		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Bitmap overlay = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		// Only pixel (1,1) of the 2×2 overlay is set, and the rest stay transparent. Scaled to
		// 4×4, it covers (2..3, 2..3), so (3,3) turns cyan and (0,0) keeps the red picture.
		overlay.setPixel(1, 1, Color.CYAN);

		Bitmap merged = ZipperBitmapHelper.mergeOverlay(picture, overlay);

		assertEquals(4, merged.getWidth());
		assertTrue(merged.isMutable());
		assertEquals(Color.RED, merged.getPixel(0, 0));
		assertEquals(Color.CYAN, merged.getPixel(3, 3));
		// The source picture is unchanged, because the result is drawn into a new bitmap.
		assertEquals(Color.RED, picture.getPixel(3, 3));
	}

	@Test
	public void replaceColorChangesOnlyThatColor() {
		Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, Color.parseColor("#00ffff"));
		// Differs from the first pixel in only the lowest blue bit, which shows that the match
		// must be exact.
		bitmap.setPixel(1, 0, Color.parseColor("#00fffe"));

		Bitmap replaced = ZipperBitmapHelper.replaceColor(bitmap, Color.parseColor("#00ffff"), Color.TRANSPARENT);

		assertEquals(Color.TRANSPARENT, replaced.getPixel(0, 0));
		assertEquals(Color.parseColor("#00fffe"), replaced.getPixel(1, 0));
	}
}
