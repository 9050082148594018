package r0;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import java.util.HashMap;
import java.util.Map;

import x0.p_2;

public class a_2 {

  static final String d = Logger.tagWithPrefix("DelayedWorkTracker");
  final b_2 a;
  private final RunnableScheduler b;

  private final Map<String, Runnable> c;

  public a_2(b_2 scheduler, RunnableScheduler runnableScheduler) {
    this.a = scheduler;
    this.b = runnableScheduler;
    c = new HashMap<>();
  }

  public void a(final p_2 workSpec) {
    // Any pending runnable for the same id is cancelled first, so rescheduling replaces it instead
    // of running the work twice.
    Runnable runnable = c.remove(workSpec.a);
    if (runnable != null) {
      b.cancel(runnable);
    }
    final Runnable r = new Runnable() {
      @Override
      public void run() {
        Logger.get().a(d, String.format("Scheduling work %s", workSpec.a));
        a.e(workSpec);
      }
    };
    c.put(workSpec.a, r);
    long now = System.currentTimeMillis();
    // Time left until workSpec.a(); for example 5000 ms ahead gives 5000, and a time already past
    // gives a negative delay.
    long delay = workSpec.a() - now;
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
