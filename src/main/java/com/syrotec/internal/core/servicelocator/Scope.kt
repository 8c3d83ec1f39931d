/*
 * Holds service definitions by qualifier and turns them into instances, passing the lookup to the
 * parent scope when a qualifier is not declared here. Definitions stay in place when the scope
 * closes, while per-definition factories are built lazily and dropped on close. Holders share a
 * scope: start adds a holder id and activates the scope, close removes one, and removing the last
 * one tears down this scope and every child registered under it.
 */
package com.syrotec.internal.core.servicelocator

import com.syrotec.internal.core.logging.TAG_DI
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.servicelocator.exception.DuplicateDeclarationException
import com.syrotec.internal.core.servicelocator.exception.InstanceCreationException
import com.syrotec.internal.core.servicelocator.exception.ScopeNotStartedException
import com.syrotec.internal.core.servicelocator.factory.FactoryServiceDefinitionFactory
import com.syrotec.internal.core.servicelocator.factory.ServiceDefinitionFactory
import com.syrotec.internal.core.servicelocator.factory.SingleServiceDefinitionFactory
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.qualifier.Qualifier

class Scope(
    val id: String,
    val rootScope: Scope? = null,
) {
    /**
     * Keyed by qualifier; declareDefinition rejects a second entry for the same key.
     */
    private val definitions = HashMap<Qualifier, ServiceDefinition<*>>()
    private val factories = HashMap<ServiceDefinition<*>, ServiceDefinitionFactory<*>>()

    /**
     * Children add themselves here when they start; equality is by id, so two Scope objects with
     * the same id count once.
     */
    private val childScopes = LinkedHashSet<Scope>()
    private val scopeHolderIds = LinkedHashSet<String>()

    private var active: Boolean = false

    private fun getOrCreateFactory(
        definition: ServiceDefinition<*>
    ): ServiceDefinitionFactory<*> {

        // Built on the first get for this definition and reused by later gets until the scope
        // closes.
        return factories.getOrPut(definition) {
            when (definition.kind) {
                Kind.SINGLE -> SingleServiceDefinitionFactory(definition = definition)
                Kind.FACTORY -> FactoryServiceDefinitionFactory(definition = definition)
            }
        }
    }

    fun close(scopeHolderId: String) {
        log(TAG_DI, "Scope close $id by $scopeHolderId")
        scopeHolderIds.remove(scopeHolderId)
        // Removing an id that was never a holder changes nothing, but an already empty holder set
        // still triggers a full close.
        if (scopeHolderIds.isEmpty()) {
            closeScope()
        }
    }

    private fun closeScope() {
        log(TAG_DI, "Scope close $id")
        scopeHolderIds.clear()
        // Each factory is told to drop before the map is emptied, so the first get after a restart
        // builds fresh factories.
        factories.values.forEach(ServiceDefinitionFactory<*>::drop)
        factories.clear()
        // Children remove themselves from this set while closing, so iterate over a copy
        childScopes.toList().forEach { it.closeScope() }
        rootScope?.removeChildScope(this)
        active = false
    }

    override fun toString(): String {
        return "Scope(id='$id', rootScope=${rootScope?.id}, scopeHolderIds $scopeHolderIds definitions=${definitions.keys} isActive=$active)"
    }

    /**
     * Declare definition from given [qualifier][Qualifier] in current [scope][Scope]
     *
     * @param qualifier - definition qualifier
     * @param definition - definition
     */
    internal fun <TYPE> declareDefinition(
        qualifier: Qualifier,
        definition: ServiceDefinition<TYPE>,
    ) {
        if (this.definitions.containsKey(qualifier))
            throw DuplicateDeclarationException(
                "Definition with qualifier $qualifier already exists in scope $id "
            )

        this.definitions[qualifier] = definition
    }

    fun <TYPE> get(
        qualifier: Qualifier,
        params: DefinitionParameters,
    ): TYPE {
        log(TAG_DI, "Scope $id get $qualifier")

        // This rejects lookups both in a scope that was never started and in one that has been
        // fully closed.
        if (!active)
            throw ScopeNotStartedException()

        val definition = definitions[qualifier] as ServiceDefinition<TYPE>?
            ?: if (rootScope != null) {
                log(TAG_DI, "Can't find qualifier. Trying to find in root scope ${rootScope.id}")
                return rootScope.get(
                    qualifier,
                    params,
                )
            } else {
                throw InstanceCreationException("Can't create instance by qualifier $qualifier in scope: $id")
            }
        return getOrCreateFactory(definition = definition)
            .create(params = params) as TYPE
    }

    fun start(scopeHolderId: String) {
        log(TAG_DI, "Scope start $id by $scopeHolderId")
        // A repeated start with the same holder id changes nothing, so each holder is counted
        // once.
        if (scopeHolderIds.contains(scopeHolderId))
            return
        scopeHolderIds.add(scopeHolderId)
        active = true
        // Registering with the parent lets the parent's closeScope close this scope as well.
        rootScope?.addChildScope(this)
    }

    private fun addChildScope(childScope: Scope) {
        childScopes.add(childScope)
    }

    private fun removeChildScope(childScope: Scope) {
        childScopes.remove(childScope)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Scope::class.java != other?.javaClass) return false
        other as Scope
        if (id != other.id) return false
        return true
    }
}
