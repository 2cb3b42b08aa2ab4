/* Stand-in for the BD-J platform (javax.tv.service.selection): the selected service is being presented. */
package javax.tv.service.selection;

public class NormalContentEvent extends ServiceContextEvent {

	public NormalContentEvent(ServiceContext source) {
		super(source);
	}
}
