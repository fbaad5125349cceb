// Stand-in for the TUTK camera kit's JsonIOCtrlQueue (com.tutk.IOTC): JSON IOCtrl requests waiting
// to be sent on a channel (held by AVChannel; sent by ThreadSendJsonIOCtrl).
package com.tutk.IOTC;

import java.util.LinkedList;

public class JsonIOCtrlQueue {
    private final LinkedList<String> queue = new LinkedList<>();

    public synchronized void enqueue(String json) {
        queue.addLast(json);
    }

    public synchronized String dequeue() {
        return queue.isEmpty() ? null : queue.removeFirst();
    }

    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    public synchronized void clear() {
        queue.clear();
    }
}
