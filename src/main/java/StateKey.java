/**
 * 
 * Key combining a snapshot and an identification.
 * 
 */
class StateKey {
   Snapshot mark;

   Identification id;

   final HandlerRegistry owner;
   
   public StateKey(HandlerRegistry owner,Snapshot mark, Identification label) {
      this.owner= owner;
      this.mark = mark;
      this.id = label;
   }

   /**
    * Two keys are equal when their identifications and snapshots are equal; the owner is not
    * compared.
    */
   public boolean equals(Object obj) {
      StateKey key = (StateKey) obj;
      if (id.equals(key.id) && mark.equals(key.mark)) {
         return true;
      } else
         return false;
   }

   public int hashCode() {
      // Adds the hash of the identification's ID string to the snapshot's hash.
      return id.getID().hashCode() + mark.hashCode();
   }
}
