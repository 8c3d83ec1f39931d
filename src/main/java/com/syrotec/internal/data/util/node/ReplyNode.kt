/*
 * Wraps a domain reply as a node whose edge runs from prevId to id; a null prevId throws.
 */
package com.syrotec.internal.data.util.node

import com.syrotec.internal.domain.model.Reply

class ReplyNode(reply: Reply) : Node<Reply>(reply)  {
    override val vertex: Vertex = Vertex(reply.common.id)
    override val edge: Edge = Edge(Vertex(reply.common.prevId!!), vertex)
}
