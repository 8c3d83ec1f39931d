/*
 * Wraps a stored message as a graph node linked from prevId to messageId.
 */
package com.syrotec.internal.data.util.node

import com.syrotec.internal.database.model.MessageEntity

class MessageEntityNode(messageEntity: MessageEntity) : Node<MessageEntity>(messageEntity) {
    override val vertex: Vertex = Vertex(messageEntity.messageId)
    /**
     * A null prevId throws.
     */
    override val edge: Edge = Edge(Vertex(messageEntity.prevId!!), vertex)
}
