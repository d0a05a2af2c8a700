/*
 * Writes a graph of work continuations into the work database and reports the outcome through a
 * settable operation. run rejects cyclic graphs, then addToDatabase wraps a recursive
 * enqueueContinuation walk in one transaction; parents are enqueued before the node itself, and
 * each node's visited flag stops repeat visits. Each node's work specs get states derived from
 * their prerequisites and the unique-name policy, plus dependency, tag and name rows. When
 * anything needs scheduling, the reschedule receiver is enabled and the schedulers run; any
 * throwable becomes a failure result instead of propagating.
 */
package com.welvono.app

import androidx.work.impl.model.Dependency
import androidx.work.ExistingWorkPolicy
import androidx.work.impl.Schedulers
import androidx.work.impl.model.WorkName
import android.text.TextUtils
import androidx.work.impl.background.systemalarm.RescheduleReceiver

/*
 * A [Runnable] to process WorkDatabase work.
 *
 */
class EnqueueRunnable(private val workContinuation: ContinuationNode) : Runnable {
  private val completer = SettableOperation()

  override fun run() {
    try {
      // The IllegalStateException from check is caught below, so a cyclic graph writes nothing and
      // completes as a failure.
      check(!ContinuationNode.hasCycles(workContinuation, HashSet())) {
        "WorkContinuation has cycles ($workContinuation)"
      }
      val didEnqueue: Boolean =
          addToDatabase(workContinuation)
      if (didEnqueue) {
        ComponentToggler.setEnabled(
          workContinuation.manager.context,
          RescheduleReceiver::class.java,
          true
        )
        Schedulers.schedule(
          workContinuation.manager.config,
          workContinuation.manager.workDatabase,
          workContinuation.manager.schedulers
        )
      }
      completer.set(WorkOperation.Success)
    } catch (t: Throwable) {
      completer.set(WorkOperation.State.Failure(t))
    }
  }

  companion object {
    init {
      WorkLogger.tagWithPrefix("EnqueueRunnable")
    }

    /**
     * Inserts the receiver [ContinuationNode] into the database.
     *
     * @param workContinuation The [ContinuationNode] to insert
     * @return `true`, if any work was enqueued or updated for execution
     */
    private fun addToDatabase(workContinuation: ContinuationNode): Boolean {
      var needsScheduling = false
      val workManager = workContinuation.manager
      val workDatabase = workManager.workDatabase
      // If enqueueContinuation throws, setTransactionSuccessful is skipped and endTransaction
      // rolls back every row written by the whole recursive walk.
      workDatabase.beginTransaction()
      try {
        needsScheduling = enqueueContinuation(workContinuation)
        workDatabase.setTransactionSuccessful()
      } finally {
        workDatabase.endTransaction()
      }
      return needsScheduling
    }

    private fun enqueueContinuation(workContinuation: ContinuationNode): Boolean {
      var needsScheduling = false
      val parents = workContinuation.parents
      if (parents != null) {
        // Unvisited parents go first and their results are OR'd in, so scheduling needed anywhere
        // up the graph reaches run.
        for (parent in parents) {
          if (!parent.visited) {
            needsScheduling = needsScheduling or enqueueContinuation(parent)
          } else {
            // Parent was already enqueued
            WorkLogger.getInstance()
            TextUtils.join(", ", parent.ids)
          }
        }
      }
      val ids = ContinuationNode.idsOf(workContinuation)
      val manager = workContinuation.manager
      val workSpecs = workContinuation.work
      var prerequisiteIds = ids.toTypedArray<String>()
      val names = workContinuation.name
      val existingPolicy = workContinuation.policy
      val currentTimeMillis = System.currentTimeMillis()
      val workDatabase = manager.workDatabase
      var hasPrerequisite = prerequisiteIds.isNotEmpty()
      var hasCompletedAllPrerequisites = true
      var hasFailedPrerequisite = false
      var hasCancelledPrerequisite = false
      if (hasPrerequisite) {
        for (id in prerequisiteIds) {
          val prerequisite = workDatabase.f().getWorkSpec(id)
          // A missing prerequisite marks the node visited and returns without inserting its work,
          // keeping only what its parents reported.
          if (prerequisite == null) {
            // Prerequisite is missing, nothing is enqueued for this continuation.
            WorkLogger.getInstance()
            workContinuation.visited = true
            return needsScheduling
          }
          val state = prerequisite.state
          // Stays true only while every prerequisite SUCCEEDED; for example SUCCEEDED plus
          // CANCELLED gives false with hasCancelledPrerequisite set, so the new work is inserted
          // as CANCELLED.
          hasCompletedAllPrerequisites =
            hasCompletedAllPrerequisites and (state == WorkStateLabel.SUCCEEDED)
          if (state == WorkStateLabel.FAILED) {
            hasFailedPrerequisite = true
          } else if (state == WorkStateLabel.CANCELLED) {
            hasCancelledPrerequisite = true
          }
        }
      }
      val isNamed = !TextUtils.isEmpty(names)
      // Unique-name policies apply only to named nodes that have no prerequisites of their own.
      if (isNamed && !hasPrerequisite) {
        val current = workDatabase.f().getIdsByName(names)
        if (!current.isEmpty()) {
          if (existingPolicy == ExistingWorkPolicy.APPEND ||
            existingPolicy == ExistingWorkPolicy.APPEND_OR_REPLACE
          ) {
            val dependencyDao = workDatabase.a()
            val allAppend: MutableList<String> = ArrayList<String>()
            var appendIds: List<String> = allAppend
            for (workNameSpec in current) {
              // Only existing named work with no dependents, the tails of the existing chain, is
              // appended to, and its states feed the same prerequisite flags.
              if (!dependencyDao.hasDependents(workNameSpec.id)) {
                val state = workNameSpec.state
                hasCompletedAllPrerequisites =
                  hasCompletedAllPrerequisites and (state == WorkStateLabel.SUCCEEDED)
                if (state == WorkStateLabel.FAILED) {
                  hasFailedPrerequisite = true
                } else if (state == WorkStateLabel.CANCELLED) {
                  hasCancelledPrerequisite = true
                }
                allAppend.add(workNameSpec.id)
              }
            }
            // With APPEND_OR_REPLACE, a failed or cancelled tail deletes every spec under the
            // name, so the new work starts fresh with no prerequisites and cleared failure flags.
            if (existingPolicy == ExistingWorkPolicy.APPEND_OR_REPLACE &&
              (hasCancelledPrerequisite || hasFailedPrerequisite)
            ) {
              val workSpecDao = workDatabase.f()
              for (idAndState in workSpecDao.getIdsByName(names)) {
                workSpecDao.delete(idAndState.id)
              }
              appendIds = emptyList()
              hasCancelledPrerequisite = false
              hasFailedPrerequisite = false
            }
            // For APPEND the tails become the prerequisites; if none were found, hasPrerequisite
            // turns false and the work is not blocked.
            prerequisiteIds = appendIds.toTypedArray<String>()
            hasPrerequisite = prerequisiteIds.isNotEmpty()
          } else {
            // KEEP leaves the node unenqueued while any work under the name is ENQUEUED or
            // RUNNING; otherwise, or under other policies, the existing work is cancelled and
            // deleted.
            if (existingPolicy == ExistingWorkPolicy.KEEP) {
              for (workNameSpec in current) {
                val state: WorkStateLabel = workNameSpec.state
                if (state == WorkStateLabel.ENQUEUED || state == WorkStateLabel.RUNNING) {
                  // Work is already running.
                  workContinuation.visited = true
                  return needsScheduling
                }
              }
            }
            Cancellation(manager, names, false).run()
            // We still need to delete the work spec.
            val workSpecDao = workDatabase.f()
            for (workNameSpec in current) {
              workSpecDao.delete(workNameSpec.id)
            }
            needsScheduling = true
          }
        }
      }
      for (work in workSpecs) {
        val workSpec = work.workSpec
        // Precedence when a prerequisite has not succeeded: FAILED, then CANCELLED, then BLOCKED;
        // only unblocked work gets the enqueue timestamp and keeps its own state.
        val hasPrerequisites: Boolean = !hasCompletedAllPrerequisites && (hasPrerequisite)
        if (hasPrerequisites) {
          if (hasFailedPrerequisite) {
            workSpec.state = WorkStateLabel.FAILED
          } else if (hasCancelledPrerequisite) {
            workSpec.state = WorkStateLabel.CANCELLED
          } else {
            workSpec.state = WorkStateLabel.BLOCKED
          }
        } else {
          workSpec.lastEnqueueTime = currentTimeMillis
        }
        // Only specs left ENQUEUED request scheduling; blocked, failed or cancelled ones do not.
        if (workSpec.state == WorkStateLabel.ENQUEUED) {
          needsScheduling = true
        }
        workDatabase.f().insert(workSpec)
        // One dependency row per prerequisite is written, even when all of them have already
        // succeeded.
        if (hasPrerequisite) {
          for (prerequisiteId in prerequisiteIds) {
            workDatabase.a().insert(
                Dependency(work.id.toString(), prerequisiteId)
            )
          }
        }
        workDatabase.g().insert(work.id.toString(), work.tags)
        if (isNamed) {
          workDatabase.d().insert(WorkName(names, work.id.toString()))
        }
      }
      // Marked visited only after all its rows are written, so a later visit through another child
      // skips it.
      workContinuation.visited = true
      return needsScheduling
    }
  }
}
