/**
 * Lookup between names and integer indexes in both directions, filled by store.
 */
interface IndexedStringTable
{
   void store(String name, int index);

   String getString(int index);

   int getIndex(String name);
}
