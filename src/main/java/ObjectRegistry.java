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
       if (identification == null || identification.getID().trim().equals("") || entries.containsKey(identification.getID()) || object == null)
       {
            Thread.dumpStack();
            return;
       }
       
       entries.put( identification.getID(), new RegistryEntry(this,identification, object) );
    }
    
    public Object getObject( String registryKey )
    {
        if (registryKey == null || registryKey.trim().equals("")) return null;
        
        if (entries.containsKey(registryKey)) 
            return ((RegistryEntry)(entries.get(registryKey))).object;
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
        
        for (Enumeration enume = entries.elements(); enume.hasMoreElements();)
        {
            RegistryEntry reg = (RegistryEntry)(enume.nextElement());
            
            if (reg.identification.equals(test))
            {
                return reg.object;
            }
        }
        
        return null;
    }
    
    
   public ArrayList findAllObjects( Identification identification )
    {
        ArrayList al = new ArrayList();
        
        Identification  test = identification;
        
        
        for (Enumeration enume = entries.elements(); enume.hasMoreElements();)
        {
            RegistryEntry reg = (RegistryEntry)(enume.nextElement());
            if (reg.identification.equals(test)){
               al.add(reg.object);
            }
        }
        
        return al;
    }
   
   public int size()
   {
       return entries.size();
   }
   
   public ArrayList findAllObjectsById( String id )
   {
       Identification test = new Identification();
       test.addGroup(id);
       
       return findAllObjects(test);
   }
    
}
