/*
 * Reports constant storage figures, 512 MiB free of 1 GiB total, without querying any storage.
 */
import org.bluray.storage.DataAreaInfo;

public class FixedDataAreaInfo implements DataAreaInfo
{

    @Override
    public long getFreeSpace()
    {

        return 512L * 1024L * 1024L;
    }

    @Override
    public long getTotalSpace()
    {
        return 1024L * 1024L * 1024L;
    }
}
