/*
 * Holds notification list and count data for a screen. Construction queues a first jump load,
 * observe mirrors the paging source's items into LiveData, and refresh, init and viewed-submission
 * each hand this view model to a helper class. Every coroutine launched here hangs off one job
 * that onCleared cancels.
 */
package com.welvono.app

import androidx.lifecycle.MutableLiveData
import com.welvono.modules.analytics.entities.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NotificationViewModel(
  val notificationsCountUseCase: NotificationCountRepository,
  val notificationActivityUseCase: NotificationActivityUseCase,
  val subscriptionUseCase: SubscriptionUseCase,
  val activityAnalytics: ActivityAnalytics,
  val profileAnalytics: ProfileAnalytics,
  val notificationPagingCommandProcessor: AllNotificationsPagingAdapter
) : BaseViewModel() {

  /**
   * Parent of both scopes below, so cancelling it stops main-thread and IO work alike.
   */
  val viewModelJob: Job = Job()
  val viewModelScope: CoroutineScope = CoroutineScope(Dispatchers.Main + viewModelJob)
  val ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)

  var started = false

  val notificationsPagingData = MutableLiveData<List<NotificationEntity>>()

  val notificationsCountState = MutableLiveData<PagingLoadState>()

  val pager: NotificationPagingSource
    get() = notificationActivityUseCase.getPagingSource()

  init {
    // Runs at construction with a null argument, before any view calls load or init.
    viewModelScope.launch { notificationPagingCommandProcessor.process(LoadAction.JumpAction(null)) }
  }

  /**
   * Runs once per view model: marks it started and reads the unread count.
   */
  suspend fun load() {
    started = true
    notificationsCountUseCase.refresh()
  }

  /**
   * Shows every change of the loaded notifications.
   */
  suspend fun observe() {
    // Suspends for as long as items keeps emitting. postValue lets each emission arrive from any
    // thread.
    pager.items.collect { notificationsPagingData.postValue(it) }
  }

  suspend fun collectInit() = NotificationInitCollector(this).collectState()

  private var shown = false

  /**
   * The view model's own start loads the first page; a later view refreshes only when there is
   * news.
   */
  suspend fun init() {
    // The first call only sets shown, and each later call runs NotificationInitCoroutine.
    if (shown) NotificationInitCoroutine(this)()
    shown = true
  }

  fun refresh() {
    viewModelScope.launch { RefreshNotificationsAction(this@NotificationViewModel).refresh() }
  }

  suspend fun submitNewNotificationsViewed(notifications: List<NotificationEntity>) =
    SubmitNewNotificationsViewed(notifications, this)()

  override fun onCleared() {
    viewModelJob.cancel()
    super.onCleared()
  }

  fun trackNotificationClick(notificationId: String, notificationType: String, clickInfo: ClickInfo?) {
    // With clickInfo null, only the id and type pairs are sent. Otherwise clicked_element carries
    // clickInfo's name as a third pair.
    val params = buildList {
      add("notification_id" to notificationId)
      add("notification_type" to notificationType)
      if (clickInfo != null) {
        add("clicked_element" to clickInfo.name)
      }
    }.toTypedArray()
    // No event is sent when the tracker is null.
    activityAnalytics.tracker?.track(AnalyticsChannel.STREAM, Event("notifications", "clicked", params.toList()))
  }

}
