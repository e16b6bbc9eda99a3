package core.data.source.bus.bean

/**
 * Posted when the current city changes, so the home screen loads it again.
 */
class WallEvent
