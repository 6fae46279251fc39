/*
 * Stores and reads how many pictures have their zipper images ready, as a number in the text file
 * zipper_ready_count.txt, read and written through DataHolder. A missing or unreadable value is
 * reported as 0.
 */
package zipper;

import android.app.Activity;

import data.DataHolder;

public class ZipperStatus {

	Activity currentActivity;
	private String zipper_ready_count_txt="zipper_ready_count.txt";

	public ZipperStatus(Activity activity)
	{
		this.currentActivity=activity;


	}
	
	
	/**
	 * get number of zippers that are ready
	 * @return
	 */
	public int howMuchZipperReady()
	{
		String howMuch;
		int count=0;
		try{

			howMuch=getFromStorage();

			// When the file is missing, getFromStorage returns null, parseInt throws, and the
			// catch leaves count at 0; text that is not a number ends the same way.
			count=Integer.parseInt(howMuch);


		}catch(Exception e){


		}
		
		return count;
	}
	

	
	public void saveZipperReadyNumber(int number)
	{
		saveToStorage(Integer.toString(number));
	}
	

	

	private String getFromStorage(){
		String data="0";
		
		
			DataHolder dataHolder=new DataHolder(currentActivity, zipper_ready_count_txt);
			data=dataHolder.getDataFromFile();
			if(data==null)
			{
				// Creates the file holding "0", but this call still returns null because data is
				// not reassigned.
				saveToStorage("0");
			}
		
		
		return data;

	}



	private void saveToStorage(String data)
	{

		DataHolder dataHolder=new DataHolder(currentActivity, zipper_ready_count_txt);
		dataHolder.saveDataInFile(data);
		
	

	}

	
	
	
	
}
