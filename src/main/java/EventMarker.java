/**
 * A comment node of a document (DocumentSession.findSection).
 */
public interface EventMarker extends ScriptValue2 {
}
