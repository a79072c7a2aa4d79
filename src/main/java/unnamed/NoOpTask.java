/*
 * A Runnable whose run method returns at once without doing anything.
 */
package unnamed;

public class NoOpTask implements Runnable
{
    public final void run()
    {
    }
}
