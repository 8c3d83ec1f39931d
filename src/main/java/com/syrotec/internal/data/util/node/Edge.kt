/*
 * Directed link between two vertices, compared by reference, not value.
 */
package com.syrotec.internal.data.util.node

class Edge(val from: Vertex, val to: Vertex)
