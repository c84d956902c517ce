package com.netflix.cl

import com.netflix.cl.model.ContextType
import com.netflix.cl.model.Exclusive
import com.netflix.cl.model.context.CLContext
import com.netflix.cl.model.envelope.LoggingEnvelope
import com.netflix.cl.model.event.discrete.DiscreteEvent
import com.netflix.cl.model.event.session.Log
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionEnded
import com.netflix.cl.util.SessionListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The client logging: keeps the contexts in force and the sessions open, stamps each logged event with them,
 * and hands the events, in envelopes, to the [eventSender] that uploads them.
 *
 * Kotlin reaches the one logger as `Logger.INSTANCE`, as `Logger` itself (the companion object is the
 * logger) and as a value of this type; Java as `Logger.INSTANCE`.
 */
open class Logger {

    private val lock = Any()

    // contexts in force, by id
    private val contexts = LinkedHashMap<Long, CLContext>()

    // sessions started and not yet ended, by id
    private val sessions = LinkedHashMap<Long, Session>()

    // contexts removed and sessions ended since the last envelope: the pending events may refer to them
    private val retired = ArrayList<ContextType>()

    // events, session starts and session ends not yet handed to the sender
    private val pending = ArrayList<ContextType>()

    private val sessionListeners = CopyOnWriteArrayList<SessionListener>()

    /** The sink envelopes go to; without one, events wait (up to [MAX_PENDING]). */
    @Volatile
    var eventSender: EventSender? = null

    /** A disabled logger takes no events and starts no sessions. */
    @Volatile
    var isDisabled: Boolean = false

    /**
     * Starts logging: opens the log session (source, schema, platform) and the given session.
     *
     * @return the id of the given session, or null when disabled
     */
    fun start(session: Session): Long? {
        startSession(Log())
        return startSession(session)
    }

    /**
     * Puts the context in force for the events logged from now on. An [Exclusive] context replaces the one
     * of its type in force.
     *
     * @return the context's id
     */
    fun addContext(context: CLContext): Long? {
        if (context is Exclusive) {
            removeExclusiveContext(context.javaClass)
        }
        synchronized(lock) {
            context.prepareForSending()
            contexts[context.id] = context
            return context.id
        }
    }

    /**
     * Takes the context with this id out of force.
     *
     * @return true if it was in force
     */
    fun removeContext(contextId: Long): Boolean {
        synchronized(lock) {
            val removed = contexts.remove(contextId) ?: return false
            retired.add(removed)
            return true
        }
    }

    /**
     * Takes the contexts of exactly this type out of force.
     */
    fun removeExclusiveContext(type: Class<*>) {
        synchronized(lock) {
            val iterator = contexts.values.iterator()
            while (iterator.hasNext()) {
                val context = iterator.next()
                if (context.javaClass == type) {
                    iterator.remove()
                    retired.add(context)
                }
            }
        }
    }

    /**
     * Opens the session: the events logged until it ends carry it.
     *
     * @return the session's id, or null when disabled
     */
    fun startSession(session: Session): Long? {
        if (isDisabled) {
            return null
        }
        synchronized(lock) {
            session.prepareForSending()
            sessions[session.id] = session
            pending.add(session)
        }
        for (listener in sessionListeners) {
            listener.onStartSession(session)
        }
        flushIfFull()
        return session.id
    }

    /**
     * Ends the session with this id and logs its end.
     *
     * @return true if the session was open
     */
    fun endSession(sessionId: Long?): Boolean {
        if (sessionId == null) {
            return false
        }
        val session: Session
        val ended: SessionEnded
        synchronized(lock) {
            session = sessions.remove(sessionId) ?: return false
            ended = SessionEnded(session)
            ended.prepareForSending()
            retired.add(session)
            pending.add(ended)
        }
        for (listener in sessionListeners) {
            listener.onEndSession(session, ended)
        }
        flushIfFull()
        return true
    }

    /**
     * Logs the event with the contexts in force and the sessions open now.
     *
     * @return the event's id, or null when disabled
     */
    fun logEvent(event: DiscreteEvent): Long? {
        if (isDisabled) {
            return null
        }
        synchronized(lock) {
            val ids = LongArray(contexts.size + sessions.size)
            var i = 0
            for (id in contexts.keys) ids[i++] = id
            for (id in sessions.keys) ids[i++] = id
            event.prepareForSending(ids)
            pending.add(event)
        }
        flushIfFull()
        return event.id
    }

    fun addSessionListeners(vararg listeners: SessionListener) {
        sessionListeners.addAll(listeners)
    }

    /**
     * Hands everything logged so far to the event sender, in one envelope with the contexts and sessions it
     * refers to. Without a sender the events keep waiting.
     */
    fun flush() {
        val sender = eventSender ?: return
        val envelope: LoggingEnvelope
        synchronized(lock) {
            if (pending.isEmpty()) {
                return
            }
            val referenced = ArrayList<ContextType>(contexts.size + sessions.size + retired.size)
            referenced.addAll(contexts.values)
            referenced.addAll(sessions.values)
            referenced.addAll(retired)
            envelope = LoggingEnvelope(pending, referenced)
            pending.clear()
            retired.clear()
        }
        sender.submit(envelope)
    }

    private fun flushIfFull() {
        val full: Boolean
        synchronized(lock) {
            full = pending.size >= BATCH_SIZE
            if (eventSender == null && pending.size > MAX_PENDING) {
                // no sender yet: keep the newest events
                pending.subList(0, pending.size - MAX_PENDING).clear()
            }
            if (eventSender == null && retired.size > MAX_PENDING) {
                retired.subList(0, retired.size - MAX_PENDING).clear()
            }
        }
        if (full) {
            flush()
        }
    }

    companion object : Logger() {
        /** Events per envelope when flushing by itself. */
        const val BATCH_SIZE = 50

        /** Events kept while no sender is set. */
        const val MAX_PENDING = 1000

        @JvmField
        val INSTANCE: Logger = this
    }
}
