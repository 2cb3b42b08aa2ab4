import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Client of the BD-Live server. Every request is a form post to the server's action page that
 * carries the disc's identity, the operation (verbid) and its own fields, under the names of
 * ServerKeys; XML answers are read onto the response objects by BindParser.
 */
public class BDLiveClient extends HttpFormClient
{
	/**
	 * System property that names the server to use instead of the disc's one, e.g.
	 * http://localhost:8080/action.php for a server on this machine.
	 */
	private static final String SERVER_PROPERTY = "bdlive.server";

	/**
	 * Sent in every request as part of the identity.
	 */
	private static final int PROTOCOL_VERSION = 1;

	/* operations, sent as verbid */
	private static final String VERB_UPDATE_INFO = "updateinfo";
	private static final String VERB_DOWNLOAD = "download";
	private static final String VERB_TEXT = "text";
	private static final String VERB_ACTION = "action";
	private static final String VERB_PAGE = "page";

	private String url;

	/** fields sent with every request */
	private Map identity;

	/** downloads started by this client, stopped by abort */
	private Vector downloads = new Vector();

	private BDLiveClient(String url, Map identity)
	{
		this.url = url;
		this.identity = identity;
	}

	/**
	 * A client of the server at the given address (without scheme) for the disc with these ids;
	 * null ids are left out of the requests.
	 */
	public static BDLiveClient create(String address, int version, String discContentId, String volumeId,
			String orgId, String discId, String pmsn)
	{
		// Built once; each request copies it in newForm, so per-request fields never end up in it.
		Map identity = new HashMap();
		putField(identity, ServerKeys.PROTOCOL_VERSION, String.valueOf(PROTOCOL_VERSION));
		putField(identity, ServerKeys.VERSION, String.valueOf(version));
		putField(identity, ServerKeys.DISC_CONTENT_ID, discContentId);
		putField(identity, ServerKeys.VOLUME_ID, volumeId);
		putField(identity, ServerKeys.BDJ_ORG_ID, orgId);
		putField(identity, ServerKeys.BDJ_DISC_ID, discId);
		putField(identity, ServerKeys.PMSN, pmsn);
		return new BDLiveClient(getServerUrl(address), identity);
	}

	/**
	 * The URL of the server at the given address, or the one the system property bdlive.server
	 * names.
	 */
	public static String getServerUrl(String address)
	{
		// Reading the property may be denied by the security manager; then the disc's address is
		// used.
		String server = null;
		try
		{
			server = System.getProperty(SERVER_PROPERTY);
		}
		catch (SecurityException e)
		{
			server = null;
		}
		// A blank property counts as not set.
		if (server != null && server.trim().length() > 0)
			return server.trim();
		// address carries no scheme, so http is prefixed.
		return "http://" + address;
	}

	/**
	 * Asks for the newest update of the disc. A failed request gives an answer whose status is
	 * false, with the reason as its message.
	 */
	public PackageUpdateInfo getUpdateInfo(int playerRegion, String sessionId, String langCode, String field)
	{
		Map form = newForm(VERB_UPDATE_INFO);
		putField(form, ServerKeys.PLAYER_REGION, String.valueOf(playerRegion));
		putField(form, ServerKeys.SESSION_ID_COOKIE, sessionId);
		putField(form, ServerKeys.LANG_CODE, langCode);
		putField(form, ServerKeys.FIELD, field);
		PackageUpdateInfo info = new PackageUpdateInfo();
		request(form, info);
		return info;
	}

	/**
	 * Sends the text and returns the server's text answer; a failure is thrown.
	 */
	public String requestText(String text)
	{
		Map form = newForm(VERB_TEXT);
		putField(form, ServerKeys.FIELD, text);
		// Unlike request, a failed post is not caught here and reaches the caller.
		return post(url, form);
	}

	public ActionResult requestAction(String event, String timerMode, String timer)
	{
		Map form = newForm(VERB_ACTION);
		putField(form, ServerKeys.EVENT, event);
		putField(form, ServerKeys.TIMER_MODE, timerMode);
		putField(form, ServerKeys.TIMER, timer);
		ActionResult result = new ActionResult();
		request(form, result);
		return result;
	}

	public ActionResult requestPage(String event, String instanceId)
	{
		Map form = newForm(VERB_PAGE);
		putField(form, ServerKeys.EVENT, event);
		putField(form, ServerKeys.INSTANCE_ID, instanceId);
		ActionResult result = new ActionResult();
		request(form, result);
		return result;
	}

	/**
	 * Starts downloading the file into out (closed at the end) and returns at once; the task
	 * computes the digest named by checksumType while it copies.
	 */
	public UploadTask download(String fileId, OutputStream out, String checksumType)
			throws IOException, NoSuchAlgorithmException
	{
		Map form = newForm(VERB_DOWNLOAD);
		putField(form, ServerKeys.FILE_ID, fileId);
		// The task keeps running after this returns; it is kept so abort can stop it.
		UploadTask task = upload(url, form, out, checksumType);
		downloads.addElement(task);
		return task;
	}

	/**
	 * Stops the downloads of this client that are still running.
	 */
	public void abort()
	{
		// Finished tasks are skipped; the list is cleared afterwards, so a later abort only
		// affects downloads started after this one.
		for (int i = 0; i < downloads.size(); i++)
		{
			UploadTask task = (UploadTask) downloads.elementAt(i);
			if (!task.isFinished())
				task.stop();
		}
		downloads.removeAllElements();
	}

	private Map newForm(String verb)
	{
		// A copy, so the per-request fields stay out of identity. The verb is put last and
		// overrides an identity entry of the same key.
		Map form = new HashMap(identity);
		putField(form, ServerKeys.VERB_ID, verb);
		return form;
	}

	private void request(Map form, ResponseBase response)
	{
		try
		{
			String answer = post(url, form);
			BindParser.parse(new Connection(new StringReader(answer)), response);
		}
		catch (Exception e)
		{
			DebugLog.print("BD-Live request failed: " + e);
			response.status = false;
			// String.valueOf turns a missing exception message into the text "null".
			response.message = String.valueOf(e.getMessage());
		}
	}

	private static void putField(Map form, String key, String value)
	{
		// Null values are left out of the form rather than sent empty.
		if (value != null)
			form.put(key, value);
	}
}
