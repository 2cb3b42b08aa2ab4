import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * An Identification made of an ID and a list of groups
 */

public class Identification extends BitFlags2
{
    /**
     * Creates a new instance of Identification
     */
    public Identification()
    {
        id = "";
        groups = new ArrayList();
    }

    /**
     * Creates a new instance of Identification with an ID
     * 
     * @param id The ID
     */
    public Identification(String id)
    {
        this.id = id;
        groups = new ArrayList();
    }

    /**
     * Retrive the ID of this identification
     * 
     * @return the String ID of this Identification
     */

    public String getID()
    {
        return id;
    }

    /**
     * Sets the ID of this Identification to newID
     * 
     * @param newID the new ID
     */

    public void setID(String newID)
    {
        id = newID;
    }

    /**
     * Two ID objects are the same iff they share either the same non-empty ID,
     * or have at least one group ID in common, or both have no groups
     * 
     * @return true if groupID and ID members are the same
     */

    public boolean equals(Object obj)
    {
        // Casts without checking, so comparing with a non-Identification throws
        // ClassCastException; null throws too.
        Identification olditem = (Identification) obj;
        int i;
        // Ids are compared by value; an empty id on either side falls through to the group check.
        if (id.equals(olditem.id) && !id.equals(""))
            return true;
        else if (!id.equals("") && !"".equals(olditem.id) && !id.equals(olditem.id))
            return false;
        else
        {
            // Any one shared group is enough to be equal; two Identifications with no groups are
            // equal too.
            for (i = 0; i < groups.size(); i++)
            {
                String groupID;
                groupID = (String) groups.get(i);
                if (olditem.groups.contains(groupID) == true)
                    return true;
            }
        }
        if (groups.size() == 0 && olditem.groups.size() == 0)
            return true;
        return false;
    }

    /**
     * Retreieve whether a given group has the same groupID as one in the
     * Identification groups
     * 
     * @param ID the ID of the group
     * @return true if the groupID shared between the groups
     */

    public boolean hasGroup(String ID)
    {
        if (groups.contains(ID) == true)
            return true;
        return false;
    }

    /**
     * Get the hash code for this Identification
     * 
     * @return Hash code for this object
     */
    public int hashCode()
    {
        // equals is overridden but hashCode is not matched to it, so equal objects may hash
        // differently.
        return super.hashCode();
    }

    /**
     * Adds a group to this Identification.
     * 
     * @param group the groupID to be added
     */

    public void addGroup(String group)
    {
        groups.add(group);
    }

    public void addTag(String group)
    {
        addGroup(group);
    }

    public void setTag(String group)
    {
        addGroup(group);
    }

    public void addClass(String group)
    {
        addGroup(group);
    }

    public void setGroup(String group)
    {
        addGroup(group);
    }

    public void setName(String group)
    {
        addGroup(group);
    }

    public void setGroupName(String group)
    {
        addGroup(group);
    }

    public boolean hasTag(String ID)
    {
        return hasGroup(ID);
    }

    public boolean belongsTo(String ID)
    {
        return hasGroup(ID);
    }

    public boolean matches(String ID)
    {
        return hasGroup(ID);
    }
    
    public String toString (){
    	return new StringBuffer().append("$id =").append(id).append(" $groups=").append(groups).toString();
    	
    }

    /**
     * Save an Identification
     * <p>
     * Note that this method is not thread-safe.
     * 
     * @param bw The BufferedWriter to write the contents to
     */

    public void save(BufferedWriter bw)
    {
        try
        {
            if (bw != null)
            {
                bw.write("\n");
                // In notification mode every value line is prefixed with a label that load strips
                // off again.
                if (AppState.getInstance().isSendingNotifications())
                    bw.write("ID ");
                bw.write(id + "");
                // Groups are written only when the id is empty; load follows the same rule.
                if (id.equals(""))
                {
                    saveGroups(bw);
                }
            }
            else
                Log.info("ERROR: bw == null in SaveIdentification");
        }
        catch (Exception ex)
        {
            Log.info("exception in SaveIdentification: " + ex.toString());
        }
    }

    private void saveGroups(BufferedWriter bw) throws IOException
    {

        int i;
        bw.write("\n");
        if (AppState.getInstance().isSendingNotifications())
            bw.write("GroupsSize ");
        bw.write(groups.size() + "");
        for (i = 0; i < groups.size(); i++)
        {
            String groupName = (String) groups.get(i);
            bw.write("\n");
            if (AppState.getInstance().isSendingNotifications())
                bw.write("GroupsName ");
            bw.write(groupName);
        }
    }

    /**
     * Load an Identification
     * <p>
     * Note that this method is not thread-safe.
     * 
     * @param br The BufferedReader to read the contents from
     */

    public void load(BufferedReader br)
    {
        try
        {
            String value;
            String[] token;
            /* set default values */
            id = "";
            /* read in new values */

            value = br.readLine();
            if (AppState.getInstance().isSendingNotifications())
            {
                token = TextFileUtil.tokenize(value, " ");
                // In notification mode the value is the second space-separated token; a line
                // without one leaves the id empty.
                if (token.length > 1)
                    id = token[1];
            }
            else
                id = value;
            // A null line from readLine makes this throw NullPointerException, which the
            // IOException catch does not handle.
            if (id.equals(""))
            {
                loadGroups(br);
            }
        }
        catch (IOException ex)
        {	        	
            ex.printStackTrace();
        }
    }

    private void loadGroups(BufferedReader br) throws IOException
    {
        int i, numGroups;
        String s;
        s = br.readLine();
        if (AppState.getInstance().isSendingNotifications())
        {
            String[] token;
            token = TextFileUtil.tokenize(s, " ");
            s = token[1];
        }
        // A non-numeric count throws NumberFormatException.
        numGroups = Integer.parseInt(s);
        for (i = 0; i < numGroups; i++)
        {
            String newGroup;
            s = br.readLine();
            if (AppState.getInstance().isSendingNotifications())
            {
                String[] token;
                token = TextFileUtil.tokenize(s, " ");
                s = token[1];
            }
            newGroup = s;
            groups.add(newGroup);
        }
    }

    private String id;

    private ArrayList groups;
}
