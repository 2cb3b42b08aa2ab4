import java.util.HashMap;

/**
 * The <code>RegionUtil</code> class provides functionality to query what region
 * codes are assigned to a certain region.
 */
public class RegionUtil {
    public static final int REGION_AMERICAS = 0x01;
    public static final int REGION_EUROPE = 0x02;
	/**
	 * The flags are separate bits: 1, 2 and 4.
	 */
	public static final int REGION_NONE = 0x04;

    /**
     * Maps code to Integer flag; it is filled once in the static block.
     */
    private static final HashMap regionMap = new HashMap();
	
    private static final String[] americasCodes = {
    	"US", "BRAZIL"
    };

    private static final String[] europeCodes = {
    	"UK", "SPAIN", "PORTUGAL"
    };
    
    private static final String[] noneCodes = {
    	"NONE"
    };

    static {    
        registerCodes(americasCodes, REGION_AMERICAS);
        registerCodes(europeCodes, REGION_EUROPE);
        registerCodes(noneCodes, REGION_NONE);
    }
    
    private static void registerCodes(String[] codes, int region) {
    	if (codes == null)
    		return;
    	
   		// A code listed under two regions keeps the flag registered last.
   		for (int i = 0; i < codes.length; i++)
   			regionMap.put(codes[i], new Integer(region));
    }

    /**
     * Gets the region flag for a language selection code.
     * @param code the language selection code.
     * @return the best matching region flag. 
     */
    public static int getRegionFlag(String code) {
    	if (code != null) {
    		Object flagObj = regionMap.get(code);
    		if (flagObj instanceof Integer)
    			return ((Integer)flagObj).intValue();
    	}
    	
    	// -1 for a null or unknown code; it matches no region flag.
    	return -1;
    }
    
    public static int toRegionCode(String code) {
    	return getRegionFlag(code);
    }
    
    /**
     * Gets the region codes useful for a region flag.
     * @param region the region flag 
     * @return the region codes.
     */ 
	public static String[] getCodesForRegion(int region) {
		// Any other value, including combined bits such as 0x03, gives noneCodes. The stored
		// arrays themselves are returned.
		switch (region) {
		case REGION_AMERICAS:
			return americasCodes;
		case REGION_EUROPE:
			return europeCodes;
		}
		return noneCodes;
	}
}
