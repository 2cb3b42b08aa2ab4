/**
 * Bare node record: parent link, level, count and value as package-visible fields, with no
 * behavior.
 */
class Node2 {

    Node2 parent;

    int level;

    int count;

    Object value;
}
