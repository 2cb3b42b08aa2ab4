/**
 * Playback listener contract that adds no members to ScriptValue2.
 */
public interface PlaybackListener2 extends ScriptValue2 {

}
