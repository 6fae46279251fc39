/*
 * Maps a picture index and zipper level to drawable resource ids, and to the file name under which
 * each composed zipper image is stored. Unknown indices, levels or types return 0 instead of a
 * resource id.
 */
package zipper;

import com.zipperlockscreentiger2.R;

public class ZipperDrawableHelper {

	public static int getPictureIndexDrawableId(int pictureIndex) {
		
	
		// Only indices 0 to 2 have pictures: 1 gives pic_1, while 3 or -1 give 0.
		return pictureIndex==0?R.drawable.pic_0:pictureIndex==1?R.drawable.pic_1:pictureIndex==2?R.drawable.pic_2:0;
	}
	
	public static int getZipperLevelDrawableId(int zipperLevel,String type)
	{
		// The type is compared by reference with ==, so it matches only when callers pass the "a"
		// or "b" literal; level 1 with "a" gives zipper_1_a.
		if(type=="a"){
			if(zipperLevel==1) return R.drawable.zipper_1_a;
			if(zipperLevel==2) return R.drawable.zipper_2_a;
			if(zipperLevel==3) return R.drawable.zipper_3_a;
			if(zipperLevel==4) return R.drawable.zipper_4_a;
			if(zipperLevel==5) return R.drawable.zipper_5_a;
			if(zipperLevel==6) return R.drawable.zipper_6_a;
			if(zipperLevel==7) return R.drawable.zipper_7_a;
			if(zipperLevel==8) return R.drawable.zipper_8_a;
			if(zipperLevel==9) return R.drawable.zipper_9_a;
			if(zipperLevel==10) return R.drawable.zipper_10_a;
			if(zipperLevel==11) return R.drawable.zipper_11_a;		
		}	
		
		if(type=="b"){
			if(zipperLevel==1) return R.drawable.zipper_1_b;
			if(zipperLevel==2) return R.drawable.zipper_2_b;
			if(zipperLevel==3) return R.drawable.zipper_3_b;
			if(zipperLevel==4) return R.drawable.zipper_4_b;
			if(zipperLevel==5) return R.drawable.zipper_5_b;
			if(zipperLevel==6) return R.drawable.zipper_6_b;
			if(zipperLevel==7) return R.drawable.zipper_7_b;
			if(zipperLevel==8) return R.drawable.zipper_8_b;
			if(zipperLevel==9) return R.drawable.zipper_9_b;
			if(zipperLevel==10) return R.drawable.zipper_10_b;
			if(zipperLevel==11) return R.drawable.zipper_11_b;
		}	
		
		// Reached for levels outside 1 to 11, including level 0, and for any other type.
		return 0;
		}
	
	public static String getFileName(int pictureIndex,int zipperLevel)
	{
		
		// Picture 1 at level 3 gives "zipper_1_3.png", so each index and level pair has its own
		// file.
		String fileName="zipper_"+pictureIndex+"_"+zipperLevel+".png";

		              
		return fileName;
	}

	
}
