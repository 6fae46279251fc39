/*
 * Stores and reads back one string in a named app-private file. The context and file name are
 * fixed at construction, so an instance always works on the same file. RateUsDialog and
 * VersionsManager create a fresh instance for each read or write, and the file content is the only
 * state they share.
 */
package data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class DataHolder {
	private String fileName = null;
	private Context currentContext = null;
	FileOutputStream outputStream;
	public DataHolder(Context context , String fileName) {
		this.currentContext = context;
		this.fileName = fileName;
	}

	/**
	 * Each call replaces the whole file, because MODE_PRIVATE does not append; the string is
	 * encoded with the platform default charset. Any failure is printed and swallowed, so the
	 * caller is not told that the write failed.
	 */
	public void saveDataInFile(String data) {
		try {
			outputStream = currentContext.openFileOutput(this.fileName,
					Context.MODE_PRIVATE);
			outputStream.write(data.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Returns null if the file does not exist, the exception text if reading fails
	public String getDataFromFile() {
		if (!isFileExists()){
			return null;
		}
		String ans = null;
		try {
			FileInputStream fis = currentContext.openFileInput(fileName);
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));
			StringBuilder sb = new StringBuilder();
			String line;
			// Lines are joined with no separator, so a file holding "12\n34" reads back as "1234".
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			ans = sb.toString();
		} catch (Exception e) {
			ans = e.toString();
		}
		return ans;
	}
	
	private boolean isFileExists() {
		 // getFileStreamPath resolves the name inside the app's private files directory, which is
		 // where openFileOutput writes.
		 File file = currentContext.getFileStreamPath(fileName);
		 return file.exists();
	}
}
