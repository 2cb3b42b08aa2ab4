import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

// This class handles tokenized data files.
public class TextFileUtil
{
    
    // Read in rows whose fields are separated by the given delimiter.
    // Empty lines and lines starting with # are skipped.
	public static void readTextRows(String filePathName, DataTable appendTo, String delimiter, boolean stripQuotes) throws IOException
	{
		// A null target returns without reading, and so does an unreadable or missing file, so the
		// caller gets no rows and no error.
		if (appendTo == null)
		{
			return;
		}

        File file = new File(filePathName);
		if (file == null || !file.exists() || !file.canRead())
		{
			return;
		}

		FileInputStream fis = new FileInputStream(file);
		BufferedReader dataIn = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
		String line = "";
		int row = 0;

		// The first line is treated as a header and dropped even if it holds data or a comment.
		dataIn.readLine(); // skip the first line

		while ((line = dataIn.readLine()) != null)
		{
			line = line.trim();
			if (!line.trim().equals("") && !line.trim().startsWith("#"))
			{
				// Empty fields between delimiters are kept as empty strings, so later columns
				// keep their positions; for example "a,,b" gives 3 values.
				String[] cols = tokenize(line, delimiter);
				if (stripQuotes)
				{
					unquoteAll(cols);
				}
				// row counts only the rows kept, so skipped blank and comment lines leave no gaps
				// in the numbering.
				appendTo.appendRow(row++, cols);
			}
		}
		dataIn.close();
		return;
    }

    public static String[] tokenize(String data, String delimiter)
    {
        StringTokenizer tokenizer = new StringTokenizer(data, delimiter, true);
		ArrayList values = new ArrayList();
        String current = "";
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			if (token.length() == 1 && delimiter.indexOf(token.charAt(0)) >= 0)
			{
				values.add(current);
				current = "";
			}
			else
			{
				current = token;
			}
		}
		values.add(current);
        return (String[]) values.toArray(new String[values.size()]);
    }

	private static void unquoteAll(String[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			values[i] = unquote(values[i]);
		}
	}

	// Strip the enclosing quotes; inner quotes are doubled, so one quote of each pair is removed.
	private static String unquote(String value)
	{
		// A lone '"' matches both tests; after the two deletions it becomes an empty string.
		if (value.startsWith("\"") && value.endsWith("\""))
		{
			StringBuffer buffer = new StringBuffer(value);
			buffer.deleteCharAt(value.length()-1);
			buffer.deleteCharAt(0);
			value = buffer.toString();
			// The positions are read from value, the string without its outer quotes, but
			// deletions happen on buffer; working from the last quote backward keeps the earlier
			// indices valid, and pos-2 steps past the partner of each pair. For example the inner
			// text a""b gives a"b.
			int pos = value.lastIndexOf('\"');
			// A quote at index 0 is never removed because the loop needs pos > 0.
			while (pos > 0)
			{
				buffer.deleteCharAt(pos);
				pos = value.lastIndexOf('\"', pos-2);
			}
			value = buffer.toString();
		}
		return value;
	}
	
    
    // Read lines from a file and put each line into an ArrayList (a_ResultList).
	public static ArrayList readLines(String fileName) throws IOException
    {
		ArrayList a_ResultList = new ArrayList();
		// A missing file gives an empty list, not an exception.
		File h_File = PersistentStorage.getInstance().getFile(fileName, false);
        if (h_File != null && h_File.exists())
        {
		    FileInputStream h_Stream = new FileInputStream(h_File);
    	    BufferedReader h_Reader = new BufferedReader(new InputStreamReader(h_Stream, "UTF-8"));
	        String s_Line = "";

	        while ((s_Line = h_Reader.readLine()) != null)
	        {
				a_ResultList.add(s_Line);
	        }
	        h_Reader.close();
	    }
		return a_ResultList;
    }

    
    // Write lines into the file.
	public static void writeLines(String fileName, ArrayList lines) throws IOException
	{
		File file = PersistentStorage.getInstance().getFile(fileName, false);
        // getFile is assumed to return a non-null File here.
        if (!file.exists())
        {
            file.createNewFile();
        }
		FileOutputStream fos = new FileOutputStream(file);
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
        for (int i = 0; i < lines.size(); i++)
		{
            // Lines are joined with "\n" on every platform, and a final newline is always written.
            writer.write(lines.get(i).toString()+"\n");
		}
		writer.close();
    }

    
    // Write a registry-like key/value pair lines into the file.
    // The string separator is put between keys and values
	public static void writeRegistry(String fileName, Map keyValues, String separator) throws IOException
	{
		File file = PersistentStorage.getInstance().getFile(fileName, false);
        if (!file.exists())
        {
            file.createNewFile();
        }

		FileOutputStream fos = new FileOutputStream(file);
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
		// The first line is a '#' comment with a time stamp, so readers that skip '#' lines ignore
		// it.
		writer.write("#Registry File:" + new Date() + "\n");

		// Keys come out in the map's iteration order; a null value throws a NullPointerException.
		for (Iterator it = keyValues.keySet().iterator(); it.hasNext();)
		{
			Object key = it.next();
			writer.write(key.toString() + separator + keyValues.get(key).toString() + "\n");
		}
		writer.close();
  	}
	
    // Read file contents into a string.
    // Path given relative to the resource path.
    // Empty string returned if no file found.
	public static String readResourceText(String path)
    {
		StringBuffer buffer = new StringBuffer();
		File f = new File(ProjectSettings.getInstance().GetResourcePath() + path);
		if (!f.exists())
		{
			return "";
		}
		// Read errors are printed and whatever was read so far is returned, so a partly read file
		// cannot be told apart from a short file.
		try
        {
		    FileInputStream fis = new FileInputStream(f);
    	    BufferedReader dataIn = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            String line = "";
            
            while ((line = dataIn.readLine()) != null)
    	    {
                buffer.append(line);
                buffer.append("\n");
            }
	        dataIn.close();
            fis.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return buffer.toString();
    }
}
