/**
 * Node built with type 111, whose index starts at -1.
 */
public class TrailerIndex extends Node {
	public int index = -1;
	public TrailerIndex() {
		super(111);
	}
}
