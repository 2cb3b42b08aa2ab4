/**
 * A ChainableItem is a Chainable who can be related to other ChainableItems
 * providing a way for a ChainableChain to be represented by putting a
 * ChainableItem as an attribute and recursively managing its neighborhood.
 */
public interface ChainableItem extends Chainable {

	/**
	 * Defines the next item of the chain relative to this item
	 * 
	 * @param c
	 *            The Next item
	 */
	public void setNext(Chainable c);

	/**
	 * Gets the next item of the chain relative to this item
	 * 
	 * @return The Next item
	 */
	public Chainable getNext();
}
