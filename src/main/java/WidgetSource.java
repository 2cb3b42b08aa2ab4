import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A server widget. The widgets script creates them in runWidgets() through the Java bridge
 * (new Packages.WidgetSource(id, title)); each one adds itself to WidgetScriptManager's list and
 * is registered in ObjectRegistry under its id, which its button carries as WIDGET_ID.
 * <p>
 * While started it passes the events of its button to the script: focus (1114) to onFocus,
 * unfocus (1350) to onUnFocus, the button's press (1001) to onActivate, and, while its button has
 * the focus, the OK and arrow keys to onOK, onLeft, onRight, onUp and onDown. A timer set with
 * setTimer calls onTimer. Every call is made on the event dispatcher thread, and the script's
 * answer is the behaviour's result.
 * <p>
 * Its properties are kept in the persistent file widgets/&lt;id&gt;.properties (name = value),
 * which WidgetScriptManager posts to the server; a saved value replaces the value the script
 * gives to addProperty, and close() saves them.
 */
public class WidgetSource extends Behavior {

    /**
     * The tick of a widget's timer, sent with the widget as source.
     */
    public static final int TIMER_EVENT = 20008;

    private static final String FOLDER = "widgets";

    /**
     * The button of widget id is WIDGET_<id>, the same id listen() registers for.
     */
    private static final String BUTTON_PREFIX = "WIDGET_";

    /**
     * The event types passed on while focused: 10 OK, 37 Left, 38 Up, 39 Right and 40 Down, as
     * mapped in execute.
     */
    private static final int[] KEYS = { 10, 37, 38, 39, 40 };

    private static final int BUTTON_SPACING = 10;

    static {
        // Code 4 builds the button of a widget (AddChildrenAction).
        ActionFactory.register(4, new ActionFactory() {
            public StatefulGroup build(Object owner) {
                return ((WidgetSource) owner).getButton();
            }
        });
    }

    /**
     * Whether start() has run; close() clears it.
     */
    public boolean started = false;

    private String widgetId;
    private String title;
    private String text;
    private String image = "widget";
    private boolean enabled = true;
    private boolean visible = true;
    private boolean focused = false;
    private boolean closed = false;
    private boolean suspended = false;
    private long interval = 0;
    private Timer timer;
    private Button button;
    private ArrayList properties = new ArrayList();
    private Properties saved = new Properties();

    /**
     * Saved values are loaded before the script calls addProperty, so they can replace the
     * script's defaults. A file that cannot be read is logged, and the widget starts with none.
     */
    public WidgetSource(String id, String title) {
        this.widgetId = id;
        this.title = title;
        File file = getFile();
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                saved.load(in);
                in.close();
            } catch (Exception e) {
                Log.error("Widget properties not read: " + file, e);
            }
        }
        ObjectRegistry.getInstance().register(this, new Identification(id));
        WidgetScriptManager.widgets.add(this);
    }

    public String getId() {
        return widgetId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Text shown on the widget's button; the title until set.
     */
    public void setText(String text) {
        this.text = text;
        if (button != null) {
            button.setText(text);
        }
    }

    /**
     * Name of the button images: name_n (normal) and name_s (selected). Read when the button is
     * built.
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Adds a property; type is the editor the property page uses for it (0 yes/no, 1 number,
     * 2 text, 3 one of values). A value saved for the widget replaces the given one.
     */
    public Property addProperty(String name, int type, String title, List values, String value) {
        // The saved value wins, and the script's value is used only when nothing is saved under
        // name.
        Property property = new Property(name, type, title, values, saved.getProperty(name, value));
        properties.add(property);
        return property;
    }

    /**
     * The value of the named property, or null.
     */
    public String getProperty(String name) {
        // The first property added under a name wins, and getPath is read as its value.
        for (int i = 0; i < properties.size(); i++) {
            Property property = (Property) properties.get(i);
            if (property.getName().equals(name)) {
                return property.getPath();
            }
        }
        return null;
    }

    public List getProperties() {
        return properties;
    }

    /**
     * Interval of onTimer calls in milliseconds while the widget runs; 0 (the default) is none.
     */
    public void setTimer(long interval) {
        // The running timer is always stopped, so a new interval takes effect at once. The timer
        // runs again only while the widget is started and not suspended. A value of 0 or less
        // leaves it stopped.
        this.interval = interval;
        stopTimer();
        if (started && !suspended) {
            startTimer();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (button != null) {
            button.setVisible(visible);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Starts passing the events of the widget to the script, and starts its timer.
     */
    public void start() {
        // A closed widget can never start again.
        if (closed) {
            return;
        }
        started = true;
        suspended = false;
        listen();
        startTimer();
        // Shows the button even if setVisible(false) was called before start.
        setVisible(true);
    }

    /**
     * started stays true, but setTimer does not restart the timer until resume.
     */
    public void suspend() {
        suspended = true;
        unlisten();
        stopTimer();
    }

    public void resume() {
        if (closed) {
            return;
        }
        suspended = false;
        listen();
        startTimer();
    }

    /**
     * Tells the script (onClose), stops the widget, saves its properties and takes it and its
     * button out of the menu and the registry. Closing it again does nothing.
     */
    public void close() {
        if (closed) {
            return;
        }
        // closed is set before the script runs, so a second call returns at once, even one made
        // from the script's onClose.
        closed = true;
        // The script hears onClose only from a widget that was started.
        if (started) {
            WidgetScriptManager.fireClose(this);
        }
        // Events and ticks stop before the properties are saved, so the script cannot change a
        // value while it is being written.
        suspend();
        started = false;
        save();
        ObjectRegistry.getInstance().unregister(widgetId);
        if (button != null) {
            button.setVisible(false);
            button.remove();
            ObjectRegistry.getInstance().unregister(button.getIdentification().getID());
        }
    }

    /**
     * The widget's button, built on first use.
     */
    public Button getButton() {
        // The button is built once, so a later setImage has no effect on it. A later setText
        // reaches it through button.setText.
        if (button == null) {
            button = new Button(null, BUTTON_PREFIX + widgetId, "DEFAULT_SKIN");
            button.getIdentification().addGroup("WIDGET_BUTTON");
            // Left and Right move between the widgets' buttons (the menus' row navigation).
            button.getIdentification().addGroup("H_NAVI_GRP");
            button.setText2(text != null ? text : title);
            SkinFactory.buildSizedButtonSkins(button, image, 0, 0);
            // The menu's row does not place its children: each widget's button goes to the right
            // of the one of the widget created before it.
            button.setX(WidgetScriptManager.widgets.indexOf(this) * (button.getWidth() + BUTTON_SPACING));
            button.getExtraInfo().put("WIDGET_ID", widgetId);
            button.setVisible(visible);
        }
        return button;
    }

    /**
     * Focus, unfocus, press and ticks are always passed on. The keys go to the script only while
     * this widget's button has the focus, so only one widget answers a key. Any other event
     * succeeds without calling the script.
     */
    public boolean execute(Event e) {
        switch (e.getEventType()) {
        case 1114:
            focused = true;
            return WidgetScriptManager.fireFocus(this);
        case 1350:
            focused = false;
            return WidgetScriptManager.fireUnFocus(this);
        case 1001:
            return WidgetScriptManager.fireActivate(this);
        case TIMER_EVENT:
            // A tick queued before the timer stopped is dropped.
            if (timer == null) {
                return successResult;
            }
            return WidgetScriptManager.fireTimer(this);
        }
        if (!focused) {
            return successResult;
        }
        switch (e.getEventType()) {
        case 10:
            return WidgetScriptManager.fireOK(this);
        case 37:
            return WidgetScriptManager.fireLeft(this);
        case 38:
            return WidgetScriptManager.fireUp(this);
        case 39:
            return WidgetScriptManager.fireRight(this);
        case 40:
            return WidgetScriptManager.fireDown(this);
        }
        return successResult;
    }

    private void listen() {
        // Earlier registrations are cleared first, so start after resume, or resume twice,
        // registers each event only once.
        unlisten();
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        Identification buttonId = new Identification(BUTTON_PREFIX + widgetId);
        dispatcher.register(this, new Event(1114, buttonId));
        dispatcher.register(this, new Event(1350, buttonId));
        dispatcher.register(this, new Event(1001, buttonId));
        dispatcher.register(this, new Event(TIMER_EVENT, getIdentification()));
        // The keys as the remote sends them; the focused button passes each arrow on again as
        // its own event, which would reach the script a second time.
        for (int i = 0; i < KEYS.length; i++) {
            dispatcher.register(this, new Event(KEYS[i], "SYS_OBJECT"));
        }
    }

    private void unlisten() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.unregister(this, 1114);
        dispatcher.unregister(this, 1350);
        dispatcher.unregister(this, 1001);
        dispatcher.unregister(this, TIMER_EVENT);
        for (int i = 0; i < KEYS.length; i++) {
            dispatcher.unregister(this, KEYS[i]);
        }
        // focused is reset because no unfocus event can arrive once the widget stops listening.
        // Without this, keys would still reach the script after resume.
        focused = false;
    }

    /**
     * The ticks go through the event dispatcher, so the script runs on its thread.
     */
    private void startTimer() {
        // No timer runs for an interval of 0 or less, and a second one never starts while one
        // runs.
        if (interval <= 0 || timer != null) {
            return;
        }
        final Event tick = new Event(TIMER_EVENT, getIdentification());
        // The timer thread is a daemon, so it does not keep the JVM running.
        timer = new Timer(true);
        // The first tick comes one interval after start and then one every interval. For example,
        // 5000 gives ticks at about 5 s, 10 s, 15 s.
        timer.schedule(new TimerTask() {
            public void run() {
                EventDispatcher.getInstance().dispatch(tick);
            }
        }, interval, interval);
    }

    private void stopTimer() {
        if (timer != null) {
            // cancel stops later runs, but a tick that is already queued can still arrive. execute
            // drops that tick because timer is null.
            timer.cancel();
            timer = null;
        }
    }

    private File getFile() {
        return new File(PersistentStorage.getInstance().getFolder(FOLDER, false), widgetId + ".properties");
    }

    private void save() {
        // A widget with no properties writes nothing and leaves any older file unchanged.
        if (properties.size() == 0) {
            return;
        }
        Properties values = new Properties();
        for (int i = 0; i < properties.size(); i++) {
            Property property = (Property) properties.get(i);
            // Null values are skipped because Properties does not accept null.
            if (property.getPath() != null) {
                values.setProperty(property.getName(), property.getPath());
            }
        }
        try {
            File file = getFile();
            // Creates the widgets folder on the first save.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            values.store(out, null);
            out.close();
        } catch (Exception e) {
            Log.error("Widget properties not saved: " + widgetId, e);
        }
    }

    public String toString() {
        return "Widget " + widgetId;
    }
}
