/*
 * Lazily created singleton that adds the skin entries listed in a manifest file to a caller's
 * ResourceSource and returns that same source.
 */
import java.io.File;
import java.io.FileNotFoundException;

public class SkinLoader {
	
	private static SkinLoader instance;
	
	private SkinLoader(){
	}
	
	public static SkinLoader getInstance(){
		if( instance == null )
			instance = new SkinLoader();
		return instance;
	}
	
	public ResourceSource loadSkinInfo(String filePath,
									   ResourceSource inputResourceSource)
	throws FileNotFoundException {
		
		File f = new File(filePath);
		
		// A missing file leaves the source unchanged, and the loop attaches nothing when the
		// manifest has no SkinInfoData array.
		if (f.exists()) {
			SkinManifest skin = (SkinManifest) Utils
					.readInto(new SkinManifest(), filePath);
			for (int j = 0; (skin.SkinInfoData != null)
					&& (j < skin.SkinInfoData.length); j++)
				inputResourceSource.attach(skin.SkinInfoData[j]);
		}
		return inputResourceSource;
		
	}
	

}
