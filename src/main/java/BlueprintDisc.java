/**
 * One disc of the blueprint file: the playlist values (ID, times, SD flag, chapter times) that
 * overwrite those of the playback config for the disc with the same Disc_ID.
 */
public class BlueprintDisc extends DiscInfo2
{
}
