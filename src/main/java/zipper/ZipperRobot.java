package zipper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Builds one zipper image per picture and level and caches each one as a PNG file in a
 * package-named folder on external storage.
 */
public class ZipperRobot {	

	
	/**
	 * Levels run from 1 to ZIPPER_LEVELS inclusive. Each level needs matching "a" drawables.
	 */
	public int ZIPPER_LEVELS=11;
	
	Context currentContext;
	
	public ZipperRobot(Context context)
	{
		this.currentContext=context;
	}
	
	/**
	 * Create all the zipper images that do not exist in memory.
	 * @param pictureIndex
	 * @return
	 */
	public boolean createZipper(int pictureIndex)
	{
		
		try{
			
			
			for(int zipperLevel=1;zipperLevel<=ZIPPER_LEVELS;zipperLevel++)
			{

				// Levels already on disk are skipped, so a second run only fills the gaps.
				if(!isFileExists(pictureIndex, zipperLevel)){

					
					Bitmap bitmap=createZipperBitmapImage(pictureIndex,zipperLevel);
					// A null bitmap is skipped silently and still lets the method return true.
					if(bitmap!=null){
						saveToPublicStorage(bitmap,pictureIndex,zipperLevel);						
					}
					
					
				}

			}

		}catch(Exception e){
		
			// The first exception stops the loop. Files saved before it remain on disk.
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Check if the zippers of the first picture exist in memory.
	 * Returns 0 if one of them is missing, otherwise 2.
	 * @return
	 */
	public int checkIfImagesExist()
	{
		int maxPictureIndex=2;
		int pictureIndex=0;
		int zipperLevel;
		
		
		if(pictureIndex<=maxPictureIndex)
		{


			for(zipperLevel=1;zipperLevel<=ZIPPER_LEVELS;zipperLevel++)
			{
				
				
				if(!isFileExists(pictureIndex, zipperLevel))
				{
					return pictureIndex;
				}
				
				if(zipperLevel==ZIPPER_LEVELS)
				{
					pictureIndex++;
				}
				
			}
			
			return maxPictureIndex;
	
			
		}
		
		
		return maxPictureIndex;
	}
	


	/**
	 * Read the original image and its canvas.
	 * Add to this a zipper image.
	 * @param zipperLevel
	 * @param pictureIndex
	 * @return
	 */
	public Bitmap createZipperBitmapImage(int pictureIndex,int zipperLevel)
	{

		
		//1.read the image
		//2.read the zipper image
		Bitmap myBitmap=null;
		try{

			//get the image 
			Bitmap pic=BitmapFactory.decodeResource(currentContext.getResources(),
					ZipperDrawableHelper.getPictureIndexDrawableId(pictureIndex));
			
			// If the base picture cannot be decoded, null is returned and nothing gets saved for
			// this level.
			if(pic!=null)
			{

				if(zipperLevel==0)
				{

					//add to the image the zipper b (canvas and zipper background)
					Bitmap zipper_b = BitmapFactory.decodeResource(currentContext.getResources(),
							ZipperDrawableHelper.getZipperLevelDrawableId(zipperLevel, "b"));
					

					
					myBitmap=ZipperBitmapHelper.mergeOverlay(pic,zipper_b);
					
					
				}else{
					
					//add to the image the zipper a and zipper background (need replace color)
					Bitmap zipper_a = BitmapFactory.decodeResource(currentContext.getResources(),
							ZipperDrawableHelper.getZipperLevelDrawableId(zipperLevel, "a"));
					

					
					myBitmap=ZipperBitmapHelper.mergeOverlay(pic,zipper_a);

					
					//replace the cyan color with transparent
					myBitmap = ZipperBitmapHelper.replaceColor(myBitmap, Color.parseColor("#00ffff"), Color.TRANSPARENT);
					
				}
				

			}
			

		}catch(Exception e){
			// Any failure gives null, which createZipper treats as nothing to save.
			return null;
		}
		
		return myBitmap;
		
	}

	
	/**
	 * Save image in memory
	 * @param bitmapImage
	 * @param pictureIndex
	 * @param zipperLevel
	 */
	private void saveToPublicStorage(Bitmap bitmapImage,int pictureIndex,int zipperLevel){       
	    

		// getFile also creates the folder if it does not exist yet.
		File file=getFile(pictureIndex,zipperLevel);

		
		// Existing files are never overwritten. Delete a file to force it to be rebuilt.
		if(!file.exists()){
			
			FileOutputStream fos = null;
			try {           
				fos = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect.
				bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}catch (Exception e) {
				// Write errors are only logged. The caller is not told that the save failed.
				e.printStackTrace();
			} finally {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}

	}
	
	
	/**
	 * Check if file exist in memory.
	 * @param pictureIndex
	 * @param zipperLevel
	 * @return
	 */
	private boolean isFileExists(int pictureIndex,int zipperLevel){ 
		
		File file=getFile(pictureIndex,zipperLevel);
		
		return file.exists();
		
	}	
	
	
	/**
	 * Get File object from file name.
	 * @param pictureIndex
	 * @param zipperLevel
	 * @return
	 */
	private File getFile(int pictureIndex,int zipperLevel)
	{

		String fileName=ZipperDrawableHelper.getFileName(pictureIndex,zipperLevel);
		
		File dir=new File(getPublicDir());
		// mkdir creates only the last folder and returns false if it already exists. External
		// storage itself must already exist.
		dir.mkdir();
		File file=new File(dir,fileName);
		
		return file;
	}

	
	public static Bitmap loadImageFromPublicStorage(String filePath)
	{

	    Bitmap b = BitmapFactory.decodeFile(filePath);
	    
		return b;
	}

	

	public String getPublicPathByFileName(String fileName)
	{
		
		String filePath=getPublicDir()+"/"+fileName;
		
		
		return filePath;
		
	}
	
	public String getPublicDir()
	{
		
		return Environment.getExternalStorageDirectory()+"/"+currentContext.getPackageName();
		
	}
	
	
	public void setBitmapToImageViewPublicStorage(ImageView publicImage,
			String fileName) {
	
		
		// A missing or unreadable file gives a null bitmap, which clears the view.
		publicImage.setImageBitmap(loadImageFromPublicStorage(getPublicPathByFileName(fileName)));

	}
	
	/**
	 * Taking photos from memory.
	 * @param publicImage
	 * @param pictureIndex
	 * @param zipperLevel
	 * @param currentZipperRobot
	 */
	public void setBitmapToImageViewPublicStorage(ImageView publicImage,int pictureIndex,int zipperLevel,ZipperRobot currentZipperRobot) {

		String fileName=ZipperDrawableHelper.getFileName(pictureIndex, zipperLevel);
		String path=getPublicPathByFileName(fileName);
		
		Bitmap bitmap=loadImageFromPublicStorage(path);
		// A missing file leaves the view's current image unchanged.
		if(bitmap!=null)
		{
			publicImage.setImageBitmap(bitmap);
		}

	}



	
	
	
}
