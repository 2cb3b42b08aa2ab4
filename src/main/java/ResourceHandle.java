/**
 * A processing instruction node of a document (DocumentSession.openResource).
 */
public interface ResourceHandle extends ScriptValue2 {
}
