public class IntegerEntry implements ContentItem {

    public int Number;
    public String Value;

    /**
     * Returns -1 for a null or unparsable value, so a stored -1 cannot be told apart from an
     * error. decode accepts hex and octal prefixes; values are read as 32 bits, so 0x80000000
     * sets bit 31.
     */
    public int getValue() {
        try {
            if (Value == null) {
                return -1;
            }

            Long num = Long.decode(Value);

            if (num == null) {
                return -1;
            }

            return num.intValue();
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
