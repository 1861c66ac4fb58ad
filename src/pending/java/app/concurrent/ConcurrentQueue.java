/*
 * Lock-free linked queue. Producers append by atomically swapping the tail and then linking the
 * old tail to the new node, while the consumer walks forward from a head sentinel. The value in
 * the head node has always been taken already, so the first real element sits in head's next node.
 * poll moves head with lazySet rather than compare-and-set, so it assumes a single consuming
 * thread.
 */
package app.concurrent;

import Mj.f_2;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcurrentQueue implements f_2 {
    private final AtomicReference tail = new AtomicReference();
    private final AtomicReference head = new AtomicReference();

    public ConcurrentQueue() {
        // One sentinel node serves as both head and tail. This is the empty state that isEmpty
        // tests for.
        Node node = new Node();
        setHead(node);
        swapTail(node);
    }

    Node getHead() {
        return (Node) this.head.get();
    }

    Node getHeadNode() {
        return (Node) this.head.get();
    }

    Node getTail() {
        return (Node) this.tail.get();
    }

    @Override
    public void clear() {
        // Keeps polling until poll returns null or isEmpty reports that head has caught up with
        // tail.
        do {
        } while (poll() != null && !isEmpty());
    }

    void setHead(Node node) {
        this.head.lazySet(node);
    }

    Node swapTail(Node node) {
        return (Node) this.tail.getAndSet(node);
    }

    @Override
    public boolean isEmpty() {
        // While a producer has swapped the tail but not yet linked its node, this returns false
        // even though poll would have to wait.
        return getHeadNode() == getTail();
    }

    @Override
    public boolean offer(Object element) {
        // Null is rejected because poll uses a null return to mean the queue is empty.
        if (element == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        Node node = new Node(element);
        // getAndSet gives each concurrent producer a distinct previous tail. Between the swap and
        // setNext the chain is briefly unlinked, and poll waits that gap out.
        swapTail(node).setNext(node);
        return true;
    }

    @Override
    public Object poll() {
        Object value;
        Node head = getHead();
        Node next = head.getNext();
        if (next != null) {
            value = next.takeValue();
            // The consumed node becomes the new sentinel, so the previous head drops out of the
            // chain.
            setHead(next);
        } else {
            if (head == getTail()) {
                return null;
            }
            // A producer has swapped the tail but not yet linked the node; spin until it does.
            do {
                next = head.getNext();
            } while (next == null);
            value = next.takeValue();
            setHead(next);
        }
        return value;
    }

    /**
     * The AtomicReference slot inherited by each node holds its next link. The element lives in
     * the plain value field.
     */
    static final class Node extends AtomicReference {
        private Object value;

        Node() {
        }

        public Object takeValue() {
            Object value = getValue();
            // Clearing the value lets this node serve as the head sentinel without keeping the
            // returned element reachable.
            setValue(null);
            return value;
        }

        public final Object getValue() {
            return this.value;
        }

        public final Node getNext() {
            return (Node) get();
        }

        public final void setNext(Node value) {
            lazySet(value);
        }

        public final void setValue(Object obj) {
            this.value = obj;
        }

        Node(Object obj) {
            setValue(obj);
        }
    }
}
