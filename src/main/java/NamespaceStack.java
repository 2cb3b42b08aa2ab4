/**
 * Tracks XML namespace prefix bindings across nested element contexts. Prefix and URI pairs sit in
 * parallel growable arrays with top as the stack index, and declCount counts the current context's
 * pairs, saved on declCountStack by pushContext and restored by popContext. A default-namespace
 * change saves the old default and depth on their own stacks and resets contextDepth to 0, so
 * popContext restores them when the depth reaches 0. processName resolves a qualified name against
 * these bindings.
 */
public class  NamespaceStack {

  public static final String XML_NAMESPACE="http://www.w3.org/XML/1998/namespace";

  private String [] prefixes=new String[20];
  private String [] uris=new String[20];
  private int top;
  private String defaultUri;
  private StringStack contextNames =new StringStack(20);
  private int declCount;
  private IntStack declCountStack=new IntStack(20);
  private int contextDepth;
  private IntStack contextDepthStack=new IntStack(20);

  public NamespaceStack() {
    reset();
  }

  public void reset() {
    contextNames.clear();
    declCountStack.clear();
    contextDepthStack.clear();
    top=-1;
    defaultUri="";
    declCount=0;
    contextDepth=0;

  }

  public void pushContext() {
     contextDepth++;
    declCountStack.push(declCount);
    declCount=0;

  }

  /**
   * Example: pushContext raises depth to 1, declaring the "" prefix saves 0 and the old default,
   * and popContext then sees depth 0 and restores both before dropping this context's pairs.
   */
  public void popContext() {
    if (contextDepth<=0) {
      contextDepth=contextDepthStack.pop();
      defaultUri = contextNames.pop();
    } else {
      contextDepth--;
    }

    top-=declCount;
    declCount=declCountStack.pop();

  }

  public void declarePrefix(String prefix, String uri) {
    if (prefix.length()==0) {
      contextDepth--;
      contextDepthStack.push(contextDepth);
      contextNames.push(defaultUri);
      contextDepth=0;
      defaultUri=uri;
      return;
    }
    // Redeclaring a prefix within the same context overwrites its URI instead of adding a pair.
    for (int i=0; i<declCount;i++) {
      if (prefix==prefixes[top-i]) {
        uris[top-i]=uri;
        return;
      }
    }
    top++;
    declCount++;
    // Capacity doubles when full, for example from 20 to 40 entries.
    if (top>=prefixes.length) {
      int l=prefixes.length;
      l+=l;
      String [] np=new String[l];
      String [] nu=new  String[l];
      System.arraycopy(prefixes, 0, np, 0, l/2);
      System.arraycopy(uris, 0, nu, 0, l/2);
      prefixes=np;
      uris=nu;
    }
    prefixes[top]=prefix;
    uris[top]=uri;
  }


  /**
   * Fills s with URI, local name and raw name. When v is true, unprefixed names get an empty URI
   * instead of the default, and an unbound prefix returns an empty array.
   */
  public String[] processName(String key, String [] s, boolean v) {
    int sep=key.indexOf(':');
    s[2]=key;
    if (sep<0) {
      s[1]=key;
      if (v) {
        s[0]="";
      } else {
        s[0]=defaultUri;
      }
    } else {
      String p=key.substring(0, sep);
      s[1]=key.substring(sep+1);
      s[0]=getUri(p);
      if (s[0]=="") return new String[0];

    }
    return s;
  }

  public String getDefaultUri() {
    return defaultUri;
  }

  public String getUri(String prefix) {
    if (prefix==null ||prefix.length()==0) return defaultUri;
    if (prefix=="xml") return XML_NAMESPACE;
    for (int i=top;i>=0;i--) {
      if (prefix==prefixes[i]) {
        return uris[i];
      }
    }
    return "";
  }

  public int getDeclaredCount() {
    // One extra entry is counted when the default was set in the current context.
    return declCount+((contextDepth==0&&defaultUri!="")?1:0);
  }

  /**
   * Index 0 is the most recent pair, and index declCount returns the current context's default
   * entry.
   */
  public String getPrefix(int i) {
    if (i==declCount && contextDepth==0&&defaultUri!="") return "";
    return prefixes[top-i];
  }

  public String getUriAt(int i) {
    if (i==declCount && contextDepth==0&&defaultUri!="") return defaultUri;
    return uris[top-i];
  }

}
