/*
 * Reports the user with the given id through the users repository and converts the repository
 * outcome into a toggle-action result with mapToggleResult.
 */
package com.syrotec.internal.domain.usecase.user

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.repository.IUsersRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

class UserReportUseCase(
    private val usersRepository: IUsersRepository,
    private val userId: Long
) : UseCase<Unit, ToggleActionError> {
    override suspend fun execute() = usersRepository.reportUser(userId).mapToggleResult()
}
