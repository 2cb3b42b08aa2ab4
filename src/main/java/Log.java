/*
 * Static logger that formats each message as "Level @ HH:mm:ss: text", appends it to LogFile, can
 * echo it to DVBTest and stderr, and draws it on the controller's container in rows that wrap
 * after 21 lines. Almost every entry point returns at once when DevelopmentMode is 0, and a
 * message passes only when the current level is at or below its own. Error, fatal and exception
 * calls turn screen output on for one write and then restore the previous setting. Many short
 * names are aliases for the log* methods. lineIndex is shared by write and writeChars, so each
 * message continues on the next row.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.dvb.test.DVBTest;

public abstract class Log {

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Levels are ordered. Example: with level set to 2, debug and info calls are dropped, while
     * warning, error, fatal and custom are written.
     */
    public static int LEVEL_DEBUG = 0;
    public static int LEVEL_INFO = 1;
    public static int LEVEL_WARNING = 2;
    public static int LEVEL_ERROR = 3;
    public static int LEVEL_FATAL = 4;
    public static int LEVEL_CUSTOM = 5;

    public static int LEVEL_MAX = LEVEL_CUSTOM;

    /**
     * Starts at 0, so every level passes the filter.
     */
    private static int level = LEVEL_DEBUG;
    /**
     * Indexed by level, so its six entries line up with levels 0 to 5.
     */
    private static String[] levelNames = {
        "Debug",
        "Info",
        "Warning",
        "Error",
        "Fatal",
        "Custom",
    };

    /**
     * Current screen row, 0 to 20, drawn at y = 80 + lineIndex * 32. Row 20 is at y 720.
     */
    private static int lineIndex = 0;
    private static boolean screenEnabled = true;
    private static boolean consoleEnabled = false;

    public static void setConsoleEnabled(boolean enabled){
        consoleEnabled = enabled;
    }

    public static void setScreenEnabled(boolean enabled){
        screenEnabled = enabled;
    }

    public static void setCustomLevelName(String name){
        levelNames[LEVEL_CUSTOM] = name;
    }

    public static void setLevel(int newLevel){
        // Out-of-range values are ignored. Example: setLevel(7) leaves the level unchanged.
        if (newLevel >= LEVEL_DEBUG && newLevel <= LEVEL_MAX) level = newLevel;
    }


    public static void setLogLevel(int newLevel){
        setLevel(newLevel);
    }

    public static void setLogToScreen(boolean enabled){
        setScreenEnabled(enabled);
    }

    public static void debug(String message){
        logDebug(message);
    }

    public static void trace(String message){
        logDebug(message);
    }

    public static void print(String message){
        logDebug(message);
    }

    public static void info(String message){
        logInfo(message);
    }

    public static void warn(String message){
        logWarning(message);
    }

    public static void warning(String message){
        logWarning(message);
    }

    public static void error(String message){
        logError(message);
    }

    public static void error(String message, Exception e){
        logException(message, e);
    }

    public static void failure(String message, Exception e){
        logException(message, e);
    }

    public static void exception(String message, Throwable e){
        logThrowable(message, e);
    }

    public static void throwable(String message, Throwable e){
        logThrowable(message, e);
    }

    public static void logCustom(String message){
        if (ProjectSettings.getInstance().DevelopmentMode == 0) return;
        // Custom is the highest level, so this passes at every valid setting.
        if (level <= LEVEL_CUSTOM)
            write(message, LEVEL_CUSTOM);
    }

    public static void logDebug(String message){
        if (ProjectSettings.getInstance().DevelopmentMode == 0) return;
        if (level <= LEVEL_DEBUG)
            write(message, LEVEL_DEBUG);
    }

    public static void logInfo(String message){
        if (ProjectSettings.getInstance().DevelopmentMode == 0) return;
        if (ProjectSettings.getInstance().DevelopmentMode == 0) return;
        if (level <= LEVEL_INFO)
            write(message, LEVEL_INFO);
    }

    public static void logWarning(String message){
        if (ProjectSettings.getInstance().DevelopmentMode == 0) return;
        if (level <= LEVEL_WARNING)
            write(message, LEVEL_WARNING);
    }

    public static void logError(String message){
        if (ProjectSettings.getInstance().DevelopmentMode == 0) return;
        if (level <= LEVEL_ERROR){
            // Forces screen output for this one write, then puts the previous setting back.
            boolean tempEnabled = screenEnabled;
            if (!tempEnabled) setScreenEnabled(true);
            write(message, LEVEL_ERROR);
            setScreenEnabled(tempEnabled);
        }
    }

    public static void logFatal(String message){
        if (ProjectSettings.getInstance().DevelopmentMode == 0) return;
        if (level <= LEVEL_FATAL){
            boolean tempEnabled = screenEnabled;
            if (!tempEnabled) setScreenEnabled(true);
            write(message, LEVEL_FATAL);
            setScreenEnabled(tempEnabled);
        }
    }

    public static void logException(String message, Exception e){
        // The trace goes to standard error before the mode check, so it is printed even when
        // DevelopmentMode is 0.
        e.printStackTrace();
        if (ProjectSettings.getInstance().DevelopmentMode == 0) return;
        if (level <= LEVEL_FATAL){
            boolean tempEnabled = screenEnabled;
            if (!tempEnabled) setScreenEnabled(true);
            write(message, LEVEL_FATAL);

            // The stack trace is rendered into a string so it can pass through write, which also
            // sends it to LogFile and the console.
            StringWriter s = new StringWriter();
            PrintWriter p = new PrintWriter(s);
            e.printStackTrace(p);
            write(s.toString(), LEVEL_FATAL);

            setScreenEnabled(tempEnabled);
        }
    }

    public static void logThrowable(String message, Throwable e){
        e.printStackTrace();
        if (ProjectSettings.getInstance().DevelopmentMode == 0) return;
        if (level <= LEVEL_FATAL){
            boolean tempEnabled = screenEnabled;
            if (!tempEnabled) setScreenEnabled(true);
            write(message, LEVEL_FATAL);

            StringWriter s = new StringWriter();
            PrintWriter p = new PrintWriter(s);
            e.printStackTrace(p);
            // Unlike logException, the trace goes through writeChars, which only draws on screen
            // and does not call LogFile or the console.
            writeChars(s.toString().toCharArray(), LEVEL_FATAL);

            setScreenEnabled(tempEnabled);
        }
    }

    private static void write(String message, int level){
        if (ProjectSettings.getInstance().DevelopmentMode != 0){
            String msg = levelNames[level] + " @ " + timeFormat.format(new Date()) + ": " + message + "\r\n";
            LogFile.append(msg);
            if (consoleEnabled){
                try {
                    DVBTest.log(Thread.currentThread().getName(), msg);
                    System.err.println(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!screenEnabled) return;
            // With no container the screen step is skipped, after LogFile and the console have
            // already received the line.
            if (ProjectController.getInstance().container == null) return;
            Graphics g = ProjectController.getInstance().container.getGraphics();
            g.setFont(new Font(g.getFont().getName(), Font.BOLD, 32));
            // Clears a 64-pixel band that starts one row above the current one. Example: lineIndex
            // 3 clears y 144 to 208.
            g.clearRect(80, 80 + (lineIndex - 1) * 32, 1920, 64);
            // Seeding with the current time gives each line a new colour. Color(int) uses only the
            // low 24 bits.
            g.setColor(new Color((new Random(System.currentTimeMillis())).nextInt()));
            Shape originalClip = g.getClip();
            // The clip is widened to the full 1920x1080 area for drawing and restored afterwards.
            g.setClip(0, 0, 1920, 1080);
            g.drawString(msg, 80,  80 + lineIndex * 32);
            Toolkit.getDefaultToolkit().sync();

            g.setClip(originalClip);

            lineIndex++;
            // After row 20 it wraps to row 0 and overwrites the oldest lines.
            if (lineIndex > 20) lineIndex = 0;
        } else {
            if (ProjectController.getInstance().isActive()) System.out.println(message);
        }
    }

    private static void writeChars(char[] s, int level){
        if (ProjectSettings.getInstance().DevelopmentMode != 0){
            if (ProjectController.getInstance().container == null) return;
            Graphics g = ProjectController.getInstance().container.getGraphics();
            g.setFont(new Font(g.getFont().getName(), Font.BOLD, 32));
            Shape originalClip = g.getClip();


            int lineLength = 100;
            // Integer division gives the number of full 100-character rows. Example: 250
            // characters give 2 and take the row loop, while 150 characters give 1 and are drawn
            // as a single string.
            int numLines = (int)(s.length / lineLength);

            int lengthLeft = s.length;

            g.setClip(0, 0, 1920, 1080);
            if (numLines > 1){
                int start = 0;
                int end = lineLength - 1;

                for (int i = 0; i < numLines; i++){
                    if (lengthLeft <= 0) break;
                    // Clears 1000 pixels wide, narrower than the 1920 that write clears.
                    g.clearRect(80, 80 + (lineIndex - 1) * 32, 1000, 64);
                    g.setColor(Color.red);
                    String msg = new String();
                    for (int c = start; c < end; c++){
                        msg = msg + s[c];
                    }
                    g.drawString(msg, 80, 80 + lineIndex * 32);
                    Toolkit.getDefaultToolkit().sync();

                    lineIndex++;

                    start = end + 1;
                    lengthLeft -= lineLength;
                    if (lengthLeft > lineLength){
                    	end += lineLength;
                    } else{
                    	end += lengthLeft;
                    }
                    if (lineIndex > 20) lineIndex = 0;
                }
            } else{
                g.clearRect(80, 80 + (lineIndex - 1) * 32, 1000, 64);
                g.setColor(new Color((new Random(System.currentTimeMillis())).nextInt()));
                g.drawString(new String(s), 80,  80 + lineIndex * 32);
                Toolkit.getDefaultToolkit().sync();
                lineIndex++;
                if (lineIndex > 20) lineIndex = 0;
            }
            g.setClip(originalClip);
        } else {
            if (ProjectController.getInstance().isActive()) System.out.println(s);
        }
    }

    public static void toggleScreenLog(){
        if (ProjectSettings.getInstance().DevelopmentMode == 0) return;
        if (ProjectSettings.getInstance().DevelopmentMode != 0){
            // Logs before turning the screen off and after turning it on, so both notices are
            // shown.
            if (screenEnabled) {
                logFatal("Logger switched off");
                setScreenEnabled(false);
            } else {
                setScreenEnabled(true);
                logFatal("Logger switched on");
            }
        }
    }

    /**
     * Forces DevelopmentMode to 1 for one write, then restores its previous value. The 100 ms
     * sleep gives the drawing time to show.
     */
    public static void logAlways(String message) {
        boolean tempScreen = screenEnabled;
        if (!tempScreen) setScreenEnabled(true);

        // The mode is saved and restored so the caller's setting is unchanged. Calling write
        // directly bypasses the level filter.
        int previousMode = ProjectSettings.getInstance().DevelopmentMode;
        ProjectSettings.getInstance().DevelopmentMode = 1;
        // Level 0 labels the line "Debug".
        write(message, 0);
        setScreenEnabled(tempScreen);

        ProjectSettings.getInstance().DevelopmentMode = previousMode;
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
