/**
 * An audio stream of a playlist; its stream info is an audio stream info.
 */
public class AudioStreamEntry extends StreamEntry {
}
