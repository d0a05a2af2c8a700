/*
 * Schedules and cancels exact wake-up alarms that start SystemAlarmService with ACTION_DELAY_MET
 * for one generational work id. scheduleDelayedAlarm finds or creates an alarm request code stored
 * in the database, cancels any alarm already under it, then calls setAlarm. cancelAlarm and
 * setAlarm build identical intents, so both address the same PendingIntent.
 */
package com.welvono.app

import androidx.work.impl.utils.IdGenerator
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService
import androidx.work.impl.background.systemalarm.a

object AlarmScheduler {
    const val DEFAULT_INDEX = 0

    init {
        Logger3.tagWithPrefix("Alarms")
    }

    @JvmStatic
    fun cancelAlarm(context: Context, id: WorkGenerationalId, alarmId: Int) {
        val alm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(context, SystemAlarmService::class.java).apply {
            action = "ACTION_DELAY_MET"
        }
        a.c(intent, id)
        // FLAG_NO_CREATE yields null when no PendingIntent with this request code and intent
        // exists, so the cancel is skipped if nothing was scheduled.
        val pendingIntent = PendingIntent.getService(context, alarmId, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        if (pendingIntent != null && alm != null) {
            Logger3.getInstance()
            id.toString()
            alm.cancel(pendingIntent)
        }
    }

    @JvmStatic
    fun scheduleDelayedAlarm(context: Context, db: WorkDatabase, id: WorkGenerationalId, delayMet: Long) {
        val systemIdInfoDao = db.c()
        val existingInfo = systemIdInfoDao.getSystemIdInfo(id)
        val alarmId: Int
        if (existingInfo != null) {
            // Reusing the stored systemId keeps one alarm per work id: the old alarm is cancelled
            // here and setAlarm replaces it under the same request code.
            cancelAlarm(context, id, existingInfo.systemId)
            alarmId = existingInfo.systemId
        } else {
            val idGenerator = IdGenerator(db)
            // A new request code comes from IdGeneratorTask run inside a transaction, and it is
            // saved so later calls for this id reuse it.
            alarmId = (idGenerator.workDatabase.runInTransaction(IdGeneratorTask(idGenerator, 0)) as Number).toInt()
            systemIdInfoDao.insertSystemIdInfo(SystemIdInfo(id.workSpecId, id.generation, alarmId))
        }
        setAlarm(context, id, alarmId, delayMet)
    }

    @JvmStatic
    fun setAlarm(context: Context, id: WorkGenerationalId, alarmId: Int, delayMet: Long) {
        val alm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(context, SystemAlarmService::class.java).apply {
            action = "ACTION_DELAY_MET"
        }
        a.c(intent, id)
        val pendingIntent = PendingIntent.getService(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        if (alm != null) {
            // RTC_WAKEUP reads delayMet as absolute wall-clock milliseconds and wakes the device
            // to deliver the intent.
            ExactAlarmCompat.setExactAlarm(alm, AlarmManager.RTC_WAKEUP, delayMet, pendingIntent)
        }
    }

    object ExactAlarmCompat {
        @JvmStatic
        fun setExactAlarm(manager: AlarmManager, type: Int, triggerAt: Long, intent: PendingIntent) {
            manager.setExact(type, triggerAt, intent)
        }
    }
}
