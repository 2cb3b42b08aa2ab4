/**
 * Script value that gives another such node for an integer index.
 */
public interface IndexedNode extends ScriptValue2 {
   IndexedNode atIndex(int index);
}
