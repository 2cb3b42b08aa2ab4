import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the PC window ends the program: the xlet is destroyed first, as a player would do.
 */
class XletWindowListener extends WindowAdapter {

    final TestonPC frame;
    final StandardMenuXlet xlet;

    XletWindowListener(TestonPC frame, StandardMenuXlet xlet) {
        this.frame = frame;
        this.xlet = xlet;
    }

    public void windowClosing(WindowEvent windowevent) {
        try {
            // A failure while destroying the xlet is printed, and the window still closes and the
            // program still exits.
            xlet.destroyXlet(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        frame.setVisible(false);
        frame.dispose();
        // Ends the JVM along with any threads still running.
        System.exit(0);
    }
}
