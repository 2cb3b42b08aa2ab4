/**
 * Reads the rows of gip_track_<lang>.txt into clips of the "GIP-card" group shown by InfoPanel:
 * In timecode, Out timecode, Headline, ResourceKey, Description, Text, and optionally OffsetX,
 * OffsetY (text scales, 1 when absent), Priority and OrderIndex (0 when absent). Timecodes are
 * measured from the movie start timecode (Startup.defaultTimecode) at 24 fps with a 1001 divisor.
 */
class TrackRowHandler implements DataTable
{
	final TimeSyncHandler group;

	TrackRowHandler(TimeSyncHandler group)
	{
		this.group = group;
	}

	public void appendRow(int row, String[] values)
	{
		// Rows without the six leading values are skipped.
		if (values.length < 6)
			return;
		MediaClipInfo clip = new MediaClipInfo();
		// The difference is scaled by 1e9 in float arithmetic. Near 3.6e12, neighbouring float
		// values are 262144 apart.
		clip.setInTime((long) (1000000000f * TimeUtil.timeDifference(values[0], Startup.defaultTimecode, 24, 1001, false)));
		clip.setOutTime((long) (1000000000f * TimeUtil.timeDifference(values[1], Startup.defaultTimecode, 24, 1001, false)));
		clip.setHeadline(values[2]);
		clip.setResourceKey(values[3]);
		clip.setDescription(values[4]);
		clip.setText(values[5]);
		// A non-numeric optional value throws NumberFormatException out of appendRow, and the row
		// is not added.
		clip.setOffsetX(values.length > 6 ? Float.parseFloat(values[6]) : 1f);
		clip.setOffsetY(values.length > 7 ? Float.parseFloat(values[7]) : 1f);
		clip.setPriority(values.length > 8 ? Integer.parseInt(values[8]) : 0);
		clip.setOrderIndex(values.length > 9 ? Integer.parseInt(values[9]) : 0);
		// InfoPanel finds the clip through this group.
		clip.getIdentification().addGroup(CardTypes.GIP_CARD);
		group.addEntry(clip);
	}
}
