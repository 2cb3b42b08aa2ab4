/**
 * Holds one attribute declaration. It stores the element and attribute names, a type given both as
 * a free string and as a TYPE_* index, any enumerated values, a default-declaration kind (IMPLIED,
 * REQUIRED or FIXED) and a default value. The constructor stores every argument as given, and the
 * getters return them unchanged, including the enumValues array itself. getTypeLabel and
 * getDefaultLabel map the stored indexes to names through the static tables, so type index 3 gives
 * "CDATA" and default index 2 gives "#REQUIRED". Index 0 maps to null in both tables, and an index
 * beyond 10 for types or beyond 3 for defaults throws ArrayIndexOutOfBoundsException.
 */
public final class AttributeDef {

	public static final int IMPLIED = 1;
	public static final int REQUIRED = 2;
	public static final int FIXED = 3;

	public static final int TYPE_NMTOKEN = 1;
	public static final int TYPE_NOTATION = 2;
	public static final int TYPE_CDATA = 3;
	public static final int ID = 4;
	public static final int TYPE_IDREF = 5;
	public static final int TYPE_IDREFS = 6;
	public static final int TYPE_ENTITY = 7;
	public static final int TYPE_ENTITIES = 8;
	public static final int TYPE_NMTOKEN_ALIAS = 9;
	public static final int TYPE_NMTOKENS = 10;

	private static final String[] ATTRIBUTE_TYPE_NAMES =
	{null, "NMTOKEN", "NOTATION", "CDATA", "id", "IDREF", "IDREFS",
			"ENTITY", "ENTITIES", "NMTOKEN", "NMTOKENS"};
	private static final String[] DEFAULT_DECL_NAMES =
	{null, "#IMPLIED", "#REQUIRED", "#FIXED"};

	String elementName;
	String attributeName;
	String typeName;       // CDATA, ID, etc.
	int  typeIndex;      // TYPE_*
	int    defaultIndex;   // IMPLIED, REQUIRED, FIXED
	String defaultValue;
	String[] enumValues;    

	public AttributeDef(String elementName,
	                    String attributeName,
	                    String typeName,
	                    int typeIndex,
	                    String[] enumValues,
	                    int defaultIndex,
	                    String defaultValue) {
		this.elementName = elementName;
		this.attributeName = attributeName;
		this.typeName = typeName;
		this.typeIndex = typeIndex;
		this.enumValues = enumValues;
		this.defaultIndex = defaultIndex;
		this.defaultValue = defaultValue;
	}
	public String getElementName() {
		return elementName;
	}
	public String getAttributeName() {
		return attributeName;
	}
	public String getTypeName() {
		return typeName;
	}
	public int getTypeIndex() {
		return typeIndex;
	}
	public String getTypeLabel() {
		return typeNameAt(typeIndex);
	}
	public static String typeNameAt(int index) {
		return ATTRIBUTE_TYPE_NAMES[index];
	}
	public int getDefaultIndex() {
		return defaultIndex;
	}
	public String getDefaultLabel() {
		return defaultLabelAt(defaultIndex);
	}
	public static String defaultLabelAt(int index) {
		return DEFAULT_DECL_NAMES[index];
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public String[] getEnumValues() {
		return enumValues;
	}

};
