/**
 * Forwards every call to the list given to setDelegate. setDelegate must be called before any
 * other method, and it can be called again to reuse one adapter for another list.
 */
final class AttributesAdapter2 implements Attributes {
	private AttrList delegate;
	final DocumentParser owner;

	AttributesAdapter2(DocumentParser owner) {
		this.owner = owner;
	}

	void setDelegate(AttrList a) {
		delegate = a;
	}

	@Override
	public int getLength() {
		return delegate.getLength();
	}

	@Override
	public String getName(int index) {
		return delegate.getNameAt(index);
	}

	@Override
	public String getValueAt(int index) {
		return delegate.getValueAt(index);
	}

	@Override
	public String getTypeAt(int index) {
		return delegate.getTypeAt(index);
	}

	@Override
	public String getIndexOf(String qName) {
		return delegate.getIndexOf(qName);
	}

	@Override
	public String getValue(String qName) {
		return delegate.getValue(qName);
	}
}
