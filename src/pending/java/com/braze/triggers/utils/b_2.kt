/*
 * Keeps a_2 actions in a priority queue that is filled from the constructor list. The shared
 * comparator orders by g_2's b.c, largest first, with ties broken by ascending a. Every element
 * must be a g_2, or a comparison throws ClassCastException.
 */
package com.braze.triggers.utils

import com.braze.triggers.actions.a_2
import com.braze.triggers.actions.g_2
import java.util.ArrayList
import java.util.Comparator
import java.util.PriorityQueue

internal class b_2(fallbackActions: ArrayList<a_2>) {
    /**
     * The initial capacity of 12 is only a starting size; the queue grows as needed.
     */
    val a = PriorityQueue(12, b)

    companion object {
        val b =
            Comparator<a_2> { actionA, actionB -> a(actionA, actionB) }

        // Higher priority first; equal priorities fall back to the secondary key.
        fun a(
            actionA: a_2,
            actionB: a_2
        ): Int {
            val priorityCompare = (actionA as g_2).b.c.compareTo((actionB as g_2).b.c)
            if (priorityCompare != 0) {
                // Negating the result turns ascending order into descending. For example, if
                // actionA's value is 5 and actionB's is 2, compareTo is positive, so this returns
                // a negative number and actionA is polled first.
                return -priorityCompare
            }
            return actionA.a.compareTo(actionB.a)
        }
    }

    init {
        a.addAll(fallbackActions)
    }
}
