/*
 * Exposes customer data and a load-result Flow through two getters.
 */
package app.viewmodel2;

public interface Loadable {
    s5.o_2 getCustomerData();
    kotlinx.coroutines.flow.Flow getLoadResult();
}
