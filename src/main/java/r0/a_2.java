package r0;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

  static final String d = Logger.tagWithPrefix("DelayedWorkTracker");
  final GreedyScheduler a;
  private final RunnableScheduler b;

  private final Map<String, Runnable> c;

  public a_2(GreedyScheduler scheduler, RunnableScheduler runnableScheduler) {
    this.a = scheduler;
    this.b = runnableScheduler;
    c = new HashMap<>();
  }

  public void a(final WorkSpec workSpec) {
    // Any pending runnable for the same id is cancelled first, so rescheduling replaces it instead
    // of running the work twice.
    Runnable runnable = c.remove(workSpec.id);
    if (runnable != null) {
      b.cancel(runnable);
    }
    final Runnable r = new Runnable() {
      @Override
      public void run() {
        Logger.get().debug(d, String.format("Scheduling work %s", workSpec.id));
        a.schedule(workSpec);
      }
    };
    c.put(workSpec.id, r);
    long now = System.currentTimeMillis();
    // Time left until workSpec.calculateNextRunTime(); for example 5000 ms ahead gives 5000, and a time already past
    // gives a negative delay.
    long delay = workSpec.calculateNextRunTime() - now;
    b.scheduleWithDelay(delay, r);
  }


  /**
   * Cancels pending work for the id; an unknown id does nothing.
   */
  public void b(String workSpecId) {
    Runnable runnable = c.remove(workSpecId);
    if (runnable != null) {
      b.cancel(runnable);
    }
  }

}
