/*
 * Maps uuids to publish state held as PublishStateData. Reading an unknown uuid inserts a
 * PublishStateData(0) entry, so get also writes, and put stores copyOf(entity) rather than the
 * given object.
 */
package com.welvono.app

class InMemoryEntityStore : EntityStore {

    val entities: MutableMap<String, PublishStateData> = mutableMapOf()
    override fun remove(uuid: String) {
            entities.remove(uuid)
    }

    override fun get(uuid: String): PublishState {
        var entity = entities[uuid]
        if (entity == null) {
            entity = PublishStateData(0)
            this.entities[uuid] = entity
        }
        return entity.toPublishState()
    }

    override fun emitTo(flow: EntityMapFlow) {
        flow.publish(entities)
    }

    override fun put(uuid: String, entity: PublishState) {
        val data = copyOf(entity)
        entities[uuid] = data
    }
}
