/*
 * Turns mouse callbacks into queued notifications that a pooled worker thread posts to the
 * notification controller in arrival order. Callbacks only enqueue; run() drains the queue and
 * waits on it when empty, and enqueue wakes it. A drag whose point equals the last recorded event
 * is held as a pending click and posted on release; a real drag posts the last and current events
 * as a pair, so setLastEvent must be called before drags arrive.
 */
import java.awt.event.MouseEvent;
import java.util.ArrayList;

public class MouseController implements EventSource {
	/**
	 * Built when the class loads, so the worker thread starts then.
	 */
	private static MouseController instance=new MouseController();
	private NotificationController dispatcher;
	private ArrayList queue;
	private MouseEvent lastEvent;
	private boolean pendingClick=false;
	private MouseController(){
		queue=new ArrayList();
		dispatcher=NotificationController.getInstance();
		ThreadPool.start(this,"Mouse Controller");
		
	}
	public static MouseController getInstance(){
		return instance;
	}
	public void onMouseReleased(MouseEvent me) {
		if(this.pendingClick){
			enqueue(4001, me);
			pendingClick=false;
		}
	}

	public void onMouseClicked(MouseEvent me) {

	}

	public void onMousePressed(MouseEvent me) {

	}
	public void setLastEvent(MouseEvent lastEvent) {
		this.lastEvent = lastEvent;
	}
	public void onMouseDragged(MouseEvent me) {
		if(me.getPoint().equals(lastEvent.getPoint())){
			//if we haven't moved, assume that this is a click and fall down
			//on the mouse Released event
			pendingClick=true;
			return;
		}
		MouseEvent[] event=new MouseEvent[2];
		event[0]=lastEvent;
		event[1]=me;
		enqueue(50004, event);
	}

	public void onMouseEntered(MouseEvent me) {
		enqueue(50005, me);
	}

	public void onMouseExited(MouseEvent me) {
		enqueue(50005, me);
	}

	public void run() {
		while(true){
			try{
			if(queue.size()>0){
				Slot slot;
				synchronized(queue){
					slot=(Slot)queue.remove(0);
				}
				dispatcher.post(slot.index, slot.data);
			}else{
				try{
				synchronized(queue){
					if(queue.size()<=0){
						queue.wait();
					}
				}
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}
	private void enqueue(int index,Object data){
		Slot s=new Slot();
		s.data=data;
		s.index=index;
		synchronized(queue){
			// With more than three slots waiting, a new slot of the same type as the newest
			// replaces it: four queued with the newest 50004 plus another 50004 leaves four.
			if(queue.size()>3){
				//replace the most recent entry if it has the same type
				Slot ls=(Slot)queue.get(queue.size()-1);
				if(ls.index==s.index){
					queue.remove(ls);
				}
			}
			//add new one
			queue.add(s);
			queue.notifyAll();
		}
	}

}
