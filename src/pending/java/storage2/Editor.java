package storage2;

import actions.ActionStatus;

/**
 * Editing interface whose put methods return an Editor, so calls chain before apply().
 */
public interface Editor {
   void apply();

   Editor putNumber(String key, Number value);

   Editor putString(String key, String value);

   NumericValue getKey();

   Editor putValue(ActionStatus status, Object value);
}
