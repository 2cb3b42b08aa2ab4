/**
 * Favorite and viewed flags of an item; both getters return false when nothing was set.
 */
public interface FavoriteState {
	
	/**
	 * @return true if object is marked as Favorite,
	 *         false if no selection
	 */
	public abstract boolean IsFavorite();

	/**
	 * @return true if object is marked as IsViewed,
	 *         false if no selection/was not seen
	 */
	public abstract boolean IsViewed();

	/**
	 * Sets the Favorite flag
	 */
	public abstract void SetIsFavorite(boolean isFav);

	/**
	 * Sets the Favorite flag
	 */
	public abstract void SetIsFavorite(boolean isFav, boolean isUserSelection);

	/**
	 * Sets the IsViewed flag
	 */
	public abstract void SetIsViewed(boolean isFav);
}
