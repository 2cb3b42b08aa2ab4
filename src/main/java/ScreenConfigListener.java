import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;

/**
 * <p>
 * Listens for screen configuration changes and records whether the graphics
 * resolution changed to HD.
 * </p>
 * 
 */
class ScreenConfigListener implements HScreenConfigurationListener {
	final Container2 owner;

	ScreenConfigListener(Container2 owner) {
		this.owner = owner;
	}

	@Override
	public void report(HScreenConfigurationEvent event) {
		Log.logInfo("Graphics Resolution Changed!");
		// Every configuration event reapplies the HD size and overwrites the flag with the result,
		// whatever actually changed.
		owner.mResolutionChangedToHD = Container2
				.applyResolution(owner, VideoSizes.HD_SIZE);
	}
}
