/*
 * Routes integer-coded events to listeners, either synchronously on the caller's thread through
 * send or asynchronously through post, which queues messages for the run loop handed to
 * ThreadPool.start in the constructor. Listeners sit in a map from event id to a list, and
 * pushListeners and popListeners swap whole maps in and out as a stack. The queue, the listener
 * map, the saved maps and the weak-listener map are static but are created by the private
 * constructor, which getInstance runs once. A separate map keyed by arbitrary objects holds
 * WeakListener lists for notifyWeakListeners.
 */
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

public class NotificationController implements EventSource
{
   private static NotificationController instance = null;
   /**
    * Maps an Integer event id to the ArrayList of its listeners in registration order; replaced
    * wholesale by pushListeners and popListeners.
    */
   private static Hashtable listenersByEvent;
   /**
    * Stack of listener maps saved by pushListeners; the last element is the top.
    */
   private static ArrayList savedListenerMaps;
   /**
    * FIFO of pending EventMessages, and also the monitor that post notifies and run waits on.
    */
   private static ArrayList eventQueue;
   /**
    * The WeakHashMap holds keys weakly, so an entry and its listener list vanish once the key
    * object is otherwise unreachable.
    */
   private static Map weakListeners;
   private boolean immediate = false;
   
   public static NotificationController getInstance()
   {
      if(instance == null) instance = new NotificationController();
      return instance;
   }
   private NotificationController()
   {
      listenersByEvent = new Hashtable();
      savedListenerMaps = new ArrayList();
      eventQueue = new ArrayList();
      weakListeners = Collections.synchronizedMap(new WeakHashMap());
      ThreadPool.start(this, "Notification Controller", 4);
   }
   
   /**
    * Takes the oldest message under the queue lock, then delivers it through send outside that
    * lock so post is not blocked while listeners run.
    */
   public void run()
   {
      while(true)
      {
         try
         {
            EventMessage msg;
            synchronized(eventQueue)
            {
               if(eventQueue.size() > 0)
               {
                  msg = (EventMessage)eventQueue.remove(0);
               }
               else
               {
                  msg = null;
               }
            }
            if(msg != null)
            {
               send(msg.index, msg.data);
            }
            else
            {
               synchronized(eventQueue)
               {
                  // Re-checks under the lock because a post may have added a message and notified
                  // between the two synchronized blocks; waiting without this check would miss
                  // that notify and leave the message until the next post.
                  if(eventQueue.size() <= 0)
                  {
                     eventQueue.wait();
                  }
               }
            }
            
         }
         catch (InterruptedException e)
         {
            // An interrupt ends the loop by propagating the InterruptedException unchecked; any
            // other exception is printed and the loop goes on.
            throw rethrow(e);
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
         }
      }
   }
    
    /**
     * allows immediate sending of event messages (in the same thread as the caller)
     * default is false, meaning that events are sent to the notification controller thread
     * to act upon
     * @param immediate
     */
    public void setImmediate(boolean immediate)
    {
        this.immediate = immediate;
    }
   
   public void post(int id, Object theData)
   {
       // Immediate mode delivers on the caller's thread and skips the queue, so no coalescing
       // happens.
       if (this.immediate)
       {
           this.send(id, theData);
           return;
       }
       
      EventMessage message = new EventMessage(this, null);
      message.data = theData;
      message.index = id;
      synchronized(eventQueue)
      {
         try
         {
            // Coalesces repeats: a newest queued message with the same id is replaced, so only the
            // latest data is delivered. With queued ids [5, 7], posting 7 gives [5, 7 with new
            // data], while posting 5 gives [5, 7, 5].
            if(eventQueue.size() > 0)
            {
               EventMessage lastMsg = (EventMessage)eventQueue.get(eventQueue.size() - 1);
               if(lastMsg.index == message.index)
               {
                  eventQueue.remove(lastMsg);
               }
            }
            eventQueue.add(message);
         }
         catch(Exception ex)
         {
            ex.printStackTrace();
         }
         finally
         {
            eventQueue.notifyAll();
         }
      }
   }
   
   public void postNotification(int id, Object theData)
   {
      post(id, theData);
   }
   
   public void post(EventMessage2 message)
   {
      post(message.id, message.data);
   }
   
   public void clearQueue()
   {
      eventQueue.clear();    
   }
   
   
   
   public void addListener(EventListener theListener)
   {
   
      // An id whose list already holds the listener is logged and skipped, so this path registers
      // it at most once per id.
      int[] ids = theListener.listeningOn();
      for(int i = ids.length - 1;i>=0;i--)
      {      
         Integer index = new Integer(ids[i]);
         ArrayList list = (ArrayList)listenersByEvent.get(index);
         if(list == null)
         {
            list = new ArrayList();
            listenersByEvent.put(index,list);
         }
               
         if(list.contains(theListener))
         {
            Log.warn(theListener.toString() + "already exists.");
         }
         else
            list.add(theListener);
      }
   }
   
   /**
    * Adds the listener that is about to play (a Playlist) for its ids; it is kept once.
    */
   public void notifyPlay(EventListener theListener)
   {
      addListener(theListener);
   }
   
   public void addListenerForEvent(int theEvent,EventListener theListener)
   {
      Integer index = new Integer(theEvent);
      ArrayList list = (ArrayList)listenersByEvent.get(index);
      if(list == null)
      {
         list = new ArrayList();
         listenersByEvent.put(index,list);
      }      
      
      if(list.contains(theListener))
      {
         Log.warn(theListener.toString() + "already exists.");
      }
      else
         list.add(theListener);
   }
   
   public void addListener(int theEvent,EventListener theListener)
   {
      addListenerForEvent(theEvent, theListener);
   }
   
   /**
    * Covers fromEvent to toEvent inclusive without a duplicate check, so a listener already
    * registered for an id is added again and receives that event once per entry.
    */
   public void addListenerRange(int fromEvent, int toEvent, EventListener theListener)
   {
      for(int i = fromEvent;i<=toEvent;i++)
      {
         Integer index = new Integer(i);
         ArrayList list = (ArrayList)listenersByEvent.get(index);
         
         if(list == null)
         {
            list = new ArrayList();
            listenersByEvent.put(index,list); 
         }
         
         list.add(theListener);
      }      
   }
         
   public void removeListenerRange(int fromEvent, int toEvent, EventListener theListener)
   {
      // Returns at the first id in the range with no list, leaving the listener registered for
      // later ids; remove drops only one occurrence per id.
      for(int i = fromEvent;i<=toEvent;i++)
      {
         Integer index = new Integer(i);
         ArrayList list = (ArrayList)listenersByEvent.get(index);
         
         if(list == null) return;
         list.remove(theListener);        
      }      
   }
   
   public void removeListener(EventListener theListener)
   {
      int[] ids = theListener.listeningOn();
      if(ids != null)
      {
         for(int i = ids.length - 1;i>=0;i--)
         {
            Integer index = new Integer(ids[i]);
            ArrayList list = (ArrayList)listenersByEvent.get(index);
            if(list == null)
               continue;
   		   
            list.remove(theListener);   
         }
      }      
   }
   
   public void removeListenerForEvent(int theEvent,EventListener theListener)
   {
      Integer index = new Integer(theEvent);
      ArrayList list = (ArrayList)listenersByEvent.get(index);
      if(list == null) 
        return;
      
      list.remove(theListener);
   }
   
   /**
    * Like send, but an AbstractReceiver also gets the type through dispatchMessage, and entries of
    * neither type are skipped.
    */
   public synchronized void sendFiltered(int theNotice, Object data, int type)
   {      
      Integer id = new Integer(theNotice);
      ArrayList list = (ArrayList)listenersByEvent.get(id);
      if(list == null) return;
         
      // Iterating a copy lets listeners change registrations while being notified; such changes
      // apply from the next event.
      ArrayList tmpList = new ArrayList(list);
	  
      Object listener;
      EventListener eventListener;
      int size = tmpList.size();
      
      
      for(int i = 0;i < size;i++)
      {
         try
         {
            listener = tmpList.get(i);
            if(listener instanceof AbstractReceiver)            
            {
            	 // A false result stops delivery, so later listeners do not see this event.
            	 if(!((AbstractReceiver)listener).dispatchMessage(theNotice, data, type))
                  return;
            }
            else if((listener instanceof EventListener))
            {            
            	 eventListener = (EventListener) listener;
            	 
            	 if(!eventListener.receive(theNotice,data)) return;
            }
         }
         catch(Exception ex)
         {
        	 
            ex.printStackTrace();
            StringWriter w = new StringWriter();
            ex.printStackTrace(new PrintWriter(w));
            Log.error("Exception in NC send: " + w.toString());
            Log.error("Exception in NC send: " + theNotice + "  " + tmpList.get(i) + " " + ex.getMessage());
         }
      }        
   }
   
   /**
    * Synchronized on the controller, so it never overlaps sendFiltered or another send; an id with
    * no list does nothing.
    */
   public synchronized void send(int theNotice, Object data)
   {      
      Integer id = new Integer(theNotice);
      ArrayList list = (ArrayList)listenersByEvent.get(id);
      if(list == null) return;
         
      ArrayList tmpList = new ArrayList(list);
	  
      EventListener listener;      
      int size = tmpList.size();
      
      for(int i = 0;i < size;i++)
      {
         try
         {
            listener = (EventListener)tmpList.get(i);
            // Returning false consumes the event: the remaining listeners are skipped.
            if(!listener.receive(theNotice,data)) return;   
         }
         catch(Exception ex)
         {
        	 
            // A failing listener is logged and delivery continues with the next one.
            ex.printStackTrace();
            StringWriter w = new StringWriter();
            ex.printStackTrace(new PrintWriter(w));
            Log.error("Exception in NC send: " + w.toString());
            Log.error("Exception in NC send: " + theNotice + "  " + tmpList.get(i) + " " + ex.getMessage());
         }
      }        
   }
   
   public void sendEvent(int eventCode)
   {
      send(eventCode,null);
   }
   
   /**
    * Listeners added after this go into the new empty map and are discarded by the matching
    * popListeners, which reactivates the saved map.
    */
   public void pushListeners()
   {
      savedListenerMaps.add(listenersByEvent);
      listenersByEvent = new Hashtable();
   }
   
   public void popListeners()
   {
      if(savedListenerMaps.size() > 0)
      {
         listenersByEvent = (Hashtable)savedListenerMaps.remove(savedListenerMaps.size() - 1);
      }
   }  
   
    public void notifyWeakListeners(Object theWeakComponent,int theAction,Object theData)
    {
        ArrayList list = (ArrayList)weakListeners.get(theWeakComponent);
        if(list == null)return;
        // Copied so a listener can change registrations during dispatch.
        list = new ArrayList(list);
        int listenerCount = list.size();
        
        for(int i = 0;i<listenerCount;i++)
        {
            ((WeakListener)list.get(i)).dispatch(theWeakComponent,theAction,theData);
        }
    }
   
   public void addWeakListener(Object theWeakComponent,WeakListener theListener)
   {
       ArrayList list = (ArrayList)weakListeners.get(theWeakComponent);
       if(list == null)
       {
           list = new ArrayList();
           weakListeners.put(theWeakComponent,list);
       }
       // A duplicate is refused with a printed stack trace, so each listener is kept once per key.
       if(list.contains(theListener))
       {
           Thread.dumpStack();
           return;
       }
       list.add(theListener);
   }
   
   public void removeWeakListener(Object theWeakComponent,WeakListener theListener)
   {
       ArrayList list = (ArrayList)weakListeners.get(theWeakComponent);
       // A key with no list gets an empty one stored, so removing with nothing registered still
       // creates an entry.
       if(list == null)
       {
           list = new ArrayList();
           weakListeners.put(theWeakComponent,list);
       }
       list.remove(theListener);
   }

    /**
     * @return Returns the immediate.
     */
    public boolean isImmediate()
    {
        return immediate;
    }
    public void handleMessage(EventMessage2 message)
    {
        this.send(message.id, message.data);
    }
   
   /**
    * <div class="en">创建一个TargetedMessage，并执行Notification Controller的handleMessage以处理该TargetedMessage</div>
    * 
    * @param index the index
    * @param sub the sub
    * @see NotificationController#handleMessage(EventMessage2 message)
    */
   public static void postEvent(int index, int sub)
   {   
       postEvent(index, sub, -1);
   }
   
   /**
    * <div class="en">创建一个TargetedMessage，并执行Notification Controller的handleMessage以处理该TargetedMessage</div>
    * 
    * @param index the index
    * @param sub the sub
    * @param target the target
    * @see NotificationController#handleMessage(EventMessage2 message)
    */
   public static void postEvent(int index, int sub, int target)
   {   
       postEvent(index, sub, target, null);
   }
   
   /**
    * <div class="en">创建一个TargetedMessage，并执行Notification Controller的handleMessage以处理该TargetedMessage</div>
    * 
    * @param index the index
    * @param sub the sub
    * @param target the target
    * @param data the data
    * @see NotificationController#handleMessage(EventMessage2 message)
    */
   public static void postEvent(int index, int sub, int target, Object data)
   {
       TargetedMessage msg = new TargetedMessage(index, sub, target, data);
      // handleMessage calls send, so the event is delivered on the caller's thread, bypassing the
      // queue and the immediate setting.
      NotificationController.getInstance().handleMessage(msg);
      }

   /**
    * Rethrows a checked exception without declaring it.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      // T is inferred as an unchecked type at the call site and the cast is erased, so the
      // original throwable is thrown unchanged; the RuntimeException return type only lets callers
      // write throw rethrow(e).
      throw (T)thrown;
   }

}
