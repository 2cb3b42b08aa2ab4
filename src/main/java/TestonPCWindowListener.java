/*
 * Hides and disposes the window that TestonPC.getWindow returns for frame when it is closed, and
 * pulls it back to the front each time it is deactivated.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TestonPCWindowListener extends WindowAdapter {

    TestonPCWindowListener(TestonPC testonpc) {
        frame = testonpc;
    }

    public void windowClosing(WindowEvent windowevent) {
        TestonPC.getWindow(frame).setVisible(false);
        TestonPC.getWindow(frame).dispose();
    }

    public void windowDeactivated(WindowEvent windowevent) {
        TestonPC.getWindow(frame).toFront();
    }

    final TestonPC frame;
}
