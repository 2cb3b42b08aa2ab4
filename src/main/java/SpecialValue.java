/*
 * Serializable markers for a not-found value and a null value. readResolve maps each deserialized
 * copy back to its shared constant, so identity comparisons still hold.
 */
import java.io.Serializable;

public final class SpecialValue implements Serializable {
	private static final int KIND_NOT_FOUND = 1;
	private static final int KIND_NULL_VALUE = 2;
	
	private int kind;
	
	public static final SpecialValue NOT_FOUND=new SpecialValue(KIND_NOT_FOUND);
	public static final SpecialValue NULL_VALUE=new SpecialValue(KIND_NULL_VALUE);
	
	private SpecialValue(int kind) {
		this.kind=kind;
	}
	
	/**
	 * Any kind other than the two constants reaches Assert.fail and yields null.
	 */
	public Object readResolve() {
		if(kind==KIND_NOT_FOUND) {
			return NOT_FOUND;
		}
		else if(kind==KIND_NULL_VALUE) {
			return NULL_VALUE;
		}
		else {
			Assert.fail();
			return null;
		}
	}
	
	public String toString()
	{
        String result;
        
        if(kind==KIND_NOT_FOUND) {
            result = "NOT_FOUND";
        }
        else if(kind==KIND_NULL_VALUE) {
            result = "NULL_VALUE";
        }
        else {
            Assert.fail();
            result = null;
        }
        
        // Appends the kind to Object's default string, giving text ending in ": NULL_VALUE".
        return super.toString() + ": " + result;
	}
}
