/**
 * Hash key that matches on a class, its parameter types and a string-to-int map. Equality compares
 * the class and each parameter type by identity. It accepts the same array object without scanning
 * it, and it requires equal map sizes and the same value for every key.
 */
class MethodCacheKey
{
  Class classRef;
  Class[] paramTypes;
  IntHashMap argMap;
  MethodCacheKey(Class classRef, Class[] paramTypes, IntHashMap argMap)
  {
    super();
    this.classRef = classRef;
    this.paramTypes = paramTypes;
    this.argMap = argMap;
  }
  
  public boolean equals(Object o) {
    if (!(o instanceof MethodCacheKey)) return false;
    MethodCacheKey x = (MethodCacheKey)o;
    if (this.classRef != x.classRef) return false;
    if (this.paramTypes != x.paramTypes) {
      if (this.paramTypes.length != x.paramTypes.length) return false;
      for (int i = 0; i < this.paramTypes.length; i++) {
        if (this.paramTypes[i] != x.paramTypes[i]) return false;
      }
    }
    if (this.argMap.size() != x.argMap.size()) return false;
    EntryIterator it = new EntryIterator(this.argMap);
    it.start();
    while (!it.isDone()) {
      Object key = it.getKey();
      int value = it.getValue();
      // The default, value + 1, can never equal value, so a key missing from the other map fails
      // the comparison.
      if (value != x.argMap.getOrDefault((String)key, value + 1)) return false;
      it.advance();
    }
    return true;
  }
  public int hashCode() {
    // Only the class hash, the map size and the parameter count enter the hash, so keys that
    // differ in types or map values collide and are told apart by equals.
    return this.classRef.hashCode() | (this.argMap.size() | this.paramTypes.length << 16) * -1640531527;
  }
}
