/* Stand-in for the BD-J platform (org.dvb.media): player control for the area and clipping of the video. */
package org.dvb.media;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.media.Control;

import org.havi.ui.HScreenRectangle;

public interface VideoPresentationControl extends Control {

	Dimension getInputVideoSize();

	Dimension getVideoSize();

	HScreenRectangle getActiveVideoArea();

	HScreenRectangle getActiveVideoAreaOnScreen();

	HScreenRectangle getTotalVideoArea();

	HScreenRectangle getTotalVideoAreaOnScreen();

	boolean supportsClipping();

	Rectangle setClipRegion(Rectangle clipRect);

	Rectangle getClipRegion();

	float[] supportsArbitraryHorizontalScaling();

	float[] supportsArbitraryVerticalScaling();

	float[] getHorizontalScalingFactors();

	float[] getVerticalScalingFactors();

	byte getPositioningCapability();
}
