import java.util.Stack;

/**
 * History of entries describing previous states of the menu views.<br>
 * Holds at most 50 entries; when full, the oldest entry is dropped.
 * 
 */
public class NavigationHistory {
   private Stack entries;

   /**
    * Creates an empty history.
    */
   public NavigationHistory() {
      entries = new Stack();
   }

   /**
    * Copies the other history's stack, so pushes and pops on the copy leave the original
    * unchanged; the entries themselves are shared.
    */
   public NavigationHistory(NavigationHistory other) {
      entries = (Stack) other.entries.clone();
   }

   /**
    * Retrieves the first entry of the history.
    * @return the first entry of the history.
    */
   public QuestState getFirstEntry() {
      // Throws NoSuchElementException when the history is empty.
      return (QuestState) entries.firstElement();
   }

   /**
    * Adds an entry on top of the history
    * @param entry
    */
   public void push(QuestState entry) {
      // Caps the history at 50 entries by dropping the oldest one before the new entry goes on
      // top.
      if (entries.size() == 50) {
         entries.remove(entries.firstElement());
      }
      entries.push(entry);
   }

   /**
    * indicates wether or not the history contains the Entry passed by parameter, aka the equivalent entry
    */
   public boolean contains(QuestState entry) {
      for (int i = 0; i < entries.size(); i++) {
         if (((QuestState) entries.get(i)).equals(entry))
            return true;
      }
      return false;
   }

   /**
    * checks if the entry at the given depth from the top of the history is equal to the one sent by parameter.
    * 
    * @param levelDew
    *           the height from the top of the history where the comparison is made.
    */
   public QuestState matchesFromTop(QuestState entry, int levelDew) {
      QuestState h = null;
      if (entries.size() <= 0)
         return null;
      // levelDew 0 is the top entry; a depth beyond the bottom yields null rather than an
      // exception.
      if ((entries.size() - 1 - levelDew) >= 0)
         h = (QuestState) entries.get(entries.size() - 1 - levelDew);
      if (h != null && h.equals(entry))
         return h;
      else
         return null;
   }

   /**
    * pops all Entries after and not including ref
    * 
    * @param ref
    */
   public void popAfter(Snapshot ref) {
      // Only the first entry whose snapshot equals ref counts; if none matches, nothing is popped.
      for (int i = 0; i < entries.size(); i++) {
         if (((QuestState) entries.get(i)).getSnapshot().equals(ref))
         {
            // Pops from the top until the matched entry is the top, e.g. size 5 with a match at
            // index 1 leaves 2 entries.
            for (++i; i < entries.size();) {
               entries.pop();
            }
            return;
         }
      }
   }

   public void addEntry(QuestState entry) {
      push(entry);
   }

   /**
    * Records a bare state: an entry with the snapshot and an empty event.
    */
   public void addSnapshot(Snapshot snapshot) {
      push(new QuestState(snapshot, new Event()));
   }

   /**
    * Adds the identification to the snapshot of every entry.
    */
   public void addIdentification(Identification id) {
      applyToAll(id);
   }

   public int size() {
      return entries.size();
   }

   public String toString() {
      // Shows only the oldest entry, falling back to the default object text when empty.
      if (entries.size() > 0) {
         return entries.firstElement().toString();
      } else {
         return super.toString();
      }

   }

   public void applyToAll(Identification props) {
      for (int i = 0; i < entries.size(); i++) {
         (((QuestState) entries.get(i)).getSnapshot()).apply(props);
      }
   }

}
