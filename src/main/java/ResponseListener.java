public interface ResponseListener {

  /**
   * 
   * Deliver to this listener any events
   * 
   * @param eventName
   * @param sID used for identifying which event source this event is from.
   */
  public void onStreamEvent(String eventName, String sID, String ptsInfo);
  
  public void onStreamEventDetailed(String eventName, String param2Name, String param2Value, String sID);
}
