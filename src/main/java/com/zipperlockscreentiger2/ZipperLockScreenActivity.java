package com.zipperlockscreentiger2;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import data.DataHolder;
import data.FileNames;
import zipper.ZipperRobot;
import zipper.ZipperStatus;

/**
 * The lock screen: the chosen picture under a zipper, which the finger opens by dragging down.
 */
public class ZipperLockScreenActivity extends Activity {

	ImageView zipperImageView;
	
	ZipperRobot zipperRobot;
	
	int pictureIndex;
	
	int zipperLevel=1;
	
	float touchDownY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets this screen show over the keyguard and dismiss it, so it works as the lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_zipper_lock_screen);
		zipperImageView=(ImageView) findViewById(R.id.zipperImageView);
		zipperRobot=new ZipperRobot(this);
		pictureIndex=getPictureIndex();
		showZipperLevel(1);
	}

	/**
	 * The picture chosen in the menu, 0 when none is saved.
	 * @return
	 */
	private int getPictureIndex() {
		String data=new DataHolder(this, FileNames.gallery_txt).getDataFromFile();
		// A missing file gives picture 0.
		return (data==null) ? 0 : Integer.parseInt(data);
	}

	private void showZipperLevel(int level) {
		zipperLevel=level;
		// The ready count is how many pictures, from index 0, are already in storage. With a count
		// of 2, pictures 0 and 1 load from files, and picture 2 is drawn from resources.
		if(new ZipperStatus(this).howMuchZipperReady()>pictureIndex)
		{
			zipperRobot.setBitmapToImageViewPublicStorage(zipperImageView, pictureIndex, level, zipperRobot);
		}else{
			zipperImageView.setImageBitmap(zipperRobot.createZipperBitmapImage(pictureIndex, level));
		}
	}

	/**
	 * How far the finger is dragged down the screen gives the level; letting go at the last level unlocks.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			touchDownY=event.getY();
			// Returning true on the down keeps the move and up events coming to this activity.
			return true;
		}
		int screenHeight=getResources().getDisplayMetrics().heightPixels;
		// With 11 levels, a drag of half the screen gives 1+(int)5.5=6, and a full drag gives 12,
		// which is clamped to 11. A drag upward gives 1 or less and is clamped to 1.
		int level=1+(int) ((event.getY()-touchDownY)*zipperRobot.ZIPPER_LEVELS/screenHeight);
		level=Math.max(1, Math.min(level, zipperRobot.ZIPPER_LEVELS));
		
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			// This checks the level last shown, not the level of this event, so only a drag that
			// reached the last level unlocks. Any other release snaps the zipper back to level 1.
			if(zipperLevel==zipperRobot.ZIPPER_LEVELS)
			{
				finish();
			}else{
				showZipperLevel(1);
			}
		}else if(level!=zipperLevel){
			showZipperLevel(level);
		}
		return true;
	}
}
