/**
 * Read-only accessors for a named, labelled item with a priority and a short code.
 */
public interface ItemDescriptor
{
   String getName();
   String getLabel();
   int getPriority();
   short getCode();
}
