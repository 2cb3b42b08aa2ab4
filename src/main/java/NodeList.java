/**
 * Interface over a list of ScriptValue2 nodes: lookup by name or index, length, and operations
 * that return new ScriptValue2 values.
 */
public interface NodeList
{   
    public ScriptValue2 get( String name );
    
    public ScriptValue2 negate( ScriptValue2 value );
    
    public ScriptValue2 lookup( String name );
    
    public ScriptValue2 getAt( int index );
    
    public int getLength();
    
    public ScriptValue2 compute( String op, String units );
    
    public ScriptValue2 merge( ScriptValue2 node );

    public ScriptValue2 evaluate( String target, String property );
}
