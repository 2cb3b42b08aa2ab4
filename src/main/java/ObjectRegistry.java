/*
 * A single shared map from an Identification's ID string to a ScopedBinding holding the object and
 * its Identification. register rejects a null or blank ID, an ID already in use and a null object,
 * printing a stack dump instead of throwing. getObject looks up by key. findObject and
 * findAllObjects scan every binding and compare its Identification with equals, so their matches
 * depend on what Identification.equals compares.
 */
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ObjectRegistry
{
    private static ObjectRegistry instance;
    private Hashtable entries;   
   
    
    public static ObjectRegistry getInstance()
    {
        if (instance == null)
            instance = new ObjectRegistry();
            
        return instance;
    }
    
    
    private ObjectRegistry()
    {
        entries = new Hashtable();
    }
    
    public void register( Object object, Identification identification )
    {
       // The first registration of an ID wins; to replace an object, unregister its key first.
       if (identification == null || identification.getID().trim().equals("") || entries.containsKey(identification.getID()) || object == null)
       {
            // Only a stack dump is printed, and the caller gets no signal that nothing was stored.
            Thread.dumpStack();
            return;
       }
       
       // The key is the ID as given, while the blank check uses the trimmed form, so " a" and "a"
       // are different keys.
       entries.put( identification.getID(), new ScopedBinding(this,identification, object) );
    }
    
    public Object getObject( String registryKey )
    {
        // A null or blank key returns null without a lookup.
        if (registryKey == null || registryKey.trim().equals("")) return null;
        
        if (entries.containsKey(registryKey)) 
            return ((ScopedBinding)(entries.get(registryKey))).value;
        else
            return null;
    }
    
    public void unregister( String registryKey )
    {
        entries.remove(registryKey);
    }
    
    
    public Object findObject( Identification identification )
    {
        if (identification == null)
            return null;
            
        Identification  test = identification;
        
        // Hashtable enumeration order is unspecified, so with several matches the one returned is
        // not fixed.
        for (Enumeration enume = entries.elements(); enume.hasMoreElements();)
        {
            ScopedBinding reg = (ScopedBinding)(enume.nextElement());
            
            if (reg.target.equals(test))
            {
                return reg.value;
            }
        }
        
        return null;
    }
    
    
    public Object lookup( Identification identification )
    {
        return findObject(identification);
    }
    
   /**
    * Collects every matching value and returns an empty list when nothing matches.
    */
   public ArrayList findAllObjects( Identification identification )
    {
        ArrayList al = new ArrayList();
        
        Identification  test = identification;
        
        
        for (Enumeration enume = entries.elements(); enume.hasMoreElements();)
        {
            ScopedBinding reg = (ScopedBinding)(enume.nextElement());
            if (reg.target.equals(test)){
               al.add(reg.value);
            }
        }
        
        return al;
    }
   
   public int size()
   {
       return entries.size();
   }
   
   /**
    * The probe carries only the group id added here, so results depend on how
    * Identification.equals treats the other parts.
    */
   public ArrayList findAllObjectsById( String id )
   {
       Identification test = new Identification();
       test.addGroup(id);
       
       return findAllObjects(test);
   }
    
}
