/*
 * Implements the Blu-ray PiPControl interface for the picture-in-picture stream, where only the
 * display state is tied to player data. getDisplay reads it from PlayerRegisters and setDisplay
 * passes it on through applyPlaybackSetting inherited from StreamInfoHelper. The other methods
 * return fixed values (0, false or null) or do nothing, so callers get no stream number, listener
 * events, scaling or video geometry from here.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import org.bluray.media.PiPControl;
import org.bluray.media.PiPStatusListener;
import org.havi.ui.HScreenRectangle;

public class BlurayPiPControl extends StreamInfoHelper implements PiPControl {

	public void addPiPStatusListener(PiPStatusListener listener) {
		
	}

	public int getCurrentStreamNumber() {
		return 0;
	}

	public boolean getDisplay() {
		// The state is read from the register on every call; no field here caches the value last
		// given to setDisplay.
		return PlayerRegisters.isSecondaryAudioFlag();		
	}


	public boolean getFullScreen() {
		return false;
	}

	public boolean getIsSyncedDuringTrickPlay() {
		return false;
	}

	public void removePiPStatusListener(PiPStatusListener listener) {
		
	}

	public void selectStreamNumber(int streamNumber) {
		
	}

	public void setDisplay(boolean display) {
		// The new state goes through the inherited applyPlaybackSetting with the fixed arguments
		// 14 and Integer.MIN_VALUE, and is read back only through PlayerRegisters.
		applyPlaybackSetting(display, 14, Integer.MIN_VALUE);		
	}

	public void setFullScreen(boolean fullScreen) {
		
	}

	public Component getControlComponent() {
		return null;
	}

	public HScreenRectangle getActiveVideoArea() {
		return null;
	}

	public HScreenRectangle getActiveVideoAreaOnScreen() {
		return null;
	}

	public Rectangle getClipRegion() {
		return null;
	}

	public float[] getHorizontalScalingFactors() {
		return null;
	}

	public Dimension getInputVideoSize() {
		return null;
	}

	public byte getPositioningCapability() {
		return 0;
	}

	public HScreenRectangle getTotalVideoArea() {
		return null;
	}

	public HScreenRectangle getTotalVideoAreaOnScreen() {
		return null;
	}

	public float[] getVerticalScalingFactors() {
		return null;
	}

	public Dimension getVideoSize() {
		return null;
	}

	public Rectangle setClipRegion(Rectangle region) {
		return null;
	}

	public float[] supportsArbitraryHorizontalScaling() {
		return null;
	}

	public float[] supportsArbitraryVerticalScaling() {
		return null;
	}

	public boolean supportsClipping() {
		return false;
	}

}
