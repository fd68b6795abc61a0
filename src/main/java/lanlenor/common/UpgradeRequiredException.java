package lanlenor.common;

/**
 * This is unchecked and outside the LANLENORException tree, so handlers for that type do not catch
 * it.
 */
public class UpgradeRequiredException extends RuntimeException
{
    public UpgradeRequiredException(String message)
    {
        super(message);
    }

}
