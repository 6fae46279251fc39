/*
 * Builds the zipper images for pictures 0, 1 and 2 one after another on a background thread, and
 * records progress in the stored ready count after each picture that succeeds.
 */
package zipper;

import android.app.Activity;
import android.os.Looper;

public class ZipperRunThread {

	
	/**
	 * run thread to create all the images in memory
	 * @param activity
	 */
	public static void runZipperRobotThread(final Activity activity)
	{

		Thread zipperThread=new Thread(
				new Runnable() {
					public void run(){

						// A new thread starts without a looper, so one is prepared here before the
						// robot runs.
						if(Looper.myLooper()==null)
						{
							Looper.prepare();
						}
							
						ZipperRobot zipperRobot=new ZipperRobot(activity);
						ZipperStatus zipperStatus=new ZipperStatus(activity);
						
						boolean zipper_0_ready=zipperRobot.createZipper(0);
						if(zipper_0_ready)
						{
							// The counts are absolute, not added up: if picture 1 fails, the
							// stored count stays 1 until picture 2 succeeds and writes 3.
							zipperStatus.saveZipperReadyNumber(1);
						}
						
						
						boolean zipper_1_ready=zipperRobot.createZipper(1);
						if(zipper_1_ready)
						{
							zipperStatus.saveZipperReadyNumber(2);
						}
						
						
						boolean zipper_2_ready=zipperRobot.createZipper(2);
						if(zipper_2_ready)
						{
							zipperStatus.saveZipperReadyNumber(3);
						}
						
						
						}
						});

		zipperThread.start();	
	}
}
