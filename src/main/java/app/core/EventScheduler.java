/*
 * Pools reusable input events and output buffers, and releases queued events once the clock
 * reaches their time. A caller takes an event with acquire, fills it and hands it back through
 * submit, which queues it; setTime moves the clock, and poll takes due events in queue order,
 * passes each to processEvent and, when canRender allows, fills a free output buffer from
 * obtainBuffer. Only one event may be out at a time, tracked in currentEvent.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class EventScheduler implements EventSink {

    public long currentTime;
    public Event currentEvent;
    /**
     * Stamped on each queued event and then incremented; flush resets it to zero.
     */
    public long sequenceCounter;
    public final ArrayDeque freeEvents = new ArrayDeque();
    public final ArrayDeque outputBuffers;
    public final PriorityQueue pendingEvents;

    /**
     * Starts with ten pooled events and two output buffers, each buffer's callback an
     * OutputHandler bound to this scheduler.
     */
    public EventScheduler() {
        for (int i = 0; i < 10; i++) {
            freeEvents.add(new Event(1));
        }
        outputBuffers = new ArrayDeque();
        for (int i = 0; i < 2; i++) {
            OutputHandler handler = new OutputHandler(0, this);
            OutputBuffer buffer = new OutputBuffer();
            buffer.callback = handler;
            outputBuffers.add(buffer);
        }
        pendingEvents = new PriorityQueue();
    }

    public abstract boolean canRender();

    public abstract void processEvent(Event event);

    public abstract BufferSource obtainBuffer();

    @Override
    public void flush() {
        // Clears clock and sequence, then returns every pending event to the pool; once the queue
        // is empty, any event still held between acquire and submit is reset and pooled too.
        sequenceCounter = 0L;
        currentTime = 0L;
        do {
            PriorityQueue queue = (PriorityQueue) this.pendingEvents;
            if (!(true ^ queue.isEmpty())) {
                Event event = (Event) this.currentEvent;
                if (event != null) {
                    event.reset();
                    this.freeEvents.add(event);
                    this.currentEvent = null;
                }
                return;
            }
            Event event = (Event) queue.poll();
            int i = Base64$Decoder.DEFAULT_FLAGS;
            event.reset();
            freeEvents.add(event);
        } while (true);
    }

    @Override
    public final Object acquire() {
        // A second acquire before submit fails this check. An empty pool returns null and leaves
        // currentEvent unset.
        Checks.checkState(currentEvent == null);
        ArrayDeque deque = (ArrayDeque) this.freeEvents;
        Event event;
        if (deque.isEmpty()) {
            event = null;
        } else {
            event = (Event) deque.pollFirst();
            this.currentEvent = event;
        }
        return event;
    }

    @Override
    public OutputBuffer poll() {
        ArrayDeque deque = outputBuffers;
        // Without a free output buffer nothing can be emitted, so pending events stay queued.
        if(deque.isEmpty())
            return null;
        
        while (true) {
            PriorityQueue pendingEvents = this.pendingEvents;
            if(pendingEvents.isEmpty())
                return null;

            Event pendingEvent = (Event)pendingEvents.peek();
            int i = Base64$Decoder.DEFAULT_FLAGS;
            // The head comes first in the queue's ordering; if it lies after currentTime, poll
            // stops and returns null. Example: with currentTime 100, a head at 150 stops here,
            // while one at 100 is taken.
            if(pendingEvent.time > currentTime)
                break;

            pendingEvent = (Event)pendingEvents.poll();
            // An event with flag 4 yields a buffer carrying just that flag, and processEvent is
            // not called.
            if(pendingEvent.hasFlag(4)) {
                OutputBuffer pollFirstObj = (OutputBuffer)deque.pollFirst();
                pollFirstObj.setFlags(4);
                pendingEvent.reset();
                freeEvents.add(pendingEvent);
                return pollFirstObj;
            }

            processEvent(pendingEvent);
            // When canRender is false the event is still consumed and pooled, and the loop moves
            // on to the next due event.
            if(canRender()) {
                BufferSource bufferSource = this.obtainBuffer();
                OutputBuffer pollFirstObj1 = (OutputBuffer)deque.pollFirst();
                long time = pollFirstObj1.startTime = pendingEvent.time;
                pollFirstObj1.source = bufferSource;
                pollFirstObj1.offsetTime = time;
                pendingEvent.reset();
                freeEvents.add(pendingEvent);
                return pollFirstObj1;
            }

            pendingEvent.reset();
            freeEvents.add(pendingEvent);
        }
        return null;
    }

    @Override
    public void onStop() {
    }

    @Override
    public final void setTime(long time) {
        currentTime = time;
    }

    @Override
    public final void submit(Handle handle) {
        // submit must get back exactly the event handed out by acquire.
        Checks.require(handle == currentEvent);
        Event event = (Event) handle;
        // Events flagged with Integer.MIN_VALUE return to the pool without being queued.
        if (event.hasFlag(Integer.MIN_VALUE)) {
            event.reset();
            freeEvents.add(event);
        } else {
            event.sequence = sequenceCounter++;
            pendingEvents.add(event);
        }
        currentEvent = null;
    }
}
