/**
 * The online trailers of the bound disc (the trailer list of bd_bound.xml), played in turn
 * through TrailersManager3. OK on a button of ONLINE_TRAILER_GROUP starts the first trailer;
 * 20001 (its first clips are in the binding unit) has the manager play it in its title; 3031 (a
 * trailer is over) starts the next one, and after the last leaves the trailer for the top menu.
 * OK again while they play, a download error (20005) or the trailer's playlist left for another
 * one (1109 of ONLINE_TRAILER_GROUP) stops the manager; its 2025 (a started trailer stopped)
 * leaves the trailer's playback for the top menu, and so does the 3031 that ends every stop (the
 * next trailer not started yet, the one before it stands at its end). The manager's notifications
 * 2025 and 3031 are taken as events, so that they come in order with its events.
 */
public class OnlineTrailerAction extends Behavior implements EventListener
{
	/** Index in the list of the trailer that follows the one under way. */
	private int next = 0;

	/** Whether the list is being played. */
	private boolean playing = false;

	public OnlineTrailerAction()
	{
		// Registered in the constructor, so each instance gets 2025 and 3031 for as long as it
		// lives.
		NotificationController.getInstance().addListener(this);
	}

	public int[] listeningOn()
	{
		return new int[] {2025, 3031};
	}

	public boolean receive(int id, Object data)
	{
		// Sent on as an event of the same number, so the switch in execute handles it.
		EventDispatcher.getInstance().dispatch(new Event(id));
		return true;
	}

	public boolean execute(Event e)
	{
		TrailersManager3 manager = TrailersManager3.getInstance();
		switch (e.getEventType())
		{
			case 1001:
				if (!playing)
				{
					// A new run always begins at the first trailer.
					next = 0;
					playing = true;
					playNext(manager);
					break;
				}
				// OK while they play stops them
			case 20005:
			case 1109:
				// When nothing plays these are ignored, so the manager is stopped at most once per
				// run.
				if (playing)
				{
					playing = false;
					manager.stop();
				}
				break;
			case 20001:
				// Ignored after a stop, so a late 20001 does not restart a stopped trailer.
				if (playing)
					manager.startTrailer();
				break;
			case 2025:
				// Leaves whether or not the run is still marked playing, then the manager cleans
				// up.
				leaveTrailer(manager);
				manager.cleanUp();
				break;
			case 3031:
				// While playing, 3031 means a trailer ended, so the next starts; after a stop it
				// only leaves.
				if (playing)
					playNext(manager);
				else
					leaveTrailer(manager);
				break;
		}
		return successResult;
	}

	private void playNext(TrailersManager3 manager)
	{
		TrailerList list = manager.getTrailerList();
		// next moves past the trailer it starts, e.g. to 1 once index 0 starts; a missing list or
		// its end finishes the run.
		if (list != null && list.trailer_info != null && next < list.trailer_info.length)
		{
			manager.start(list.trailer_info[next++]);
		}
		else
		{
			playing = false;
			leaveTrailer(manager);
		}
	}

	/**
	 * The top menu, if the player is on a trailer's playlist: the manager's, or one before it that
	 * ended. Once it is left the player is on none, so a later call does nothing.
	 */
	private void leaveTrailer(TrailersManager3 manager)
	{
		TrailerList list = manager.getTrailerList();
		for (int i = 0; list != null && list.trailer_info != null && i < list.trailer_info.length; i++)
		{
			// The player's playlist is compared with each trailer's plnumber.
			if (PlayerController.getInstance().getPlaylistId() == list.trailer_info[i].plnumber)
			{
				Environment.playTitle(0);
				return;
			}
		}
	}
}
