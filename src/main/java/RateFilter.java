/**
 * Condition comparing the current Bookmarks rate by exact float equality against a configured
 * list; a hit returns matchOutcome, while a miss or a null list returns its negation.
 */
public class RateFilter
  implements Condition
{
  private float[] rates;
  private boolean matchOutcome = true;

  public boolean accepts(Object object)
  {
    if (this.rates != null)
    {
      float rate = Bookmarks.getRate();
      for (int i = 0; i < this.rates.length; i++)
        if (this.rates[i] == rate)
          return this.matchOutcome;
    }
    return !this.matchOutcome;
  }

  public void setRates(float[] rates)
  {
    this.rates = rates;
  }

  public void setMatchOutcome(boolean matchOutcome)
  {
    this.matchOutcome = matchOutcome;
  }
}
