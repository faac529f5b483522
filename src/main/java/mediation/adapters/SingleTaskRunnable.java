/*
 * Runnable whose final run simply calls the subclass's execute.
 */
package mediation.adapters;

public abstract class SingleTaskRunnable implements Runnable {

  public abstract void execute();

  @Override
    public final void run() {
      execute();
    }
}
