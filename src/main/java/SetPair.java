/*
 * Holds two public HashSets with no further behaviour.
 */
import java.util.HashSet;

public class SetPair {

    public HashSet firstSet = new HashSet();
    public HashSet secondSet = new HashSet();
}
