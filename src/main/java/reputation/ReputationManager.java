package reputation;

import android.app.Activity;

import data.DataHolder;
import data.FileNames;

public class ReputationManager {
	
	private Activity activity;
	
	public ReputationManager(Activity activity)
	{
		this.activity=activity;
		
	}
	
	/**
	 * Returns 0 when no file has been saved. Stored text that is not an integer makes parseInt
	 * throw NumberFormatException.
	 */
	public int getPoints()
	{
		
		//gets points from file
		String data=getDataFromFile();
		
		if(data==null)
		{
			return 0;
		}
		else
		{
			return Integer.parseInt(data);
		}
		
	}

	/**
	 * Reads the stored total, adds to it and writes it back. Negative points lower the total.
	 */
	public void addPoints(int points)
	{
		int oldPoints=getPoints();
		
		int newPoints=oldPoints+points;
		
		saveDataInFile(Integer.toString(newPoints));
		
		
		
		
	}
	
	/**
	 * Save the number of points in the phone memory.
	 * @param data
	 */
	private void saveDataInFile(String data) {
		DataHolder dataHolder=new DataHolder(activity, FileNames.reputation_counter_txt);
		dataHolder.saveDataInFile(data);
	}
		

	/**
	 * Get the number of points from the phone memory.
	 * @return
	 */
	private String getDataFromFile() {	
	
		DataHolder dataHolder=new DataHolder(activity, FileNames.reputation_counter_txt);
		String data=dataHolder.getDataFromFile();
		
		return data;
	}
	

	
	
	
	
	
}
