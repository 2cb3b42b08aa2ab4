import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

/**
 * Static manager that loads widget scripts, runs them in a Rhino JavaScript context and forwards
 * widget events to script functions. loadWidgets gets the script text in one of two ways: by
 * sending an XML summary of the local widget property files to the server, or from the in-memory
 * copy, with the on-disk cache file as a fallback on failure. setWidgetSource keeps that text,
 * saves it when asked, and calls the script's runWidgets. showWidgets, hideWidgets and
 * closeWidgets start, resume, suspend or close the WidgetSource objects in widgets and maintain
 * the running flag. Each fire method calls the script handler named for its event.
 */
public abstract class WidgetScriptManager {
    private static final String CACHE_FILE_NAME = "scache.ch";
    private static boolean running = false;
    private static boolean loading = false;
    private static boolean enabled = false;
    /**
     * Holds the script text last loaded. When it is non-null, refreshWidgets skips loading, and
     * createScriptContext evaluates this text.
     */
    private static String cachedWidgets = null;
    protected static LinkedList widgets = new LinkedList();
    protected static boolean failed = false;
    /**
     * Maps each Rhino Context to the scope in which the script text was evaluated, so
     * callScriptFunction finds the script's globals for the current thread's context.
     */
    private static HashMap scriptStates = new HashMap();

    public static synchronized void reloadWidgets() {
        closeWidgets();
        // Events 20003 and 20004 bracket the reload: the first is sent after closing, the second
        // after the widgets are shown.
        EventDispatcher.getInstance().dispatch(new Event(20003));
        loadWidgets();
        showWidgets();
        EventDispatcher.getInstance().dispatch(new Event(20004));
    }

    public static LinkedList getWidgets() {
        return widgets;
    }

    public static void closeWidgets() {
        if (widgets != null) {
            Iterator iter = widgets.iterator();
            while (iter.hasNext()) {
                WidgetSource widget = (WidgetSource) iter.next();
                widget.close();
            }
            SceneManager.getInstance().refresh();
        }
        try {
            // Exits the current context and clears the stored scopes, so once no context is
            // current, the next script call creates a new one and re-evaluates cachedWidgets.
            if (Context.getCurrentContext() != null) {
                Context.exit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        scriptStates.clear();
        running = false;
    }

    public static synchronized void hideWidgets() {
        if (widgets != null) {
            Iterator iter = widgets.iterator();
            while (iter.hasNext()) {
                WidgetSource widget = (WidgetSource) iter.next();
                // Only started widgets are suspended and hidden; unstarted ones stay as they are,
                // so showWidgets will start them.
                if (widget.started) {
                    widget.suspend();
                    widget.setVisible(false);
                }
            }
            SceneManager.getInstance().refresh();
        }
        running = false;
    }

    protected static String buildWidgetsXml() {
        File widgetFolder = PersistentStorage.getInstance().getFolder("widgets", false);
        File[] widgetFiles = widgetFolder.listFiles();
        StringBuffer buffer = new StringBuffer("<properties>");
        if (widgetFiles != null) {
            for (int i = 0; i < widgetFiles.length; i++) {
                try {
                    String name = widgetFiles[i].getName();
                    // The tag is widget_ plus the file name up to its last dot, so
                    // clock.properties gives widget_clock.
                    String tag = new StringBuffer("widget_").append(name.substring(0, name.lastIndexOf("."))).toString();
                    buffer.append(new StringBuffer("<").append(tag).append(">").toString());
                    Properties properties = new Properties();
                    FileInputStream fs = new FileInputStream(widgetFiles[i]);
                    try {
                        properties.load(fs);
                        Iterator<Map.Entry<Object, Object>> entries = properties.entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry<Object, Object> pair = entries.next();
                            // Each property becomes an element named p_ plus its key, holding the
                            // XML-escaped value; for example, color=red gives
                            // <p_color>red</p_color>.
                            buffer.append(new StringBuffer("<p_").append(pair.getKey().toString()).append(">").toString());
                            buffer.append(Entities.XML.escape(pair.getValue().toString()));
                            buffer.append(new StringBuffer("</p_").append(pair.getKey().toString()).append(">").toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fs.close();
                    buffer.append(new StringBuffer("</").append(tag).append(">").toString());
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        buffer.append("</properties>");
        return buffer.toString();
    }

    public static void refreshWidgets() {
        // Widgets are hidden only when running, and loaded only when no script text is held yet;
        // otherwise the existing widgets are simply shown again.
        if (running) {
            hideWidgets();
        }
        if (cachedWidgets == null) {
            loadWidgets();
        }
        showWidgets();
    }

    public static void loadWidgets() {
        // widgets is emptied before any check, so the early return below leaves no widgets.
        widgets.clear();
        try {
            Environment.initialize();
            // Loading goes on only when the environment is connected and the profile check passes;
            // while a load is in progress, these checks are skipped.
            if (!loading && (!Environment.isConnected() || !BindingManager.getInstance().isProfile2())) {
                return;
            }
            loading = true;
            try {
                // The first load asks the server for the script, using the widget XML, and saves
                // the reply to the cache file; later loads reuse the in-memory text.
                if (cachedWidgets == null) {
                    setWidgetSource(BindingManager.getInstance().requestServerText(buildWidgetsXml()), true);
                } else {
                    setWidgetSource(cachedWidgets, false);
                }
            } catch (Exception e) {
                // Any failure to get or run the script sets failed; the cache fallback below goes
                // through setWidgetSource, which clears failed again if runWidgets succeeds.
                failed = true;
                Log.error("Widgets exception", e);
                // Fall back to the locally cached script
                File file = BindingUnit.getInstance().getFile(CACHE_FILE_NAME, false);
                if (file.exists()) {
                    FileInputStream fi = new FileInputStream(file);
                    // Lines are rejoined with a newline after each, so the text always ends with a
                    // newline.
                    BufferedReader br = new BufferedReader(new InputStreamReader(fi, "UTF-8"));
                    StringBuffer buffer = new StringBuffer();
                    for (String str = br.readLine(); str != null; str = br.readLine()) {
                        buffer.append(str);
                        buffer.append("\n");
                    }
                    br.close();
                    fi.close();
                    setWidgetSource(buffer.toString(), false);
                }
            }
        } catch (Exception e2) {
            failed = true;
            Log.error("Widgets exception", e2);
            e2.printStackTrace();
        } finally {
            loading = false;
        }
    }

    public static void showWidgets() {
        // running is set before the loop, so it is true even when starting a widget throws.
        running = true;
        if (widgets != null) {
            Iterator iter = widgets.iterator();
            while (iter.hasNext()) {
                WidgetSource widget = (WidgetSource) iter.next();
                // Disabled widgets are skipped. A started widget is resumed and made visible, and
                // an unstarted one is started. A failure in one widget does not stop the rest.
                if (widget.isEnabled()) {
                    try {
                        if (widget.started) {
                            widget.resume();
                            widget.setVisible(true);
                        } else {
                            widget.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            SceneManager.getInstance().refresh();
        }
    }

    protected static void setWidgetSource(String source, boolean saveToCache) {
        // The text is stored first because createScriptContext evaluates this field when no
        // context exists yet.
        cachedWidgets = source;
        // Only text from the server is saved; text read from the cache file or memory is not
        // written back.
        if (saveToCache) {
            File file = BindingUnit.getInstance().createFile(CACHE_FILE_NAME, false);
            try {
                FileWriter fwriter = new FileWriter(file);
                fwriter.write(source);
                fwriter.flush();
                fwriter.close();
            } catch (IOException e) {
                Log.error("Widget exception:", e);
                e.printStackTrace();
            }
        }
        // runWidgets sees new text only when no context is current, because an existing context
        // reuses its stored scope; closeWidgets exits the context and clears the scopes.
        try {
            callScriptFunction("runWidgets", new Object[0]);
            failed = false;
        } catch (RhinoException e2) {
            Log.error("Rhino exception:", e2);
            failed = true;
        }
    }

    private static boolean callScriptFunction(String name, Object[] functionArgs) throws RhinoException {
        // The default is true, so an undefined handler or a non-Boolean return counts as true.
        boolean result = true;
        Context cx = Context.getCurrentContext();
        if (cx == null) {
            cx = createScriptContext();
        }
        // The scope is found by its context, so a context from createScriptContext gets the scope
        // in which cachedWidgets was evaluated.
        Scriptable scope = (Scriptable) scriptStates.get(cx);
        Object object = scope.get(name, scope);
        if (!(object instanceof Function)) {
            System.out.println(new StringBuffer(String.valueOf(name)).append(" is undefined or not a function.").toString());
        } else {
            Object functionResult = ((Function) object).call(cx, scope, scope, functionArgs);
            if (functionResult instanceof Boolean) {
                result = ((Boolean) functionResult).booleanValue();
            }
        }
        return result;
    }

    private static Context createScriptContext() throws RhinoException {
        Context cx = Context.enter();
        // In Rhino, language version 120 selects JavaScript 1.2.
        cx.setLanguageVersion(120);
        Scriptable scope = cx.initStandardObjects();
        try {
            cx.evaluateString(scope, cachedWidgets, "MySource", 1, null);
        } catch (RuntimeException e) {
            Context.exit();
            throw e;
        }
        scriptStates.put(cx, scope);
        return cx;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Returns the onClose handler's Boolean result, and true when the handler returns anything
     * else, is undefined, or throws a RhinoException. Every fire method below follows the same
     * pattern with its own handler name.
     */
    public static boolean fireClose(WidgetSource source) {
        try {
            return callScriptFunction("onClose", new Object[]{source});
        } catch (RhinoException e) {
            e.printStackTrace();
            Log.error("RHINO ERROR", e);
            return true;
        }
    }

    public static boolean fireUnFocus(WidgetSource source) {
        try {
            return callScriptFunction("onUnFocus", new Object[]{source});
        } catch (RhinoException e) {
            e.printStackTrace();
            Log.error("RHINO ERROR", e);
            return true;
        }
    }

    public static boolean fireFocus(WidgetSource source) {
        try {
            return callScriptFunction("onFocus", new Object[]{source});
        } catch (RhinoException e) {
            e.printStackTrace();
            Log.error("RHINO ERROR", e);
            return true;
        }
    }

    public static boolean fireActivate(WidgetSource source) {
        try {
            return callScriptFunction("onActivate", new Object[]{source});
        } catch (RhinoException e) {
            e.printStackTrace();
            Log.error("RHINO ERROR", e);
            return true;
        }
    }

    public static boolean fireLeft(WidgetSource source) {
        try {
            return callScriptFunction("onLeft", new Object[]{source});
        } catch (RhinoException e) {
            e.printStackTrace();
            Log.error("RHINO ERROR", e);
            return true;
        }
    }

    public static boolean fireRight(WidgetSource source) {
        try {
            return callScriptFunction("onRight", new Object[]{source});
        } catch (RhinoException e) {
            e.printStackTrace();
            Log.error("RHINO ERROR", e);
            return true;
        }
    }

    public static boolean fireUp(WidgetSource source) {
        try {
            return callScriptFunction("onUp", new Object[]{source});
        } catch (RhinoException e) {
            e.printStackTrace();
            Log.error("RHINO ERROR", e);
            return true;
        }
    }

    public static boolean fireDown(WidgetSource source) {
        try {
            return callScriptFunction("onDown", new Object[]{source});
        } catch (RhinoException e) {
            e.printStackTrace();
            Log.error("RHINO ERROR", e);
            return true;
        }
    }

    public static boolean fireOK(WidgetSource source) {
        try {
            return callScriptFunction("onOK", new Object[]{source});
        } catch (RhinoException e) {
            e.printStackTrace();
            Log.error("RHINO ERROR", e);
            return true;
        }
    }

    public static boolean fireTimer(WidgetSource source) {
        try {
            return callScriptFunction("onTimer", new Object[]{source});
        } catch (RhinoException e) {
            e.printStackTrace();
            Log.error("RHINO ERROR", e);
            return true;
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean _enabled) {
        enabled = _enabled;
    }

    /**
     * Reports whether the latest load or runWidgets attempt failed.
     */
    public static boolean hasFailed() {
        return failed;
    }
}
