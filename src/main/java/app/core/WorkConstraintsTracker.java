/*
 * Keeps a set of constraint controllers for the current work spec ids and decides which ids may
 * run. canSchedule rejects an id when any controller has a non-null current value that it reports
 * as constraining and lists that id. onConstraintsStateChanged applies this test to a list of ids
 * and passes the ids that pass to the listener. replaceWorkIds swaps the ids in every controller
 * while this tracker is detached as their listener, and reset clears them. Every public method
 * synchronizes on one lock object.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public final class WorkConstraintsTracker implements ConstraintsListener {
    public static final int TAG_ID;

    public final ConstraintController[] trackers;

    public final WorkConstraintsListener listener;

    public final Object lock;

    static {
        TAG_ID = 0;
        Logger.setTag("WorkConstraintsTracker");
    }

    public final void onConstraintsStateChanged(ArrayList list) {
        synchronized (this.lock) {
            // Only ids that no controller still blocks are passed on as met.
            ArrayList metIds = new ArrayList();
            for (Object id : list) {
                // canSchedule takes the same lock again; Java monitors are reentrant, so this does
                // not block.
                if (canSchedule((String) id)) {
                    metIds.add(id);
                }
            }
            WorkConstraintsListener listener = this.listener;
            // The listener is called even when no id passed, as long as one is set.
            if (listener != null) {
                listener.onConstraintsMet(metIds);
            }
        }
    }

    public WorkConstraintsTracker(Context context, WorkDatabase database, WorkConstraintsListener listener) {
        Context applicationContext = context.getApplicationContext();
        this.listener = listener;
        // Builds seven controllers: five ConstraintTracker instances that differ only in their int
        // argument, and battery and storage trackers that take the holder from
        // TrackerManager.getInstance.
        this.trackers = new ConstraintController[]{new ConstraintTracker(applicationContext, database, 0),
                new ConstraintTracker(applicationContext, database, 1), new ConstraintTracker(applicationContext, database, 4),
                new ConstraintTracker(applicationContext, database, 2), new ConstraintTracker(applicationContext, database, 3),
                new BatteryTracker((TrackerHolder) TrackerManager.getInstance(applicationContext, database).holder),
                new StorageTracker((TrackerHolder) TrackerManager.getInstance(applicationContext, database).holder)};
        this.lock = new Object();
    }

    public final boolean canSchedule(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.trackers) {
                Object currentValue = constraintController.currentValue;
                // A null current value never blocks, so a controller with no reading yet lets
                // every id through. Example: if one controller holds a constraining value and
                // lists id "a", canSchedule("a") returns false.
                if (currentValue != null && constraintController.isConstrained(currentValue)
                        && constraintController.workSpecIds.contains(workSpecId)) {
                    Logger.getInstance().info();
                    return false;
                }
            }
            return true;
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.trackers) {
                ArrayList arrayList = constraintController.workSpecIds;
                // Only controllers that still hold ids are cleared and removed from their tracker,
                // so calling reset twice removes each listener just once.
                if (!arrayList.isEmpty()) {
                    arrayList.clear();
                    constraintController.tracker.removeListener(constraintController);
                }
            }
        }
    }

    public final void replaceWorkIds(Collection collection) {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.trackers) {
                // Every controller is detached and updated with null before any id list changes,
                // so the ids are swapped while no controller has this tracker as its listener.
                if (constraintController.listener != null) {
                    constraintController.listener = null;
                    constraintController.update(null, constraintController.currentValue);
                }
            }
            for (ConstraintController constraintController : this.trackers) {
                constraintController.replaceWorkIds(collection);
            }
            for (ConstraintController constraintController : this.trackers) {
                // Controllers whose listener is already this tracker are skipped, so update runs
                // only when a listener actually changes.
                if (constraintController.listener != this) {
                    constraintController.listener = this;
                    constraintController.update(this, constraintController.currentValue);
                }
            }
        }
    }
}
