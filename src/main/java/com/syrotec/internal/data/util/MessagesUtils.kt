package com.syrotec.internal.data.util

import com.syrotec.internal.data.util.node.Node
import java.util.LinkedList

// Returns the node followed by every node reachable from it through the adjacency map.
internal fun collectDescendants(map: Map<Long, List<Node<*>>>, node: Node<*>): List<Node<*>> {
    return listOf(node) + (map[node.vertex.id] ?: emptyList())
        .map { collectDescendants(map, it) }
        .flatten()
}

/**
 * Orders nodes depth-first from each root, with siblings in ascending id order. For example, edges
 * 0→5 and 5→7 give [5, 7].
 */
internal fun List<Node<*>>.sortTopologically(): List<Node<*>> {
    if (isEmpty()) return emptyList()

    // Sorting first keeps each parent's children in ascending target-id order in the adjacency
    // lists.
    val sortedNodes = sortedWith(compareBy({ it.edge.from.id }, { it.edge.to.id }))

    val adjacent = mutableMapOf<Long, MutableList<Node<*>>>()
    sortedNodes.forEach { node -> adjacent.getOrPut(node.edge.from.id){ mutableListOf() }.add(node) }

    val froms = map { it.edge.from.id }
    val tos = map { it.vertex.id }

    // Roots are ids that only appear as the source of an edge, never as a node's own vertex.
    val roots = froms.subtract(tos.toSet())

    return roots.map { adjacent[it] ?: emptyList() }.flatten().map { collectDescendants(adjacent, it) }.flatten()
}

// Splits the nodes into chains, starting a new chain wherever a node does not follow the previous one.
internal fun List<Node<*>>.splitTopologically(): List<List<Node<*>>> {
    if (isEmpty()) return emptyList()

    val chains = LinkedList<List<Node<*>>>()

    var currentChain = LinkedList<Node<*>>()

    forEach { node ->
        if (currentChain.isNotEmpty() && currentChain.last().edge.to.id != node.edge.from.id) {
            chains.add(currentChain)
            currentChain = LinkedList<Node<*>>()
            currentChain.add(node)
        } else {
            currentChain.add(node)
        }
    }

    if (!chains.contains(currentChain)) chains.add(currentChain)

    return chains
}
