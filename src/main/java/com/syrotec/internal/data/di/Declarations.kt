/*
 * Wraps each module's registration in a declaration block whose receiver is the ServiceLocator
 * that each module's invoke takes.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.core.servicelocator.dsl.declaration

val databaseDeclaration = declaration { DatabaseModule(this) }
val authDeclaration = declaration { AuthModule(this) }
val apiDeclaration = declaration { ApiDeclaration(this) }
val repositoriesDeclaration = declaration { RepositoryModule(this) }
