/*
 * Wraps a stored reply as a graph node linked from prevId to replyId.
 */
package com.syrotec.internal.data.util.node

import com.syrotec.internal.database.model.ReplyEntity

class ReplyEntityNode(replyEntity: ReplyEntity) : Node<ReplyEntity>(replyEntity)  {
    override val vertex: Vertex = Vertex(replyEntity.replyId)
    /**
     * A null prevId throws.
     */
    override val edge: Edge = Edge(Vertex(replyEntity.prevId!!), vertex)
}
