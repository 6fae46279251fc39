/*
 * Holds file names as shared string constants for the app's private file storage.
 */
package data;

public class FileNames {
	public static String disabled_txt = "disabled.txt";
	public static String gallery_txt = "gallery.txt";
	public static String reputation_counter_txt = "reputation_counter.txt";
}
