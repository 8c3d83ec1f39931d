/*
 * Wraps a domain message as a node whose edge runs from prevId to id; a null prevId throws.
 */
package com.syrotec.internal.data.util.node

import com.syrotec.internal.domain.model.Message

class MessageNode(message: Message) : Node<Message>(message)  {
    override val vertex: Vertex = Vertex(message.common.id)
    override val edge: Edge = Edge(Vertex(message.common.prevId!!), vertex)
}
