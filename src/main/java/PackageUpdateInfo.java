/**
 * The server's answer to an update query: the newest disc update it holds for the disc, the
 * files it consists of and which of them is the manifest.
 */
public class PackageUpdateInfo extends ResponseBase
{
	public int version_no;

	public boolean forced;

	public String description;

	/** total size of the update in bytes */
	public long file_size;

	/**
	 * Names the one file among file_infos that is the manifest.
	 */
	public String manifest_fileid;

	public FileInfoHolder file_infos;
}
