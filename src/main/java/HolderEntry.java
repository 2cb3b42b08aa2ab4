/**
 * An entry of a PlaceholderHolder (primary, secondary).
 */
class HolderEntry {
}
