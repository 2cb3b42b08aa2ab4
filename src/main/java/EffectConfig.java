/**
 * Groups effect settings in package-visible fields, with no behavior of its own.
 */
class EffectConfig {

	boolean enabled;

	EffectOwner owner;

	int startIndex;
	int endIndex;
	Effect[] effects;

	int startCount;
	int endCount;

	PlaybackCursor[] cursors;

	int minDelay;
	int maxDelay;
}
