/**
 * Metadata for a container; every array may be null when the entry is absent.
 */
public class ContainerInfo implements ContentItem {
	public NamedItem [] GIDInfo;		//Optional. List file names and their corresponding locations in a RO Container

	public ReferenceHolder[] ChildInfo;		//Optional. Specify the child files to be loaded from the File-System

	public KeyValuePair [] ExtraInfo;	//Content Metadata. Optional.
	public String id;
	public KeyValuePair [] Att;  // attributes directly relating to the Container
}
