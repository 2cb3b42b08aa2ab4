/**
 * When the player rate is negative, resyncs the movie to the clock. It then schedules event 1402
 * after a delay of 100 and reports success.
 */
public class ResumeNormalRateAction extends Behavior {

	public boolean execute(Event evt) {
		if (PlayerController.getInstance().getRate() < 0)
			SyncBarController.getInstance().syncMovieToClock();

		EventDispatcher.getScheduler().schedule(100L, new Event(this, 1402));
		
		return successResult;
	}

}
