/*
 * Holds one key press with its timestamp, consumed flag and owning handler; two records are equal
 * when their key codes match, whatever their other fields.
 */
import java.awt.event.KeyEvent;

public class KeyPressRecord
{
	public KeyEvent keyEvent;
    public long timestamp;
    public boolean consumed;
    final AbstractKeyHandler owner;
    protected KeyPressRecord(AbstractKeyHandler owner) {
    	
    	this.owner = owner;
    	consumed = false;
    }
    
    public boolean equals(Object toCompare) {
    	if(this.keyEvent.getKeyCode()==((KeyPressRecord)toCompare).keyEvent.getKeyCode()) {
    		return true;
    	}else {
    		return false;
    	}
    }
}
