/*
 * Contract for objects that provide an identification and a map of extra information.
 */
import java.util.HashMap;

public interface PlaybackControl2 {
   HashMap getExtraInfo();

   Identification getIdentification();
}
