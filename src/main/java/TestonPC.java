/*
 * Desktop harness that runs the menu xlet inside a 1920 by 1080 AWT frame, with a second playback
 * pad window. The constructor does all the work in order: window setup, system properties, the
 * saved window position, the engine container, initXlet and startXlet, then a background image and
 * the debug overlay on the pad. main only constructs the frame.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.tv.xlet.XletStateChangeException;

public class TestonPC extends Frame implements KeyListener {

    private Frame playbackPad;
    private static TestonPC instance = null;
    private static final long serialVersionUID = 0L;

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Key listeners are added to both the main frame and the playback pad, so key presses in
     * either window reach them.
     */
    public void addKeyListener(KeyListener l) {
        super.addKeyListener(l);
        playbackPad.addKeyListener(l);
    }

    public TestonPC() {

        instance = this;

        ProjectController.getInstance().setActive(true);
        
        setBounds(0, 0, 1920, 1080);
        setBackground(new Color(50, 50, 255, 255));
        setVisible(true);

        // create playback pad frame
        playbackPad = new Frame();
        playbackPad.setLocation(100, 100);
        playbackPad.setSize(600, 200);
          
        // enable RCC Extension
        System.setProperty("bluray.rccapability.release","yes");
        System.setProperty("bluray.rccapability.holdandrelease","yes");
        System.setProperty("bluray.rccapability.repeatonhold","yes");
         
        StandardMenuXlet xlet;  
        xlet = new StandardMenuXlet();

        setVisible(true);
        addWindowListener(
                new XletWindowListener(this, xlet));

        //  read window position from file
        try {
            // The file holds two big-endian ints, x then y, as DataInputStream reads them; any
            // failure, such as a missing file, falls back to position (0, -20).
            File fRead = new File("c:\\location.txt");
            Point p = new Point();
            FileInputStream fin = new FileInputStream(fRead);
            DataInputStream istr = new DataInputStream(fin);
            p.x = istr.readInt();
            p.y = istr.readInt();
            istr.close();
            setLocation(p);
        } catch (Exception e) {
            setLocation(0, -20);
        }

        setVisible(true);

        try {

            // The container is set before initXlet, which takes its scene from MainEngine.
            MainEngine.getInstance().setContainer((Container) this);

            // Passing null leaves StandardMenuXlet's stored context null, so its destroyXlet skips
            // notifyDestroyed.
            xlet.initXlet(null);

            xlet.startXlet();

        } catch (XletStateChangeException e) {
            e.printStackTrace();
        }



        ResourceRepository.getInstance().loadStaticImage("bg_pc_only", ProjectSettings.getInstance().GetResourcePath() + "Images" + "\\" + "background.jpg");
        Component2 ap = new BaseComponent2(null, ResourceRepository.getInstance().getRegion("bg_pc_only"));
        ap.setExclusive(true);
        ap.setDepth(-100);
        SceneManager.getInstance().add(ap);

        setTitle(Project.getInstance().Name);
        playbackPad.show();

         playbackPad.addWindowListener(
                new TestonPCWindowListener(this));
        playbackPad.setTitle("Playback Pad");
        playbackPad.setBackground(Color.black);


        DebugOverlay.originX = 0; // set the debug text offset
        DebugOverlay.originY = 20;
        // Taken after the pad is shown, because AWT's getGraphics returns null for a component
        // that is not yet displayable.
        DebugOverlay.graphics = playbackPad.getGraphics();

    }

    /**
     * Depends on the constructor having set instance; before that, the call throws a
     * NullPointerException.
     */
    public static Image createOffscreenImage(int w, int h) {
        return instance.createImage(w, h);
    }


    public static void main(String[] args) {
        new TestonPC();
        System.out.println("TestonPC : main() end");
    }
    
    static Frame getPlaybackPad(TestonPC testonPC) {
        return testonPC.playbackPad;
    }

    /**
     * Returns the playback pad, as getPlaybackPad does, not the main frame.
     */
    static Frame getWindow(TestonPC testonPC) {
        return getPlaybackPad(testonPC);
    }

}
