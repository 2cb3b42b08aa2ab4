/*
 * Presents a SAX2 Attributes object through the older SAX1 AttributeList interface: each call is
 * forwarded to the delegate set by setDelegate, which must happen before any getter is used. Names
 * are reported as qualified names.
 */
import org.xml.sax.AttributeList;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.XMLReaderAdapter;

final class AttributesAdapter2 implements AttributeList {
	private Attributes delegate;
	final XMLReaderAdapter owner;

	AttributesAdapter2(XMLReaderAdapter owner) {
		this.owner = owner;
	}

	void setDelegate(Attributes a) {
		delegate = a;
	}

	@Override
	public int getLength() {
		return delegate.getLength();
	}

	@Override
	public String getName(int index) {
		return delegate.getQName(index);
	}

	@Override
	public String getValue(int index) {
		return delegate.getValue(index);
	}

	@Override
	public String getType(int index) {
		return delegate.getType(index);
	}

	@Override
	public String getType(String qName) {
		return delegate.getType(qName);
	}

	@Override
	public String getValue(String qName) {
		return delegate.getValue(qName);
	}
}
