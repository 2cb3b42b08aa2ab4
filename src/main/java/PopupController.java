/*
 * Behavior that shows a ContainerField when a triggering event arrives and hides it after a delay,
 * with an optional fade. Showing adds the view to the scene, activates its selected child and
 * schedules an event of type 1402 to this controller after delayMillis. When that event, an
 * immediate event or an ignored event arrives while shown, a fade-out starts or reset hides the
 * view at once, and reset also tears down the fade timer and the listeners registered while shown.
 * Deferred events schedule a further timeout, and execute and addRemoveListener both run under a
 * lock on the instance.
 */
import java.util.ArrayList;

/**
 * The PopupController Behavior manages delayed showing and hiding of a
 * ContainerField, along with addressing Events which will show the ContainerField .
 */
public class PopupController extends Behavior {
    
    /**
     * View being shown and hidden; the constructor hides it.
     */
    private ContainerField targetView;
    
    /**
     * Delay after which each scheduled 1402 event arrives.
     */
    private long delayMillis;
    
    /**
     * Entries that end the display while shown; they are registered with the dispatcher only
     * between showing and reset.
     */
    private ArrayList immediateListeners;
    
    /**
     * Entries that, while shown, schedule another timeout instead of hiding.
     */
    private ArrayList deferredListeners;
    
    /**
     * Entries held until the first show and then registered for good; null afterwards, which tells
     * addRemoveListener to register directly.
     */
    private ArrayList pendingListeners;
    
    /**
     * Same object as this; used as the lock and as the listener to unregister.
     */
    private PopupController self;
    
    private boolean consumeEvents = true;
    
    /**
     * Value execute returns for deferred events.
     */
    private boolean deferredResult = true;
    
    /**
     * Fade length multiplier: the animation duration argument is 50 times this, 200 for a factor
     * of 4. Zero or less turns fading off.
     */
    private int delayFactor = 0;
    
    /**
     * Timer running the current fade, or null; any earlier timer is removed before a new one is
     * made.
     */
    private AbstractTimer fadeAnimation = null;
    
    private long lastResumeTime = -1;
    
    private boolean skipAnimation = false;
    
    /**
     * True while the view is hidden; the shown-state branches of execute need it false.
     */
    private boolean isIdle = true;
    
    /**
     * True while a fade-out runs, so a further hide request does not start another.
     */
    private boolean animating = false;
    
    /**
     * Lets a trigger fade in even when the view is already showing and no fade-out is running.
     */
    private boolean animateAlways = false;
    
    /**
     * With this set, a trigger during a fade-out adds a fresh fade-in to the animation thread
     * instead of ticking the timer once directly.
     */
    private boolean keepVisible = false;
    
    /**
     * Timer class given to AnimationFactory.createTimer; defaults to the class the constructor
     * loads by name.
     */
    private Class animationClass;
    
    private ArrayList ignoredEvents;
    
    /**
     * Class lookups cached across instances, so later instances skip Class.forName.
     */
    static Class cachedAnimationClass;
    
    static Class cachedFadeClass;
    
    /**
     * Loads the timer class by name, turning a missing class into NoClassDefFoundError, hides the
     * target and registers for the 1402 event addressed to this controller, which drives the
     * timeout.
     */
    public PopupController(ContainerField targetView, long delayMillis) {
        super();
        
        Class cl = cachedAnimationClass;
        
        if (cl == null) {
            try {
                cl = Class.forName("TimeTicker");
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
            cachedAnimationClass = cl;
        }
        
        animationClass = cl;
        
        this.targetView = targetView;
        this.targetView.setVisible(false);
        this.delayMillis = delayMillis;
        self = this;
        
        immediateListeners = new ArrayList();
        deferredListeners = new ArrayList();
        pendingListeners = new ArrayList();
        ignoredEvents = new ArrayList();
        
        EventDispatcher.getInstance().registerListener(this,
                new Event(this, 1402));
        
    }
    
    /**
     * Checks run in a fixed order and the first match wins: 1004, then 1003 or 1109, then deferred
     * entries, then hide requests, then triggers. An event listed as both deferred and immediate
     * therefore never hides the view. The result is successResult, consumeEvents or deferredResult
     * depending on the branch taken.
     */
    public boolean execute(Event event) {
        
        synchronized (self) {
            // Block if suspended
            AnimationThread.getInstance().waitIfSuspended();
            
            // A 1004 event only records the time; the view is left as it is.
            if (event.getEventType() == 1004) {
                lastResumeTime = System.currentTimeMillis();
                AnimationThread.getInstance().Resume();
                return successResult;
            }
            
            // 1003 is registered for events from the fade timer and 1109 while shown; either one
            // hides the view through reset.
            if (event.getEventType() == 1003
                    || event.getEventType() == 1109) {
                EventDispatcher.getInstance().unregisterEvent(this,
                        1003);
                reset();
                AnimationThread.getInstance().Resume();
                return successResult;
            }
            
            // While shown, a deferred event schedules a further 1402 event after delayMillis.
            if (!isIdle && containsEvent(deferredListeners, event))
            {
                EventDispatcher.getInstance().scheduleEvent(delayMillis,
                        new Event(this, 1402));
                AnimationThread.getInstance().Resume();
                return deferredResult;
            }
            
            
            // Hide requests are immediate entries, ignored events matched by equals, and this
            // controller's own timeout event.
            boolean safeListener = containsEvent(immediateListeners, event)
                    || ignoredEvents.contains(event)
                    || (event.getEventType() == 1402);
            
            if (!isIdle && safeListener)
            {
                
                // The animating flag keeps a hide request during a fade-out from restarting it.
                if (targetView.isVisible() && !isIdle && !animating)
                {
                    
                    animating = true;
                    
                    // The fade-out runs from the view's current level to 0 over 50 * delayFactor;
                    // with skipAnimation set or no delayFactor the view is hidden at once.
                    if (!skipAnimation && delayFactor > 0) {
                        
                        if (fadeAnimation != null) {
                            
                            EventDispatcher.getInstance().unregisterEvent(this,
                                    1003);
                            
                            AnimationThread.getInstance()
                                    .removeTask(fadeAnimation);
                            
                            fadeAnimation = null;
                            
                        }
                        
                        fadeAnimation = AnimationFactory.createTimer(
                                animationClass, 50);
                        
                        // The timer starts paused and gets its animation before it is handed to
                        // AnimationThread.
                        fadeAnimation.setPaused(true);
                        
                        Class cll = cachedFadeClass;
                        if (cll == null) {
                            try {
                                cll = Class.forName("ahn");
                            } catch (ClassNotFoundException cnfe) {
                                throw new NoClassDefFoundError(cnfe
                                        .getMessage());
                            }
                            cachedFadeClass = cll;
                        }
                        
                        AnimationTask spec = AnimationFactory.createAnimation(
                                targetView, null, new int[] { 0 }, 50
                                        * delayFactor, cll);
                        
                        fadeAnimation.setAnimation(spec);
                        
                        AnimationThread.getInstance().addTask(fadeAnimation);
                        
                        // Registering for 1003 from this timer routes its event back into execute,
                        // which then hides the view through reset.
                        EventDispatcher.getInstance().registerListener(this,
                                new Event(fadeAnimation, 1003));
                        
                        AnimationThread.getInstance().Resume();
                        
                    } else {
                        reset();
                    }
                    
                }
                
                AnimationThread.getInstance().Resume();
                return consumeEvents;
            }
            
            // A 1402 arriving while hidden is stale and only resumes the animation thread.
            if (event.getEventType() != 1402)
            {
                
                // When already showing without fades, only another timeout is scheduled.
                if (targetView.isVisible() && delayFactor <= 0)
                {
                    EventDispatcher.getInstance().scheduleEvent(delayMillis,
                            new Event(this, 1402));
                }
                else
                {
                    
                    // The view is put in the scene, made visible and its selected child activated
                    // before any fade starts.
                    SceneManager.getInstance().addElement(targetView);
                    
                    targetView.setVisible(true);
                    
                    targetView.getSelectedChild().activate("");
                    
                    // The fade-in runs from 0 to 255 on a first show, with animateAlways, or when
                    // a fade-out is being interrupted.
                    if (delayFactor > 0 && (isIdle || animateAlways || animating))
                    {
                        
                        if (fadeAnimation != null) {
                            
                            EventDispatcher.getInstance().unregisterEvent(this,
                                    1003);
                            
                            AnimationThread.getInstance()
                                    .removeTask(fadeAnimation);
                            
                            fadeAnimation = null;
                            
                        }
                        
                        fadeAnimation = AnimationFactory.createTimer(
                                animationClass, 50);
                        
                        fadeAnimation.setPaused(true);
                        
                        Class cll = cachedFadeClass;
                        if (cll == null) {
                            try {
                                cll = Class.forName("ahn");
                            } catch (ClassNotFoundException cnfe) {
                                throw new NoClassDefFoundError(cnfe
                                        .getMessage());
                            }
                            cachedFadeClass = cll;
                        }
                        
                        AnimationTask spec = AnimationFactory.createAnimation(
                                targetView, new int[] { 0 },
                                new int[] { 255 }, 50 * delayFactor, cll);
                        
                        fadeAnimation.setAnimation(spec);
                        
                        // When a fade-out is interrupted without keepVisible, the new timer is
                        // ticked once here instead of being added to the animation thread.
                        if (keepVisible || !animating) {
                            AnimationThread.getInstance().addTask(fadeAnimation);
                        } else {
                            fadeAnimation.tick(true);
                        }
                        
                        AnimationThread.getInstance().Resume();
                        
                    } else {
                        // Without a fade the dispatcher is flushed instead.
                        EventDispatcher.getInstance().flush();
                    }
                    
                    // Listeners are registered only on the hidden-to-shown transition, so repeated
                    // triggers do not register them twice.
                    if (isIdle) {
                        EventDispatcher.getInstance().registerListener(this,
                                new Event(1109));
                        registerListeners(immediateListeners);
                        registerListeners(deferredListeners);
                    }
                    
                    isIdle = false;
                    animating = false;
                    
                    // The remove listeners are registered only once, and the list is then nulled.
                    // Later calls to addRemoveListener register their listener directly.
                    if (pendingListeners != null) {
                        registerListeners(pendingListeners);
                        pendingListeners = null;
                    }
                    
                    // Each trigger that reaches this branch schedules its own timeout.
                    EventDispatcher.getInstance().scheduleEvent(delayMillis,
                            new Event(this, 1402));
                    
                }
                
            } else {
                AnimationThread.getInstance().Resume();
            }
            
        }
        
        return successResult;
    }
    
    /**
     * Returns to the hidden state: drops any fade timer and its 1003 registration, unregisters the
     * immediate, deferred and 1109 listeners, hides and stops the view, removes it from the scene
     * and flushes the dispatcher. Entries from pendingListeners stay registered.
     */
    private void reset() {
        isIdle = true;
        animating = false;
        
        if (fadeAnimation != null) {
            AnimationThread.getInstance().removeTask(fadeAnimation);
            fadeAnimation = null;
            EventDispatcher.getInstance().unregisterEvent(this,
                    1003);
        }
        
        unregisterListeners(immediateListeners);
        unregisterListeners(deferredListeners);
        
        EventDispatcher.getInstance().unregisterEvent(this,
                1109);
        targetView.setVisible(false);
        targetView.getSelectedChild().stop();
        SceneManager.getInstance().removeElement(targetView);
        EventDispatcher.getInstance().flush();
    }
    
    /**
     * Registers each entry with its filter, with this controller as the listener.
     */
    private void registerListeners(ArrayList listeners) {
        
        for (int i = 0; i < listeners.size(); i++) {
            ListenerEntry le = (ListenerEntry) listeners.get(i);
            EventDispatcher.getInstance().registerListener(this, le.getEvent(),
                    le.getFilter());
        }
        
    }
    
    /**
     * Unregisters by event only; the entry's filter is not passed.
     */
    private void unregisterListeners(ArrayList listeners) {
        for (int i = 0; i < listeners.size(); i++) {
            ListenerEntry le = (ListenerEntry) listeners.get(i);
            EventDispatcher.getInstance().unregisterListener(self,
                    le.getEvent());
        }
    }
    
    /**
     * Linear search with Event.equals, so an entry matches only an event equal to its own.
     */
    private boolean containsEvent(ArrayList listeners, Event event) {
        for (int i = 0; i < listeners.size(); i++) {
            if (((ListenerEntry) listeners.get(i)).getEvent().equals(event)) {
                return true;
            }
        }
        return false;
    }
    
    public void addImmediateEventId(int eventId) {
        addImmediateEvent(new Event(eventId));
    }
    
    public void addImmediateEvent(Event event) {
        addImmediateListener(event, null);
    }
    
    public void addDeferredEventId(int eventId) {
        addDeferredEvent(new Event(eventId));
    }
    
    public void addDeferredEvent(Event event) {
        addDeferredListener(event, null);
    }
    
    /**
     * Entries added while shown are not registered until the view next goes from hidden to shown.
     */
    public void addDeferredListener(Event event, Condition filter) {
        ListenerEntry le = new ListenerEntry(event, filter);
        deferredListeners.add(le);
    }
    
    public void addRemoveEventId(int eventId) {
        addRemoveEvent(new Event(eventId));
    }
    
    public void addRemoveEvent(Event event) {
        addRemoveListener(event, null);
    }
    
    /**
     * Before the first show the entry is queued; afterwards it is registered at once. The lock
     * keeps this in step with execute nulling the list.
     */
    public void addRemoveListener(Event event, Condition filter) {
        synchronized (self) {
            if (pendingListeners == null) {
                EventDispatcher.getInstance().registerListener(this, event,
                        filter);
                return;
            }
            ListenerEntry le = new ListenerEntry(event, filter);
            pendingListeners.add(le);
        }
    }
    
    /**
     * Same as addDeferredListener, except that a matching event while shown hides the view.
     */
    public void addImmediateListener(Event event, Condition filter) {
        ListenerEntry le = new ListenerEntry(event, filter);
        immediateListeners.add(le);
    }
    
    // If the boolean is true, the Event is added as an immediate event.
    // Otherwise it is only matched directly against incoming events.
    public void addEventOrIgnore(Event event, boolean immediate) {
        if (immediate) {
            addImmediateEvent(event);
        } else {
            ignoredEvents.add(event);
        }
    }
    
    /**
     * The popup reacts only to events the filter accepts.
     */
    public void setFilter(Condition filter) {
        addCondition(filter);
    }
    
    public void setConsumeEvents(boolean consume) {
        this.consumeEvents = consume;
    }
    
    /**
     * Multiplier for the fade duration; zero or less turns fading off.
     */
    public void setDelayFactor(int factor) {
        delayFactor = factor;
    }
    
    /**
     * When set, hiding happens immediately without the fade animation.
     * 
     * @param skip
     */
    public void setSkipAnimation(boolean skip) {
        skipAnimation = skip;
    }
    
    public void setAnimateAlways(boolean animateAlways) {
        this.animateAlways = animateAlways;
    }
    
    public void setDeferredResult(boolean deferred) {
        this.deferredResult = deferred;
    }
    
    public void setKeepVisible(boolean keepVisible) {
        this.keepVisible = keepVisible;
    }
    
    /**
     * Affects only timers created after the call; the static cache stays unchanged.
     */
    public void setAnimationClass(Class animationClass) {
        this.animationClass = animationClass;
    }
    
}
