/**
 * What StateRestorer puts back: PLAYLIST keeps only the playing feature playlist in the state.
 */
public class RestoreMode {
    /**
     * The only mode defined here.
     */
    public static final int PLAYLIST = 1;
}
