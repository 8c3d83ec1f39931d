/*
 * Base for data wrapped as a graph node with a vertex and an edge.
 */
package com.syrotec.internal.data.util.node

abstract class Node<T>(val data: T) {
    abstract val vertex: Vertex
    abstract val edge: Edge
}
