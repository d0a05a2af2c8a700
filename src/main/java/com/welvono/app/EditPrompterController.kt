/*
 * Implements EditPrompterUseCase by handing the enabled flag to the repository, which it observes
 * from and writes true or false to.
 */
package com.welvono.app

class EditPrompterController(
    private val repo: EditPrompterRepository
) : EditPrompterUseCase {
    override fun promptState() = repo.observeEnabled()

    override suspend fun disablePrompter() {
        repo.setEnabled(false)
    }

    override suspend fun enablePrompter() {
        repo.setEnabled(true)
    }

}
