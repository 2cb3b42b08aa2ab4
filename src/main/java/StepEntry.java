/**
 * Pairs a step's button and the last-step flag with the owning SequenceRunner.
 */
class StepEntry {
   Button button;
   boolean last;
   final SequenceRunner owner;

   StepEntry(SequenceRunner owner, Button button, boolean last) {
      this.owner = owner;
      this.button = button;
      this.last = last;
   }
}
