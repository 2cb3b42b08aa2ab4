/**
 * Marker type that adds no members of its own to ScriptValue2.
 */
public interface BaseMarker extends ScriptValue2 {



}
