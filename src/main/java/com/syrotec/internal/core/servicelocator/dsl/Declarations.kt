package com.syrotec.internal.core.servicelocator.dsl

import com.syrotec.internal.core.servicelocator.Kind
import com.syrotec.internal.core.servicelocator.Scope
import com.syrotec.internal.core.servicelocator.ScopedComponent
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.support.DomainConfig
import com.syrotec.support.Logger

/**
 * Define a [Scope] with scoped definitions
 */
fun ServiceLocator.scope(scopeName: String, rootScope: String? = null, initBlock: Scope.() -> Unit): Scope =
    createScope(scopeName, rootScope).also(initBlock)

/**
 * Starting a Scope for the given scope holder
 */
fun ServiceLocator.startScope(scopeName: String, scopeHolderId: String) = getScope(scopeName).also { it.start(scopeHolderId) }

/**
 * Closing a Scope
 * Example:
 * <pre>
 *      closeScope("myScope", myScopeHolderId)
 * </pre>
 *
 * @param scopeHolderId
 * @param scopeName
 */
fun ServiceLocator.closeScope(scopeName: String, scopeHolderId: String) = getScope(scopeName).close(scopeHolderId)

/**
 * Initialize ServiceLocator with set of declarations
 *
 * @param declarations
 */
fun initServiceLocator(vararg declarations: ServiceLocator.() -> Unit) = declarations.forEach { it(ServiceLocator) }

/**
 * Define the ServiceLocator dsl assembly definition
 */
fun declaration(block: ServiceLocator.() -> Unit): ServiceLocator.() -> Unit = { ServiceLocator.block() }

/**
 * Define a single definition
 */
inline fun <reified TYPE : Any> ServiceLocator.single(noinline creationBlock: DefinitionParameters.() -> TYPE) =
    declare(null, TypeQualifier(TYPE::class), Kind.SINGLE, creationBlock)

/**
 * Define a factory definition
 */
inline fun <reified TYPE : Any> ServiceLocator.factory(noinline creationBlock: DefinitionParameters.() -> TYPE) =
    declare(null, TypeQualifier(TYPE::class), Kind.FACTORY, creationBlock)

/**
 *  get an instance - dsl get<String> extension
 *  Example:
 *  <pre>
 *      val v = ServiceLocator.get<String>()
 *  </pre>
 */
inline fun <reified TYPE : Any> ServiceLocator.get(params: DefinitionParameters = emptyParametersHolder()): TYPE =
    get(TypeQualifier(TYPE::class), params)

/**
 *  get an instance from the named scope
 *  Example:
 *  <pre>
 *      val v = ServiceLocator.get<String>("named")
 *  </pre>
 */
inline fun <reified TYPE : Any> ServiceLocator.get(scopeName: String, params: DefinitionParameters = emptyParametersHolder()): TYPE =
    get(scopeName, TypeQualifier(TYPE::class), params)

/**
 * Get an instance from the scope of the component
 */
inline fun <reified TYPE : Any> ScopedComponent.get(params: DefinitionParameters = emptyParametersHolder()): TYPE =
    ServiceLocator.get(scopeName, TypeQualifier(TYPE::class), params)

/**
 * Create a lazy get of an instance from the scope of the component
 */
inline fun <reified TYPE : Any> ScopedComponent.lazy(params: DefinitionParameters = emptyParametersHolder()): Lazy<TYPE> =
    kotlin.lazy { ServiceLocator.get<TYPE>(scopeName, TypeQualifier(TYPE::class), params) }

/**
 * Get a given type from the scope
 */
inline fun <reified TYPE : Any> Scope.get(params: DefinitionParameters = emptyParametersHolder()): TYPE =
    get(TypeQualifier(TYPE::class), params)

/**
 * Declare a single definition on a scope
 */
inline fun <reified TYPE : Any> Scope.single(noinline creationBlock: DefinitionParameters.() -> TYPE) =
    ServiceLocator.declare(this, TypeQualifier(TYPE::class), Kind.SINGLE, creationBlock)

/**
 * Declare a factory definition on a scope
 */
inline fun <reified TYPE : Any> Scope.factory(noinline creationBlock: DefinitionParameters.() -> TYPE) =
    ServiceLocator.declare(this, TypeQualifier(TYPE::class), Kind.FACTORY, creationBlock)

/**
 * The last parameter is of type Unit and so carries no value. An expression passed for it, such as
 * an initServiceLocator(...) call, is still evaluated at the call site before this function is
 * entered, after the earlier arguments, since Kotlin evaluates arguments left to right.
 */
fun initCommunityScope(
    loggers: List<Logger>,
    domainConfig: DomainConfig,
    toString: String,
    fileProviderAuthorities: String,
    localeConfig: String,
    initServiceLocator: Unit
) {
}
