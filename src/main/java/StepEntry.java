/**
 * Pairs a target button and a deferred flag with the owning SequenceRunner.
 */
class StepEntry {
   Button target;
   boolean deferred;
   final SequenceRunner owner;

   StepEntry(SequenceRunner owner, Button target, boolean deferred) {
      this.owner = owner;
      this.target = target;
      this.deferred = deferred;
   }
}
