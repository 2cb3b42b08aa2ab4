/**
 * Event scheduling and listener registration contract.
 */
public interface Identifiable
{
    public boolean dispatch(Event event) throws CloneNotSupportedException;
    
    public int getPriority(Event event);
    
    public void setPriority(int priority);
    
    public void schedule(Event event, int delay);
    
    public boolean contains(Object event);
    
    public void addListener(Condition condition);
}
