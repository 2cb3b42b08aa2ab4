/*
 * Orders Component2 items by their selector order, e.g. orders 3 and 5 give -2.
 */
import java.util.Comparator;

public class ElementComparator implements Comparator {

    public int compare(Object first, Object sec) {
        if (first == sec) {
            return 0;
        }
        int z = ((Component2) first).getSelector().getOrder() - ((Component2) sec).getSelector().getOrder();
        if (z == 0) {
            // With equal orders, items that are not equal compare as 1, so only identical or equal
            // items give 0.
            return !((Component2) first).equals((Component2) sec) ? 1 : z;
        }
        return z;
    }
}
