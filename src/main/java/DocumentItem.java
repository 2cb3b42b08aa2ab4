/**
 * A text node of a document (DocumentSession.findItem); a MenuEventHandler is one too.
 */
public interface DocumentItem extends ScriptValue2 {
}
