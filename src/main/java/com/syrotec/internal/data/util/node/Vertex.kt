/*
 * Node identity by id; as a data class, equal ids compare equal.
 */
package com.syrotec.internal.data.util.node

data class Vertex(val id: Long)
