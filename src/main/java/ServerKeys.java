/**
 * Collects fixed string keys naming fields such as protocol version, verb, disc and volume
 * identifiers, challenge and session digests, player region, language, user account details,
 * event, timer values and instance id, plus one session-id name. The class is abstract and
 * declares nothing but static constants, so callers refer to the constants directly.
 */
public abstract class ServerKeys
{
	public static final String PROTOCOL_VERSION = "protocol_version";
	public static final String VERB_ID = "verbid";
	public static final String VERSION = "version";
	public static final String DISC_CONTENT_ID = "disc_contentid";
	public static final String VOLUME_ID = "volumeid";
	public static final String BDJ_ORG_ID = "bdj_orgid";
	public static final String BDJ_DISC_ID = "bdj_discid";
	public static final String CHALLENGE_DIGEST = "challenge_digest";
	public static final String SESSION_ID_COOKIE = "PHPSESSID";
	public static final String STEP = "step";
	public static final String PMSN = "Pmsn";
	public static final String PLAYER_REGION = "player_region";
	public static final String LANG_CODE = "lang_code";
	public static final String FIELD = "field";
	public static final String SESSION_DIGEST = "session_digest";
	public static final String FILE_ID = "fileid";
	public static final String USERNAME = "username";
	public static final String USER_PASSWORD = "userPWD";
	public static final String USER_MAIL = "userMAIL";
	public static final String EVENT = "event";
	public static final String TIMER_MODE = "timermode";
	public static final String TIMER = "timer";
	public static final String INSTANCE_ID = "instid";
}
