import java.util.HashMap;
import java.util.Hashtable;

public class BitmapFont extends MediaFileEntry implements ContentItem {
	
	public ImageSprite[] FontRegions = null;
	
	public int spacewidth;
	
	public int lineSpacing;
	
	public int globalShift = 0;
	
	protected Character mMissingChar = null;
	
	protected int[][] Pairs;
	
	public Hashtable charSets;
	
	public HashMap charRegionsMap;
	
	public int[] kernValues;

	public int kerningMethod;

	public int defaultKernValue = 0;

	public String letterlist;

	public String kerningfilepath;
	
	/**
	 * FontRegions must have at least as many entries as letterlist has characters, matched by
	 * index; letterlist must not be null.
	 */
	public void InitFont(ImageSprite[] FontRegions, int wordspace, int _lineSpacing, String filepath, String letterlist)	{
		charSets = new Hashtable();
		charRegionsMap = new HashMap();
		this.FontRegions = FontRegions;
		spacewidth = wordspace;
		lineSpacing = _lineSpacing;
		this.letterlist= letterlist;
		
		for(int i=0; i<this.letterlist.length(); i++)	{
			char c = this.letterlist.charAt(i);
			ImageSprite img= (ImageSprite)FontRegions[i];
			charRegionsMap.put(new Character(c), img);
		}
		
		ID = filepath;
	}
	
	
	public int getSpaceWidth()	{
		return spacewidth;
	}
	
	public int getLineSpacing() {		
		return lineSpacing;
	}


	public int getCharacterIndex(char character)	{
		int index = -1;
		
		if(letterlist != null && letterlist.length() > 0)	{
			index = letterlist.indexOf(character);
		}

		if (index == -1) {			
			Log.error("Character '" + character + "' doesn't exist in the letters list of font: "+ ID);
		}

		return index;
	}	
	
	
	/**
	 * Returns the kerning for a character pair plus globalShift, read from the kerning file in the
	 * form FontManager loaded it (kerningMethod): 0 a list of pairs, 1 lines of two character
	 * sets, 2 a table indexed like letterlist. It falls back to defaultKernValue for a pair the
	 * file does not give, and when there is no table.
	 */
	public int IsInPairs(char current,char next)	{
		if (kerningMethod == 0) {
			String value = (String) charSets.get(new StringBuffer().append(current).append(next).toString());
			if (value != null) {
				return Integer.parseInt(value) + globalShift;
			}
			return defaultKernValue + globalShift;
		}
		if (kerningMethod == 1) {
			SetPair first = (SetPair) charSets.get(String.valueOf(current));
			SetPair second = (SetPair) charSets.get(String.valueOf(next));
			if (first != null && second != null) {
				// The first line that lists current in its first set and next in its second set.
				for (int line = 1; line < kernValues.length; line++) {
					Integer lineIndex = new Integer(line);
					if (first.firstSet.contains(lineIndex) && second.secondSet.contains(lineIndex)) {
						return kernValues[line] + globalShift;
					}
				}
			}
			return defaultKernValue + globalShift;
		}
		int current_index =  letterlist.indexOf(current);
		int next_index =  letterlist.indexOf(next);


		if(Pairs != null && current_index >=0 && next_index >=0)	{
			return	 Pairs[current_index][next_index]  + globalShift;
		}

		return defaultKernValue+ globalShift;
		
	}
	
	protected void load() {
	}
	
	public String getKerningFilePath(){
		return kerningfilepath;
	}

	/**
	 * Returns null for characters that have no region.
	 */
	public ImageSprite getCharacterRegion(char c)	{
		return (ImageSprite)charRegionsMap.get(new Character(c));
	}
}
