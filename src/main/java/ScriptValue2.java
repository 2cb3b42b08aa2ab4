/* ScriptValue is an abstract value to be used in any value node in
   a parsing tree or code structure.
*/
public interface ScriptValue2 {

  /**
   * Kind codes run 1 through 12; getTypeCode returns a short in this numbering.
   */
  public static final short KIND_ONE = 1;
  public static final short KIND_TWO = 2;
  public static final short KIND_THREE = 3;
  public static final short KIND_FOUR = 4;
  public static final short KIND_FIVE = 5;
  public static final short KIND_SIX = 6;
  public static final short KIND_SEVEN = 7;
  public static final short KIND_EIGHT = 8;
  public static final short KIND_NINE = 9;
  public static final short KIND_TEN = 10;
  public static final short KIND_ELEVEN = 11;
  public static final short KIND_TWELVE = 12;


  /**
   * Gets Type's name.
   *
   * @return name (which could be empty).
   */
  public String getTypeName();

  /**
   * Gets Type structure's name.
   *
   * @return String name (which could be empty).
   */
  public String getTypeLabel();

  /**
   * Sets Type's name.
   *
   * @param key name (which could be empty).
   */
  public void setTypeName(String key);

  /**
   * Gets the Type's numerical index.
   *
   * @return short
   */
  public short getTypeCode();

  /**
   * Gets Type's value.
   *
   * @return value
   */
  public ScriptValue2 getTypeValue();

  /**
   * Gets Type's other data.
   *
   * @return other
   */
  public ItemList2 getTypeInfo();

  /**
   * Gets Type structure's parent Type.
   *
   * @return ScriptValue
   */
  public ScriptValue2 getTypeParent();

  /**
   * Gets Type structure's child Type.
   *
   * @return ScriptValue
   */
  public ScriptValue2 getTypeChild();

  /**
   * Gets Type structure's next Type.
   *
   * @return ScriptValue
   */
  public ScriptValue2 getTypeNext();

  /**
   * Gets Type structure's previous Type.
   *
   * @return ScriptValue
   */
  public ScriptValue2 getTypePrevious();

  /**
   * Gets Type's defintion.
   *
   * @return NodeList
   */
  public NodeList getTypeDefinition();

  /**
   * Gets Type's descriptor.
   *
   * @return DocumentSession
   */
  public DocumentSession getTypeDescriptor();

  /**
   * Combines two Types.
   *
   * @param a ScriptValue
   * @param b ScriptValue
   * @return ScriptValue
   */
  public ScriptValue2 combine(ScriptValue2 a, ScriptValue2 b);

  /**
   * Merges two Types.
   *
   * @param a ScriptValue
   * @param b ScriptValue
   * @return ScriptValue
   */
  public ScriptValue2 merge(ScriptValue2 a, ScriptValue2 b);

  /**
   * Negates Type.
   *
   * @param node ScriptValue
   * @return ScriptValue
   */
  public ScriptValue2 negate(ScriptValue2 node);

  /**
   * Compares this ScriptValue to a(nother) ScriptValue.
   *
   * @param value
   * @return ScriptValue
   */
  public ScriptValue2 compare(ScriptValue2 value);

  /**
   * Gets this ScriptValue's validity.
   *
   * @return boolean
   */
  public boolean isTypeValid();

  /**
   * Sets Type's flag.
   *
   * @param bBoolValue boolean
   * @return ScriptValue (new)
   */
  public ScriptValue2 withFlag(boolean bBoolValue);

  /**
   * Sets Type's value to none.
   */
  public void resetType();

  /**
   * Checks whether the Type matches.
   *
   * @return boolean
   */
  public boolean matchesType(String style, String order);

  /**
   * Gets Type's text.
   *
   * @return String
   */
  public String getTypeText();

  /**
   * Gets Type's source.
   *
   * @return String
   */
  public String getTypeSource();

  /**
   * Sets Type's source.
   *
   * @param source String
   */
  public void setTypeSource(String source);

  /**
   * Gets Type's summary.
   *
   * @return String
   */
  public String getTypeSummary();

  /**
   * Is empty?
   *
   * @return boolean
   */
  public boolean isTypeEmpty();

}
