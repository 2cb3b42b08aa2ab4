/*
 * DAVIC resource client tied to a MainEngine that agrees to every release request and takes no
 * action when a resource is released or a release is reported.
 */
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

class ResourceReleaseHandler implements ResourceClient 
{
    final MainEngine resourceOwner;

    ResourceReleaseHandler(MainEngine resourceOwner) {
        this.resourceOwner = resourceOwner;
    }

    /** Always accepts the release request.
     */
    public boolean requestRelease (ResourceProxy proxy, 
            Object releaseReq) {
        return true;
    }

    /** Does nothing.
     */
    public void release (ResourceProxy r) {}

    /** Does nothing.
     */
    public void notifyRelease (ResourceProxy r) {
    }
}
