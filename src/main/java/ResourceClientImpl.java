/*
 * A DAVIC resource client that refuses every release request by returning false, and does nothing
 * when told to release or that a release happened.
 */
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

public class ResourceClientImpl implements ResourceClient 
{

    public ResourceClientImpl()
    {
    }
    
	@Override
	public boolean requestRelease(ResourceProxy proxy, Object requestData) {
		
		return false;			/// we dont give your resource ever
	}

	@Override
	public void release(ResourceProxy proxy) 
	{
		
	}

	@Override
	public void notifyRelease(ResourceProxy proxy) 
	{
		
	}

}
