/*
 * Holds a priority and a TaskErrorHandler fixed at construction, a deque of queued tasks that is
 * locked on the deque itself, and a list of TaskListener callbacks.
 */
package app.task;

import taskerrors.TaskErrorHandler;
import storage2.Editor;
import storage2.EditorProvider;
import taskevents.TaskListener;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskQueue implements EditorProvider {
   final Deque tasks = new LinkedList<>();
   /**
    * A CopyOnWriteArrayList lets addListener run from any thread without a lock while other
    * threads iterate the list.
    */
   final List listeners = new CopyOnWriteArrayList<>();
   /**
    * One static slot per thread, shared by every TaskQueue instance.
    */
   static final ThreadLocal current = new ThreadLocal<>();

   private final int priority;
   private final TaskErrorHandler errorHandler;

   public TaskQueue(int priority, TaskErrorHandler errorHandler) {
      this.priority = priority;
      this.errorHandler = errorHandler;
   }

   @Override
   public Editor createEditor() {
      synchronized (tasks) {
         Iterator iterator = tasks.iterator();
         if (iterator.hasNext()) {
            iterator.next();
            // any queued element ends in a NullPointerException
            throw null;
         }
      }
      current.get();
      return null;
   }

   public void addListener(TaskListener taskEventListener) {
      listeners.add(taskEventListener);
   }
}
