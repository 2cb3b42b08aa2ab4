/**
 * Checked exception with only the default constructor, so it carries no message.
 */
public class ProjectException
  extends Exception
{}
