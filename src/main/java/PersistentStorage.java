/*
 * Lazily creates one PersistentStorage whose root path and data-area info depend on whether the
 * ProjectController is active. If it is active, a fixed local Windows directory and a
 * FixedDataAreaInfo are used; if not, the dvb.persistent.root system property and the storage
 * manager are used.
 */
import org.bluray.storage.DataAreaInfo;

public class PersistentStorage extends BaseStorage {

	protected static PersistentStorage instance = null;
	
	
	protected PersistentStorage() {
	
		if(ProjectController.getInstance().isActive()) {
			rootPath = "c:\\bluraydisc";
		}
		else     
			rootPath = System.getProperty("dvb.persistent.root");
		
		Log.print(rootPath);
		
	}
	
	public static PersistentStorage getInstance()  {

		if(instance == null) {
			instance = new PersistentStorage();
			// orgId is read from ProjectSettings only when the instance is first created.
			instance.orgId = ProjectSettings.getInstance().OrgID;
			
		}
		
		return instance;
	}
	
	
	public DataAreaInfo getDataAreaInfo() {

    	if(ProjectController.getInstance().isActive()) {
    		return new FixedDataAreaInfo();
    	}
    	else
    		return storageManager.getPersistentDataAreaInfo();
	}
	
	
}
