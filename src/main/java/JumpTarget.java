/**
 * Target of a jump to another disc, as saved by Project.SaveJumpDisc.
 */
public class JumpTarget
{
}
