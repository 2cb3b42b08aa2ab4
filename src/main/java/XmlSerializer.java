import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Writes public instance fields of an object graph as XML, both to a file and into xmlText for
 * logging.
 */
public class XmlSerializer
{
	private static final String NEWLINE = "\n";
	private static final String INDENT = "\t";
	/**
	 * depth, writer and xmlText are static, so two serializations must not run at the same time.
	 */
	private static int depth = 0;
	private static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private static FileWriter writer = null;
	
	private static String xmlText = "";

	static Class stringClass;
	static Class integerClass;
			
	/**
	 * Writes an XML representation of an object's public instance fields,
	 * and recursively those of the objects they hold, to the given writer.
	 * 
	 * @param o
	 *            The object to be serialized.
	 * @param out
	 *            the writer that receives the XML.
	 */
	public static void toXml(Object o, FileWriter out)
	{

		try
		{
			
			// xmlText restarts with the header on each call; depth is not reset, so an exception
			// that skipped a depth decrement shifts all later indentation.
			xmlText = XML_HEADER;
			writer = out;
			writer.write(XML_HEADER);
			writer.write(indent() + "<" + stripPackage(o.getClass().getName()) + ">");
			xmlText += indent() + "<" + stripPackage(o.getClass().getName()) + ">";
			
			writeFields(o);
				
			xmlText += indent() + "</" + stripPackage(o.getClass().getName()) + ">";
			writer.write(indent() + "</" + stripPackage(o.getClass().getName()) + ">");

	        System.out.println(xmlText);
			Log.logDebug("toXML done " + xmlText);
			

		} catch (IOException ex)
		{
			Log.logDebug("exception caught inside toXML()"+ex);
			ex.printStackTrace();
		}	
	}
	
	/**
	 * Writes the fields of an Object to the XML document.
	 * 
	 * @param o
	 *            the Object to be processed.
	 */
	private static void writeFields(Object o)
	{
		ArrayList fields = getInstanceFields(o.getClass());
		for (int i = 0; i < fields.size(); i++)
		{
			Field field = (Field) fields.get(i);
			try
			{				
				// Null fields produce no element at all.
				Object fieldObject = field.get(o);
				if (fieldObject != null)
				{
					Class fieldType = fieldObject.getClass();

					// if the field is an array, write out each
					// element of the array individually
					if (fieldType.isArray())
					{
						Object arr = field.get(o);
						// Each array element gets its own element named after the field: a string,
						// number, boolean or character as its text, any other object with its own
						// fields inside.
						for (int x = 0; x < Array.getLength(arr); x++)
						{							
							depth++;
							// The tag comes from Field.toString() after its last dot, so "public
							// int a.B.c" becomes "c".
							writer.write(indent() + "<" + stripPackage(field.toString()) + ">");    
							xmlText += indent() + "<"+stripPackage(field.toString())+">";
							Object element = Array.get(arr, x);
							if (element instanceof String || element instanceof Number || element instanceof Boolean || element instanceof Character)
							{
								writer.write(escapeXml(element.toString()) + "</" + stripPackage(field.toString()) + ">");
								xmlText += escapeXml(element.toString()) + "</"+stripPackage(field.toString())+">";
							} else
							{
								if (element != null)
								{
									writeFields(element);
								}
								xmlText += indent() + "</"+stripPackage(field.toString())+">";
								writer.write(indent() + "</" + stripPackage(field.toString()) + ">");
							}
							depth--;
						}
					} else					
						
						
						// if the field is a String type, write the string
						// value as text to the output file
						if ((fieldType.isAssignableFrom((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")))))
						{
							writer.write(indent() + "<" + stripPackage(field.toString()) + ">");
							depth++;
							xmlText += indent() + "<"+stripPackage(field.toString())+">";
							writer.write(escapeXml(fieldObject.toString()));
							xmlText += escapeXml(fieldObject.toString());
							xmlText += "</"+stripPackage(field.toString())+">";
							depth--;
							writer.write("</" + stripPackage(field.toString()) + ">");
														
						} else if (fieldObject instanceof Number || fieldObject instanceof Boolean || fieldObject instanceof Character || (fieldType.isAssignableFrom((integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer")))))
						{
							// if the field is a number, boolean or character, just add that to the XML
							depth++;
							writer.write(indent() + "<" + stripPackage(field.toString()) + ">");
							xmlText += indent() + "<"+stripPackage(field.toString())+">";
							writer.write(indent() + escapeXml(fieldObject.toString()));
							xmlText += indent() + escapeXml(fieldObject.toString());
							xmlText += indent() + "</"+stripPackage(field.toString())+">";
						    writer.write(indent() + "</" + stripPackage(field.toString()) + ">");
						    depth--;
							
						} else
						{
							depth++;
							writer.write(indent() + "<" + stripPackage(field.toString()) + ">");
							xmlText += indent() + "<"+stripPackage(field.toString())+">";
							// Any other object is walked recursively; a reference cycle recurses
							// without end.
							writeFields(fieldObject);
							xmlText += indent() + "</"+stripPackage(field.toString())+">";
							writer.write(indent() + "</" + stripPackage(field.toString()) + ">");
							depth--;
						}
				}
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}catch (Exception e){
				e.printStackTrace();
			}		
			
			
		}
	}

	private static String escapeXml(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;");
	}

	private static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Returns the part of a qualified name after its last dot, so that it
	 * can be used as an XML tag.
	 * 
	 * @param fullFieldName
	 *            the qualified name.
	 * @return the name without its qualifier.
	 */
	private static String stripPackage(String fullFieldName)
	{
		String className = fullFieldName;
		int lastDotLocation = className.lastIndexOf(".");
		if (lastDotLocation >= 0)
		{
			className = className.substring(lastDotLocation + 1);
		}
		return className;
	}

	/**
	 * Returns an ArrayList of fields for a Class that are not static.
	 * 
	 * @param c
	 *            a Class object; presumably a previously instantiated object of
	 *            some type.
	 * @return an ArrayList of fields that are not static.
	 */
	private static ArrayList getInstanceFields(Class c)
	{
		// Reflection inspects only public fields.
		ArrayList fieldList = new ArrayList();

		// getFields returns public fields only, including inherited ones; private and protected
		// state is never written.
		Field[] theFields = c.getFields();
		for (int x = 0; x < theFields.length; x++)
		{
			Field aField = theFields[x];
			
			// static fields are omitted.
			if (!Modifier.isStatic(aField.getModifiers()))
			{				
				fieldList.add(aField);
			}
		}
		return fieldList;
	}

	/**
	 * Returns an indented NEWLINE so the XML output looks more human readable.
	 */
	private static String indent()
	{
		// Each line starts with a newline followed by one tab per depth level; at depth 2 this
		// gives "\n\t\t".
		String entabs = NEWLINE;
		for (int x = 0; x < depth; x++)
		{
			entabs = entabs + INDENT;
		}
		return entabs;
	}

}
