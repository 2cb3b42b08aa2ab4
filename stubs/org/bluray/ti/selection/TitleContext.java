/* Stand-in for the BD-J platform (org.bluray.ti.selection): the service context that presents titles. */
package org.bluray.ti.selection;

import javax.tv.service.selection.ServiceContext;

import org.bluray.ti.Title;

public interface TitleContext extends ServiceContext {

	void start(Title title, boolean restart);
}
