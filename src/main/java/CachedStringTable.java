/**
 * Serves indexes below cacheSize (256) from an array that the superclass getString fills on first
 * use; higher indexes go to the superclass on every call.
 */
class CachedStringTable extends IdNameRegistry {
private String[]		cache;
private int			cacheSize = 256;

public String getString (int index)
{
    if (index < cacheSize)
	return getCache () [index];

    return super.getString (index);
}

private String[] getCache ()
{
    if (cache == null)
	fillCache ();
    return cache;
}

private void fillCache ()
{
    cache = new String [cacheSize];
    for (int i = 0; i < cacheSize; i++)
	cache [i] = super.getString (i);
}

}
