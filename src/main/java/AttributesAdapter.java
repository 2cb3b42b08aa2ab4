// A facade for an attribute list made out of the parser's attributes.
final class AttributesAdapter implements AttrList {
	/**
	 * Not set by the constructor; setAttributes must run before any read here, or the first call
	 * on this null field throws NullPointerException.
	 */
	private NativeAttributes attributes;
	final NativeParser parser;

	AttributesAdapter(NativeParser parser) {
		this.parser = parser;
	}

	void setAttributes(NativeAttributes attributes) {
		this.attributes = attributes;
	}

	public int getLength() {
		return this.attributes.getLength();
	}

	public String getType(int index) {
		return "";
	}

	public String getURI(int index) {
		return "";
	}

	public String getLocalName(int index) {
		// The local name and the qualified name are interned, so repeated names share one String
		// instance.
		String str = this.attributes.getName(index);
		return str.intern();
	}

	public String getQName(int index) {
		String str = this.attributes.getQName(index);
		return str.intern();
	}

	public String getValueAt(int index) {
		return this.attributes.getValue(index);
	}

	public int getIndex(String uri, String localName) {
		return -1;
	}

	public int getIndexByQName(String qName) {
		// The loop bound comes from the parser's attributes while the names compared come from
		// this adapter's set; a qName that occurs twice yields its first index.
		int i = NativeParser.getAttributes(this.parser).getLength();
		for (int j = 0; j < i; j++)
			if (this.attributes.getQName(j).equals(qName))
				return j;
		return -1;
	}

	public String getTypeByName(String uri, String localName) {
		return null;
	}

	public String getValueByQName(String qName) {
		return this.attributes.getValueByQName(qName).intern();
	}

	public String getValueByName(String uri, String localName) {
		return null;
	}

	public String getValue(String qName) {
		return this.attributes.getValue(qName);
	}
}
