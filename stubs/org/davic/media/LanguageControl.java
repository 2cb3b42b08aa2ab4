/* Stand-in for the BD-J platform (org.davic.media): player control that chooses a stream by language. */
package org.davic.media;

import javax.media.Control;

public interface LanguageControl extends Control {

	String[] listAvailableLanguages();

	String getCurrentLanguage();

	void selectLanguage(String language);

	String selectDefaultLanguage();
}
