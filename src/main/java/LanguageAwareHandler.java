/**
 * A StreamStateBase that does subtitle work only: loadAll and applyAll handle subtitles, and
 * matches accepts only non-null entries that are not language-less.
 */
public class LanguageAwareHandler extends StreamStateBase {

	public LanguageAwareHandler(FeatureProfile p) {
		super(p);
	}

	public void loadAll() {
		loadSubtitle();
	}

	public void applyAll() {
		applySubtitle();
	}

	public int getQualifier() {
		return 2;
	}

	protected boolean matches(ContentEntry e) {
		return e != null ? !e.isLanguageLess() : false;
	}

}
