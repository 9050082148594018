/*
 * Delays handing WorkSpecs to a GreedyScheduler until their next run time. schedule wraps each
 * spec in a Runnable, keeps it in a map keyed by spec id and posts it on the RunnableScheduler.
 * unschedule removes that Runnable and cancels it by id. The map holds at most one pending
 * Runnable per id, which is what lets both methods cancel the right one.
 */
package app.work;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {

  static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
  final GreedyScheduler greedyScheduler;
  private final RunnableScheduler runnableScheduler;

  /**
   * Keyed by WorkSpec id. Each value is the Runnable last posted for that id and is kept so it can
   * be cancelled later.
   */
  private final Map<String, Runnable> runnables;

  public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler runnableScheduler) {
    this.greedyScheduler = scheduler;
    this.runnableScheduler = runnableScheduler;
    runnables = new HashMap<>();
  }

  public void schedule(final WorkSpec workSpec) {
    // Any pending runnable for the same id is cancelled first, so rescheduling replaces it instead
    // of running the work twice.
    Runnable runnable = runnables.remove(workSpec.id);
    if (runnable != null) {
      runnableScheduler.cancel(runnable);
    }
    final Runnable r = new Runnable() {
      @Override
      public void run() {
        Logger.get().debug(TAG, String.format("Scheduling work %s", workSpec.id));
        // Runs on the RunnableScheduler once the delay has passed.
        greedyScheduler.schedule(workSpec);
      }
    };
    runnables.put(workSpec.id, r);
    long now = System.currentTimeMillis();
    // Time left until workSpec.calculateNextRunTime(); for example 5000 ms ahead gives 5000, and a time already past
    // gives a negative delay.
    long delay = workSpec.calculateNextRunTime() - now;
    runnableScheduler.scheduleWithDelay(delay, r);
  }


  /**
   * Cancels pending work for the id; an unknown id does nothing.
   */
  public void unschedule(String workSpecId) {
    Runnable runnable = runnables.remove(workSpecId);
    if (runnable != null) {
      runnableScheduler.cancel(runnable);
    }
  }

}
