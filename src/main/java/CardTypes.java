/**
 * Shared string identifiers for card types and a mortice group.
 */
public class CardTypes
{
  public static final String TRV_CARD_A = "TRV-card";
  public static final String TRV_CARD_B = "TRV-card";
  public static final String GIP_CARD = "GIP-card";
  public static final String MORTICE_GROUP = "mortice-grp";
}
