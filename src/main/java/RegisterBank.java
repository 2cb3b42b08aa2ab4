import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class RegisterBank extends RegisterAccessor implements ContentItem{
	
	int[] mPSRs = new int[32];
	
	public IntegerEntry[] PSR;

	/**
	 * General registers set by the register file, as a disc's navigation sets them before the
	 * xlet starts (the menu language in GPR 906 to 910, for example).
	 */
	public IntegerEntry[] GPR;

	final String PlayerRegistersPath = "PlayerSettingRegisters.xml";

	/**
	 * Static, so GPR values are shared by every RegisterBank instance.
	 */
	protected static Map mPcRegistryMap = new HashMap();
	
	public void Initialize(){
		for (int i = 0; i < mPSRs.length; ++i){
			mPSRs[i] = ColorTable.get(i);
		}
		
		// The project playback path is tried first; the resource bundled next to this class is
		// used only if that load fails.
		if (!LoadValuesFromFile(ProjectSettings.getInstance().GetPlaybackResourcePath()
				+ ProjectSettings.getInstance().PlayerRegistersFilePath))
			LoadValuesFromFile(URLDecoder.decode(this.getClass().getResource(PlayerRegistersPath).getPath()));
	}

	
	protected boolean LoadValuesFromFile(String pPlayerRegValues) {
		if (pPlayerRegValues != null) {
			File file = new File(pPlayerRegValues);
			if (file.exists() && file.canRead()) {
				try {
					BindParser.parse(new Connection(new FileInputStream(
							file)), this);
				} catch (Exception e) {
					// A parse failure returns false, so Initialize falls back to the bundled file.
					return false;
				}
				
				// Entries with a null slot or a Number outside 0..31 are ignored; defaults from
				// ColorTable remain for registers the file does not set.
				if (PSR != null) {
					for (int ii = 0; ii < PSR.length; ++ii) {
						if (PSR[ii] != null && PSR[ii].Number >= 0
								&& PSR[ii].Number < mPSRs.length) {
							mPSRs[PSR[ii].Number] = PSR[ii].getValue();
						}
					}
				}
				if (GPR != null) {
					for (int ii = 0; ii < GPR.length; ++ii) {
						if (GPR[ii] != null && GPR[ii].Number >= 0) {
							setGPR(GPR[ii].Number, GPR[ii].getValue());
						}
					}
				}
				return true;
			}
		}
		return false;
	}
	
	
	
	/**
	 * Gets value of register stored in the PC registry map by id
	 * 
	 * @param index
	 *            The GPR ID
	 * @return The register value
	 */
	public int getGPR(int index) {
		Integer regId = new Integer(index);

		int gprValue =0;
		if (mPcRegistryMap.containsKey(regId)) {
			// Unset GPRs read as 0; the stored Long is truncated to int.
			gprValue =  ((Long) mPcRegistryMap.get(regId)).intValue();
		} 
		return gprValue;
	}

	/**
	 * Sets the GPR register value by id
	 * 
	 * @param index
	 *            GPR ID
	 * @param value
	 *            New value
	 */
	public void setGPR(int index, int value) {
		Integer regId = new Integer(index);
		Long regValue = new Long(value);
		mPcRegistryMap.put(regId, regValue);
	}
	
	
	
	/**
	 * Gets a 32-bit register value from the register array.
	 * 
	 * @param index
	 *            A PSR ID
	 * 
	 * @return The register value
	 */
	public int getPSR(int index) {
		if (index < 0 || index >= mPSRs.length)
			throw new IllegalArgumentException();
		return mPSRs[index];
	}

	/**
	 * Stores a 32-bit register value in the register array. (Will disregard
	 * unused bits.)
	 * 
	 * @param index
	 *            A PSR ID
	 * @param value
	 *            The new register value
	 */
	public void setPSR(int index, int value) {
		if (index >= 0 && index < mPSRs.length) {
			// Prevent writing of certain values into non-writable PSRs
			value &= PlayerRegisters.masks[index];

			mPSRs[index] = value;
		}
		// TODO: Allow for non-HDMV PSR storage
	}

	public void setPSR(int psrIndex, int value, int mask) {
		value = AdjustRegisterValue(value, mask);

		// set the masked-off bits, leave the rest intact
		setPSR(psrIndex, (mPSRs[psrIndex] & ~mask) | value);
	}

	protected int AdjustRegisterValue(int value, int mask) {

		// Rotates right one bit at a time until value fits inside mask, at most 32 times; e.g.
		// value 1, mask 0x40000000 rotates to 0x80000000 and then to 0x40000000.
		for (int i = 0; ((value & mask) != value) && (i < 32) ; ++i) {
			value = Rotate(value, 1);
		}
		
		return value;
	}

	private int Rotate(int val, int shift) {
		return (val >>> shift) | (val << (32 - shift));
	}

}
