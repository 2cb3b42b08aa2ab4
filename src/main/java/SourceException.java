/**
 * Represents a runtime exception at application source.
 */
public class SourceException extends RuntimeException
{
    /*
     * The file location where this was thrown
     */
    private String sourceFile;
    
    /*
     * The line number where this was thrown
     */
    private int lineNumber;
    
    /*
     * The column number where this was thrown
     */
    private int columnNumber;
    
    /*
     * Some detail. 
     */
    private String detail;
    
    
    /**
     * Construct a Source Exception with the specified message.
     * @param message The message.
     */
    public SourceException(String message)
    {
        super(message);
        
        // Add the source location if available
        if(Context.getDebugInfo() != null)
        {
            // Get the source info
            int[] sourceLineNo = new int[1];
            // The source line comes back through the one-element array.
            sourceFile = Context.getSourceLocation(sourceLineNo );
            lineNumber = sourceLineNo[0];
        }
    }
    
    /**
     * Construct a Source Exception with the specified message.
     * @param message The message.
     * @param sourceFile The source file for this exception.
     * @param lineNumber The line number for this exception.
     * @param detail Some detail.
     * @param columnNumber The column number for this exception (may be
     * a dummy value)
     */
    public SourceException(String message, 
                           String sourceFile, 
                           int lineNumber, 
                           String detail, 
                           int columnNumber)
    {
        super(formatMessage(message, 
                            sourceFile, 
                            lineNumber));
        
        this.sourceFile = sourceFile;
        this.lineNumber = lineNumber;
        this.detail = detail;
        this.columnNumber = columnNumber;
    }
    
    /** 
     * Return the source file.
     */
    public String getSourceFile()
    {
        return sourceFile;
    }
    
    /**
     * Return the line number. 
     */
    public int getLineNumber()
    {
        return lineNumber;
    }
    
    /**
     * Return the column number. 
     */
    public int getColumnNumber()
    {
        return columnNumber;
    }
    
    /**
     * Return some details.  
     */
    public String getDetail()
    {
        return detail;
    }
    
    /**
     * Format a message given some source info. 
     */
    static String formatMessage(String message, String sourceFile, int lineNumber)
    {
        // Location is appended only when both file and a positive line are known, e.g. "Bad value
        // (menu.xml#12)".
        if(sourceFile == null || lineNumber <= 0)
            return message;
        
        StringBuffer sb = new StringBuffer(message);
        sb.append(" (");
        if(sourceFile != null)
            sb.append(sourceFile);
        if(lineNumber > 0)
        {
           sb.append('#');
           sb.append(lineNumber);
        }
        sb.append(')');
        
        return sb.toString();
    }
    
}
