package storage2;

/**
 * Single factory method that supplies a new Editor for storage writes.
 */
public interface EditorProvider {
   Editor createEditor();
}
