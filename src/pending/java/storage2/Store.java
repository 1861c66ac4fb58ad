package storage2;

import properties.Property;
import java.io.Closeable;

/**
 * Closeable store that reads and writes NumericValue keys per property and opens named
 * transactions, where the builder takes a key through withKey and then start returns an Editor.
 */
public interface Store extends Closeable, AutoCloseable {
   @Override
   void close();

   Store.TransactionBuilder openTransaction(String name);

   NumericValue read(Property property, Object source);

   void write(NumericValue key, Property property, Object target);

   public interface TransactionBuilder {
      Store.TransactionBuilder withKey(NumericValue key);

      Editor start();
   }
}
