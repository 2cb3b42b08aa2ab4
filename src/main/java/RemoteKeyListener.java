/*
 * Turns remote-control key presses into queued Event objects. On construction, the single instance
 * registers arrow keys, playback keys and several numeric key codes with the DVB EventManager.
 * Each KEY_PRESSED user event then has its code wrapped in an Event and enqueued on the
 * EventDispatcher queue; other event types are dropped.
 */
import java.awt.event.KeyEvent;

import org.dvb.event.EventManager;
import org.dvb.event.UserEvent;
import org.dvb.event.UserEventListener;
import org.dvb.event.UserEventRepository;
import org.havi.ui.event.HRcEvent;

public class RemoteKeyListener implements UserEventListener
{
	private static RemoteKeyListener instance = null;

	public static RemoteKeyListener getInstance()
	{
		if(instance == null)
			instance = new RemoteKeyListener();
		return instance;
	}

	private RemoteKeyListener()
	{
		registerKeys();
	}

	public void userEventReceived(UserEvent userEvent)
	{
		if(userEvent.getType() == KeyEvent.KEY_PRESSED)
			EventDispatcher.getQueue().enqueue(new Event(userEvent.getCode()));
	}

	private void registerKeys()
	{
		UserEventRepository keyEventRepository = new UserEventRepository("");

		keyEventRepository.addAllArrowKeys();

		keyEventRepository.addKey(HRcEvent.VK_PLAY);
		keyEventRepository.addKey(HRcEvent.VK_STOP);
		keyEventRepository.addKey(462);
		keyEventRepository.addKey(425);
		keyEventRepository.addKey(424);
		keyEventRepository.addKey(HRcEvent.VK_FAST_FWD);
		keyEventRepository.addKey(HRcEvent.VK_REWIND);
		keyEventRepository.addKey(KeyEvent.VK_PAUSE);
		keyEventRepository.addKey(464);
		keyEventRepository.addKey(463);
		keyEventRepository.addKey(465);

		EventManager eventManager = EventManager.getInstance();
		// If no EventManager is available, the listener stays unregistered and only a fatal log
		// line records it.
		if(eventManager != null)
			EventManager.getInstance().addUserEventListener(this, keyEventRepository);
		else
			Log.logFatal("EventManager.getInstance() == null");
	}
}
