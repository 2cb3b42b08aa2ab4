/**
 * Holder with null super arguments plus two entries, an object and a flag.
 */
class PlaceholderHolder extends Holder {

HolderEntry	primary, secondary;
Object	arg;
boolean	flagged;

PlaceholderHolder ()
    { super (null, null); }
}
