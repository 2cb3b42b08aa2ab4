/*
 * Template for building buttons: createButton delegates to the buildButton that each subclass
 * supplies.
 */
import java.util.Hashtable;

public abstract class ButtonFactory
{
    public abstract Button buildButton(StatefulGroup group, String name, Hashtable properties);

    public Button createButton(StatefulGroup group, String name, Hashtable properties)
    {
        return buildButton(group, name, properties);
    }
}
