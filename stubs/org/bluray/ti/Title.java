/* Stand-in for the BD-J platform (org.bluray.ti): a title of the disc, the service a TitleContext presents. */
package org.bluray.ti;

import javax.tv.service.Service;

public interface Title extends Service {
}
