/**
 * Something that can be linked into a chain; ChainableItem adds the link to the next one.
 */
public interface Chainable {
}
