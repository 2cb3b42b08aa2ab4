/*
 * Represents one entity that either carries literal text or names external content by public and
 * system identifier. The data constructor stores the text and leaves systemId null, which isMarked
 * reports, so fillBuffer opens nothing and getReader serves that text; the other constructors keep
 * the identifiers and an optional notation name. fillBuffer opens a reader once, asking the
 * owner's resolver first and otherwise opening the system identifier as a URL; close clears the
 * reader so fillBuffer may run again.
 */
import java.io.CharArrayReader;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

final
class ExternalEntity implements TextSource {

final UrlEntryRegistry		owner;

ExternalEntity (UrlEntryRegistry owner, String data)
{
    this.owner = owner;
    opened = false;
    reader = null;
    standaloneFlag = false;

    notationName = null;
    systemId = publicId = null;
    charData = data.toCharArray ();
}

ExternalEntity (
UrlEntryRegistry		owner,
String				pub,
String				system)
{ this (owner, pub, system, null); }

ExternalEntity (
    UrlEntryRegistry		owner,
    String 				pub,
    String 				system,
    String 				nname)
{
    this.owner = owner;
    opened = false;
    reader = null;
    standaloneFlag = false;

    publicId = pub;
    systemId = system;
    notationName = nname;
}

public void fillBuffer ()
throws AppException2, CauseSubException
{
    try {
    // A notation name makes the entity unreadable, and this check comes before the already-opened
    // test.
    if (notationName != null) {
        throw new CauseSubException (
	"Cannot reference entity; unknown NDATA type '" + notationName + "'"
	);
    }

    // A second fillBuffer without a close in between fails here.
    if (opened)
        throw new AppException2 ();

    if (!isMarked ()) {

        if (UrlEntryRegistry.ownerOf (owner) == null)
	    reader = new ByteEntityReader (
				    new URL (systemId).openStream (),
				    true);
        else {
	    Connection param;

	    param = UrlEntryRegistry.ownerOf (owner).resolveEntity (
						publicId, systemId);
	    // A resolver that returns null falls back to opening the system identifier directly, as
	    // when there is no resolver at all.
	    if (param == null)
		reader = new ByteEntityReader (
					new URL (systemId).openStream (),
					true);
	    else {
		Reader	in;
		InputStream	s;

		// The resolved source is tried in order: character stream, then byte stream with its
		// declared encoding, then the source's own system identifier opened as a URL.
		if ((in = param.getCharacterStream ()) != null)
		    reader = new CharEntityReader (in, true);
		else if ((s = param.getByteStream ()) != null)
		    reader = new ByteEntityReader (s, param.getEncoding (), true);
		else
		    reader = new ByteEntityReader (
						new URL (param.getSystemId ())
						    .openStream (),
						param.getEncoding (),
						true);
	    }
        }
	standaloneFlag = reader.isStandalone ();
    }
    opened = true;
    } catch (Throwable thrown) {
	// stream errors are passed on unchanged
	throw rethrowUnchecked (thrown);
    }
}

public boolean isReady ()
    { return opened; }

public void close ()
    { opened = false; reader = null; }

public String getEncoding ()
    { return systemId; }

public String getDocumentId ()
    { return publicId; }

public boolean isAtEnd ()
    { return standaloneFlag; }

public void setSkipWhitespace (boolean flag)
    { standaloneFlag = flag; }

public boolean isMarked ()
    { return systemId == null;  }

public boolean isClosed ()
    { return notationName == null; }

public String getFileName ()
    { return reader != null ? reader.getFileName () : null; }

public boolean isStreaming ()
    { return reader != null ? reader.isStreaming () : false; }

public String getSource ()
    { return reader != null ? reader.getSource () : null; }

public Reader getReader ()
    { return isMarked () ? new CharArrayReader (charData) : reader; }

public String getText ()
    { return new String (charData); }

public char[] getBuffer ()
    { return charData; }

/**
 * The unchecked cast to the type variable lets checked exceptions leave fillBuffer unwrapped
 * without being declared; the method never returns normally.
 */
@SuppressWarnings ("unchecked")
private static <T extends Throwable> RuntimeException rethrowUnchecked (Throwable thrown) throws T
    { throw (T) thrown; }

boolean			opened;
String			publicId, systemId;
String			notationName;
EntityReader		reader;
boolean			standaloneFlag;
char[]			charData;
}
