/**
 * Contract for an object that executes events, holds priorities overall or per event, and checks
 * objects against the conditions it collects.
 */
public interface Identifiable
{
    public boolean execute(Event event) throws CloneNotSupportedException;
    
    public int getPriorityFor(Event event);
    
    public void setPriority(int priority);
    
    public void setPriorityFor(Event event, int priority);
    
    public boolean checkConditions(Object event);
    
    public void addCondition(Condition condition);
}
