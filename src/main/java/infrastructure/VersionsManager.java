/*
 * Detects the first check after the app's version code rises. It compares the manifest code with
 * one saved in a private file and saves the new code, so the check returns true only once for each
 * rise.
 */
package infrastructure;

import android.content.Context;
import android.content.pm.PackageManager;

import data.DataHolder;

public class VersionsManager {
	Context currentContext;

	public static String version_code_txt = "version_code.txt";

	public VersionsManager(Context context) {
		super();
		this.currentContext = context;
	}

	public boolean isNewVersionCode() {
		boolean ans = false;
		int versionCode = getVersionCodeFromManifest();
		// A missing file counts as 0. A fresh install with code 5 returns true and stores 5, and
		// the next call compares 5 > 5 and returns false.
		if (versionCode > getVersionCodeFromStorage()) {
			ans = true;
			saveVersionCodeInStorage(versionCode);
		}
		return ans;
	}

	private int getVersionCodeFromManifest() {
		// If the package lookup fails, the code stays 0, which cannot exceed a stored value of 0
		// or more, so the check returns false.
		int versionCode = 0;
		try {
			versionCode = currentContext.getPackageManager().getPackageInfo(
					currentContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private int getVersionCodeFromStorage() {
		DataHolder dataHolder = new DataHolder(currentContext,
				version_code_txt);
		String data = dataHolder.getDataFromFile();
		// Content that is not a number makes parseInt throw NumberFormatException.
		return (data == null) ? 0 : Integer.parseInt(data);
	}

	private void saveVersionCodeInStorage(int versionCode) {
		String versionCodeString = Integer.toString(versionCode);
		DataHolder dataHolder = new DataHolder(currentContext,
				version_code_txt);
		dataHolder.saveDataInFile(versionCodeString);
	}

}
