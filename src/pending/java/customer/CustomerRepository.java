/*
 * Customer data operations, each returning a CustomerCall for creating an order, fetching a
 * customer or submitting items.
 */
package customer;

import java.util.List;

import customercalls.CustomerCall;

public interface CustomerRepository {

    CustomerCall createOrder(String status,
                             List payload,
                             String timestamp,
                             String orderId);

    CustomerCall fetchCustomer(
            String customerId,
            String token
    );

    CustomerCall submitItems(List items);

}
