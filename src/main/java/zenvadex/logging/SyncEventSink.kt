package zenvadex.logging

/**
 * Where the cloud-save code sends its request events; [ZenvaDexLoggerImpl] turns them into CL events
 * (through [ZenvaDexLogHelper]).
 */
interface SyncEventSink
