package ui.dialog

/**
 * Element type of the null-safe queues in app.queue; it declares no members.
 */
interface QueueItem
