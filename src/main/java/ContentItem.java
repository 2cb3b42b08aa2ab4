/**
 * Marker type with no members, implemented by GroupDefinition.
 */
public interface ContentItem {
}
