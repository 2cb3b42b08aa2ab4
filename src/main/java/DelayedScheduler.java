/**
 * Behavior that, when executed, schedules its stored target event on the dispatcher after a delay
 * of 300 ms unless changed; with no target it only returns successResult.
 */
public class DelayedScheduler extends Behavior {
   private Event pendingTarget;
   private long delayMillis = 300L;

   public boolean execute(Event event) {
      if (this.pendingTarget != null) {
         EventDispatcher.getInstance().schedule(this.delayMillis, this.pendingTarget);
      }

      return this.successResult;
   }

   public void setTarget(Event target) {
      this.pendingTarget = target;
   }

   public void setDelay(long delay) {
      this.delayMillis = delay;
   }
}
