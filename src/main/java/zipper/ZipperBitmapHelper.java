package zipper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class ZipperBitmapHelper {

	/**
	 * Draw the overlay over the picture, scaled to the picture's size.
	 * @param picture
	 * @param overlay
	 * @return a new mutable bitmap
	 */
	public static Bitmap mergeOverlay(Bitmap picture, Bitmap overlay)
	{
		// The picture is left unchanged. The result is a new bitmap, so drawing on it later
		// touches neither input.
		Bitmap merged=Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		Rect rect=new Rect(0, 0, picture.getWidth(), picture.getHeight());
		Canvas canvas=new Canvas(merged);
		canvas.drawBitmap(picture, null, rect, null);
		// Both bitmaps use the same destination rectangle, so the overlay is stretched to the
		// picture. A 2x2 overlay on a 4x4 picture has its pixel (1,1) cover pixels 2..3 in each
		// direction.
		canvas.drawBitmap(overlay, null, rect, null);
		
		return merged;
	}
	
	/**
	 * Give every pixel of one color another color.
	 * @param bitmap
	 * @param fromColor
	 * @param toColor
	 * @return a new bitmap of the same size
	 */
	public static Bitmap replaceColor(Bitmap bitmap, int fromColor, int toColor)
	{
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		int[] pixels=new int[width*height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		
		for(int i=0;i<pixels.length;i++)
		{
			// Only an exact match of all four ARGB bytes is replaced. #00fffe is not #00ffff.
			if(pixels[i]==fromColor)
			{
				pixels[i]=toColor;
			}
		}
		
		Bitmap replaced=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		replaced.setPixels(pixels, 0, width, 0, 0, width, height);
		
		return replaced;
	}
}
