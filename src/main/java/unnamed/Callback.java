/*
 * Abstract hook with one method that takes two int arguments.
 */
package unnamed;

public abstract class Callback {
    public abstract void invoke(int arg0, int arg1);
}
