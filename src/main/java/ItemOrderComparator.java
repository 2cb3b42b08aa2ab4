/*
 * Orders ActionContext2 items by descending priority for the Event key given at construction.
 */
import java.util.Comparator;

public class ItemOrderComparator implements Comparator {

    private Event sortKey;

    public ItemOrderComparator(Event sort) {
        sortKey = sort;
    }

    public int compare(Object o1, Object o2) {

        ActionContext2 ac1 = (ActionContext2) o1;
        ActionContext2 ac2 = (ActionContext2) o2;

        int priorityDif;
        // Subtracting ac1 from ac2 puts higher priority first: priorities 3 and 5 give 5 - 3 = 2,
        // so o2 sorts ahead.
        priorityDif = ac2.getContext().getPriorityFor(sortKey) - ac1.getContext().getPriorityFor(sortKey);

        if (priorityDif == 0) {
            // Equal priorities return 0 only for equal items, and 1 otherwise.
            if (ac1.equals(ac2))
            // regards equal it self
                return priorityDif;
            else
                return 1;

        } else
            return priorityDif;
    }
}
