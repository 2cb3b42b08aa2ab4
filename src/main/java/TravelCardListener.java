/**
 * Reads the rows of speaker_id_events.txt into timed entries of the "TRV-card" group: In
 * timecode, Out timecode and the image region shown in the popup. Timecodes are measured from the
 * movie start timecode (Startup.defaultTimecode) at 24 fps with a 1001 divisor.
 */
class TravelCardListener implements DataTable
{
	final TimeSyncHandler group;

	TravelCardListener(TimeSyncHandler group)
	{
		this.group = group;
	}

	public void appendRow(int row, String[] values)
	{
		// Rows without the three values are skipped.
		if (values.length < 3)
			return;
		TimeSyncEntry entry = new TimeSyncEntry();
		// Both times are scaled by 1e9 in float arithmetic, as in TrackRowHandler.
		entry.setInTime((long) (1000000000f * TimeUtil.timeDifference(values[0], Startup.defaultTimecode, 24, 1001, false)));
		entry.setOutTime((long) (1000000000f * TimeUtil.timeDifference(values[1], Startup.defaultTimecode, 24, 1001, false)));
		// The image region, kept as the raw string.
		entry.setSourceId(values[2]);
		entry.getIdentification().addGroup(CardTypes.TRV_CARD_A);
		group.addEntry(entry);
	}
}
