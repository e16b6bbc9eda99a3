package app.core.base.module.entity

/**
 * Posted when a line is collected or no longer collected.
 */
class CollectChangedEvent
