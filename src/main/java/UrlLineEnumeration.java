import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;

/**
 * Enumerates the first line of each resource behind the given URLs.
 * Resources that cannot be read are skipped.
 */
class UrlLineEnumeration implements Enumeration{
	Enumeration urls;
	Object currentLine=null;
	/********* Public Methods and Functions ********/
	UrlLineEnumeration(Enumeration urls1){
		this.urls=urls1;
		// Reads ahead one line, so hasMoreElements is simply whether that buffered line is
		// non-null.
		nextElement();
	}
	public boolean hasMoreElements(){
		if (currentLine != null){
			return true;
		}
		return false;
	}
	public Object nextElement(){
		Object returnedLine=currentLine;
		// Keeps trying further URLs after an IOException. A readable but empty resource yields
		// null, which ends the enumeration early.
		while (true){
			try {
				if (urls.hasMoreElements())
					currentLine = (new BufferedReader(new InputStreamReader(((URL)urls.nextElement()).openStream ())) ).readLine();
				else
					currentLine=null;
				break;
			}
			catch (IOException e) { // no file to access
			}
		}
		return returnedLine;
	}
}
