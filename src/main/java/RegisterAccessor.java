/*
 * Lazily creates one shared accessor. When the project controller is active it is an initialized
 * RegisterBank; otherwise it is a plain instance over the platform RegisterAccess, which serves
 * its GPR reads and writes and its PSR reads.
 */
import org.bluray.system.RegisterAccess;

public class RegisterAccessor
{
	static RegisterAccess mRegisterAccess;
	static RegisterAccessor mInstance;
	
	protected RegisterAccessor()
	{		
	}
	
	public static RegisterAccessor getInstance()
	{
		if (mInstance == null)
		{
			if (ProjectController.getInstance().isActive())
			{
				mInstance = new RegisterBank();
				((RegisterBank)mInstance).Initialize();
			}
			else
			{
				mInstance = new RegisterAccessor();	
				mRegisterAccess = RegisterAccess.getInstance();
			}
		}
		
		return mInstance;
	}
	
	public int getGPR(int index)
	{
		return mRegisterAccess.getGPR(index);		
	}
	
	public void setGPR(int index, int value)
	{
		mRegisterAccess.setGPR(index, value);
	}
	
	public int getPSR(int index)
	{
		return mRegisterAccess.getPSR(index);
	}
	
	public void setPSR(int index, int value)
	{
	}
	
	public void setPSR(int index, int value, int mask)
	{
	}
}
