/*
 * Holds shared hex color strings that OneBannerActivity parses for its page and banner
 * backgrounds.
 */
package constants;

public class AppColors {
	public static String backgroundColor = "#f3f3f3";
	public static String backgroundColorAdmob = "#f3f3f3";
}
