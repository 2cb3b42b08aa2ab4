/**
 * Node whose children can be reached by an integer index.
 */
public interface IndexedNode extends Node {
   IndexedNode atIndex(int index);
}
