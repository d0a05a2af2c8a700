package com.welvono.app

/**
 * Routes paging requests to the paging processor of an event and source.
 *
 * @property pagingProcessorRepository Repository that provides the paging processors.
 */
class PagingRequestHandler(
  val pagingProcessorRepository: ItemFactory
) : TagsFeedPagingCommandUseCase {

  /**
   * Requests data to be prepended to the list.
   *
   * @param source The source of the paging.
   * @param eventId The unique identifier for the event.
   */
  override suspend fun prepend(source: String, eventId: Long) {
    // Each call asks the repository for the processor of this event and source before submitting.
    val pagingProcessBloc = pagingProcessorRepository.create(eventId, source)
    pagingProcessBloc.process(LoadAction.AppendCommand(LoadType2.PREPEND))
  }

  /**
   * Jumps to a specific position.
   *
   * @param source The source of the paging.
   * @param eventId The unique identifier for the event.
   * @param targetPosition The target position to jump to, if specified.
   */
  override suspend fun jump(source: String, eventId: Long, targetPosition: Int?) {
    val pagingProcessBloc = pagingProcessorRepository.create(eventId, source)
    // A null targetPosition is passed through as it is.
    pagingProcessBloc.process(LoadAction.JumpAction(targetPosition))
  }

  /**
   * Requests the loading of next items.
   *
   * @param source The source of the paging.
   * @param eventId The unique identifier for the event.
   */
  override suspend fun append(source: String, eventId: Long) {
    // APPEND, as FeedPagingLoader.appendPage.
    val pagingProcessBloc = pagingProcessorRepository.create(eventId, source)
    pagingProcessBloc.process(LoadAction.AppendCommand(LoadType2.APPEND))
  }
}
