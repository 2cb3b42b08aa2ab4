/**
 * Accepts string entries in groups of two, three or five, and removes pairs given two strings.
 */
public interface StringPairSink {
  void putPair(String key, String string2);
  
  void putRecord(String key, String string2, String string3, String string4, String string5);
  
  void removePair(String string1, String string2);
  
  void putTriple(String string1, String string2, String string3);
}
