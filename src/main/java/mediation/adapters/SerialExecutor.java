/*
 * Holds the state for running tasks one after another: a linked list of Task entries, each pairing
 * a Runnable with an Executor, a running flag and a class-wide logger.
 */
package mediation.adapters;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class SerialExecutor{
  
  public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());
  public final LinkedList<Task> tasks = new LinkedList<>();
  public boolean running = false;
  
  public static final class Task {
    
    public final Runnable task;
    public final Executor executor;
    
    public Task(Runnable task, Executor executor) {
      this.task = task;
      this.executor = executor;
    }
  }
}
