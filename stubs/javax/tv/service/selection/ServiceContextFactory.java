/* Stand-in for the BD-J platform (javax.tv.service.selection): hands out the player's title context. */
package javax.tv.service.selection;

import java.util.Vector;

import javax.tv.xlet.XletContext;

import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;

public class ServiceContextFactory {

	private static ServiceContextFactory instance = new ServiceContextFactory();

	private TitleContext context;

	protected ServiceContextFactory() {
	}

	public static ServiceContextFactory getInstance() {
		return instance;
	}

	/**
	 * The player has one title context, shared by every xlet.
	 */
	public synchronized ServiceContext getServiceContext(XletContext xletContext) {
		if (context == null)
			context = new PlayerTitleContext();
		return context;
	}

	/**
	 * Records the title it is asked to start and tells its listeners that the title is presented.
	 */
	private static class PlayerTitleContext implements TitleContext {

		private Vector listeners = new Vector();
		private Title title;

		public void addListener(ServiceContextListener listener) {
			if (!listeners.contains(listener))
				listeners.addElement(listener);
		}

		public void removeListener(ServiceContextListener listener) {
			listeners.removeElement(listener);
		}

		/**
		 * Listeners hear at once on this thread; the platform reports once presentation begins.
		 */
		public void start(Title title, boolean restart) {
			this.title = title;
			// A copy, since a listener may remove itself while it is told.
			Object[] current = listeners.toArray();
			for (int i = 0; i < current.length; i++)
				((ServiceContextListener) current[i]).receiveServiceContextEvent(new NormalContentEvent(this));
		}
	}
}
