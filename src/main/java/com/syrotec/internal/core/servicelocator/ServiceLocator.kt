/*
 * Keeps a global registry of scopes by name, built around a root scope that is created, registered
 * and started when the object initializes. createScope builds child scopes without starting them.
 * declare puts definitions into a scope, or into the root when none is given. get resolves a
 * qualifier by looking up the named scope and passing the call to Scope.get.
 */
package com.syrotec.internal.core.servicelocator

import com.syrotec.internal.core.servicelocator.exception.ScopeNotFoundException
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.Qualifier
import java.util.UUID

object ServiceLocator {

    private val rootScope: Scope = Scope("I_am_Groot")
    private val scopes: MutableMap<String, Scope> = HashMap<String, Scope>()

    init {
        scopes["I_am_Groot"] = rootScope
        // The holder id is not stored anywhere, so nothing in this object can later close the root
        // scope through close.
        val scopeHolderId : String = UUID.randomUUID().toString()
        rootScope.start(scopeHolderId)
    }

    private fun describeScopes() : String {
        return StringBuilder().apply {
            scopes.values.forEach { value ->
                append("\n")
                append (value.toString())
            }
        }.toString()
    }

    /**
     * Creates scope or returns the existing one
     *
     * @param scopeName id of the scope to create
     * @param rootScope id of the parent scope
     */
    fun createScope(
        scopeName: String? = null,
        rootScope: String? = null
    )
            : Scope {

        if (scopeName == null || scopeName == "I_am_Groot")
            return this.rootScope

        // An unknown or absent parent name falls back to the root scope, e.g. createScope("a",
        // "missing") gets the root as its parent.
        val parentScope = rootScope?.let { scopes[it] } ?: this.rootScope
        // An existing scope is returned unchanged and keeps its first parent, even if a different
        // parent name is passed now.
        val scope = scopes.getOrPut(scopeName) { Scope(scopeName, parentScope) }

        return scope
    }

    /**
     * Declares definition in current resolver
     *
     * @param qualifier qualifier of definition
     * @param creationBlock definition block
     */
    fun <TYPE> declare(
        scope: Scope?,
        qualifier: Qualifier,
        kind: Kind,
        creationBlock: (DefinitionParameters) -> TYPE
    ) {
        (scope ?: rootScope).declareDefinition(qualifier, ServiceDefinition(kind, creationBlock))
    }

    fun <TYPE> get(scopeName: String, qualifier: Qualifier, parameters: DefinitionParameters = emptyParametersHolder())
            : TYPE {
        return getScope(scopeName).get(qualifier, parameters)
    }

    fun <TYPE> get(qualifier: Qualifier, parameters: DefinitionParameters = emptyParametersHolder())
            : TYPE {
        return get("I_am_Groot", qualifier, parameters)
    }

    fun getScope(scopeName: String)
            : Scope {
        // The error message lists every registered scope with its holders, definitions and active
        // state.
        return scopes[scopeName] ?: throw ScopeNotFoundException("Can't find scope with id $scopeName ${describeScopes()}")
    }
}
