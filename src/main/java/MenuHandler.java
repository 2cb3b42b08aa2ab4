public class MenuHandler extends Stage {	
	
	static Class bindingTargetClass;
	
	public MenuHandler ( MenuContext ctx ) {
		super ( ctx );
	}
	
	/**
	 * Builds one binding labelled "MENU" with flags 1 and 256, a one-slot label array and a zero
	 * timeout, then registers it in children.
	 */
	protected void onReset ( ) {
		long timeout = 0;
		PlayerEventInfo evinfo = new PlayerEventInfo ( );
		evinfo.setFlag ( 1 );
		evinfo.setFlag ( 256 );
		evinfo.setLabel ( "MENU" );
		ItemBinding binding = new ItemBinding ( );
		binding.setInfo ( evinfo );
		// the target class is looked up by name once and cached
		Class target = bindingTargetClass;
		if ( target == null ) {
			try {
				target = Class.forName ( "aed" );
			} catch ( ClassNotFoundException ex ) {
				// A missing class becomes an Error, so a failed lookup stops initialization
				// instead of adding a binding with no target.
				throw new NoClassDefFoundError ( ex.getMessage ( ) );
			}
			bindingTargetClass = target;
		}
		binding.setTargetClass ( target );
		int timeoutLabels [ ] = new int [ 1 ];
		binding.setParams ( 2, timeoutLabels, timeout );
		children.add ( binding );
	}

}
