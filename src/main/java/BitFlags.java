/**
 * Collection of bit-masks for constructing bit flags
 */

public class BitFlags {
    
    // bitmask for the sign bit
    public static final int FLAG_SIGN = 0x80000000;
    
    // bitmask for bit 30 (the second most significant
    // bit)
    public static final int FLAG_BIT30 = 0x40000000;
    
    // bitmask for the low 12 bits of a flags field
    public static final int MASK_LOW12 = 0x00000FFF;
    
    // bitmask for a 12-bit flag field
    public static final int MASK_FIELD = 0x0FFF<<16;
    
}
