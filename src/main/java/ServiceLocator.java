/*
 * Reads service-provider entries through the system class loader. readServiceFile returns only the
 * first UTF-8 line of META-INF/services/ plus the name, while getServiceResources looks the name
 * up without that prefix and wraps all matching URLs in a UrlLineEnumeration.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

public class ServiceLocator
{

    final static String SERVICES_PATH = "META-INF/services/";

    public static String readServiceFile(String serviceName) throws IOException
    {
        InputStream is = ClassLoader.getSystemClassLoader().getResourceAsStream(SERVICES_PATH + serviceName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        return reader.readLine();
    }
    
    public static Enumeration getServiceResources(String serviceName) throws IOException
    {
        return new UrlLineEnumeration(ClassLoader.getSystemClassLoader().getResources(serviceName));
    }
}
