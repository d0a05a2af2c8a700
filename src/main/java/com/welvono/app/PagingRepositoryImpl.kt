/*
 * Turns page requests into load actions for the processor looked up by tag and source type. Append
 * and prepend use the same command type, told apart by LoadType2.
 */
package com.welvono.app

class PagingRepositoryImpl(
    private val pagingProcessorRepository: PagingProcessorRepository2
) : PagingRepository {

    override suspend fun appendPage(tag: String, sourceType: String) {
        val processor = pagingProcessorRepository.processor(tag, sourceType)
        processor.process(LoadAction.AppendCommand(LoadType2.APPEND))
    }

    override suspend fun refreshPage(tag: String, sourceType: String, pageNumber: Int?) {
        val processor = pagingProcessorRepository.processor(tag, sourceType)
        // A null pageNumber is passed unchanged into JumpAction.
        processor.process(LoadAction.JumpAction(pageNumber))
    }

    override suspend fun prependPage(tag: String, sourceType: String) {
        val processor = pagingProcessorRepository.processor(tag, sourceType)
        processor.process(LoadAction.AppendCommand(LoadType2.PREPEND))
    }
}
