/*
 * Provides one shared BindingUnit whose root path and data area info depend on whether
 * ProjectController is active. getInstance creates it on first call and copies the org id from
 * ProjectSettings. isLocalStorageEnabled reports true when active, otherwise false for an unset
 * level property, "-1" or "0", and true for any other value, e.g. "1".
 */
import org.bluray.storage.DataAreaInfo;

public class BindingUnit extends BaseStorage {

    protected static BindingUnit instance = null;

    protected BindingUnit() {
        if(ProjectController.getInstance().isActive()){
            // Fixed path while ProjectController is active.
            rootPath="c:\\bluraydisc\\buda";
        } else {
            // Null when the property is unset.
            rootPath = System.getProperty("bluray.bindingunit.root");
        }
    }

    public static BindingUnit getInstance() {
        if (instance == null) {
            instance = new BindingUnit();
            // Set only when the instance is first created.
            instance.orgId = ProjectSettings.getInstance().OrgID;
        }
        return instance;
    }
    
    public DataAreaInfo getDataAreaInfo(){
        if(ProjectController.getInstance().isActive()){
            // Builds a new FixedDataAreaInfo on each call.
            return new FixedDataAreaInfo();
        } else {        
            DataAreaInfo info =  storageManager.getBindingunitDataAreaInfo();
            return info;
        }
    }
    
    public static boolean isLocalStorageEnabled(){
        if(ProjectController.getInstance().isActive()){
            return true;
        } else {
            // If the property is unset, local storage is treated as disabled.
            String level = System.getProperty("bluray.localstorage.level");
            Log.info("Binding unit level is:"+level);
            if(level == null || "-1".equals(level)){
                return false;
            }
            if("0".equals(level)){
                return false;
            }else{
                return true;
            }
        }
    }
}
