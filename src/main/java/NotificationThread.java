/*
 * Runs one background loop, started through ThreadPool when the instance is created, that passes
 * queued messages to NotificationController.send after a countdown. postNotification sets the
 * countdown in ticks of about 100 ms and queues the message. enqueue drops the head before adding,
 * so only the newest post stays pending. The loop waits on the queue when the countdown is over
 * and it is paused or empty; pause holds delivery until the next post clears it. All state is
 * static and shared.
 */
import java.util.ArrayList;

public final class NotificationThread implements EventSource
{
        static NotificationThread instance;
        private static boolean paused;
        /**
         * Ticks left before delivery; it keeps dropping below zero while messages are delivered
         * and only stops when the loop waits.
         */
        private static int remaining;
        private NotificationController notificationController;
        /**
         * Also the lock for wait and notifyAll between posting threads and the loop.
         */
        private static ArrayList queue;
        
        
        static {
            NotificationThread.paused = false;
            NotificationThread.queue = new ArrayList();
        }
        
        public static NotificationThread getInstance() {
            if (NotificationThread.instance == null) {
                NotificationThread.instance = new NotificationThread();
            }
            return NotificationThread.instance;
        }
        
        /**
         * Starting the thread here means creating the instance starts the loop.
         */
        private NotificationThread() {
            ThreadPool.start(this,"Notification Timer");
            NotificationThread.remaining = 0;
            this.notificationController = NotificationController.getInstance();
        }
        
        public void run() {
            try {
                while (true) {
                    Object o = null;
                    // Delivers only when the countdown has run out, delivery is not paused and a
                    // message is queued. For example, a delay of 3 set while the loop waits is
                    // delivered on the fourth pass, about 300 ms later.
                    if (NotificationThread.remaining <= 0 && !NotificationThread.paused && NotificationThread.queue.size() > 0) {
                        EventMessage2 message;
                        synchronized (NotificationThread.queue) {
                            message = (EventMessage2) NotificationThread.queue.remove(0);
                        }
                        this.notificationController.send(message.id, message.data);
                    }
                    synchronized (NotificationThread.queue) {
                        // Mirrors the delivery condition, so the loop sleeps when nothing can be
                        // delivered and wakes on the notifyAll in enqueue.
                        if (NotificationThread.remaining <= 0 && (NotificationThread.paused || NotificationThread.queue.size() == 0)) {
                            NotificationThread.queue.wait();
                        }
                    }
                    // Each pass counts one tick and then sleeps 100 ms.
                    NotificationThread.remaining--;
                    Thread.sleep(100L);
                }
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked and ends the loop.
                throw rethrow(e);
            }
        }
        
        /**
         * Clears pause so the new message can be delivered, and creates the instance, starting the
         * loop, on first use.
         */
        public static void postNotification(final int delay, final int id, final Object data) {
            NotificationThread.paused = false;
            if (NotificationThread.instance == null) {
                NotificationThread.instance = new NotificationThread();
            }
            enqueueWithDelay(delay, id, data);
        }
        
        private static void enqueue(final int id, final Object data) {
            final EventMessage2 eventMessage2 = new EventMessage2(id, data);
            synchronized (NotificationThread.queue) {
                // Dropping the head keeps at most one message pending, so a newer post replaces an
                // undelivered one.
                if (NotificationThread.queue.size() > 0) {
                    NotificationThread.queue.remove(0);
                }
                NotificationThread.queue.add(eventMessage2);
                NotificationThread.queue.notifyAll();
            }
        }
        
        public static void pause() {
            NotificationThread.paused = true;
        }
        
        private static void enqueueWithDelay(final int remaining, final int id, final Object data) {
            // The countdown is set before queueing, so the woken loop already sees the new delay.
            NotificationThread.remaining = remaining;
            enqueue(id, data);
        }

        // lets checked exceptions pass without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
}
