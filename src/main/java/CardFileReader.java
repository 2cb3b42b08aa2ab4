import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * This class parses the card-file and loads the supplied array with the result.
 */
public class CardFileReader {
	
	private static final String DELIMITER = "- ";
	
	/**
	 * Loads the card file and supplies the array with the file contents.
	 * @param the file path to read.
	 * @param the cache that will contain the file results
	 * @return boolean indicating if the file was successfully read.
	 */
	protected static boolean loadCard(String filePath, FrameCache cache){
		
		BufferedReader reader = null;
		int n = 0;
		String line;
		try {
			reader =  new BufferedReader(new FileReader(filePath));
			
			StringTokenizer tokenizer;
			boolean lineSet;
						
			reader.readLine();
			line = reader.readLine();
			int cardCount = Integer.parseInt(line);
			
			cache.allocate(cardCount);
							
			cache.setLabel(reader.readLine());
			
			for (n = 0; n < cardCount; n++) {
				line = reader.readLine();
				// Both '-' and ' ' are delimiters, so a leading minus sign is stripped and
				// negative numbers read as positive.
				tokenizer = new StringTokenizer(line, DELIMITER, false);
				
				cache.keyTimes[n] = Float.parseFloat(tokenizer.nextToken());
				cache.keyScales[n] = Float.parseFloat(tokenizer.nextToken());
				// Key value lies a quarter of the way from time to scale: 2.0 and 6.0 give 2.0 +
				// 0.25 * 4.0 = 3.0.
				cache.keyValues[n] = (cache.keyTimes[n] + 0.25f * (cache.keyScales[n] - cache.keyTimes[n]));
				
				if(tokenizer.hasMoreTokens()){
					cache.bufferA[n] = (char) Integer.parseInt(tokenizer.nextToken());
					if(tokenizer.hasMoreTokens()){
						cache.bufferB[n] = (char) Integer.parseInt(tokenizer.nextToken());
					}
					else
					{
						cache.bufferB[n] = 0x212;
					}
				}
				else
				{
					// Missing fields fall back to these fixed defaults; a missing second field
					// alone sets only bufferB.
					cache.bufferA[n] = 0x2BC;
					cache.bufferB[n] = 0x212;
				}
				
				String frameText = "";
				line = reader.readLine();
				lineSet = true;
				
				// Joins text lines with newlines and no trailing newline; the blank line that ends
				// the text is consumed.
				while (lineSet) {
					frameText = frameText + line;
					line = reader.readLine();
                    
					if (line == null || line.compareTo("") == 0) {
						lineSet = false;
					} else {
						frameText = frameText + "\n";
					}
				}
				
				cache.frameText[n] = frameText.toCharArray();
	
				}
				
			 
		} catch (IOException e) {		  
          SubtitleFileManager.logExceptionWithMessage(e, "Error Reading file: " + filePath);		  
		  return false;
		} catch (NumberFormatException e) {
		   SubtitleFileManager.logExceptionWithMessage(e, null);
		   return false;
		}catch (Exception e) {
		  SubtitleFileManager.logExceptionWithMessage(e, "Could not read card: "+n);
		  return false;
		} finally {
			try {
				if (reader != null) 
					reader.close();
			} catch (IOException fire) {
				Log.warn(fire.toString());
				SubtitleFileManager.logExceptionWithMessage(fire, null);
			}
		}
		
		return true;
	}

}
