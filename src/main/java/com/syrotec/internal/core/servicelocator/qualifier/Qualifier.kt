package com.syrotec.internal.core.servicelocator.qualifier

/**
 * Key of a definition inside a scope; implementations need value equality.
 */
interface Qualifier
