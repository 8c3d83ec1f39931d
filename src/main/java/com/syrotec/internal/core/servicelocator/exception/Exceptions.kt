/*
 * Four unchecked exception types that only carry a message; ScopeNotStartedException alone has a
 * default message.
 */
package com.syrotec.internal.core.servicelocator.exception

class DuplicateDeclarationException(message: String) : RuntimeException(message)

class InstanceCreationException(message: String) : RuntimeException(message)

class ScopeNotStartedException(message: String = "Scope is not started") : RuntimeException(message)

class ScopeNotFoundException(message: String) : RuntimeException(message)
