/*
 * Keeps two public string constants whose values match their own field names.
 */
package constants;

public class ExtraNames {
	public static String speakUri = "speakUri";
	public static String seconds = "seconds";
}
