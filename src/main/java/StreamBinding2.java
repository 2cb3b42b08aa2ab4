/**
 * Groups a stream-info menu and a stream-settings button with the CloseMenuAction they belong to;
 * only the parent reference is final.
 */
class StreamBinding2 {
    Menu streamInfo;
    Button streamSettings;
    final CloseMenuAction parent;

    StreamBinding2(CloseMenuAction parent, Menu streamInfo, Button streamSettings) {

        this.parent = parent;
        this.streamInfo = streamInfo;
        this.streamSettings = streamSettings;
    }
}
